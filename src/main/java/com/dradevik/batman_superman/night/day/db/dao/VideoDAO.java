package com.dradevik.batman_superman.night.day.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.batman_superman.night.day.db.tables.items.Video;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer>
{
    /**
     * ORMLite DAO for Video rows. Built with the Video class so the table config comes from its
     * annotations.
     */
    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


    public List<Video> getAllVideos() throws SQLException {
    		
        return queryForAll();
    }

    /**
     * Finds one video by its idVideo column. LIKE adds no wildcards, so this matches exactly
     * unless the id holds % or _. Returns the first match, or null if none.
     */
    public Video getVideo(String videoID) throws SQLException {
    		
        QueryBuilder<Video, Integer> qb = queryBuilder();
        Where<Video, Integer> where = qb.where();
        where.like(Video.NAME_FIELD_ID, videoID);
        PreparedQuery<Video> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }
}
