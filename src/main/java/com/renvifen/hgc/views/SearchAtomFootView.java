/*
 * A list footer that switches between a load-more prompt and a loading indicator, driven entirely
 * by setState. It starts invisible, so it keeps its space without showing anything until the first
 * state arrives. A tap on the load-more text calls the registered listener, but the footer does
 * not switch itself to loading; the caller does that with setState(3).
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvifen.hgc.R;

public class SearchAtomFootView extends FrameLayout{
    private final static String TAG = SearchAtomFootView.class.getSimpleName();

    private LinearLayout loadMoreView;
    private LinearLayout loadingView;

    private TextView loadMoreText;

    private Context context;

    private OnLoadMoreListener loadMoreListener;

    public SearchAtomFootView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchAtomFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchAtomFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        // Inflated without attaching so bindViews and the click listener are set up on the
        // returned view before it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_atom_foot_view, this, false);
        bindViews(view);
        setClickListener();
        setVisibility(INVISIBLE);
        addView(view);
    }

    private void bindViews(View view){
        loadingView = (LinearLayout) view.findViewById(R.id.load_more_loading_view);
        loadMoreView = (LinearLayout) view.findViewById(R.id.load_more);
        loadMoreText = (TextView) view.findViewById(R.id.tv_load_more);
    }
    private void setClickListener(){
        loadMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadMoreListener != null){
                    loadMoreListener.onLoadMore();
                };
            }
        });
    }

    /**
     * The loading row and the load-more row are mutually exclusive; each helper shows one and
     * removes the other.
     */
    private void showLoading(){
        loadingView.setVisibility(VISIBLE);
        loadMoreView.setVisibility(GONE);
    }

    private void showLoadMore(){
        loadingView.setVisibility(GONE);
        loadMoreView.setVisibility(VISIBLE);
    }

    /**
     * 1、表示未加载完成
     * 2、表示加载完成
     * 3、正在加载
     * @param state
     */
    public void setState(int state){
        // Code 2 and any unknown value both hide the footer without changing which inner row is
        // shown, so the next 1 or 3 decides that again.
        switch (state){
            case 1:
                this.setVisibility(VISIBLE);
                showLoadMore();
                break;
            case 2:
                this.setVisibility(INVISIBLE);
                break;
            case 3:
                this.setVisibility(VISIBLE);
                showLoading();
                break;
            default:
                this.setVisibility(INVISIBLE);
                break;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null){
            this.loadMoreListener = listener;
        }
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }
}
