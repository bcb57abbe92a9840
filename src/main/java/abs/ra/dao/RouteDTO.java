/*
 * Maps a route: a generated id plus originalRouteID, which the tests pass to the sync calls.
 */
package abs.ra.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class RouteDTO {

	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField
	private long originalRouteID;
}
