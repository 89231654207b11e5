/*
 * Checks DataHelper's parsers for the server's lists: stories, information and news from one
 * observable, collaborations, gifts, statistics and truffles. Each test feeds a small array and
 * checks each field by its server name, and where a page is passed, that it is stamped on the
 * item. The JSON is written leniently, with bare keys and single quotes, which Gson's parser
 * accepts.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.model.Collaboration;
import com.solvonix.batalt.model.Gift;
import com.solvonix.batalt.model.Information;
import com.solvonix.batalt.model.ListResponseItem;
import com.solvonix.batalt.model.News;
import com.solvonix.batalt.model.Statistics;
import com.solvonix.batalt.model.Truffle;

import org.junit.Test;

import java.util.List;

/** DataHelper's parsing of the server's lists: each field from its own name, and the page stamped on each item. */
public class DataHelperListsTest {

    /**
     * Parses text as a JSON array; a non-array would throw.
     */
    private static JsonArray json(String text) {
        return JsonParser.parseString(text).getAsJsonArray();
    }

    @Test
    public void storiesTakeEachFieldAndThePage() {
        // Two stories on page 3; the first is checked field by field, the second only by id to
        // show the order is kept.
        List<ListResponseItem> stories = DataHelper.createStoriesFromData(json("[{storyId: 7, storyType: 1, storyTitle: 'Day one',"
                + " storyData: 'I quit', storyStatus: 'published', storyPoster: 'Sam'}, {storyId: 8, storyType: 1,"
                + " storyTitle: 'Two', storyData: 'b', storyStatus: 's', storyPoster: 'p'}]"), 3);
        assertEquals(2, stories.size());
        ListResponseItem first = stories.get(0);
        assertEquals(7, first.getItemId());
        assertEquals("Day one", first.getItemTitle());
        assertEquals("I quit", first.getItemDetails());
        assertEquals("published", first.getItemStatus());
        assertEquals("Sam", first.getItemPoster());
        assertEquals(3, first.getItemPage());
        assertEquals(8, stories.get(1).getItemId());
    }

    @Test
    public void informationObservableGivesInformationOrNewsInOrder() {
        // The last argument chooses the kind: 0 gives Information items, 1 (below) gives News; the
        // page, 2, goes on each item. toList collects every emitted item and toBlocking().single()
        // waits for that one list.
        List<Object> info = DataHelper.getInformationObservable(2, json("[{healthyInfoId: 1, healthyInfoTitle: 'A',"
                + " healthyInfoImageURL: 'a.png', healthyInfoThumbnailURL: 'a_t.png'}, {healthyInfoId: 2, healthyInfoTitle: 'B'}]"), 0)
                .toList().toBlocking().single();
        Information a = (Information) info.get(0);
        assertEquals("A", a.getHealthyInfoTitle());
        assertEquals("a.png", a.getHealthyInfoImageURL());
        assertEquals("a_t.png", a.getHealthyInfoThumbnailURL());
        assertEquals(2, a.getItemPage());
        // The second entry has no image fields and is still parsed.
        assertEquals("B", ((Information) info.get(1)).getHealthyInfoTitle());
        // parsed without a language, it still equals the same entry built without one
        assertEquals(a, new Information(1, "A", "a.png", "a_t.png"));

        // With one news entry the observable emits exactly one item, so single() returns it.
        News news = (News) DataHelper.getInformationObservable(3, json("[{internationalNewsId: 5, newsTitle: 'Gulf day',"
                + " newsDetails: 'Campaigns', newsImageURL: 'n.png', newsArea: '2'}]"), 1).toBlocking().single();
        assertEquals("Gulf day", news.getNewsTitle());
        assertEquals("Campaigns", news.getNewsDetails());
        assertEquals("n.png", news.getNewsImageURL());
        assertEquals("2", news.getNewsArea());
        // News carries its page through getPage rather than getItemPage.
        assertEquals(3, news.getPage());
    }

    @Test
    public void collaborationsGiftsStatisticsAndTrufflesReadTheServerNames() {
        // The collaboration, gift and statistics parsers take the page as their second argument,
        // here 2.
        Collaboration collaboration = DataHelper.createCollaborationsFromData(json("[{collaborationId: 4,"
                + " collaborationDetails: 'Patches', collaborationPhoto: 'c.png'}]"), 2).get(0);
        assertEquals("Patches", collaboration.getCollaborationDetails());
        assertEquals("c.png", collaboration.getCollaborationPhoto());
        assertEquals(2, collaboration.getItemPage());

        // giftPoster is supplied, but only the photo and page are checked.
        Gift gift = DataHelper.createGiftsFromData(json("[{giftId: 6, giftPhoto: 'g.png', giftPoster: 1}]"), 2).get(0);
        assertEquals("g.png", gift.getGiftPhoto());
        assertEquals(2, gift.getItemPage());

        Statistics statistics = DataHelper.createStatisticsFromData(json("[{statisticsId: 1, statisticsType: '1',"
                + " statisticsTitle: '13%', statisticsIconURLGreen: 'green.png', statisticsImageURL: 's.png',"
                + " statisticsDate: '2024-02-01'}]"), 2).get(0);
        assertEquals("13%", statistics.getStatisticsTitle());
        assertEquals("green.png", statistics.getStatisticsIconURLGreen());
        assertEquals("s.png", statistics.getStatisticsImageURL());
        // The date string is kept as sent.
        assertEquals("2024-02-01", statistics.getStatisticsDate());
        assertEquals(2, statistics.getItemPage());

        // The truffle parser takes no page.
        Truffle truffle = DataHelper.createTrufflesFromData(json("[{truffleId: 1, trufflePhoto: 't.png',"
                + " truffleTitle: 'First day', truffleSubtitle: 'One day without smoking', truffleWeight: 10}]")).get(0);
        assertEquals("First day", truffle.getTruffleTitle());
        assertEquals("One day without smoking", truffle.getTruffleSubtitle());
        assertEquals("t.png", truffle.getTrufflePhoto());
    }
}
