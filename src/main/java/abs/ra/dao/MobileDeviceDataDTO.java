/*
 * Maps the device data table, whose rows hold only a generated id.
 */
package abs.ra.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MobileDeviceDataDTO {

	@DatabaseField(generatedId = true)
	private long id;
}
