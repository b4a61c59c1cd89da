/*
 * Builds a drop-down panel over other content, showing a three-column grid of filter options above
 * an area that closes the panel when tapped. It has two modes: a status list when currentType is 1
 * and a type list when it is 2. showStatus and showType fill the adapter with a fixed list and
 * open the panel, or close it if the same mode is already open. Tapping an option reports it to
 * the SelectionListener according to the mode, marks it selected and closes the panel. The
 * animating flag blocks every open, close and mode switch while an animation runs, and hide resets
 * the mode to -1 when its animation ends.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.AtomFilterTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterLayout extends FrameLayout {

    private static final String TAG = SearchAtomFootView.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    private FrameLayout bottomLayout;
    private AtomFilterTypeAdapter adapter;
    /**
     * expanded becomes true only when the show animation ends and false when the hide animation
     * ends.
     */
    private boolean expanded = false;
    /**
     * True from an animation's start to its end; while it is true, show, hide, showStatus and
     * showType do nothing.
     */
    private boolean animating = false;
    private SelectionListener listener;

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Selects which option list is shown: 1 for status, 2 for type, and -1 after the panel closes;
     * it decides which listener method an item tap calls.
     */
    private int currentType = -1;

    private RelativeLayout rootLayout;


    public FilterLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        bottomLayout = (FrameLayout) view.findViewById(R.id.fl_bottom);
        rootLayout = (RelativeLayout) view.findViewById(R.id.ll_root);
    }

    /**
     * The layout is inflated without attaching it and then added, and the panel starts out GONE;
     * setupAdapter must run before setListeners, because the item listener is set on the adapter.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter, this, false);
        bindViews(view);

        setupAdapter();

        setListeners();

        setVisibility(View.GONE);

        addView(view);


    }

    private void setListeners() {
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap does nothing at all: the item is not marked and the
                // panel stays open.
                if (listener != null) {
                    String selected = FilterLayout.this.adapter.getItem(position);
                    // With currentType -1, neither callback runs, but the item is still marked and
                    // the panel still closes.
                    if (currentType == 1) {
                        listener.onStatusSelected(selected);
                    } else if (currentType == 2) {
                        listener.onTypeSelected(FilterLayout.this.adapter.getItem(position));
                    }
                    FilterLayout.this.adapter.setSelectedType(selected);
                    FilterLayout.this.adapter.notifyDataSetChanged();
                    hide();
                }
            }
        });

    }


    private void setupAdapter() {
        adapter = new AtomFilterTypeAdapter(R.layout.item_atom_type_filter, new ArrayList<String>());
        // Options are laid out three per row, so four labels fill one row and start a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Replaces the grid's contents with four fixed status labels; the selection is set before
     * setNewData so the new items are shown with it.
     */
    public void setStatusList(String selectedType) {
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("全部");
        list.add("已激活");
        list.add("未激活");
        list.add("停用");
        this.adapter.setSelectedType(selectedType);
        this.adapter.setNewData(list);
    }


    /**
     * Same as setStatusList, but with four fixed type labels.
     */
    public void setTypeList(String selectedType) {
        List<String> list = new ArrayList<String>();
        list.clear();
        list.add("全部");
        list.add("自己创建");
        list.add("授权");
        list.add("他人创建");

        this.adapter.setSelectedType(selectedType);
        this.adapter.setNewData(list);
    }


    /**
     * Fades the area below the grid from transparent to opaque over 300 ms, alongside the grid's
     * slide; fillAfter keeps the final alpha after the animation ends.
     */
    private void fadeIn() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeInAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        bottomLayout.startAnimation(animationSet);
    }

    /**
     * Reverse of fadeIn, from opaque to transparent over 300 ms, and run by hide.
     */
    private void fadeOut() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeInAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        bottomLayout.startAnimation(animationSet);
    }

    /**
     * Makes the view visible first so the animation can be seen, then slides the grid down from
     * one of its own heights above (Y from -1 to 0) while fading it in.
     */
    public void show() {

        if (!animating) {
            setVisibility(VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);

            AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(fadeInAnimation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(android.view.animation.Animation animation) {

                    animating = true;
                }

                public void onAnimationEnd(android.view.animation.Animation animation) {
                    expanded = true;
                    animating = false;
                }

                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }
            });
            animationSet.setFillAfter(true);
            recyclerView.startAnimation(animationSet);
            fadeIn();

        }
    }


    /**
     * Slides the grid up by its own height (Y from 0 to -1) without changing its alpha while the
     * bottom area fades out; the view becomes GONE only when the slide ends.
     */
    public void hide() {
        if (!animating) {
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);


            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(android.view.animation.Animation animation) {

                    animating = true;
                }

                public void onAnimationEnd(android.view.animation.Animation animation) {
                    // The view is hidden and the listener told before state is reset, so
                    // onDismissed still sees expanded as true and currentType as 1 or 2.
                    setVisibility(GONE);
                    if (listener != null){
                        listener.onDismissed();
                    }
                    expanded = false;
                    animating = false;
                    currentType = -1;

                }

                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }
            });

            animationSet.setFillAfter(true);
            recyclerView.startAnimation(animationSet);
            fadeOut();

        }
    }

    /**
     * Passes the flag to the adapter and redraws every item.
     */
    public void setHasUnActiveAtom(boolean hasUnActive) {
        adapter.setShowInactiveFlag(hasUnActive);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null argument is ignored, so this can replace the listener but never remove it.
     */
    public void setOnAfterSelectedListener(SelectionListener selectionListener) {
        if (selectionListener != null) {
            this.listener = selectionListener;
        }

    }

    /**
     * Toggles the status list. From closed, it sets mode 1, fills the list and slides in. Called
     * again while open in mode 1, it closes. Called while the type list is open, it swaps the list
     * in place with no animation.
     */
    public void showStatus(String selectStatus) {
        if (!animating) {
            if (currentType == 1 && expanded) {
                hide();
            } else {
                currentType = 1;
                if (expanded) {
                    setStatusList(selectStatus);
                } else {
                    setStatusList(selectStatus);
                    show();
                }
            }
        }
    }

    /**
     * Same toggle as showStatus, but for the type list in mode 2; the argument is the label to
     * mark as selected.
     */
    public void showType(String selectStatus) {
        if (!animating) {
            if (currentType == 2 && expanded) {
                hide();
            } else {
                currentType = 2;
                if (expanded) {
                    setTypeList(selectStatus);
                } else {
                    setTypeList(selectStatus);
                    show();
                }
            }
        }
    }

    /**
     * onStatusSelected or onTypeSelected runs on a tap depending on currentType, and onDismissed
     * runs at the end of every hide, including the one that follows a selection.
     */
    public interface SelectionListener {
        void onTypeSelected(String selected);

        void onStatusSelected(String selected);

        void onDismissed();
    }


}
