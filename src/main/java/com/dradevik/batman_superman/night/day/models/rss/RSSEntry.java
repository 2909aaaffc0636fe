/*
 * Holds one feed item: title, link, description and date, kept as the strings the parser read. Any
 * of them is null when the item had no element of that name.
 */
package com.dradevik.batman_superman.night.day.models.rss;

/**
 * One item of a feed.
 */
public class RSSEntry {
    private final String title;
    private final String link;
    private final String description;
    private final String date;

    public RSSEntry(String title, String link, String description, String date) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
