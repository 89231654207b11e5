// Stand-in for the Flyco dialog library (written for this app): a dialog built from onCreateView().
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private float widthScale;
    private BaseAnimatorSet showAnim, dismissAnim;
    private boolean autoDismiss, dismissing;
    private long autoDismissDelay = 1500;
    private View content;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismissTask = this::dismiss;

    public BaseDialog(Context context) {
        super(context);
    }

    /** Builds the dialog's content; called once, when the dialog is first shown. */
    public abstract View onCreateView();

    /** Binds the content; called each time before the dialog shows. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The dialog's width as a share of the screen's width. */
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return self();
    }

    public T autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        scheduleAutoDismiss();
        return self();
    }

    public T autoDismissDelay(long autoDismissDelay) {
        this.autoDismissDelay = autoDismissDelay;
        scheduleAutoDismiss();
        return self();
    }

    private void scheduleAutoDismiss() {
        handler.removeCallbacks(autoDismissTask);
        if (autoDismiss && isShowing()) handler.postDelayed(autoDismissTask, autoDismissDelay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = onCreateView();
        setContentView(content);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = widthScale > 0
                ? (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        if (showAnim != null) showAnim.playOn(content, null);
        scheduleAutoDismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(autoDismissTask);
    }

    /** Plays the dismiss animation, if any, then closes the dialog. */
    @Override
    public void dismiss() {
        if (dismissAnim == null || content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) return;
        dismissing = true;
        dismissAnim.playOn(content, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                BaseDialog.super.dismiss();
            }
        });
    }
}
