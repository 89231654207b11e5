/*
 * Converts server JSON into app model objects. User records are read field by field using keys
 * from Constants, stories and complaints are filled in by hand, and clinics, collaborations,
 * gifts, statistics and truffles are mapped with Gson. Most list builders stamp each item with the
 * page number it came from. getInformationObservable does the same kind of mapping but emits the
 * results as an RxJava stream instead of returning a list. All members are static.
 */
package com.solvonix.batalt.controller.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.model.Clinic;
import com.solvonix.batalt.model.Collaboration;
import com.solvonix.batalt.model.Gift;
import com.solvonix.batalt.model.Information;
import com.solvonix.batalt.model.ListResponseItem;
import com.solvonix.batalt.model.News;
import com.solvonix.batalt.model.Statistics;
import com.solvonix.batalt.model.Story;
import com.solvonix.batalt.model.Truffle;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static com.solvonix.batalt.controller.utils.Constants.*;

public class DataHelper {
    /**
     * Public mutable flag; nothing in this class reads or writes it beyond its false default.
     */
    public static boolean internetConnected = false;

    /**
     * Builds a user from a full account payload and keeps the given password. Required keys are
     * read with get(...).getAsX(), so an absent key throws NullPointerException and a JSON null
     * value throws from Gson. A JsonObject is never JsonNull, so the isJsonNull guards on userData
     * always pass.
     */
    public static BataltUser createUserFromData(JsonObject userData, String password) {
        BataltUser user = new BataltUser();
        if (!userData.isJsonNull())
            user.setDisplayName(userData.get(DISPLAY_NAME).getAsString());
        if (!userData.isJsonNull())
            user.setAvatar(userData.get(AVATAR).getAsString());
        if (!userData.isJsonNull())
            user.setEmail(userData.get(EMAIL).getAsString());
        if (!userData.isJsonNull())
            user.setPassword(password);
        if (!userData.isJsonNull())
            user.setDailyCigarettes(userData.get(DAILY_CIGARETTES).getAsInt());
        if (!userData.isJsonNull())
            user.setPricePerBox(userData.get(PRICE_PER_BOX).getAsDouble());
        if (!userData.isJsonNull())
            user.setCigarettesPerBox(userData.get(CIGARETTES_PER_BOX).getAsInt());
        if (!userData.isJsonNull()) {
            // Any code containing "en" or "EN" maps to ENGLISH and everything else to ARABIC, e.g.
            // "en-US" gives ENGLISH while "fr" or "En" gives ARABIC.
            String lang = userData.get(LANGUAGE).getAsString();
            if (lang.contains("en") || lang.contains("EN"))
                lang = Constants.ENGLISH;
            else lang = Constants.ARABIC;
            user.setLanguage(lang);
        }
        // Token is the only key here that may be absent or null; in that case it is left unset.
        if (userData.has(TOKEN) && !userData.get(TOKEN).isJsonNull())
            user.setToken(userData.get(TOKEN).getAsString());
        // A null stopping date or reminder time becomes an empty string instead of throwing, but
        // the key itself must be present.
        if (!userData.isJsonNull())
            user.setStoppingDate(userData.get(STOPPING_DATE).isJsonNull() ? "" : userData.get(STOPPING_DATE).getAsString());
        if (!userData.isJsonNull())
            user.setDailyReminderTime(userData.get(DAILY_REMINER_TIME).isJsonNull() ? "" : userData.get(DAILY_REMINER_TIME).getAsString());
        if (!userData.isJsonNull())
            user.setReminderFlag(userData.get(REMINDER_FLAG).getAsInt());
        if (!userData.isJsonNull())
            user.setConfirmed(userData.get(CONFIRMED).getAsInt());
        // Percentages are skipped when their value is null, yet an absent key still throws,
        // because get returns null there.
        if (!userData.get(NICOTINE_PERCENTAGE).isJsonNull())
            user.setNicotinePercentage(userData.get(NICOTINE_PERCENTAGE).getAsInt());
        if (!userData.get(LUNG_PERCENTAGE).isJsonNull())
            user.setLungPercentage(userData.get(LUNG_PERCENTAGE).getAsInt());
        return user;
    }

    /**
     * Shorter variant without a password. It stores the language string exactly as received, with
     * no ENGLISH/ARABIC mapping. TOKEN is required and throws if absent or null. Reminder,
     * confirmation and percentage fields keep their BataltUser defaults.
     */
    public static BataltUser createUserFromData(JsonObject userData) {
        BataltUser user = new BataltUser();
        if (!userData.isJsonNull())
            user.setDisplayName(userData.get(DISPLAY_NAME).getAsString());
        if (!userData.isJsonNull())
            user.setAvatar(userData.get(AVATAR).getAsString());
        if (!userData.isJsonNull())
            user.setEmail(userData.get(EMAIL).getAsString());
        if (!userData.isJsonNull())
            user.setDailyCigarettes(userData.get(DAILY_CIGARETTES).getAsInt());
        if (!userData.isJsonNull())
            user.setPricePerBox(userData.get(PRICE_PER_BOX).getAsDouble());
        if (!userData.isJsonNull())
            user.setCigarettesPerBox(userData.get(CIGARETTES_PER_BOX).getAsInt());
        if (!userData.isJsonNull())
            user.setLanguage(userData.get(LANGUAGE).getAsString());
        if (!userData.isJsonNull())
            user.setToken(userData.get(TOKEN).getAsString());
        if (!userData.isJsonNull())
            user.setStoppingDate(userData.get(STOPPING_DATE).isJsonNull() ?
                    "" : userData.get(STOPPING_DATE).getAsString());
        return user;
    }

    /**
     * Maps each element by hand into a Story tagged with the given page. Every key must exist with
     * a non-null value, otherwise the exception escapes and no partial list is returned. An empty
     * array yields an empty list.
     */
    public static ArrayList<ListResponseItem> createStoriesFromData(JsonArray stories, int page) {
        ArrayList<ListResponseItem> data = new ArrayList<>();
        if (!stories.isJsonNull()) {
            for (int i = 0; i < stories.size(); i++) {
                JsonObject el = stories.get(i).getAsJsonObject();
                Story story = new Story();
                story.setItemId(el.get(STORY_ID).getAsInt());
                story.setStoryType(el.get(STORY_TYPE).getAsInt());
                story.setItemTitle(el.get(STORY_TITLE).getAsString());
                story.setItemDetails(el.get(STORY_DATA).getAsString());
                story.setItemStatus(el.get(STORY_STATUS).getAsString());
                story.setItemPoster(el.get(STORY_POSTER).getAsString());
                story.setItemPage(page);
                data.add(story);
            }
        }
        return data;
    }

    /**
     * Same pattern as stories, producing plain ListResponseItem objects with poster name, mobile
     * number and poster id added.
     */
    public static ArrayList<ListResponseItem> createComplainsFromData(JsonArray complains, int page) {
        ArrayList<ListResponseItem> data = new ArrayList<>();
        if (!complains.isJsonNull()) {
            for (int i = 0; i < complains.size(); i++) {
                JsonObject el = complains.get(i).getAsJsonObject();
                ListResponseItem complain = new ListResponseItem();
                complain.setItemId(el.get(COMPLAIN_ID).getAsInt());
                complain.setItemType(el.get(COMPLAIN_TYPE).getAsString());
                complain.setItemTitle(el.get(COMPLAIN_TITLE).getAsString());
                complain.setItemDetails(el.get(COMPLAIN_DETAILS).getAsString());
                complain.setItemStatus(el.get(COMPLAIN_STATUS).getAsString());
                complain.setItemPoster(el.get(COMPLAIN_POSTER).getAsString());
                complain.setItemPosterFullName(el.get(COMPLAIN_POSTER_NAME).getAsString());
                complain.setItemPosterMobileNumber(el.get(COMPLAIN_MOBILE).getAsString());
                complain.setItemPosterID(el.get(COMPLAIN_POSTER_ID).getAsString());
                // Photo and video are the only optional fields. A JSON null leaves them unset, but
                // the keys must exist, since get returns null for an absent key and isJsonNull
                // would then throw.
                JsonElement photo = el.get(COMPLAIN_PHOTO);
                JsonElement video = el.get(COMPLAIN_VIDEO);
                if (!photo.isJsonNull())
                    complain.setItemPhoto(photo.getAsString());
                if (!video.isJsonNull())
                    complain.setItemVideo(video.getAsString());
                complain.setItemPage(page);
                data.add(complain);
            }
        }
        return data;
    }

    /**
     * Gson fills Clinic by matching field names. Unlike the other Gson builders, no page is set.
     */
    public static List<Clinic> fromJson(JsonArray jsonArray) {
        List<Clinic> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            // A null or non-object element makes getAsJsonObject throw, so the whole conversion
            // fails instead of skipping that element.
            JsonObject el = jsonArray.get(i).getAsJsonObject();
            Gson gson = new Gson();
            if (!el.isJsonNull()) {
                Clinic clinic = gson.fromJson(el, Clinic.class);
                data.add(clinic);
            }
        }
        return data;
    }

    /**
     * Trims the object's toString output, e.g. "  hi " becomes "hi"; a null argument throws.
     */
    public static String getTrimmedString(Object object) {
        return object.toString().trim();
    }

    /**
     * The mapping runs again for each subscriber, at subscription time. A type of 1 yields News,
     * while 0 and any other value yield Information. Each item has its page set before it is
     * emitted.
     */
    public static Observable<Object> getInformationObservable(int page, JsonArray data, int type) {
        return Observable.create(subscriber -> {
            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                JsonObject el = data.get(i).getAsJsonObject();
                try {
                    Object object;
                    if (!el.isJsonNull()) {
                        if (type == 0) {
                            object = gson.fromJson(el, Information.class);
                            ((Information) object).setItemPage(page);
                        } else if (type == 1) {
                            object = gson.fromJson(el, News.class);
                            ((News) object).setItemPage(page);
                        } else {
                            object = gson.fromJson(el, Information.class);
                            ((Information) object).setItemPage(page);
                        }
                        // Items are emitted one at a time as they are converted, so a subscriber
                        // may receive some items before an error.
                        subscriber.onNext(object);
                    }
                } catch (Exception e) {
                    // The first conversion failure ends the stream. The return skips onCompleted,
                    // so the subscriber never receives both onError and onCompleted.
                    subscriber.onError(e);
                    return;
                }
            }
            // An empty array completes without emitting anything.
            subscriber.onCompleted();
        });
    }

    /**
     * Gson maps each element to Collaboration and tags it with the page. A new Gson per element
     * behaves the same as one shared instance would.
     */
    public static List<Collaboration> createCollaborationsFromData(JsonArray data, int page) {
        List<Collaboration> collaborations = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JsonObject el = data.get(i).getAsJsonObject();
            Gson gson = new Gson();
            if (!el.isJsonNull()) {
                Collaboration collaboration = gson.fromJson(el, Collaboration.class);
                collaboration.setItemPage(page);
                collaborations.add(collaboration);
            }
        }
        return collaborations;
    }

    /**
     * Same Gson mapping and page tagging as collaborations, applied to gifts.
     */
    public static List<Gift> createGiftsFromData(JsonArray data, int page) {
        List<Gift> gifts = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JsonObject el = data.get(i).getAsJsonObject();
            Gson gson = new Gson();
            if (!el.isJsonNull()) {
                Gift gift = gson.fromJson(el, Gift.class);
                gift.setItemPage(page);
                gifts.add(gift);
            }
        }
        return gifts;
    }

    /**
     * Same Gson mapping and page tagging, applied to statistics entries.
     */
    public static List<Statistics> createStatisticsFromData(JsonArray data, int page) {
        List<Statistics> statistics = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JsonObject el = data.get(i).getAsJsonObject();
            Gson gson = new Gson();
            if (!el.isJsonNull()) {
                Statistics stats = gson.fromJson(el, Statistics.class);
                stats.setItemPage(page);
                statistics.add(stats);
            }
        }
        return statistics;
    }

    /**
     * Gson mapping like the others, but truffles carry no page, so no page parameter is taken.
     */
    public static List<Truffle> createTrufflesFromData(JsonArray data) {
        List<Truffle> truffles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JsonObject el = data.get(i).getAsJsonObject();
            Gson gson = new Gson();
            if (!el.isJsonNull()) {
                Truffle truffle = gson.fromJson(el, Truffle.class);
                truffles.add(truffle);
            }
        }
        return truffles;
    }
}
