package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Image rows keyed by a Long id. An image id of -1 marks a photo taken on the device and not yet
 * synced.
 */
public class DeliveryPointImageDBManager extends RaBaseDaoImpl<DeliveryPointImageDTO, Long> {


	public final static String TAG = DeliveryPointImageDBManager.class.getName();

	public DeliveryPointImageDBManager(Class<DeliveryPointImageDTO> dataClass) throws SQLException {
		super(dataClass);

	}

	public DeliveryPointImageDBManager(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, DeliveryPointImageDTO.class);

	}



	/**
	 * Method to retrieve list of DeliveryPointImageDTO by specific deliveryPointID
	 * from the master table
	 * @param deliveryPointID
	 * @return list of DeliveryPointImageDTO
	 */
	public List<DeliveryPointImageDTO> getDeliveryPointImageList(long deliveryPointID){
		List<DeliveryPointImageDTO> imagesList = new ArrayList<DeliveryPointImageDTO>();
		try{

			QueryBuilder<DeliveryPointImageDTO, Long>
					queryBuilder = queryBuilder();
			Where<DeliveryPointImageDTO, Long> where = queryBuilder.where();

			where.eq("deliveryPoint_id", deliveryPointID);

			// new images (id -1) are sorted last
			queryBuilder.orderByRaw("case when DELIVERYPOINTIMAGE_ID = -1 then 999999\n" +
					"                            else\n" +
					"                             DELIVERYPOINTIMAGE_ID\n" +
					"                          end asc,\n" +
					"                          DELIVERYPOINT_ID asc");
			// Ids 3, -1, 7 come back as 3, 7, -1. Stored ids of 999999 or more would sort together
			// with the new ones.
			imagesList = query(queryBuilder.prepare());


		} catch(Exception ex){
			// Errors are logged and an empty list is returned.
			RaLog.e(TAG, ex);
		}
		return imagesList;
	}


	/**
	 * Method to safe check if there is already an image with specific image pattern
	 * stored in the DB
	 * @param imgPatternName
	 * @return true if already exists
	 */
	public boolean existsAnImageWithSameName(String imgPatternName){
		try{
			QueryBuilder<DeliveryPointImageDTO, Long>
					queryBuilder = queryBuilder();
			Where<DeliveryPointImageDTO, Long> where = queryBuilder.where();


			// Only the part before the first dot is kept and matched as a prefix, so "img_12.jpg"
			// becomes "img_12%" and also matches "img_123.png". A name without a dot is used
			// whole. Any error, including a null name, gives false.
			String[] splitImgName = imgPatternName.split("\\.");
			imgPatternName = splitImgName[0] + "%";
			where.like("deliveryPointImageName", imgPatternName);


			return !query(queryBuilder.prepare()).isEmpty();

		} catch(Exception ex){
			RaLog.e(TAG, ex);
		}
		return false;
	}

	/**
	 * Method to get all image ids currently stored in the database for later comparison
	 * with the ids received from the webservice.
	 * All image ids of "NEW" photos are ignored.
	 * @param deliveryId If greater than 0, only images of the route with this original route id
	 *                   are checked.  Otherwise all images are checked.
	 * @return list of image ids
	 */
	public List<Long> getCurrentDeliveryPointImageIDsForSync(long deliveryId){
		List<Long> imageIDs = new ArrayList<>();


		try {
			GenericRawResults<String[]> results = null;

			// The join runs through customer, stop and route, so an image whose customer has
			// several stops on that route can be listed more than once.
			if(deliveryId > 0) {
				results =
						queryRaw("SELECT dpi.deliveryPointImage_id\n" +
								"  FROM DeliveryPointImageDTO dpi,\n" +
								"       DeliveryPointDTO dp,\n" +
								"       CustomerDTO c,\n" +
								"       StopDTO s,\n" +
								"       RouteDTO r\n" +
								" WHERE dpi.deliveryPoint_id = dp.id AND \n" +
								"       dp.customer_id = c.id AND \n" +
								"       c.id = s.customerID AND \n" +
								"       s.routeDto_id = r.id AND \n" +
								"       r.originalRouteID = ? AND \n" +
								"       dpi.deliveryPointImage_id <> -1\n",
								new String[]{String.valueOf(deliveryId)});
			} else {
				// Id -1 marks new photos not yet uploaded. Excluding them keeps sync from deleting
				// them.
				results =
						queryRaw("SELECT deliveryPointImage_id\n" +
								"  FROM DeliveryPointImageDTO\n" +
								" WHERE deliveryPointImage_id <> -1;", new String[0]);
			}

			for (String[] result : results.getResults()) {
				imageIDs.add(Long.parseLong(result[0]));
			}
		}catch(Exception ex){
			// On failure, the ids collected so far are returned.
			RaLog.e(TAG, "", ex);
		}

		return imageIDs;
	}

	/**
	 * Method to verify received images from webService and to store new ones in the local DB. For existing ones
	 * only the description marker can have changed. So this one is beeing checked and updated.
	 *
	 * Also it checks, which DeliverPoint images have been deleted in the web and performs a delete in the
	 * Android DB
	 *
	 * @param imagesFromWebService all images received from webService side
	 * @param deliveryId If greater than 0, only images of the route with this original route id
	 *                   are checked.  Otherwise all images are checked.
	 */
	public void processSyncedImages(List<DeliveryPointImageDTO> imagesFromWebService, long deliveryId){
		MobileDeviceDataDTO mddDTO = RouteAssistantApp.getMobileDeviceData();

		DeleteBuilder<DeliveryPointImageDTO, Long> deleteBuilder;
		try{
			//first parse received objects, save new ones and update existing ones, if necessary
			DeliveryPointImageDTO imageForUpdate;
			for(DeliveryPointImageDTO dpi : imagesFromWebService){
				//If there are image data to be saved, these can be directly safed by the generic way.
				if(dpi.getImage()!= null && dpi.getImage().length > 0) {
					dpi.setMobileDeviceData(mddDTO);
					create(dpi);
				//If there are no image data but the delivery point id is > 0, the new image id is set
				//on the local entry with the same delivery point and image name
				} else if(dpi.getDeliveryPoint().getDeliveryPointID() > 0){
					// Only the first entry with this delivery point and name receives the server
					// id.
					imageForUpdate = queryBuilder().where().eq("deliveryPoint_id", dpi.getDeliveryPoint().getDeliveryPointID()).and().eq("deliveryPointImageName", dpi.getImageName()).queryForFirst();
					if(imageForUpdate != null){
						imageForUpdate.setDeliveryPointImageId(dpi.getDeliveryPointImageId());
						update(imageForUpdate);
					}
				//otherwise the entry with the same image id is checked for a changed
				//description
				} else {
					imageForUpdate = queryBuilder().where().eq("deliveryPointImage_id", dpi.getDeliveryPointImageId()).queryForFirst();

					// A null local description always triggers an update, even when the received
					// one is also null.
					if(imageForUpdate != null &&
					   (imageForUpdate.getDescription() == null ||
					    !imageForUpdate.getDescription().equals(dpi.getDescription())))
					{
						imageForUpdate.setDescription(dpi.getDescription());
						update(imageForUpdate);
					}
				}
			}

			//in second step, we delete the stored image ids, which are not inside the received
			//ids from ws anymore
			List<Long> currentDeliveryImageIDs = getCurrentDeliveryPointImageIDsForSync(deliveryId);
			// Step two runs after step one, so images created or given a server id above are
			// already stored and are kept when their id is in the received list. Every other
			// stored image id (except -1) in scope is deleted.
			searchImagesToDelete:
			for(Long imageID : currentDeliveryImageIDs){
				for(DeliveryPointImageDTO receivedImage : imagesFromWebService){
					if(imageID == receivedImage.getDeliveryPointImageId()){
						continue searchImagesToDelete;
					}
				}
				deleteBuilder = deleteBuilder();
				deleteBuilder.where().eq("deliveryPointImage_id", imageID);
				deleteBuilder.delete();
			}

		}catch(Exception ex){
			// Changes already written before an exception are not undone here, and the remaining
			// images are skipped.
			RaLog.e(TAG, ex);
		}

	}

	/**
	 * Method to delete all new entries of the given delivery point from delivery point image table
	 */
	public void deleteAllNewDeliveryPointImageByDeliveryPointID(long deliveryPointId) {
		DeleteBuilder<DeliveryPointImageDTO, Long> deleteBuilder ;
		deleteBuilder = deleteBuilder();
		try {
			// Only new images (id -1) are removed; synced images of this delivery point stay.
			deleteBuilder.where().eq("deliveryPoint_id", deliveryPointId).and().eq("deliveryPointImage_id", -1);


			deleteBuilder.delete();
		} catch (SQLException e) {
			RaLog.e(TAG, e);
		}
	}


}
