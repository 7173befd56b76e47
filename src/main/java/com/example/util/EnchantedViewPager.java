/*
 * While the pager scrolls, the listener finds the pages at position - 1, position and position + 1
 * by tag. It passes each one to shape with how far that page is from rest, and shape turns the
 * distance into a scale and an alpha. Alpha is on by default and scale is off until useScale is
 * called. removeAlpha turns alpha off. Pages without a matching tag are skipped.
 */
package com.example.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages beside the current one are shrunk and faded while it scrolls. It finds
 * the pages by their tag, ENCHANTED_VIEWPAGER_POSITION followed by the position.
 */
public class EnchantedViewPager extends ViewPager {

    public static final String ENCHANTED_VIEWPAGER_POSITION = "ENCHANTED_VIEWPAGER_POSITION";
    private static final float SMALL_SCALE = 0.9f;
    private static final float SMALL_ALPHA = 0.5f;

    private boolean useScale;
    private boolean useAlpha = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: scrolling from page 2 toward 3 at offset 0.25 gives page 2 away 0.25
                // (alpha 0.875), page 3 away 0.75 (alpha 0.625), and page 1 away 1 (alpha 0.5).
                // With scale on, those become 0.975, 0.925 and 0.9.
                shape(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + (position - 1)), 1);
                shape(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + position), positionOffset);
                shape(findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + (position + 1)), 1 - positionOffset);
            }
        });
    }

    public void useScale() {
        useScale = true;
    }

    public void removeAlpha() {
        useAlpha = false;
    }

    /**
     * away is 0 for the page in place and 1 for a page one whole step beside it.
     */
    private void shape(View page, float away) {
        if (page == null) {
            return;
        }
        if (useScale) {
            float scale = 1 - (1 - SMALL_SCALE) * away;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        if (useAlpha) {
            page.setAlpha(1 - (1 - SMALL_ALPHA) * away);
        }
    }
}
