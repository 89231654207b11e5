/*
 * Checks that DataHelper.createComplainsFromData maps each server complaint field to the matching
 * ListResponseItem getter, stamps the given page on every item, turns JSON nulls for photo and
 * video into Java nulls, and gives an empty list for an empty array.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.model.ListResponseItem;

import org.junit.Test;

import java.util.List;

/** DataHelper.createComplainsFromData: a server page of complaints becomes list items. */
public class ComplaintsParsingTest {

    @Test
    public void complaintsBecomeItemsWithTheirPage() {
        // Two complaints: the first with every field filled, the second with null photo and video.
        JsonArray page = JsonParser.parseString("[{\"complainId\":12,\"complainType\":\"Selling to minors\","
                + "\"complainTitle\":\"Shop\",\"complainDetails\":\"Sells to kids\",\"complainStatus\":\"Under review\","
                + "\"complainPoster\":\"4\",\"complainPosterFullName\":\"Sam\",\"complainPosterMobileNumber\":\"0500\","
                + "\"complainPosterID\":\"sam@example.com\",\"complainPhoto\":\"http://h/p.jpg\",\"complainVideo\":\"http://h/v.mp4\"},"
                + "{\"complainId\":11,\"complainType\":\"1\",\"complainTitle\":\"T\",\"complainDetails\":\"D\","
                + "\"complainStatus\":\"S\",\"complainPoster\":\"4\",\"complainPosterFullName\":\"N\","
                + "\"complainPosterMobileNumber\":\"M\",\"complainPosterID\":\"I\",\"complainPhoto\":null,\"complainVideo\":null}]")
                .getAsJsonArray();
        // Page 3 is passed in, not read from the JSON, and must appear on both items.
        List<ListResponseItem> items = DataHelper.createComplainsFromData(page, 3);
        assertEquals(2, items.size());
        ListResponseItem first = items.get(0);
        // complainId 12 is read as a number.
        assertEquals(12, first.getItemId());
        // The type text is copied as sent, not mapped from an id.
        assertEquals("Selling to minors", first.getItemType());
        assertEquals("Shop", first.getItemTitle());
        assertEquals("Sells to kids", first.getItemDetails());
        assertEquals("Under review", first.getItemStatus());
        // The poster stays the string "4" as sent.
        assertEquals("4", first.getItemPoster());
        assertEquals("Sam", first.getItemPosterFullName());
        assertEquals("0500", first.getItemPosterMobileNumber());
        assertEquals("sam@example.com", first.getItemPosterID());
        assertEquals("http://h/p.jpg", first.getItemPhoto());
        assertEquals("http://h/v.mp4", first.getItemVideo());
        assertEquals(3, first.getItemPage());
        // JSON null photo and video come back as null, not as text.
        assertNull(items.get(1).getItemPhoto());
        assertNull(items.get(1).getItemVideo());
        assertEquals(3, items.get(1).getItemPage());
        // An empty page yields an empty list.
        assertTrue(DataHelper.createComplainsFromData(new JsonArray(), 1).isEmpty());
    }
}
