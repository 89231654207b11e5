/*
 * Shows a tip with a title, a message and an image fetched from a URL, all given once to the
 * constructor. onCreateView fills in the texts and starts the image load right after inflating the
 * tips_dialog layout. That leaves setUiBeforShow with nothing to do, and the content cannot change
 * after construction.
 */
package com.solvonix.batalt.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.squareup.picasso.Picasso;
import com.solvonix.batalt.R;

public class TipsDialog extends BaseDialog<TipsDialog> {
    /**
     * Kept for the Picasso call; the layout inflation uses getContext() instead.
     */
    private Context context;
    private TextView tv_cancel, tv_exit, txtMessage, txtThanks;
    private String title, message, imageUrl;
    private ImageView imgIcon;

    public TipsDialog(Context context, String title, String message, String imageUrl) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new BounceEnter());
        View inflate = View.inflate(getContext(), R.layout.tips_dialog, null);
        inflate.setBackgroundResource(R.drawable.reply);
        txtThanks = (TextView) inflate.findViewById(R.id.dialog_confirm_thanks);
        txtMessage = (TextView) inflate.findViewById(R.id.dialog_confirm_message);
        imgIcon = (ImageView) inflate.findViewById(R.id.tips_icon);

        txtThanks.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicBold.ttf"));
        txtMessage.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoKufiArabicRegular.ttf"));

        txtMessage.setText(this.message);
        txtThanks.setText(this.title);
        // Picasso loads the image in the background; the launcher icon shows while it loads and
        // stays if the load fails.
        Picasso.with(context)
                .load(this.imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imgIcon);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

}
