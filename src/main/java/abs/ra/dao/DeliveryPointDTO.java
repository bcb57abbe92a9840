/*
 * Maps a delivery point with a generated id and a foreign customer, and exposes the id under a
 * longer name.
 */
package abs.ra.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DeliveryPointDTO {

	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField(foreign = true)
	private CustomerDTO customer;

	/**
	 * @return the id of this delivery point
	 */
	public long getDeliveryPointID() {
		return id;
	}

	/**
	 * @param deliveryPointID the id of this delivery point
	 */
	public void setDeliveryPointID(long deliveryPointID) {
		// The tests set this so an image's foreign key holds a chosen id without saving the point.
		id = deliveryPointID;
	}
}
