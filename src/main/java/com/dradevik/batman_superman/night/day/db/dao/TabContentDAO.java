/*
 * Reads tab item content rows through OrmLite, either the whole table or the rows of one tab.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItemContent;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer>{
	
	public TabContentDAO(ConnectionSource connectionSource,
			Class<TabItemContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<TabItemContent> getAllTabContents() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Filters on the "tab" column by the integer tab id and returns all matching rows, or an empty
	 * list when the tab has none. DatabaseHelper exposes this DAO through getTabContentsDao.
	 */
	public List<TabItemContent> getTabItemContents(int tabID) throws SQLException{
		QueryBuilder<TabItemContent, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("tab", tabID);
        PreparedQuery<TabItemContent> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
	}
}
