/*
 * Holds a tab's display name paired with its TypeTab, with plain getters and setters. Both fields
 * are mutable, are first set through the constructor, and can be changed later.
 */
package com.dradevik.batman_superman.night.day.models.rss;

import com.dradevik.batman_superman.night.day.db.enumerations.TypeTab;

public class Tab {
    private String name;
    private TypeTab typeTab;

    public Tab(String name, TypeTab typeTab) {
        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
