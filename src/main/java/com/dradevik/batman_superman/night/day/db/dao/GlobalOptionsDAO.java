/*
 * Reads global option rows through OrmLite. Its one extra method returns every row.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.options.GlobalOptions;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer>{

	public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Returns all rows in database order. An empty table gives an empty list, not null.
	 */
	public List<GlobalOptions> getAllGlobalOptions() throws SQLException{
		return queryForAll();
	}

}
