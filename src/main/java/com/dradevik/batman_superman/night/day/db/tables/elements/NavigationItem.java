/*
 * Maps one navigation entry: the screen it points to as a string, its parent Navigation, an image,
 * color, position and a TextOptions title, all stored as columns. Only the screen and parent are
 * set at construction; the rest come from setters. getTitle does not return the stored field but
 * reloads the title row through the text options DAO by its id.
 */
package com.dradevik.batman_superman.night.day.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.db.tables.options.TextOptions;
import com.dradevik.batman_superman.night.day.db.tables.screens.Navigation;

import java.sql.SQLException;

public class NavigationItem
{
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_ID = "navigation";
    public static final String NAME_FIELD_SCREEN = "screen";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_SCREEN,dataType = DataType.STRING)
    private String screen;

    @DatabaseField(columnName = "image",dataType = DataType.STRING)
    private String image;

    /**
     * ORMLite stores only the id of the foreign TextOptions; a row read back holds a TextOptions
     * with just that id filled in.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE,foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_ID,foreign = true)
    private Navigation navigation;

    @DatabaseField(columnName = "position",dataType = DataType.STRING)
    private String position;

    @DatabaseField(columnName = "color",dataType = DataType.STRING)
    private String color;

    public NavigationItem() { }

    public NavigationItem(Navigation navigation, String screen)
    {
        this.screen = screen;
        this.navigation = navigation;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * title must be non-null; each call reloads the full TextOptions row by its id.
     */
    public TextOptions getTitle() throws SQLException {
    	return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());        
    }

    public String getScreen() {
        return screen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
