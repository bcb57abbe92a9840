/*
 * Opens the SQLite file ra.db at schema version 1 and, when the file is first created, builds one
 * table per DTO. Other code reaches it through OpenHelperManager, which shares one
 * reference-counted instance, and asks it for DAOs such as the image manager.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.CustomerDTO;
import abs.ra.dao.DeliveryPointDTO;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.StopDTO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	public final static String TAG = DatabaseHelper.class.getName();

	public DatabaseHelper(Context context) {
		// Raising the version number 1 makes Android call onUpgrade on existing files, and
		// onUpgrade does nothing.
		super(context, "ra.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Tables are created in this array's order, so a failure part way leaves the earlier
			// tables in place.
			for (Class<?> table : new Class<?>[]{MobileDeviceDataDTO.class, CustomerDTO.class, RouteDTO.class,
					StopDTO.class, DeliveryPointDTO.class, DeliveryPointImageDTO.class}) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException ex) {
			// The error is logged and the remaining tables in the array are skipped; onCreate
			// still returns normally.
			RaLog.e(TAG, ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
