/*
 * Shows a dialog with a title, a description and two image buttons, one for calling and one for
 * navigating. Callers set the texts and click listeners through the setters, which only store
 * values. The stored values reach the views in setUiBeforShow, which runs after onCreateView has
 * inflated the layout and found the views, so the setters must be called before the dialog is
 * shown.
 */
package com.solvonix.batalt.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.solvonix.batalt.R;
import com.solvonix.batalt.controller.utils.UIHelper;

public class ClinicsDialog extends BaseDialog<ClinicsDialog> {

    private ImageView imgCall, imgNav;

    private View.OnClickListener onCallClickListener, onNavClickListener;
    /**
     * Empty defaults keep setText from getting null when no title or message is set.
     */
    private CharSequence title = "", message = "";
    private TextView txtTitle, txtDescription;
    private Context context;

    public ClinicsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new Swing());
        View inflate = View.inflate(context, R.layout.clinics_dialog, null);
        imgCall = (ImageView) inflate.findViewById(R.id.imgCall);
        imgNav = (ImageView) inflate.findViewById(R.id.imgNav);
        txtTitle = (TextView) inflate.findViewById(R.id.txtName);
        txtDescription = (TextView) inflate.findViewById(R.id.txtDescription);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // A missing listener falls back to dismissing the dialog, so either button closes it
        // unless a supplied listener replaces that.
        imgCall.setOnClickListener(onCallClickListener == null ? v -> dismiss() : onCallClickListener);
        imgNav.setOnClickListener(onNavClickListener == null ? v -> dismiss() : onNavClickListener);
        txtTitle.setText(title);
        txtDescription.setText(message);
        UIHelper.setArabicNormalFont(context, txtTitle, txtDescription);
    }

    public void setOnCallClickListener(View.OnClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    public void setOnNavClickListener(View.OnClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }
}
