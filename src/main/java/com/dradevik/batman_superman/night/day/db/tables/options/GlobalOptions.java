/*
 * An ORMLite table whose only column is an id the database generates.
 */
package com.dradevik.batman_superman.night.day.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/**
 * App-wide options row.
 */
public class GlobalOptions
{
    @DatabaseField(generatedId = true)
    private int Id;

    public GlobalOptions() { }
}
