/*
 * Maps a stop that links a route, through column routeDto_id, to a customer kept as a plain
 * customerID.
 */
package abs.ra.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class StopDTO {

	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private long customerID;

	@DatabaseField(foreign = true)
	private RouteDTO routeDto;
}
