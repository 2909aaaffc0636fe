package com.dradevik.batman_superman.night.day.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;

/**
 * The navigation that NavigationItem rows belong to.
 */
public class Navigation
{
    @DatabaseField(generatedId = true)
    private int Id;

    public Navigation() { }
}
