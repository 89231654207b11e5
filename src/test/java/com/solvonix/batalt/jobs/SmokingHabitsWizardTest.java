/*
 * Walks the smoking-habits wizard page by page, first offline and then online. It checks the
 * answers saved locally, the server's account and that TodayActivity opens. Each page is a
 * fragment in the content view. The page helper idles the main looper before reading it, and pick
 * sets a HorizontalPicker and confirms with Enter. DataHelper.internetConnected is a static flag
 * the test sets to choose the offline or online path.
 */
package com.solvonix.batalt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.CigaretteInfoActivity;
import com.solvonix.batalt.controller.activity.TodayActivity;
import com.solvonix.batalt.controller.utils.DataHelper;
import com.solvonix.batalt.controller.utils.Settings;
import com.solvonix.batalt.model.BataltUser;
import com.wefika.horizontalpicker.HorizontalPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Smoking-habits wizard. */
public class SmokingHabitsWizardTest extends AppTestBase {

    @Test
    public void answersAreSavedAndSentThenTheHubOpens() {
        BataltUser user = signedInUser(0);
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
        CigaretteInfoActivity wizard = start(CigaretteInfoActivity.class);
        // Picker places count from zero: index 6 gives 7 daily cigarettes, 9 gives 10 per box and
        // 4 a price of 5, as checked below.
        pick(wizard, R.id.picker, 6);
        page(wizard).findViewById(R.id.txtNext).performClick();
        pick(wizard, R.id.picker, 9);
        page(wizard).findViewById(R.id.txtNext).performClick();
        pick(wizard, R.id.picker_price1, 4);
        page(wizard).findViewById(R.id.txtNext).performClick();
        // Confirming the first day item opens a calendar dialog for the stopping date.
        pick(wizard, R.id.picker_day, 0);
        AlertDialog calendar = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) ((ViewGroup) calendar.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(2026, 0, 15);
        calendar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        DataHelper.internetConnected = false;
        // Offline, Start must show the no-internet dialog yet still keep the answers locally.
        page(wizard).findViewById(R.id.btnStart).performClick();
        waitFor("no-internet dialog", () -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(wizard.getString(R.string.message_no_internet)));
        BataltUser saved = settings.getUser();
        assertEquals(7, saved.getDailyCigarettes());
        assertEquals(10, saved.getCigarettesPerBox());
        assertEquals(5, saved.getPricePerBox(), 0);
        // Locally the date is kept as day.month.year, with month 0 stored as 1.
        assertEquals("15.1.2026", saved.getStoppingDate());
        // The questions count as asked even though nothing reached the server.
        assertTrue(settings.askedCigarettesQuestions());

        DataHelper.internetConnected = true;
        // Back online, the same Start button sends the answers and opens TodayActivity.
        page(wizard).findViewById(R.id.btnStart).performClick();
        waitForStart(wizard, TodayActivity.class);
        JsonObject account = server.account(user.getEmail());
        assertEquals(7, account.get("dailyCigarettes").getAsInt());
        assertEquals(10, account.get("cigarettesPerBox").getAsInt());
        assertEquals(5, account.get("pricePerBox").getAsInt());
        assertEquals("2026-01-15 00:00:00", account.get("stoppingDate").getAsString());
        // After the reply the saved user takes the server's year-month-day form of the date.
        assertEquals("2026-01-15 00:00:00", settings.getUser().getStoppingDate());
    }

    /** The wizard's current page. */
    private static View page(CigaretteInfoActivity wizard) {
        // Idling first lets a page change from the previous tap finish before the fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return wizard.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    /** Moves the picker to the item and presses Enter on it. */
    private static void pick(CigaretteInfoActivity wizard, int id, int index) {
        HorizontalPicker picker = page(wizard).findViewById(id);
        picker.setSelectedItem(index);
        // Enter confirms the selected item; on the day picker it opens the calendar, while the
        // other pages still need their Next button.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
