/*
 * Defines eight fixed constants, LIST through MAIL, with no fields or behavior.
 */
package com.dradevik.batman_superman.night.day.db.enumerations;

public enum TypeTab
{
    LIST,
    CONTACTS,
    SINGLEPAGE,
    RSS,
    AUDIO,
    VIDEO,
    IMAGE,
    MAIL
}
