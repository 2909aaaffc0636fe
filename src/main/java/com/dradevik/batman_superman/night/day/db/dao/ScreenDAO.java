/*
 * Reads screen rows through OrmLite, listing all of them or finding one by its string identifier.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer>{
	
	public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Screen> getAllScreens() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Matches "idScreen" against the string with LIKE and returns the first row, or null when no
	 * screen has that id, so callers must check for null.
	 */
	public Screen getScreen(String screenID) throws SQLException{
		QueryBuilder<Screen, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idScreen", screenID);
        PreparedQuery<Screen> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
	
}
