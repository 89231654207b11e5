/*
 * Checks UIHelper.showConfirmDialog: true gives a plain CustomBaseDialog, false gives a
 * CustomBaseDialogWithButtons whose OK and cancel buttons show or hide with their enable switches.
 */
package com.solvonix.batalt.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;
import com.solvonix.batalt.ui.CustomBaseDialog;
import com.solvonix.batalt.ui.CustomBaseDialogWithButtons;

import org.junit.Test;
import org.robolectric.Robolectric;

/** UIHelper's confirmation dialogs and the buttons of CustomBaseDialogWithButtons. */
public class ConfirmDialogsTest extends AppTestBase {

    @Test
    public void plainConfirmDialogShowsAndButtonsFollowTheirSwitches() {
        // A bare Activity is enough to host the dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UIHelper.showConfirmDialog(true, activity) instanceof CustomBaseDialog);

        // The cast holds only if false yields the dialog with buttons.
        CustomBaseDialogWithButtons dialog = (CustomBaseDialogWithButtons) UIHelper.showConfirmDialog(false, activity);
        dialog.enableOKButton(false);
        dialog.enableCancelButton(true);
        // Disabled OK hides tv_exit entirely (GONE), while enabled cancel keeps tv_cancel visible.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }
}
