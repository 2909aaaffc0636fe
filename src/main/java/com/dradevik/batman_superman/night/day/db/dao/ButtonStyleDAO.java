/*
 * Queries button style rows and adds, to OrmLite's generic DAO operations, a lookup of one style
 * by its string identifier.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.options.ButtonStyle;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer>{
	
	public ButtonStyleDAO(ConnectionSource connectionSource,
			Class<ButtonStyle> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Matches the "styleID" column with LIKE and returns the first matching row, or null when none
	 * match. When several rows match, the database decides which comes first.
	 */
	public ButtonStyle getButtonStyle(String styleID) throws SQLException{
		QueryBuilder<ButtonStyle, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("styleID", styleID);
        PreparedQuery<ButtonStyle> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
}
