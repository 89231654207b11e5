/*
 * Checks that Settings stores a BataltUser and gives it back field by field, and that saving a
 * user with a null token keeps the stored token. It also checks that the today counters add up,
 * mark the day as answered, and restart from a set value. Both tests use Settings from the
 * Robolectric application.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Settings: the saved user and the today counters. */
public class SettingsTest extends AppTestBase {

    private final Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void savedUserRoundTrip() {
        BataltUser user = new BataltUser();
        user.setDisplayName("Sam");
        user.setEmail("sam@mail.example");
        user.setPassword("secret1");
        user.setAvatar("http://api.example/images/avatar.png");
        user.setToken("token1");
        user.setDailyCigarettes(12);
        user.setCigarettesPerBox(20);
        user.setPricePerBox(12.75);
        user.setLanguage("ar");
        user.setConfirmed(1);
        // The trailing space is missing from the expected read-back below, so the round trip must
        // trim it.
        user.setStoppingDate("2026-01-01 00:00:00 ");
        user.setReminderFlag(0);
        user.setDailyReminderTime("07:05");
        user.setNicotinePercentage(40);
        user.setLungPercentage(60);
        settings.saveUser(user);

        BataltUser back = settings.getUser();
        // Text and integer fields are joined with | into one string, so one failed assertion shows
        // every field at once. The price is compared on its own because it is a double.
        assertEquals("Sam|sam@mail.example|secret1|http://api.example/images/avatar.png|token1|12|20|ar|1"
                        + "|2026-01-01 00:00:00|0|07:05|40|60",
                String.join("|", back.getDisplayName(), back.getEmail(), back.getPassword(), back.getAvatar(),
                        back.getToken(), back.getDailyCigarettes() + "", back.getCigarettesPerBox() + "",
                        back.getLanguage(), back.getConfirmed() + "", back.getStoppingDate(),
                        back.getReminderFlag() + "", back.getDailyReminderTime(),
                        back.getNicotinePercentage() + "", back.getLungPercentage() + ""));
        assertEquals(12.75, back.getPricePerBox(), 0);

        // a user without a token (a server reply) keeps the stored one
        back.setToken(null);
        back.setDisplayName("Samira");
        settings.saveUser(back);
        assertEquals("Samira", settings.getUser().getDisplayName());
        assertEquals("token1", settings.getUser().getToken());
    }

    @Test
    public void todayCounters() {
        // Starts with nothing answered today. addTodayCigars returns the running total: 3, then
        // 3+2 = 5.
        assertFalse(settings.isAddedCigarettesToday());
        assertEquals(3, settings.addTodayCigars(3));
        assertEquals(5, settings.addTodayCigars(2));
        // Adding does not mark the day; only this call flips the flag, and the total stays 5.
        settings.updateAnsweredTodayCigarrete();
        assertTrue(settings.isAddedCigarettesToday());
        assertEquals(5, settings.getTotalCigarettesToday());

        // a new day starts the total again
        settings.setTodayCigarettes(0);
        // setTodayCigarettes replaces the total rather than adding to it: after 0, setting 4 reads
        // back 4, not 9.
        assertEquals(0, settings.getTotalCigarettesToday());
        settings.setTodayCigarettes(4);
        assertEquals(4, settings.getTotalCigarettesToday());
    }
}
