/*
 * Exercises DeliveryPointImageDBManager against a Robolectric SQLite database: listing by delivery
 * point, matching by name, collecting ids for sync, merging received images of one route and
 * deleting new photos. Each test gets the shared helper and the custom DAO in setUp and releases
 * the helper in tearDown. Images carry a delivery point object that holds only an id, so no
 * delivery point row is needed unless a query joins through routes. storeTwoRoutes builds that
 * chain with raw SQL.
 */
package abs.ra.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import abs.ra.dao.DeliveryPointDTO;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.MobileDeviceDataDTO;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeliveryPointImageDBManagerTest {

	private DatabaseHelper helper;
	/**
	 * Typed as the manager because DeliveryPointImageDTO names it as daoClass, and getDao's
	 * generic return type is inferred from this field.
	 */
	private DeliveryPointImageDBManager dao;

	@Before
	public void setUp() throws SQLException {
		helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
		dao = helper.getDao(DeliveryPointImageDTO.class);
	}

	@After
	public void tearDown() {
		OpenHelperManager.releaseHelper();
	}

	/**
	 * Builds an unsaved image whose delivery point is only an id holder; create writes that id
	 * into deliveryPoint_id.
	 */
	private static DeliveryPointImageDTO image(long deliveryPointID, long imageId, String name) {
		DeliveryPointDTO deliveryPoint = new DeliveryPointDTO();
		deliveryPoint.setDeliveryPointID(deliveryPointID);
		DeliveryPointImageDTO dpi = new DeliveryPointImageDTO();
		dpi.setDeliveryPoint(deliveryPoint);
		dpi.setDeliveryPointImageId(imageId);
		dpi.setImageName(name);
		return dpi;
	}

	private void store(long deliveryPointID, long imageId, String name) throws SQLException {
		dao.create(image(deliveryPointID, imageId, name));
	}

	/**
	 * Keeps only deliveryPointImageId, so the assertions check which images are listed and in what
	 * order.
	 */
	private List<Long> imageIds(long deliveryPointID) {
		List<Long> ids = new ArrayList<>();
		for (DeliveryPointImageDTO dpi : dao.getDeliveryPointImageList(deliveryPointID)) {
			ids.add(dpi.getDeliveryPointImageId());
		}
		return ids;
	}

	/** Route 1 (original id 77) reaches delivery point 1, route 2 (88) delivery point 2. */
	private void storeTwoRoutes() throws SQLException {
		dao.executeRaw("INSERT INTO RouteDTO (id, originalRouteID) VALUES (?, ?), (?, ?)", "1", "77", "2", "88");
		dao.executeRaw("INSERT INTO CustomerDTO (id) VALUES (?), (?)", "10", "20");
		// customerID and customer_id complete the chain route, stop, customer, delivery point, so
		// original id 77 reaches point 1 and 88 reaches point 2.
		dao.executeRaw("INSERT INTO StopDTO (customerID, routeDto_id) VALUES (?, ?), (?, ?)", "10", "1", "20", "2");
		dao.executeRaw("INSERT INTO DeliveryPointDTO (id, customer_id) VALUES (?, ?), (?, ?)", "1", "10", "2", "20");
	}

	@Test
	public void listsImagesOfOneDeliveryPointWithNewPhotosLast() throws SQLException {
		store(1, 3000, "a.jpg");
		store(1, -1, "b.jpg");
		store(1, 700, "c.jpg");
		store(2, 5, "d.jpg");
		// Server ids come in ascending order, 700 before 3000, and the -1 photo comes last
		// although it was stored second; point 2's image 5 is left out.
		assertEquals(Arrays.asList(700L, 3000L, -1L), imageIds(1));
	}

	@Test
	public void findsImageWithSameNameBeforeTheDot() throws SQLException {
		store(1, 5, "img_12.jpg");
		// img_12.png is expected to match the stored img_12.jpg, because only the part before the
		// dot is compared.
		assertTrue(dao.existsAnImageWithSameName("img_12.png"));
		assertFalse(dao.existsAnImageWithSameName("other.png"));
		assertFalse(dao.existsAnImageWithSameName(null));
		// At least one of the checks above must have logged under the manager's TAG; the null name
		// is the likely source.
		assertFalse(ShadowLog.getLogsForTag(DeliveryPointImageDBManager.TAG).isEmpty());
	}

	@Test
	public void listsStoredImageIdsForSyncOfAllOrOneRoute() throws SQLException {
		storeTwoRoutes();
		store(1, 300, "a.jpg");
		store(1, -1, "b.jpg");
		store(2, 400, "c.jpg");
		// 0 stands for all routes, giving 300 and 400 with the -1 photo left out; 77 limits the
		// result to route 1, so only 300 remains.
		assertEquals(Arrays.asList(300L, 400L), dao.getCurrentDeliveryPointImageIDsForSync(0));
		assertEquals(Arrays.asList(300L), dao.getCurrentDeliveryPointImageIDsForSync(77));
	}

	@Test
	public void mergesReceivedImagesOfOneRoute() throws SQLException {
		storeTwoRoutes();
		// A device row must exist, because images that arrive with data are expected to get it
		// attached.
		helper.getDao(MobileDeviceDataDTO.class).create(new MobileDeviceDataDTO());
		store(1, -1, "synced.jpg");
		DeliveryPointImageDTO described = image(1, 600, "described.jpg");
		described.setDescription("old");
		dao.create(described);
		store(1, 700, "deleted.jpg");
		store(1, -1, "new.jpg");
		store(2, 800, "otherRoute.jpg");

		DeliveryPointImageDTO withData = image(1, 900, "received.jpg");
		withData.setImage(new byte[]{1});
		// Delivery point 0 and a null name: this is matched to the stored row by image id 600
		// alone and brings only the new description.
		DeliveryPointImageDTO changed = image(0, 600, null);
		changed.setDescription("new");
		// Route 77 reaches only point 1. Expected result: synced.jpg takes id 500, 600 keeps its
		// row, 700 is absent from the list so it goes, 900 is added, new.jpg stays -1, and 800 on
		// route 88 is untouched.
		dao.processSyncedImages(Arrays.asList(image(1, 500, "synced.jpg"), changed, withData), 77);

		assertEquals(Arrays.asList(500L, 600L, 900L, -1L), imageIds(1));
		assertEquals(Arrays.asList(800L), imageIds(2));
		List<DeliveryPointImageDTO> images = dao.getDeliveryPointImageList(1);
		// Index 1 is image 600 in the ascending order asserted above, and index 2 is the newly
		// received 900.
		assertEquals("new", images.get(1).getDescription());
		assertNotNull(images.get(2).getMobileDeviceData());
	}

	@Test
	public void deletesOnlyNewPhotosOfTheDeliveryPoint() throws SQLException {
		store(1, -1, "a.jpg");
		store(1, 300, "b.jpg");
		store(2, -1, "c.jpg");
		// Only point 1's -1 rows are removed: its synced 300 and point 2's -1 photo remain.
		dao.deleteAllNewDeliveryPointImageByDeliveryPointID(1);
		assertEquals(Arrays.asList(300L), imageIds(1));
		assertEquals(Arrays.asList(-1L), imageIds(2));
	}
}
