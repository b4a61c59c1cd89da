/*
 * A LinearLayout whose every constructor inflates layout_tab_atom_head and adds it as a child.
 * Each constructor then runs the listener and data setup steps, all three of which are empty.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvifen.hgc.R;

public class TabAtomHeadLayout extends LinearLayout {

    public static final String TAG = TabAtomHeadLayout.class.getSimpleName();
    /**
     * Kept for the inflater in inflateHeader.
     */
    private Context context;

    public TabAtomHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateHeader();
        initListeners();
        initData();
    }

    public TabAtomHeadLayout(Context context) {
        super(context);
        this.context = context;
        inflateHeader();
        initListeners();
        initData();
    }

    public TabAtomHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateHeader();
        initListeners();
        initData();
    }

    private void inflateHeader() {
        // Inflated with attachToRoot false, so setupHeaderView receives the view before addView
        // adds it to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_atom_head, this, false);
        setupHeaderView(view);
        addView(view);
    }

    private void setupHeaderView(View view) {

    }

    private void initListeners() {

    }

    private void initData() {

    }
}
