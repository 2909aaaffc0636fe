/*
 * Reads navigation item rows through OrmLite and adds one method that returns all of them.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.elements.NavigationItem;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer>{

	public NavigationItemDAO(ConnectionSource connectionSource, Class<NavigationItem> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	

	/**
	 * Fetches the whole table in one query, so the list grows with every stored item. An empty
	 * table gives an empty list.
	 */
	public List<NavigationItem> getAllNavigationItems() throws SQLException{
		return queryForAll();
	}
}
