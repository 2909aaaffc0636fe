/*
 * Reads navigation rows through OrmLite. Beyond the inherited operations it adds only a query that
 * returns every row.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.screens.Navigation;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer>{
	
	public NavigationDAO(ConnectionSource connectionSource,
			Class<Navigation> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Returns an empty list rather than null when the table holds no rows.
	 */
	public List<Navigation> getAllNavigations() throws SQLException{
		return queryForAll();
	}
}
