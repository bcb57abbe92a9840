/*
 * Adds nothing to ORMLite's BaseDaoImpl. It keeps both constructors because ORMLite builds a
 * custom DAO class through the ConnectionSource and Class one.
 */
package abs.ra.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class RaBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {

	public RaBaseDaoImpl(Class<T> dataClass) throws SQLException {
		super(dataClass);
	}

	public RaBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
