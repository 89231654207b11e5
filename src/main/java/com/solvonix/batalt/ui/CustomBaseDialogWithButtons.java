/*
 * Shows a message dialog with optional OK and Cancel buttons, where the OK button is the tv_exit
 * view. Flags and texts given to the constructors or to the enable methods are held in fields and
 * applied when onCreateView builds the views. Click listeners set through setOnOK and setOnCancel
 * are applied in setUiBeforShow, so they must be set before the dialog is shown.
 */
package com.solvonix.batalt.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.FlipEnter.FlipHorizontalEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.solvonix.batalt.R;

public class CustomBaseDialogWithButtons extends BaseDialog<CustomBaseDialogWithButtons> {
    private Context context;
    private boolean enableOK;
    private boolean enableCancel;

    private TextView tv_cancel, tv_exit, txtMessage, txtThanks;
    private View.OnClickListener onCancel, onOK;
    private View inflate;
    private String title, message;

    /**
     * With this constructor both flags stay false, so both buttons are hidden unless they are
     * enabled before or after the view is created.
     */
    public CustomBaseDialogWithButtons(Context context) {
        super(context);
    }

    public CustomBaseDialogWithButtons(Context context, boolean enableOK, boolean enableCancel) {
        super(context);
        this.enableOK = enableOK;
        this.enableCancel = enableCancel;
    }

    public CustomBaseDialogWithButtons(Context context, boolean enableOK, boolean enableCancel, String title, String message) {
        super(context);
        this.enableOK = enableOK;
        this.enableCancel = enableCancel;
        this.title = title;
        this.message = message;
    }

    /**
     * Before onCreateView the view is still null, so only the flag changes and onCreateView
     * applies it later; afterwards the visibility changes at once.
     */
    public void enableOKButton(boolean enable) {
        enableOK = enable;
        if (tv_exit != null)
            tv_exit.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableCancelButton(boolean enable) {
        enableCancel = enable;
        if (tv_cancel != null)
            tv_cancel.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new FlipHorizontalEnter());
        inflate = View.inflate(getContext(), R.layout.custom_dialog_with_buttons, null);
        inflate.setBackgroundResource(R.drawable.reply);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
        txtThanks = (TextView) inflate.findViewById(R.id.dialog_confirm_thanks);
        txtMessage = (TextView) inflate.findViewById(R.id.dialog_confirm_message);


        txtThanks.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        txtMessage.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicRegular.ttf"));
        // Blank text keeps the layout's own text: a title of "  " trims to empty and leaves
        // txtThanks as inflated.
        if (title != null && !title.trim().equals("")) {
            txtThanks.setText(title);
        }
        if (message != null && !message.trim().equals("")) {
            txtMessage.setText(message);
        }
        tv_cancel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicRegular.ttf"));
        tv_exit.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicRegular.ttf"));

        // GONE rather than INVISIBLE, so a hidden button takes up no space.
        tv_exit.setVisibility(enableOK ? View.VISIBLE : View.GONE);
        tv_cancel.setVisibility(enableCancel ? View.VISIBLE : View.GONE);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // A supplied listener replaces the default dismiss, so the dialog stays open after a click
        // unless that listener dismisses it.
        tv_cancel.setOnClickListener(onCancel == null ? v -> dismiss() : onCancel);
        tv_exit.setOnClickListener(onOK == null ? v -> dismiss() : onOK);
    }

    public void setOnCancel(View.OnClickListener onCancel) {
        this.onCancel = onCancel;
    }

    public void setOnOK(View.OnClickListener onOK) {
        this.onOK = onOK;
    }
}
