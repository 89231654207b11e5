/*
 * Keeps the signed-in user's profile and the app's daily smoking counters in one private
 * SharedPreferences file. getInstance creates a single instance, and its preferences handle is
 * held in a static field, so every method reads and writes the same store. saveUser and getUser
 * map each BataltUser field to its own key. The update methods go through getUser, change one
 * field and call saveUser, so the whole profile is rewritten each time. The other methods keep
 * standalone values: the cigarette-question flag, two lung percentages, per-question nicotine
 * scores and today's cigarette total.
 */
package com.solvonix.batalt.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvonix.batalt.model.BataltUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Settings {

    private static SharedPreferences settings;
    private static Settings instance;
    private boolean askedQuestions;
    private Context mContext;

    private Settings(Context context) {
        mContext = context;
        settings = mContext.getSharedPreferences("com.solvonix.batalt.appSettings", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same object and ignore their
     * argument.
     */
    public static Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }

    /**
     * Each field gets its own edit and synchronous commit. The token is written only when it is
     * non-null, so saving a user without one keeps the token already stored.
     */
    public void saveUser(BataltUser user) {
        settings.edit().putString("displayName", user.getDisplayName()).commit();
        settings.edit().putString("email", user.getEmail()).commit();
        settings.edit().putString("password", user.getPassword()).commit();
        settings.edit().putString("avatar", user.getAvatar()).commit();
        if (user.getToken() != null) {
            settings.edit().putString("token", user.getToken()).commit();
        }
        settings.edit().putInt("dailyCigarettes", user.getDailyCigarettes()).commit();
        settings.edit().putInt("cigarettesPerBox", user.getCigarettesPerBox()).commit();
        // The double price is narrowed to float, so getUser returns the float-rounded value rather
        // than the exact double passed in.
        settings.edit().putFloat("pricePerBox", (float) user.getPricePerBox()).commit();
        settings.edit().putString("language", user.getLanguage()).commit();
        settings.edit().putInt("confirmed", user.getConfirmed()).commit();
        settings.edit().putString("stoppingDate", user.getStoppingDate()).commit();
        settings.edit().putInt("reminderFlag", user.getReminderFlag()).commit();
        settings.edit().putString("dailyReminderTime", user.getDailyReminderTime()).commit();
        settings.edit().putInt("nicotinePercentage", user.getNicotinePercentage()).commit();
        settings.edit().putInt("lungPercentage", user.getLungPercentage()).commit();
    }

    /**
     * Keys never written give these defaults: name "user", language "en", reminder time "10:00",
     * reminder flag 1, and empty strings or zeros for the rest. A missing token becomes "", not
     * null, so a user read here and saved again stores an empty token.
     */
    public BataltUser getUser() {
        String name = settings.getString("displayName", "user");
        String email = settings.getString("email", "");
        String password = settings.getString("password", "");
        String avatar = settings.getString("avatar", "");
        int dailyCigarettes = settings.getInt("dailyCigarettes", 0);
        int cigarettesPerBox = settings.getInt("cigarettesPerBox", 0);
        float pricePerBox = settings.getFloat("pricePerBox", 0);
        String stoppingDate = settings.getString("stoppingDate", "");
        String language = settings.getString("language", "en");
        String token = settings.getString("token", "");
        int confirmed = settings.getInt("confirmed", 0);
        String reminderTime = settings.getString("dailyReminderTime", "10:00");
        int reminderFlag = settings.getInt("reminderFlag", 1);
        int nicotinePercentage = settings.getInt("nicotinePercentage", 0);
        int lungPercentage = settings.getInt("lungPercentage", 0);

        BataltUser user = new BataltUser();
        user.setAvatar(avatar);
        user.setDisplayName(name);
        user.setEmail(email);
        user.setPassword(password);
        user.setDailyCigarettes(dailyCigarettes);
        user.setPricePerBox(pricePerBox);
        user.setCigarettesPerBox(cigarettesPerBox);
        user.setLanguage(language);
        user.setToken(token);
        user.setConfirmed(confirmed);
        user.setStoppingDate(stoppingDate.trim());
        user.setReminderFlag(reminderFlag);
        user.setDailyReminderTime(reminderTime);
        user.setNicotinePercentage(nicotinePercentage);
        user.setLungPercentage(lungPercentage);
        return user;
    }

    /**
     * Loads the whole profile, changes one field and saves all of it back; the other update
     * methods below work the same way.
     */
    public void updateDailyCigarettes(int dailyCigarettes) {
        BataltUser user = getUser();
        user.setDailyCigarettes(dailyCigarettes);
        saveUser(user);
    }

    public void updatePricePerBox(double pricePerBox) {
        BataltUser user = getUser();
        user.setPricePerBox(pricePerBox);
        saveUser(user);
    }

    public void updateCigarettesPerBox(int cigarettesPerBox) {
        BataltUser user = getUser();
        user.setCigarettesPerBox(cigarettesPerBox);
        saveUser(user);
    }

    public boolean askedCigarettesQuestions() {
        return settings.getBoolean("askedCigaretteQuestions", false);
    }

    public void updateStopDate(String stopDate) {
        BataltUser user = getUser();
        user.setStoppingDate(stopDate);
        saveUser(user);
    }

    /**
     * Throws ParseException when no date can be read from the start of the text. A new ThreadLocal
     * and formatter are built on every call, so no formatter is shared between calls.
     */
    public Date stringToDate(String cigaretteStoppingDate,
                             final String dateFormat,
                             final Locale locale) throws ParseException {
        ThreadLocal<SimpleDateFormat> formater = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(dateFormat, locale);
            }
        };
        return formater.get().parse(cigaretteStoppingDate);
    }

    public void setAskedCigaretteQuestions(boolean choice) {
        // apply writes to disk asynchronously, but getters see the new value at once.
        settings.edit().putBoolean("askedCigaretteQuestions", choice).apply();
    }

    public void setCigaretteNumPercent(long lungPercent) {
        settings.edit().putLong("lungPercentCigaretteNum", lungPercent).apply();
    }

    public void setSmokingPeriodPercent(long lungPercent) {
        settings.edit().putLong("lungSmokingPeriodPercent", lungPercent).apply();
    }

    public long getCigaretteNumLungPercent() {
        return settings.getLong("lungPercentCigaretteNum", 0);
    }

    public long getSmokingPeriodLungPercent() {
        return settings.getLong("lungSmokingPeriodPercent", 0);
    }

    /**
     * Zero-pads to two digits in English so the key does not depend on the device locale; for
     * example, 7 becomes "07".
     */
    private String formatNumber(int number) {
        return String.format(Locale.ENGLISH, "%02d", number);
    }

    /**
     * The key suffix is the year, then the two-digit Calendar.MONTH, then the two-digit day. MONTH
     * counts from 0, so the fifth day of the third month gives the year followed by "0205". Each
     * day makes a new key, and older keys stay in the file.
     */
    public boolean isAddedCigarettesToday() {
        Calendar c = Calendar.getInstance();
        String now = c.get(Calendar.YEAR) + formatNumber(c.get(Calendar.MONTH))
                + formatNumber(c.get(Calendar.DAY_OF_MONTH));
        return settings.getBoolean("addedCigarettesToday_" + now, false);
    }

    /**
     * Builds the key exactly as isAddedCigarettesToday does, so the two methods use the same key
     * on the same day.
     */
    public void updateAnsweredTodayCigarrete() {
        Calendar c = Calendar.getInstance();
        String now = c.get(Calendar.YEAR) + formatNumber(c.get(Calendar.MONTH))
                + formatNumber(c.get(Calendar.DAY_OF_MONTH));
        settings.edit().putBoolean("addedCigarettesToday_" + now, true).commit();
    }

    /**
     * The question text is the key itself; an unanswered question reads 0.
     */
    public long getNicotineAnswer(String question) {
        return settings.getInt(question, 0);
    }

    public void setNicotineAnswer(String question, int score) {
        settings.edit().putInt(question, score).commit();
    }

    /**
     * Returns the total read back after the commit; for example, a stored 4 plus 3 saves and
     * returns 7. Nothing here resets the total by date; setTodayCigarettes overwrites it.
     */
    public int addTodayCigars(int cigars) {
        int oldCigars = getTotalCigarettesToday();
        int newCigars = oldCigars + cigars;
        settings.edit().putInt("totalCigarsToday", newCigars).commit();
        return getTotalCigarettesToday();
    }

    public int getTotalCigarettesToday() {
        return settings.getInt("totalCigarsToday", 0);
    }

    public void setTodayCigarettes(int cigars) {
        settings.edit().putInt("totalCigarsToday", cigars).commit();
    }
}
