/*
 * Maps a sound row: a string idSound, a value and a title key. getTitle turns that key into a Text
 * through the text DAO, trying the device language, then the default row, then wrapping the key
 * itself.
 */
package com.dradevik.batman_superman.night.day.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;

import java.sql.SQLException;
import java.util.Locale;

@SuppressWarnings("unused")
public class Sound
{
    public static final String NAME_FIELD_ID = "idSound";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * No dataType is given, so ORMLite picks the column type from the String field.
     */
    @DatabaseField(columnName = NAME_FIELD_ID)
    private String idSound;

    @DatabaseField(columnName = NAME_FIELD_VALUE)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_TITLE)
    private String title;

    @SuppressWarnings("unused")
    public Sound() { }

    public Sound(String id, String value, String title)
    {
        idSound = id;
        this.value = value;
        this.title = title;
    }

    /**
     * Reads and writes idSound, not the generated Id.
     */
    public String getSoundId() {
        return idSound;
    }

    public void setSoundId(String id) {
        this.idSound = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Never returns null; a SQLException at either lookup is printed and treated as a miss, so the
     * next step still runs.
     */
    public Text getTitle() {
    	Text textTitle = null;
    	
     	try {
     		textTitle =  HelperFactory.getHelper().getTextDAO().getTextByLanguage(title, Locale.getDefault().getLanguage());
         } catch (SQLException e) {
             e.printStackTrace();
         }
     	
     	if (textTitle == null ) { 
     		try {
         		textTitle =  HelperFactory.getHelper().getTextDAO().getDefaultText(title);
         	} catch (SQLException e) {
             		e.printStackTrace();
         	}

     		// Example: title "intro" with no rows at all gives a Text whose text is "intro".
     		if (textTitle == null)
     			textTitle = new Text("",false,"", title);
     	}    		

		return textTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
