/*
 * Reads text option rows through OrmLite, listing all of them or fetching one by its integer id.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer>{
	
	public TextOptionsDAO(ConnectionSource connectionSource,
			Class<TextOptions> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * An empty table yields an empty list.
	 */
	public List<TextOptions> getAllTextOptions() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Filters the "id" column with LIKE on the given int and returns the first matching row, or
	 * null when none matches.
	 */
	public TextOptions getTextOptions(int id) throws SQLException{
		QueryBuilder<TextOptions, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("id", id);
        PreparedQuery<TextOptions> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
}
