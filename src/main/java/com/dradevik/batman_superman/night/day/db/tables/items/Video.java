/*
 * Maps a video row: a string idVideo that VideoDAO.getVideo matches against, a value, and a
 * TextOptions title and description held as foreign columns. The getters do not return the stored
 * references; they reload each TextOptions through the text options DAO by its id.
 */
package com.dradevik.batman_superman.night.day.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;

import java.sql.SQLException;

@SuppressWarnings("unused")
public class Video
{
    public static final String NAME_FIELD_ID = "idVideo";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID,dataType = DataType.STRING)
    private String idVideo;

    @DatabaseField(columnName = NAME_FIELD_VALUE,dataType = DataType.STRING)
    private String value;

    /**
     * Only the id of each foreign TextOptions is stored in these columns.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE,foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION,foreign = true)
    private TextOptions description;

    public Video() { }

    /**
     * Title and description stay null until their setters run.
     */
    public Video(String id, String value)
    {
        idVideo = id;
        this.value = value;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * title must be non-null; each call reloads the full row.
     */
    public TextOptions getTitle() throws SQLException {
    	return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    /**
     * description must be non-null; each call reloads the full row.
     */
    public TextOptions getDescription() throws SQLException {
    	return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
    }

    public String getVideoId() {
        return idVideo;
    }

    public String getValue() {
        return value;
    }
}
