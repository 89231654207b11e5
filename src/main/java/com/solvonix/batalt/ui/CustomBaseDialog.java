/*
 * Shows a fixed message dialog whose texts come from the custom_dialog layout, with no buttons and
 * no setters for its content. onCreateView sets a width scale of 0.85, a horizontal flip on entry,
 * the background and Arabic fonts on the two texts, and setUiBeforShow has nothing to prepare.
 */
package com.solvonix.batalt.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.FlipEnter.FlipHorizontalEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.solvonix.batalt.R;

public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
    private Context context;
    private TextView tv_cancel, tv_exit, txtMessage, txtThanks;

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new FlipHorizontalEnter());
        View inflate = View.inflate(getContext(), R.layout.custom_dialog, null);
        inflate.setBackgroundResource(R.drawable.reply);
        txtThanks = (TextView) inflate.findViewById(R.id.dialog_confirm_thanks);
        txtMessage = (TextView) inflate.findViewById(R.id.dialog_confirm_message);


        // Each call loads the typeface anew from the app's assets.
        txtThanks.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        txtMessage.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicRegular.ttf"));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

}
