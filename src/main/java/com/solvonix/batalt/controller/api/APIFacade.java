/*
 * Wraps calls to the app's REST backend in static methods that each build an Ion request, attach
 * form or multipart fields and usually a "token" header taken from a BataltUser, and pass the
 * parsed JSON (or raw text) to the caller's FutureCallback asynchronously. Most per-user endpoints
 * put the user's language as a path segment before the resource name, so each resource is fetched
 * per language. Several methods read the current user from Settings themselves instead of taking
 * one as a parameter. Only getNewsAreasObservable adapts a callback into an RxJava Observable,
 * turning the server's status field and data array into NewsArea objects.
 */
package com.solvonix.batalt.controller.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.solvonix.batalt.controller.utils.Constants;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;
import com.solvonix.batalt.model.Complain;
import com.solvonix.batalt.model.NewsArea;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

/**
 * Applies class-wide; the class keeps no fields, so every method is stateless apart from what it
 * reads from Settings.
 */
@SuppressWarnings("unchecked")
public class APIFacade {

    /**
     * Sends email and password as multipart fields with no token header; the JSON reply, or the
     * exception if the request fails, reaches callBack on Ion's callback path.
     */
    public static void login(Activity activity, String email, String password, FutureCallback<JsonObject> callBack) {

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/signin")
                .setMultipartParameter("email", email)
                .setMultipartParameter("password", password)
                .asJsonObject()
                .setCallback(callBack);
    }

    /**
     * Both branches send the same three fields, and the avatar part is added only when image is
     * non-null, so a null image signs up with no avatar part at all; the part is always labelled
     * image/jpeg whatever the file holds.
     */
    public static void signup(BataltUser user, Activity activity, File image, FutureCallback<JsonObject> callBack) {

        if (image != null) {
            Ion
                    .with(activity)
                    .load("POST", "https://api.example/api/v1/signup")
                    .setMultipartParameter("email", user.getEmail())
                    .setMultipartParameter("password", user.getPassword())
                    .setMultipartParameter("displayName", user.getDisplayName())
                    .setMultipartFile("avatar", "image/jpeg", image)
                    .asJsonObject()
                    .setCallback(callBack);
        } else {
            Ion
                    .with(activity)
                    .load("POST", "https://api.example/api/v1/signup")
                    .setMultipartParameter("email", user.getEmail())
                    .setMultipartParameter("password", user.getPassword())
                    .setMultipartParameter("displayName", user.getDisplayName())
                    .asJsonObject()
                    .setCallback(callBack);
        }

    }

    /**
     * Sends the code as a URL-encoded body parameter rather than multipart, and without a token;
     * resendCode targets the same path but sends only a token header and no code.
     */
    public static void verifyEmail(String code, Activity activity, FutureCallback<JsonObject> callBack) {

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/verifyemail")
                .setBodyParameter("code", code)
                .asJsonObject()
                .setCallback(callBack);

    }

    /**
     * Each getter is concatenated with "" so every field goes out as text; a null value becomes
     * the literal string "null" rather than being left out, and a dailyCigarettes of 20 is sent as
     * "20".
     */
    public static void updateUser(BataltUser user, Activity activity, File image, FutureCallback<JsonObject> callBack) {

        // The builder is held in a variable so the optional avatar can be attached before
        // asJsonObject starts the request.
        Builders.Any.M request = Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/user")
                .setHeader("token", user.getToken() + "")
                .setMultipartParameter("password", user.getPassword())
                .setMultipartParameter("displayName", user.getDisplayName())
                .setMultipartParameter("dailyCigarettes", user.getDailyCigarettes() + "")
                .setMultipartParameter("cigarettesPerBox", user.getCigarettesPerBox() + "")
                .setMultipartParameter("pricePerBox", user.getPricePerBox() + "")
                .setMultipartParameter("stoppingDate", user.getStoppingDate() + "")
                .setMultipartParameter("language", user.getLanguage() + "")
                .setMultipartParameter("dailyReminderTime", user.getDailyReminderTime() + "");

        if (image != null) {
            request.setMultipartFile("avatar", "image/jpeg", image);
        }

        // Nothing is sent until asJsonObject is called, which is why the avatar part has to be
        // added above first.
        request
                .asJsonObject()
                .setCallback(callBack);

    }

    /**
     * The user comes from Settings via the application context rather than a parameter; a blank or
     * whitespace-only token is replaced by "NA" so the header is never empty, while a null token
     * would throw from trim().
     */
    public static void resendCode(Activity activity, FutureCallback<JsonObject> callback) {

        BataltUser user = Settings.getInstance(activity.getApplicationContext()).getUser();

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/verifyemail")
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .asJsonObject()
                .setCallback(callback);

    }

    /**
     * Same request as login but with a 3000 ms timeout, so this sign-in gives up after three
     * seconds instead of waiting for Ion's default.
     */
    public static void autologin(Activity activity, String email, String password, FutureCallback<JsonObject> callBack) {

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/signin")
                .setTimeout(3000)
                .setMultipartParameter("email", email)
                .setMultipartParameter("password", password)
                .asJsonObject()
                .setCallback(callBack);
    }

    /**
     * With a null user nothing is sent and callBack is never invoked, so a caller waiting on the
     * callback must handle that case itself. Example: language "en", page 2, type 1 requests the
     * path /en/stories?page=2&type=1 under the API base.
     */
    public static void getStories(Activity activity, BataltUser user, int page, int type, FutureCallback<JsonObject> callBack) throws NullPointerException {

        if (user != null) {

            Log.i("TAG", "getStories: https://api.example/api/v1/" + user.getLanguage() + "/stories?page=" + page + "&type=" + type);

            // The "NA" substitution for a blank token is the same rule used by most calls here, so
            // the server always receives some token value.
            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/stories?page=" + page + "&type=" + type)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }

    }

    public static void searchStories(Activity activity, BataltUser user, int page, int type, String data, FutureCallback<JsonObject> callBack) throws NullPointerException {

        if (user != null) {
            // The log shows data unencoded, while the request passes it through Uri.encode so
            // spaces or an ampersand in the search text cannot split the query string; "a&b" is
            // sent as a%26b.
            Log.i("TAG", "searchStories: https://api.example/api/v1/" + user.getLanguage() + "/stories?page=" + page + "&type=" + type + "&data=" + data);

            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/stories?page=" + page + "&type=" + type + "&data=" + Uri.encode(data))
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }

    }

    /**
     * There is no null check on user here, unlike the story getters, so a null user throws before
     * any request is built; type is sent as its decimal text.
     */
    public static void addStory(Activity activity, String title, String body, int type, BataltUser user, FutureCallback<JsonObject> callBack) {

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage() + "/stories")
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setMultipartParameter("storyTitle", title)
                .setMultipartParameter("storyData", body)
                .setMultipartParameter("storyType", type + "")
                .asJsonObject()
                .setCallback(callBack);
    }

    /**
     * The language is trimmed before being placed in the path, so stray spaces in the stored value
     * do not reach the URL; mobile + "" turns a null mobile into the text "null".
     */
    public static void addSuggestion(Activity activity, String mobile, String title, String body, BataltUser user, FutureCallback<JsonObject> callBack) {

        Log.i("suggestion", "addSuggestion: https://api.example/api/v1/" + user.getLanguage().trim() + "/suggestion");

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage().trim() + "/suggestion")
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setMultipartParameter("title", title)
                .setMultipartParameter("suggestion", body)
                .setMultipartParameter("mobileNumber", mobile + "")
                .asJsonObject()
                .setCallback(callBack);
    }

    /**
     * Builds the shared complaint fields first, then adds the video and photo parts only for
     * non-null files, so text-only, photo-only, video-only and both-file complaints all go through
     * this one request; the video part has no explicit content type, while the photo is always
     * labelled image/jpeg.
     */
    public static void addComplain(Activity activity, Complain complain, BataltUser user, File complainImage , File complainVideo, FutureCallback<JsonObject> callBack) {

        Log.i("complain", "addComplain: https://api.example/api/v1/" + user.getLanguage().trim() + "/complains");


        Builders.Any.M requests = Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage().trim() + "/complains")
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setMultipartParameter("complainType", complain.getComplainId())
                .setMultipartParameter("complainPosterFullName", complain.getComplainPosterFullName())
                .setMultipartParameter("complainPosterID", complain.getComplainPosterID())
                .setMultipartParameter("complainPosterMobileNumber", complain.getComplainPosterMobileNumber())
                .setMultipartParameter("complainTitle", complain.getComplainTitle())
                .setMultipartParameter("complainDetails", complain.getComplainDetails());

        if(complainVideo != null){
            requests.setMultipartFile("complainVideo", complainVideo);
        }

        if (complainImage != null) {
            requests.setMultipartFile("complainPhoto", "image/jpeg", complainImage);
        }

        // The request starts only here, after both optional parts have had their chance to be
        // attached; no timeout is set, so Ion's default applies.
        requests.asJsonObject().setCallback(callBack);

    }

    /**
     * Sends exactly one file under the part name given in fileParamter together with the complaint
     * fields, with a 60000 ms timeout to allow for the upload.
     */
    private static void addComplain(Activity activity, Complain complain, BataltUser user, File complainFile, String fileParamter, FutureCallback<JsonObject> callBack) {

        Log.i("complain", "addComplain: https://api.example/api/v1/" + user.getLanguage().trim() + "/complains");

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage().trim() + "/complains")
                .setTimeout(60000)
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setMultipartFile(fileParamter, complainFile)
                .setMultipartParameter("complainType", complain.getComplainType())
                .setMultipartParameter("complainPosterFullName", complain.getComplainPosterFullName())
                .setMultipartParameter("complainPosterID", complain.getComplainPosterID())
                .setMultipartParameter("complainPosterMobileNumber", complain.getComplainPosterMobileNumber())
                .setMultipartParameter("complainTitle", complain.getComplainTitle())
                .setMultipartParameter("complainDetails", complain.getComplainDetails())
                .asJsonObject()
                .setCallback(callBack);
    }

    /**
     * Text-only complaint with the same 60-second timeout and the same field names as the
     * single-file form, but no file part.
     */
    public static void addComplain(Activity activity, Complain complain, BataltUser user, FutureCallback<JsonObject> callBack) {

        Log.i("complain", "addComplain: https://api.example/api/v1/" + user.getLanguage().trim() + "/complains");

        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage().trim() + "/complains")
                .setTimeout(60000)
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setMultipartParameter("complainType", complain.getComplainType())
                .setMultipartParameter("complainPosterFullName", complain.getComplainPosterFullName())
                .setMultipartParameter("complainPosterID", complain.getComplainPosterID())
                .setMultipartParameter("complainPosterMobileNumber", complain.getComplainPosterMobileNumber())
                .setMultipartParameter("complainTitle", complain.getComplainTitle())
                .setMultipartParameter("complainDetails", complain.getComplainDetails())
                .asJsonObject()
                .setCallback(callBack);

    }

    /**
     * Reads the user from Settings; the token is only trimmed, not replaced with "NA", so a blank
     * stored token is sent as an empty header.
     */
    public static void getComplainTypes(Activity context, FutureCallback<JsonObject> callback) {

        BataltUser user = Settings.getInstance(context).getUser();

        Ion.with(context)
                .load("GET", "https://api.example/api/v1/" + user.getLanguage().trim() + "/complains/types")
                .setHeader("token", user.getToken().trim())
                .asJsonObject()
                .setCallback(callback);
    }

    /**
     * Uses a 15-second timeout; pageNumber is appended as given, so paging limits are left to the
     * server.
     */
    public static void getMyComplains(Activity context, BataltUser user, int pageNumber, FutureCallback<JsonObject> callback) {

        Ion.with(context)
                .load("GET", "https://api.example/api/v1/" + user.getLanguage().trim() + "/complains?page=" + pageNumber)
                .setHeader("token", user.getToken().trim())
                .setTimeout(15000)
                .asJsonObject()
                .setCallback(callback);

    }

    /**
     * Needs only the email and no token, so it works for a user who cannot sign in.
     */
    public static void resetPassword(Activity context, String email, FutureCallback<JsonObject> callback) {

        Ion.with(context)
                .load("POST", "https://api.example/api/v1/forgetpassword")
                .setMultipartParameter("email", email)
                .asJsonObject()
                .setCallback(callback);
    }

    /**
     * api is appended straight after the language, so it has to begin with "/" and may carry its
     * own query string; the reply arrives as raw text through a String callback, leaving parsing
     * to the caller.
     */
    public static void getCommitteeData(Activity activity, String api, FutureCallback<String> callback) {

        BataltUser user = Settings.getInstance(activity).getUser();

        Ion
                .with(activity)
                .load("GET", "https://api.example/api/v1/" + user.getLanguage() + api)
                .setHeader("token", user.getToken())
                .asString()
                .setCallback(callback);

    }

    /**
     * Token is sent exactly as stored, with no trimming or "NA" substitution.
     */
    public static void getClinicsData(Activity activity, FutureCallback<JsonObject> callback) {

        BataltUser user = Settings.getInstance(activity).getUser();

        Ion
                .with(activity)
                .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/clinics")
                .setHeader("token", user.getToken())
                .asJsonObject()
                .setCallback(callback);

    }

    /**
     * All six fields are sent exactly as the caller gives them, as strings; age is not parsed or
     * checked here.
     */
    public static void reserveClinic(Activity activity, String name, String mobile, String age, String email, String city, String gender, FutureCallback<JsonObject> callback) {

        BataltUser user = Settings.getInstance(activity).getUser();
        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage() + "/clinics/appointment")
                .setHeader("token", user.getToken())
                .setMultipartParameter("fullName", name)
                .setMultipartParameter("mobileNumber", mobile)
                .setMultipartParameter("age", age)
                .setMultipartParameter("gender", gender)
                .setMultipartParameter("city", city)
                .setMultipartParameter("email", email)
                .asJsonObject()
                .setCallback(callback);

    }

    /**
     * The double is turned into text by concatenation, so 42 is sent as "42.0" and 37.5 as "37.5".
     */
    public static void addLungPercent(Activity context, double percent, FutureCallback<JsonObject> callback) {

        BataltUser user = Settings.getInstance(context).getUser();

        Ion
                .with(context)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage() + "/lungpercentage")
                .setHeader("token", user.getToken())
                .setMultipartParameter("lungPercentage", percent + "")
                .asJsonObject()
                .setCallback(callback);
    }

    /**
     * Same shape as addLungPercent, with the value logged before sending and posted under
     * nicotinePercentage.
     */
    public static void addNicotinePercent(Activity context, double percent, FutureCallback<JsonObject> callback) {

        Log.i("APIFACADE", "addNicotinePercent: " + percent);

        BataltUser user = Settings.getInstance(context).getUser();

        Ion
                .with(context)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage() + "/nicotinepercentage")
                .setHeader("token", user.getToken())
                .setMultipartParameter("nicotinePercentage", percent + "")
                .asJsonObject()
                .setCallback(callback);
    }

    public static void getInformation(Activity activity, BataltUser user, int page, int type, FutureCallback<JsonObject> callBack) throws NullPointerException {
        // The path is built before the null check; page 3 gives /information?page=3 after the
        // language segment.
        String api = "/information" + "?page=" + page;

        if (user != null) {

            Log.i("TAG", "getStories: https://api.example/api/v1/" + user.getLanguage() + api);

            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + api)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * An areaId of -1 means no area filter; any other value, including 0, adds the area parameter.
     * Example: page 1 with areaId 4 gives /news?page=1&area=4, and page 1 with -1 gives
     * /news?page=1.
     */
    public static void getNews(Activity activity, BataltUser user, int page, int areaId, FutureCallback<JsonObject> callBack) throws NullPointerException {
        String api = "/news" + "?page=" + page;

        if (areaId != -1)
            api += "&area=" + areaId;

        if (user != null) {

            Log.i("TAG", "getNews: https://api.example/api/v1/" + user.getLanguage() + api);

            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + api)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * Fetches the area list that getNewsAreasObservable maps into NewsArea objects; a null user
     * makes it a silent no-op.
     */
    public static void getNewsAreas(Activity activity, BataltUser user, FutureCallback<JsonObject> callBack) throws NullPointerException {
        String api = "/areas";


        if (user != null) {

            Log.i("TAG", "getStories: https://api.example/api/v1/" + user.getLanguage() + api);

            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + api)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    // Emits an empty array when the server reports a non-success status
    public static Observable<NewsArea[]> getNewsAreasObservable(Fragment fragment) {
        // The request is issued inside create, so each new subscription starts a fresh request;
        // each successful reply produces one array followed by completion.
        return Observable.create(subscriber -> {
            // The user is read from Settings using the fragment's context, and the fragment's
            // activity is what Ion is bound to.
            APIFacade.getNewsAreas(fragment.getActivity(), Settings.getInstance(fragment.getContext()).getUser(), (e, result) -> {
                // A null or JSON-null result means the request did not yield a usable reply, so
                // the exception from Ion is forwarded to onError instead of an array.
                if (result != null && !result.isJsonNull()) {
                    // Only STATUS_OK leads to parsing data; any other status still completes
                    // normally with an empty array, so subscribers see a refused request the same
                    // way as an empty list.
                    if (result.get("status").getAsInt() == Constants.STATUS_OK) {
                        Gson gson = new Gson();
                        JsonArray data = result.get("data").getAsJsonArray();
                        // The array is sized from data up front and filled by index in iteration
                        // order, so three areas fill slots 0 to 2 in the server's order.
                        NewsArea[] newsAreas = new NewsArea[data.size()];
                        int i = 0;
                        for (JsonElement area : data) {
                            JsonObject areaObject = area.getAsJsonObject();
                            // Gson maps each object's members onto NewsArea fields by name.
                            newsAreas[i++] = gson.fromJson(areaObject, NewsArea.class);
                        }

                        subscriber.onNext(newsAreas);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(new NewsArea[]{});
                        subscriber.onCompleted();
                    }
                } else {
                    subscriber.onError(e);
                }
            });
        });
    }

    /**
     * Ion is bound to the fragment rather than an activity; the 3000 ms timeout makes a slow page
     * fail quickly.
     */
    public static void getCollaborations(Fragment fragment, BataltUser user, int page, FutureCallback<JsonObject> callBack) throws NullPointerException {
        String api = "/collaborations?page=" + page;

        if (user != null) {

            Log.i("TAG", "getCollaborations: https://api.example/api/v1/" + user.getLanguage() + api);

            Ion
                    .with(fragment)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + api)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .setTimeout(3000)
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * Posts the details text with a photo part that is always attached, unlike the optional files
     * in addComplain, and allows 60 seconds for the upload.
     */
    public static void addCollaboration(Activity activity, String collaborationDetails, BataltUser user, File collaborationImage, FutureCallback<JsonObject> callback) {
        Ion
                .with(activity)
                .load("POST", "https://api.example/api/v1/" + user.getLanguage() + "/collaboration")
                .setHeader("token", user.getToken())
                .setTimeout(60000)
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setMultipartParameter("collaborationDetails", collaborationDetails)
                .setMultipartFile("collaborationPhoto", collaborationImage)
                .asJsonObject()
                .setCallback(callback);
    }

    /**
     * Same pattern as getCollaborations with the gifts path and a 3000 ms timeout; a null user
     * sends nothing and never calls back.
     */
    public static void getGifts(Fragment fragment, BataltUser user, int page, FutureCallback<JsonObject> callBack) throws NullPointerException {
        if (user != null) {
            Log.i("TAG", "getCollaborations: https://api.example/api/v1/" + user.getLanguage() + "/gifts?page=" + page);

            Ion
                    .with(fragment)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/gifts?page=" + page)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .setTimeout(3000)
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * Page and type both go into the query string; page 2 with type 1 gives
     * /statistics?page=2&type=1.
     */
    public static void getStatistics(Fragment fragment, BataltUser user, int page, int type, FutureCallback<JsonObject> callBack) throws NullPointerException {

        if (user != null) {

            Log.i("TAG", "getStories: https://api.example/api/v1/" + user.getLanguage() + "/statistics?page=" + page + "&type=" + type);

            Ion
                    .with(fragment)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/statistics?page=" + page + "&type=" + type)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .setTimeout(3000)
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * type is sent as the category query parameter; no timeout is set, so Ion's default applies.
     */
    public static void getTruffles(Fragment fragment, BataltUser user, int type, FutureCallback<JsonObject> callBack) throws NullPointerException {
        if (user != null) {

            Ion
                    .with(fragment)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/truffles?category=" + type)
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * Takes no paging input and asks for the full achievements list in the user's language.
     */
    public static void getAchievements(Activity activity, BataltUser user, FutureCallback<JsonObject> callBack) throws NullPointerException {
        if (user != null) {

            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/achievements")
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * Same shape as getAchievements with the tips path.
     */
    public static void getTips(Activity activity, BataltUser user, FutureCallback<JsonObject> callBack) throws NullPointerException {
        if (user != null) {

            Ion
                    .with(activity)
                    .load("GET", "https://api.example/api/v1/" + user.getLanguage() + "/tips")
                    .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                    .asJsonObject()
                    .setCallback(callBack);
        }
    }

    /**
     * Accepts any Context rather than an Activity and reads the user from Settings; the date sent
     * is the device's local calendar date at the moment of the call.
     */
    public static void updateTodayCigarettes(Context context, int numOfCigarettes, FutureCallback<JsonObject> callback) {

        // Calendar.getInstance uses the default time zone and locale, so the day near midnight
        // follows the device's setting.
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to give a fixed yyyy-MM-dd layout; day 5 of the third
        // month yields "-03-05" after the year.
        String date = year + "-" + formatNumber(month) + "-" + formatNumber(day);

        BataltUser user = Settings.getInstance(context.getApplicationContext()).getUser();

        // Sent as URL-encoded body parameters rather than multipart, with the count turned into
        // its decimal text.
        Ion.with(context)
                .load("POST", "https://api.example/api/v1/todaycigarettes")
                .setHeader("token", user.getToken().trim().equals("") ? "NA" : user.getToken())
                .setBodyParameter("dayDate", date)
                .setBodyParameter("smokedCigarettes", numOfCigarettes + "")
                .asJsonObject()
                .setCallback(callback);

    }

    /**
     * Pads to two digits with Locale.ENGLISH so the digits stay ASCII whatever the device locale;
     * 7 gives "07" and 12 stays "12".
     */
    private static String formatNumber(int num) {
        return String.format(Locale.ENGLISH, "%02d", num);
    }


}
