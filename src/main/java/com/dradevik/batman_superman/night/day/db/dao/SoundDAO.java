/*
 * Reads sound rows through OrmLite, listing all of them or fetching one by its string identifier.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.items.Sound;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer>{
	
	public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Sound> getAllSounds() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Looks up the "idSound" column with LIKE and returns only the first match. A missing sound
	 * gives null rather than an exception.
	 */
	public Sound getSound(String soundID) throws SQLException{
		QueryBuilder<Sound, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idSound", soundID);
        PreparedQuery<Sound> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
}
