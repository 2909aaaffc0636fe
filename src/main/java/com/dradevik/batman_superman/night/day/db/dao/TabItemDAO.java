/*
 * Reads tab item rows through OrmLite: all rows, one tab by string id, the tabs of a screen, or
 * the rows linked to a tab.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer>{

	public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<TabItem> getAllTabItems() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Returns the first row whose "idTabItem" matches the string, or null when none does.
	 */
	public TabItem getTab(String tabID) throws SQLException{
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idTabItem", tabID);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
	
	/**
	 * Lists the rows whose "screen" column matches the screen id. The list is empty when the
	 * screen has no tabs.
	 */
	public List<TabItem> getTabsFromScreen(int screenID) throws SQLException{
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("screen", screenID);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
	}
	
	/**
	 * Matches the "tab_item" column, not "idTabItem", against the given id. It therefore returns
	 * the rows whose tab_item value equals that id, not the tab that getTab finds.
	 */
	public List<TabItem> getItemsFromTab(int tabID) throws SQLException{
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("tab_item", tabID);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
	}

}
