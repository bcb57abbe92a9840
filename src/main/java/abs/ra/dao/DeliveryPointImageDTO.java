/*
 * Maps one delivery point image. The row's own generated id is separate from deliveryPointImageId,
 * the server's id, which is -1 for a photo taken on the device. The table names
 * DeliveryPointImageDBManager as its DAO class, so getDao for this class returns that manager with
 * its list, sync and delete queries. The delivery point and device fields are stored as foreign
 * ids.
 */
package abs.ra.dao;

import abs.ra.db.DeliveryPointImageDBManager;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image of a delivery point. An image id of -1 marks a photo taken on the device and not yet synced.
 */
@DatabaseTable(daoClass = DeliveryPointImageDBManager.class)
public class DeliveryPointImageDTO {

	/**
	 * Boxed, so an unsaved object has a null id until create fills it in.
	 */
	@DatabaseField(generatedId = true)
	private Long id;

	/**
	 * The column is named deliveryPointImage_id, so raw SQL and query builders must use that name,
	 * not the field name.
	 */
	@DatabaseField(columnName = "deliveryPointImage_id")
	private long deliveryPointImageId;

	@DatabaseField
	private String deliveryPointImageName;

	@DatabaseField
	private String description;

	/**
	 * Stored as a blob column that holds the raw picture bytes, which may be null when only
	 * metadata is stored.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] image;

	/**
	 * Only the id goes into the deliveryPoint_id column, so a loaded image's DeliveryPointDTO
	 * carries just that id unless it is refreshed.
	 */
	@DatabaseField(foreign = true)
	private DeliveryPointDTO deliveryPoint;

	/**
	 * Null unless set. The merge test expects it to be filled on images that arrived with data.
	 */
	@DatabaseField(foreign = true)
	private MobileDeviceDataDTO mobileDeviceData;

	/**
	 * @return the server's image id, -1 while not synced
	 */
	public long getDeliveryPointImageId() {
		return deliveryPointImageId;
	}

	/**
	 * @param deliveryPointImageId the server's image id, -1 while not synced
	 */
	public void setDeliveryPointImageId(long deliveryPointImageId) {
		this.deliveryPointImageId = deliveryPointImageId;
	}

	/**
	 * @return the file name of the image
	 */
	public String getImageName() {
		return deliveryPointImageName;
	}

	/**
	 * @param imageName the file name of the image
	 */
	public void setImageName(String imageName) {
		deliveryPointImageName = imageName;
	}

	/**
	 * @return the description marker of the image
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description marker of the image
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the image data
	 */
	public byte[] getImage() {
		return image;
	}

	/**
	 * @param image the image data
	 */
	public void setImage(byte[] image) {
		this.image = image;
	}

	/**
	 * @return the delivery point the image belongs to
	 */
	public DeliveryPointDTO getDeliveryPoint() {
		return deliveryPoint;
	}

	/**
	 * @param deliveryPoint the delivery point the image belongs to
	 */
	public void setDeliveryPoint(DeliveryPointDTO deliveryPoint) {
		this.deliveryPoint = deliveryPoint;
	}

	/**
	 * @return the device that stored the image
	 */
	public MobileDeviceDataDTO getMobileDeviceData() {
		return mobileDeviceData;
	}

	/**
	 * @param mobileDeviceData the device that stored the image
	 */
	public void setMobileDeviceData(MobileDeviceDataDTO mobileDeviceData) {
		this.mobileDeviceData = mobileDeviceData;
	}
}
