/*
 * A base ORMLite row holding a generated id, a foreign reference to the owning Screen and a type
 * string. The two column names are public constants so that the annotations and outside queries
 * can share them. The screen has no getter here, so only the id and the type can be read back.
 */
package com.dradevik.batman_superman.night.day.db.tables.simples;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.dradevik.batman_superman.night.day.db.tables.screens.Screen;

/**
 * Base row: a generated id, the owning screen and a type.
 */
public class SimpleTable
{
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_SCREEN,foreign = true)
    private Screen screen;

    @DatabaseField(columnName = NAME_FIELD_TYPE,dataType = DataType.STRING)
    private String type;

    public SimpleTable() { }

    public SimpleTable(Screen screen, String type)
    {
        this.screen = screen;
        this.type = type;
    }

    public int getId() {
        return Id;
    }

    public String getType() {
        return type;
    }
}
