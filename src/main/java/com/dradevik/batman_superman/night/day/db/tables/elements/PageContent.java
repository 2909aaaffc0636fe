/*
 * Content row owned by one Screen through the foreign column "screen"; all styling fields and
 * getValue come from Content.
 */
package com.dradevik.batman_superman.night.day.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;

public class PageContent extends Content
{
    public static final String NAME_FIELD_ID = "screen";

    @DatabaseField(columnName = NAME_FIELD_ID,foreign = true)
    private Screen screen;

    public PageContent() { }

    public PageContent(Screen screen, String type, String value, String font, String color, int size, String style)
    {
        // The shared fields are set by Content; only the owning screen is kept here.
        super(type,value,font,color,size,style);
        this.screen = screen;
    }
}
