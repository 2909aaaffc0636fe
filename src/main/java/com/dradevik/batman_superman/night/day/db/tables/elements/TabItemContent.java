/*
 * Content row owned by a TabItem through the foreign column "tab"; styling fields and getValue
 * come from Content.
 */
package com.dradevik.batman_superman.night.day.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class TabItemContent extends Content
{
    public static final String NAME_FIELD_ID_TAB = "tab";

    @DatabaseField(columnName = NAME_FIELD_ID_TAB,foreign = true)
    private TabItem tabItem;

    public TabItemContent() { }

    public TabItemContent(TabItem tabItem, String type, String value, String font, String color, int size, String style)
    {
        super(type,value,font,color,size,style);
        // The owner is the only field this class adds.
        this.tabItem = tabItem;
    }
}
