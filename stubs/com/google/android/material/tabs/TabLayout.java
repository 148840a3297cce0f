// Stand-in for com.google.android.material.tabs.TabLayout: a scrollable row of text tabs, one of them
// selected; selecting one tells the listeners in G, and setupWithViewPager ties the tabs to a pager's
// pages both ways.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Unlike the library TabLayout, it draws no selection indicator and does not rebuild its tabs when
 * the pager adapter's data changes.
 */
public class TabLayout extends HorizontalScrollView {
    /** The selected-tab listeners (H1.e_2). */
    public final ArrayList G = new ArrayList();
    private final ArrayList<H1.j_2> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private ColorStateList textColors;
    private ViewPager pager;
    private H1.j_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** createColorStateList: the selected colour for a selected tab, the default colour otherwise. */
    public static ColorStateList d(int defaultColor, int selectedColor) {
        return new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {selectedColor, defaultColor});
    }

    public void setTabTextColors(ColorStateList colors) {
        textColors = colors;
        for (H1.j_2 tab : tabs) {
            tab.a.setTextColor(colors);
        }
    }

    /** One tab per page, titled by the adapter; tab and page selection follow each other. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        strip.removeAllViews();
        tabs.clear();
        selected = null;
        r0.a_2 adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.c();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.e(i));
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            view.setMinHeight((int) (48 * density));
            if (textColors != null) {
                view.setTextColor(textColors);
            }
            H1.j_2 tab = new H1.j_2(view, i);
            view.setOnClickListener(v -> select(tab));
            tabs.add(tab);
            strip.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.b(new r0.e_2() {
            @Override
            public void a(int state) {
            }

            @Override
            public void b(int position) {
                if (position < tabs.size()) {
                    select(tabs.get(position));
                }
            }

            @Override
            public void c(int position, float positionOffset) {
            }
        });
        if (!G.contains(pagerListener)) {
            G.add(pagerListener);
        }
        if (viewPager.getCurrentItem() < tabs.size()) {
            select(tabs.get(viewPager.getCurrentItem()));
        }
    }

    private final H1.e_2 pagerListener = tab -> {
        if (pager != null) {
            pager.setCurrentItem(tab.b);
        }
    };

    private void select(H1.j_2 tab) {
        // Selecting the selected tab again tells no listener here, while the library reports it as
        // reselected.
        if (tab == selected) {
            return;
        }
        if (selected != null) {
            selected.a.setSelected(false);
        }
        selected = tab;
        tab.a.setSelected(true);
        for (Object listener : new ArrayList<Object>(G)) {
            ((H1.e_2) listener).d(tab);
        }
    }
}
