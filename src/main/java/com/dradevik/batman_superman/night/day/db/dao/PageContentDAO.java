/*
 * Reads page content rows through OrmLite, either all rows or those belonging to one screen.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.elements.PageContent;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer>{
	
	public PageContentDAO(ConnectionSource connectionSource,
			Class<PageContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<PageContent> getAllPageContents() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Filters on the lower-case "screen" column with the given id and returns every match, or an
	 * empty list when the screen has no content. Unlike the single-row lookups elsewhere, it never
	 * returns null.
	 */
	public List<PageContent> getPageContents(int screenID) throws SQLException{
		QueryBuilder<PageContent, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("screen", screenID);
        PreparedQuery<PageContent> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
	}
}
