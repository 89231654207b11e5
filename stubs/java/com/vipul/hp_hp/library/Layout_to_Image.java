// Stand-in for the Layout_to_Image library (written for this app): draws a laid-out view into a Bitmap.
package com.vipul.hp_hp.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class Layout_to_Image {
    private final View view;

    public Layout_to_Image(Activity activity, View view) {
        this.view = view;
    }

    /** Throws IllegalArgumentException while the view has no size yet. */
    public Bitmap convert_layout() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
