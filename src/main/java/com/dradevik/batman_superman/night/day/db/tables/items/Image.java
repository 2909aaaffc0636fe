/*
 * Maps a named image attached to either a TabItem or a Screen; each constructor fills one of the
 * two foreign columns and leaves the other null.
 */
package com.dradevik.batman_superman.night.day.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.tables.elements.TabItem;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;

public class Image
{
    /**
     * Column name of the TabItem foreign key, despite the constant's name.
     */
    public static final String NAME_FIELD_ID = "TabItem";
    public static final String NAME_FIELD_SCREEN = "Screen";
    public static final String NAME_FIELD_NAME = "name";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID,foreign = true)
    private TabItem tabItem;

    @DatabaseField(columnName = NAME_FIELD_NAME,dataType = DataType.STRING)
    private String name;

    @DatabaseField(columnName = NAME_FIELD_SCREEN,foreign = true)
    private Screen screen;

    public Image() { }

    /**
     * Attaches the image to a tab item; screen stays null.
     */
    public Image(TabItem tabItem, String name)
    {
        this.tabItem = tabItem;
        this.name = name;
    }

    /**
     * Attaches the image to a screen; tabItem stays null.
     */
    public Image(Screen screen, String name)
    {
        this.screen = screen;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
