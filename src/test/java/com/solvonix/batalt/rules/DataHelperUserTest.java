/*
 * Checks that DataHelper.createUserFromData copies each server field into a BataltUser, takes the
 * password from its second argument, maps the language to "en" or "ar", and turns absent or
 * JSON-null values into null, empty or zero defaults. Each test builds its input with data(),
 * which fills every field and lets the test add or replace keys.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;

/** DataHelper.createUserFromData: a user from the server's data. */
public class DataHelperUserTest {

    /**
     * Builds a full user object. language is spliced between single quotes and more goes just
     * before the closing brace, so more must be empty or start with a comma. The unquoted keys and
     * single quotes parse because JsonParser.parseString reads leniently.
     */
    private static JsonObject data(String language, String more) {
        return JsonParser.parseString("{displayName:'Sam',avatar:'a.png',email:'sam@example.com',dailyCigarettes:12,"
                + "pricePerBox:30.5,cigarettesPerBox:20,language:'" + language + "',stoppingDate:'2026-01-01 00:00:00',"
                + "dailyReminderTime:'09:30',reminderFlag:1,confirmed:1,nicotinePercentage:40,lungPercentage:60"
                + more + "}").getAsJsonObject();
    }

    @Test
    public void fieldsAndPasswordAreTaken() {
        // The token arrives through more so other tests can leave it out. The JSON has no password
        // key, so "secret1" can only come from the second argument.
        BataltUser user = DataHelper.createUserFromData(data("en", ",token:'abc'"), "secret1");
        assertEquals("Sam", user.getDisplayName());
        assertEquals("sam@example.com", user.getEmail());
        assertEquals("secret1", user.getPassword());
        assertEquals("abc", user.getToken());
        assertEquals(12, user.getDailyCigarettes());
        assertEquals(20, user.getCigarettesPerBox());
        // A delta of 0 demands exactly 30.5, which a double holds without rounding.
        assertEquals(30.5, user.getPricePerBox(), 0);
        assertEquals("2026-01-01 00:00:00", user.getStoppingDate());
        assertEquals("09:30", user.getDailyReminderTime());
        assertEquals(1, user.getConfirmed());
        assertEquals(40, user.getNicotinePercentage());
        assertEquals(60, user.getLungPercentage());
    }

    @Test
    public void languageIsEnglishOrElseArabic() {
        // Each pair is the input language, then the expected result. A region tag ("en-GB") and
        // upper case ("EN") both still give "en", while another language, here "fr", falls back to
        // "ar".
        for (String[] c : new String[][]{{"en-GB", "en"}, {"EN", "en"}, {"fr", "ar"}}) {
            // c[0] is also the assertion message, so a failure names the input that broke.
            assertEquals(c[0], c[1], DataHelper.createUserFromData(data(c[0], ""), "p").getLanguage());
        }
    }

    @Test
    public void absentOrNullValuesGiveDefaults() {
        // With no token key at all, the token is expected to be null, not an empty string.
        assertNull(DataHelper.createUserFromData(data("en", ""), "p").getToken());
        // "token" only inside a value is no token key
        assertNull(DataHelper.createUserFromData(data("en", ",avatar:'token.png'"), "p").getToken());
        // JsonObject.add replaces the keys data() already set, so these fields arrive as JSON null
        // instead of their normal values.
        JsonObject nulls = data("en", ",token:null");
        for (String key : new String[]{"stoppingDate", "dailyReminderTime", "nicotinePercentage", "lungPercentage"}) {
            nulls.add(key, JsonNull.INSTANCE);
        }
        BataltUser user = DataHelper.createUserFromData(nulls, "p");
        assertNull(user.getToken());
        // Null text fields are expected to become empty strings and null numbers to become 0,
        // while the null token stays null.
        assertEquals("", user.getStoppingDate());
        assertEquals("", user.getDailyReminderTime());
        assertEquals(0, user.getNicotinePercentage());
        assertEquals(0, user.getLungPercentage());
    }
}
