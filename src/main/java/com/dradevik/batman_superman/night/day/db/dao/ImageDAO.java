/*
 * Reads image rows through OrmLite, either all of them or those linked by integer id to one tab
 * item or one screen.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.items.Image;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer>{
	
	public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Image> getAllImages() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Filters on the "TabItem" column, with the int bound as the LIKE argument. A tab with no
	 * images yields an empty list.
	 */
	public List<Image> getImagesFromTab(int tabID) throws SQLException{
		QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("TabItem", tabID);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
	}
	
	/**
	 * Works like the tab lookup but on the "Screen" column, keeping that column name's
	 * capitalisation.
	 */
	public List<Image> getImagesFromScreen(int screenID) throws SQLException{
		QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("Screen", screenID);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
	}

}
