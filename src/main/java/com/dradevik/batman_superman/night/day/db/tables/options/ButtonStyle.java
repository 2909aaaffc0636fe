/*
 * Maps one ORMLite row that describes a button's look: a font, text colour, position, icon,
 * background, two integer sizes and a text key. The full constructor fills every column except the
 * generated id, and ORMLite uses the no-argument constructor when it loads rows. Most getters
 * return their field as stored. getText is the one that goes further: it resolves the stored key
 * through the text DAO, so each call queries the database.
 */
package com.dradevik.batman_superman.night.day.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.items.Text;

import java.sql.SQLException;

/**
 * Look of a button, found by styleID. An empty string or -1 means the field is not set.
 */
public class ButtonStyle
{
    /**
     * Primary key that the database assigns on insert; no method here reads it.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = "styleID",dataType = DataType.STRING)
    private String styleID;

    @DatabaseField(columnName = "font",dataType = DataType.STRING)
    private String font;

    /**
     * Holds a text key rather than the words shown; getText looks the words up.
     */
    @DatabaseField(columnName = "text",dataType = DataType.STRING)
    private String text;

    @DatabaseField(columnName = "text_color",dataType = DataType.STRING)
    private String text_color;

    @DatabaseField(columnName = "position",dataType = DataType.STRING)
    private String position;

    @DatabaseField(columnName = "icon",dataType = DataType.STRING)
    private String icon;

    /**
     * Starts at -1, the not-set value, so a row built with the no-argument constructor reads as
     * unset until a loaded or given value replaces it.
     */
    @DatabaseField(columnName = "size",dataType = DataType.INTEGER)
    private int size = -1;

    @DatabaseField(columnName = "radius",dataType = DataType.INTEGER)
    private int radius = -1;

    @DatabaseField(columnName = "background",dataType = DataType.STRING)
    private String background;

    public ButtonStyle() { }

    public ButtonStyle(String styleID, String font, String text, String text_color, String position,
                       String icon, int size, int radius, String background)
    {
        this.styleID = styleID;
        this.font = font;
        this.text = text;
        this.text_color = text_color;
        this.position = position;
        this.icon = icon;
        this.size = size;
        this.radius = radius;
        this.background = background;
    }

    public String getFont() {
        return font;
    }

    /**
     * Goes through the shared helper's text DAO on every call and can throw SQLException; what
     * comes back for an unknown key depends on getLocalizedText.
     */
    public Text getText() throws SQLException {
        return HelperFactory.getHelper().getTextDAO().getLocalizedText(text);
    }

    public String getText_color() {
        return text_color;
    }

    public String getPosition() {
        return position;
    }

    public String getIcon() {
        return icon;
    }

    public int getSize() {
        return size;
    }

    public int getRadius() {
        return radius;
    }

    public String getBackground() {
        return background;
    }
}
