/*
 * Runs under Robolectric, which starts the application class named in the manifest. Checks that
 * getMobileDeviceData returns null on an empty device table and a row once one has been created.
 */
package abs.ra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.db.DatabaseHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteAssistantAppTest {

	@After
	public void tearDown() {
		// Matches the getHelper call in the test body, so each test leaves no helper held.
		OpenHelperManager.releaseHelper();
	}

	@Test
	public void startsFromManifestAndReadsStoredDeviceData() throws Exception {
		// The cast only succeeds if the manifest names RouteAssistantApp, and that also means its
		// onCreate has set the static app.
		RouteAssistantApp app = (RouteAssistantApp) RuntimeEnvironment.getApplication();
		Dao<MobileDeviceDataDTO, Long> dao = OpenHelperManager.getHelper(app, DatabaseHelper.class).getDao(MobileDeviceDataDTO.class);
		// Must run before create, because this null result depends on the table still being empty.
		assertNull(RouteAssistantApp.getMobileDeviceData());
		dao.create(new MobileDeviceDataDTO());
		assertNotNull(RouteAssistantApp.getMobileDeviceData());
	}
}
