/*
 * Holds one user's profile: account details, smoking amount and cost, the quit date, reminder
 * settings and two percentage scores. Fields carry Gson names for JSON mapping, and Settings
 * copies them one by one to and from shared preferences. The quit date is a string, kept either as
 * given or as epoch milliseconds when set from a Calendar.
 */
package com.solvonix.batalt.model;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class BataltUser {

    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("dailyCigarettes")
    @Expose
    private int dailyCigarettes;
    @SerializedName("cigarettesPerBox")
    @Expose
    private int cigarettesPerBox;
    /**
     * Kept as a double here, although Settings stores it as a float.
     */
    @SerializedName("pricePerBox")
    @Expose
    private double pricePerBox;
    @SerializedName("stoppingDate")
    @Expose
    private String stoppingDate;
    private String password;
    /**
     * Used only as the log tag by the Calendar setter.
     */
    private String simpleName;
    @SerializedName("dailyReminderTime")
    private String dailyReminderTime;
    @SerializedName("confirmed")
    @Expose
    private int confirmed;
    @SerializedName("reminderFlag")
    private int reminderFlag;
    @SerializedName("nicotinePercentage")
    @Expose
    private int nicotinePercentage;
    @SerializedName("lungPercentage")
    @Expose
    private int lungPercentage;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getDailyCigarettes() {
        return dailyCigarettes;
    }

    public void setDailyCigarettes(int dailyCigarettes) {
        this.dailyCigarettes = dailyCigarettes;
    }

    public int getCigarettesPerBox() {
        return cigarettesPerBox;
    }

    public void setCigarettesPerBox(int cigarettesPerBox) {
        this.cigarettesPerBox = cigarettesPerBox;
    }

    public double getPricePerBox() {
        return pricePerBox;
    }

    public void setPricePerBox(double pricePerBox) {
        this.pricePerBox = pricePerBox;
    }

    public String getStoppingDate() {
        return stoppingDate;
    }

    /**
     *
     * @param stopDate : date + time
     */
    public void setStoppingDate(Calendar stopDate) {
        // Stores the instant as decimal epoch milliseconds; for example, a Calendar at 90000 ms
        // after the epoch gives "90000". The calendar's time zone does not change the value. The
        // result is then logged.
        stoppingDate = stopDate.getTimeInMillis() + "";
        simpleName = this.getClass().getSimpleName();
        Log.i(simpleName, "setStoppingDateInMillis: " + stoppingDate);
    }

    /**
     * Stores the text as given, with no check of its format.
     */
    public void setStoppingDate(String stoppingDate) {
        this.stoppingDate = stoppingDate;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDailyReminderTime() {
        // A null time is replaced with "10:00" and written back to the field, so after the first
        // call toString shows that default too.
        if(dailyReminderTime == null) {
            dailyReminderTime = "10:00";
        }
        return dailyReminderTime;
    }

    public void setDailyReminderTime(String dailyReminderTime) {
        this.dailyReminderTime = dailyReminderTime;
    }

    public int getReminderFlag() {
        return reminderFlag;
    }

    public void setReminderFlag(int reminderFlag) {
        this.reminderFlag = reminderFlag;
    }

    @Override
    public String toString() {
        // Builds JSON-like text for logs. Values are inserted as-is with no quotes or escaping,
        // and the password is left out.
        return "BataltUser:{\n" +
                "      \"displayName\": " + displayName + ",\n" +
                "      \"email\": " + email + ",\n" +
                "      \"avatar\": " + avatar + ",\n" +
                "      \"token\": " + token + ",\n" +
                "      \"language\": " + language + ",\n" +
                "      \"dailyCigarettes\": " + dailyCigarettes + ",\n" +
                "      \"cigarettesPerBox\": " + cigarettesPerBox + ",\n" +
                "      \"pricePerBox\": " + pricePerBox + ",\n" +
                "      \"stoppingDate\": " + stoppingDate + ",\n" +
                "      \"dailyReminderTime\": " + dailyReminderTime + ",\n" +
                "      \"reminderFlag\": " + reminderFlag + ",\n" +
                "      \"confirmed\": " + confirmed +  "\n" +
                "      \"nicotinePercentage\": " + nicotinePercentage +  "\n" +
                "      \"lungPercentage\": " + lungPercentage +  "\n" +
                "    }";
    }

    public int getNicotinePercentage() {
        return nicotinePercentage;
    }

    public void setNicotinePercentage(int nicotinePercentage) {
        this.nicotinePercentage = nicotinePercentage;
    }

    public int getLungPercentage() {
        return lungPercentage;
    }

    public void setLungPercentage(int lungPercentage) {
        this.lungPercentage = lungPercentage;
    }
}
