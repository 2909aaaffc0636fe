/*
 * Maps one localized string: a textID key, a default flag stored in column "default", a language
 * code and the text; only getText is exposed.
 */
package com.dradevik.batman_superman.night.day.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Text
{
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = "textID",dataType = DataType.STRING)
    private String textID;

    @DatabaseField(columnName = "default",dataType = DataType.BOOLEAN)
    private boolean isDefault;

    @DatabaseField(columnName = "language",dataType = DataType.STRING)
    private String language;


    @DatabaseField(columnName = "text",dataType = DataType.STRING)
    private String text;

    // Fields start empty, so getText on a new instance returns "" rather than null.
    public Text()
    {
        textID = "";
        isDefault = false;
        language = "";
        text = "";
    }

    // Content, TabItem and Sound build fallbacks with this, passing an empty id and language,
    // false, and the raw key as text.
    public Text(String id , boolean isDefault, String language, String text)
    {
        this.textID = id;
        this.isDefault = isDefault;
        this.language = language;
        this.text = text;
    }

    public String getText(){
    	return this.text;
    }
}
