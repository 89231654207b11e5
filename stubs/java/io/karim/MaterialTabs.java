// Stand-in for the MaterialTabs library (written for this app): a row of tabs, one per page title of
// a ViewPager, with a line under the selected one; a tap pages, paging selects.
package io.karim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTabs extends LinearLayout {
    private ViewPager pager;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int textColorSelected = Color.BLACK, textColorUnselected = Color.GRAY;
    private final Paint indicator = new Paint();

    /**
     * Only LinearLayout reads attrs here, so the library's own tab attributes set in XML, such as
     * its indicator colour, have no effect.
     */
    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicator.setColor(Color.BLACK);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabs();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    public void setTextColorUnselected(int color) {
        textColorUnselected = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    private void updateTabs() {
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(i == current ? textColorSelected : textColorUnselected);
            tab.setSelected(i == current);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (tab == null) return;
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicator);
    }
}
