package com.dradevik.batman_superman.night.day.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells YouTube links from plain video links.
 */
public class VideoUtils {

    public static boolean isYoutubeLink(String link) {
        return link != null && (link.contains("youtube.com/") || link.contains("youtu.be/"));
    }

    public static String getYoutubeID(String ytUrl) {
        String vId = null;
        // Extracts the video id from the usual YouTube link forms
        Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        return vId;
    }
}
