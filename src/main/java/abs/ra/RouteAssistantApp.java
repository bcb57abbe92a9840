/*
 * Keeps the running application instance in a static field, so that static code can get a Context
 * for the ORMLite helper. It uses that Context to read the first stored device row.
 */
package abs.ra;

import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.db.DatabaseHelper;

import android.app.Application;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class RouteAssistantApp extends Application {

	public final static String TAG = RouteAssistantApp.class.getName();

	private static RouteAssistantApp app;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any call to getMobileDeviceData, which uses it as the helper's Context.
		app = this;
	}

	/**
	 * Method to get this device's data stored in the DB
	 * @return the first MobileDeviceDataDTO, null while none is stored
	 */
	public static MobileDeviceDataDTO getMobileDeviceData() {
		try {
			return OpenHelperManager.getHelper(app, DatabaseHelper.class)
					.getDao(MobileDeviceDataDTO.class).queryBuilder().queryForFirst();
		} catch (Exception ex) {
			RaLog.e(TAG, ex);
			return null;
		} finally {
			// Runs on success and on failure, matching the getHelper call so the helper's
			// reference count returns to where it was.
			OpenHelperManager.releaseHelper();
		}
	}
}
