/*
 * Maps an ORMLite row that pairs a text key with a colour and a font path. getID exposes the
 * generated id, which Screen passes back to the TextOptions DAO to reload the full row behind its
 * foreign reference. getText turns the key into localized text through the text DAO, querying the
 * database on each call.
 */
package com.dradevik.batman_superman.night.day.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;

import java.sql.SQLException;

/**
 * A text key with its colour and font (an asset path).
 */
public class TextOptions
{
    @DatabaseField(generatedId = true,columnName = "id")
    private int id;

    @DatabaseField(columnName = "text",dataType = DataType.STRING)
    private String text;

    @DatabaseField(columnName = "color",dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = "font",dataType = DataType.STRING)
    private String font;

    public TextOptions() { }

    public TextOptions(String text, String color, String font)
    {
        this.text = text;
        this.color = color;
        this.font = font;
    }

    public int getID() {
        return id;
    }

    public Text getText() throws SQLException {
        return HelperFactory.getHelper().getTextDAO().getLocalizedText(text);
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }
}
