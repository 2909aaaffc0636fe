/*
 * Parses an RSS document with a SAX handler. The handler gathers the child elements of each item
 * into a map and turns every closed item into an RSSEntry, in document order. Text is buffered
 * between tags and cleared at each start tag, so a leaf element's value is its own trimmed text.
 */
package com.dradevik.batman_superman.night.day.utils;

import com.dradevik.batman_superman.night.day.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the items of an RSS feed with SAX.
 */
public class RSSParser {

    public List<RSSEntry> parse(InputSource source) throws Exception {
        final List<RSSEntry> entries = new ArrayList<>();
        SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler() {
            // Non-null only between an item's start and end tags, so elements outside items, such
            // as the channel's own title, are ignored.
            private Map<String, String> item;
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                if (qName.equals("item")) {
                    item = new HashMap<>();
                }
                text.setLength(0);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (qName.equals("item")) {
                    // A child element that is missing gives a null field; a repeated child keeps
                    // its last value, because put overwrites.
                    entries.add(new RSSEntry(item.get("title"), item.get("link"), item.get("description"),
                            item.get("pubDate")));
                    item = null;
                } else if (item != null) {
                    item.put(qName, text.toString().trim());
                }
            }
        });
        return entries;
    }
}
