/*
 * Looks up text rows by text key through OrmLite. One query matches a key and a language, and
 * another matches a key marked as default. getLocalizedText chains the two so that callers always
 * receive a Text.
 */
package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;

import java.sql.SQLException;
import java.util.Locale;

public class TextDAO extends BaseDaoImpl<Text, Integer>{
	
	public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public Text getDefaultText(String textID) throws SQLException{
		QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
        // Both conditions must hold. The boolean true is passed as the LIKE argument on the
        // "default" column, and the first match or null is returned.
        queryBuilder.where().like("textID", textID).and().like("default", true);
        PreparedQuery<Text> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
	
	public Text getTextByLanguage(String textID, String language) throws SQLException{
		QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("textID", textID).and().like("language", language);
        PreparedQuery<Text> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
	}
	
	/**
	 * Resolves a text key in the device language, then in the default, then as the key itself;
	 * SQL errors are printed and fall through, so the result is never null.
	 */
	public Text getLocalizedText(String textID) {
		Text text = null;
		try {
			// Uses only the language part of the device locale, for example "fr" for French in
			// Canada, so rows are never told apart by region.
			text = getTextByLanguage(textID, Locale.getDefault().getLanguage());
			if (text == null) {
				text = getDefaultText(textID);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return text == null ? new Text("", false, "", textID) : text;
	}

}
