/*
 * Static helpers for Android views: loading images into recycled targets with Picasso, blocking
 * touches, applying the bundled Arabic fonts, showing a non-cancellable spinner and showing one of
 * two confirmation dialogs. The class has no fields, so each method acts only on the views,
 * context and dialogs passed to it.
 */
package com.solvonix.batalt.controller.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.solvonix.batalt.ui.CustomBaseDialog;
import com.solvonix.batalt.ui.CustomBaseDialogWithButtons;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class UIHelper {

    /**
     * Loads the image into a list row's target. Picasso holds a Target only weakly, so the view
     * keeps it as its tag. A load the view started for an earlier item is cancelled, so it cannot
     * paint over this one.
     */
    public static void loadIntoTarget(Context context, String imageUrl, ImageView view, Target target) {
        if (view.getTag() instanceof Target)
            Picasso.with(context).cancelRequest((Target) view.getTag());
        // Set before the load starts so that a later call for this view can find and cancel it.
        view.setTag(target);
        Picasso.with(context).load(imageUrl).into(target);
    }

    /**
     * Replaces any existing touch listener. Returning true consumes every touch, so the view's own
     * touch handling never receives it; false lets touches through as usual.
     */
    public static void setTouchDisabled(View view, final boolean disabled) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return disabled;
            }
        });
    }
    public static void setArabicBoldFont(Context context, View tv){
        setFont(context, tv, "fonts/NotoKufiArabicBold.ttf");
    }

    public static void setArabicBoldFont(Context context, View... tvs) {
        for(View tv : tvs) {
            setFont(context, tv, "fonts/NotoKufiArabicBold.ttf");
        }
    }

    public static void setArabicNormalFont(Context context, View... tvs) {
        for(View tv : tvs) {
            setFont(context, tv, "fonts/NotoKufiArabicRegular.ttf");
        }
    }

    /**
     * Only TextView and its subclasses get the font; other views are left as they are. Button and
     * EditText both extend TextView, so the first branch already sets their font. The typeface is
     * loaded from assets on every call.
     */
    private static void setFont(Context context, View tv, String fontName){
        if(tv instanceof TextView) {
            ((TextView) tv).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        }
        if(tv instanceof Button) {
            ((Button) tv).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        }
        if(tv instanceof EditText){
            ((EditText) tv).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        }
    }
    public static void setArabicNormalFont(Context context, View tv) {
        setFont(context, tv, "fonts/NotoKufiArabicRegular.ttf");
    }

    /**
     * Reuses the passed dialog, or creates one when it is null, then shows it. Callers keep the
     * returned reference to dismiss it later. Back presses and outside touches do not cancel it.
     */
    public static ProgressDialog showProgress(String message, ProgressDialog progressDialog, Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * The dialog is shown before it is returned, so the caller receives one already on screen.
     * When BATALT is true, a CustomBaseDialog fades in; otherwise a CustomBaseDialogWithButtons
     * bounces in. Both fade out.
     */
    public static BaseDialog<? extends BaseDialog<? extends BaseDialog<?>>> showConfirmDialog(boolean BATALT, Context context) {
        BaseDialog baseDialog;
        if(BATALT) {
            CustomBaseDialog dialog = new CustomBaseDialog(context);
            baseDialog = dialog;
            dialog.showAnim(new FadeEnter())
                    .dismissAnim(new FadeExit())
                    .show();
        } else {
            CustomBaseDialogWithButtons dialog = new CustomBaseDialogWithButtons(context, true, false);
            baseDialog = dialog;
            dialog.showAnim(new BounceEnter())
                    .dismissAnim(new FadeExit())
                    .show();
        }
        return baseDialog;
    }
    /**
     * Makes the same choice as the overload above, but the title, message and both listeners go
     * only to CustomBaseDialogWithButtons; when BATALT is true they are ignored. Here the button
     * dialog fades in instead of bouncing.
     */
    public static BaseDialog<? extends BaseDialog<? extends BaseDialog<?>>> showConfirmDialog(boolean BATALT, Context context,
                                                 String title, String message,
                                                 View.OnClickListener ok, View.OnClickListener cancel) {
        BaseDialog baseDialog;
        if(BATALT) {
            CustomBaseDialog dialog = new CustomBaseDialog(context);
            baseDialog = dialog;
            dialog.showAnim(new FadeEnter())
                    .dismissAnim(new FadeExit())
                    .show();
        } else {
            CustomBaseDialogWithButtons dialog = new CustomBaseDialogWithButtons(context, true, false, title, message);
            baseDialog = dialog;
            dialog.setOnCancel(cancel);
            dialog.setOnOK(ok);
            dialog.showAnim(new FadeEnter())
                    .dismissAnim(new FadeExit())
                    .show();
        }
        return baseDialog;
    }

    /**
     * Walks the toolbar's children in order and turns each TextView white. The first one whose
     * text equals the toolbar title gets the Arabic regular face, and the loop stops there.
     * TextViews after that one are left unchanged; if none matches, every TextView turns white and
     * none gets the font.
     */
    public static void applyFontForToolbarTitle(Activity context, Toolbar toolbar, boolean arabic){
        for(int i = 0; i < toolbar.getChildCount(); i++){
            final View view = toolbar.getChildAt(i);
            if(view instanceof TextView){
                final TextView tv = (TextView) view;
                tv.setTextColor(Color.parseColor("#ffffff"));
                Typeface arabicRegular = Typeface.createFromAsset(context.getAssets(), "fonts/NotoKufiArabicRegular.ttf");
                if(tv.getText().equals(toolbar.getTitle())){
                    tv.setTypeface(arabicRegular);
                    break;
                }
            }
        }

    }
}
