/*
 * A SmartRefreshLayout footer that shows a spinning progress icon while loading. On failure, four
 * single-character text views spell out a load-failed message. onStateChanged shows and resets or
 * spins the icon, onFinish hides the icon and shows or hides the text, and setNoMoreData hides
 * everything. While noMoreData is true, state changes and finish calls change nothing.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvifen.hgc.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SlideToLoadMoreFooter extends InternalAbstract
        implements com.scwang.smartrefresh.layout.api.RefreshFooter {
    /**
     * Once true, onStateChanged and onFinish return early; onFinish then returns a delay of 0.
     */
    protected boolean noMoreData = false;

    private TextView tipText1, tipText2, tipText3, tipText4;
    private ImageView progressIcon;

    /**
     * Only this constructor inflates the layout. With the two-argument constructor the view fields
     * stay null, and onStateChanged checks for that.
     */
    public SlideToLoadMoreFooter(Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.layout_slide_load_more, this);
        tipText1 = (TextView) findViewById(R.id.tv1);
        tipText2 = (TextView) findViewById(R.id.tv2);
        tipText3 = (TextView) findViewById(R.id.tv3);
        tipText4 = (TextView) findViewById(R.id.tv4);
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
        progressIcon.setVisibility(View.GONE);

    }

    public SlideToLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }


    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (noMoreData) return;
        switch (newState) {
            case None:
            case PullUpToLoad:
                if (progressIcon != null) {
                    // A zero duration snaps the icon back to 0 degrees before it is shown again.
                    progressIcon.animate().rotation(0).setDuration(0);
                    progressIcon.setVisibility(VISIBLE);
                }
                break;
            case Loading:
            case LoadReleased:
                if (progressIcon != null) {
                    progressIcon.setVisibility(VISIBLE);
                    try {
                        // 36000 degrees over 100000 ms is 100 turns at one turn per second, with a
                        // linear interpolator so the speed stays even during a long load.
                        progressIcon.animate().rotation(36000).setDuration(100000).setInterpolator(new LinearInterpolator());
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (noMoreData) return 0;
        // The returned value is the delay in ms before the layout finishes: 500 for success or
        // failure, 0 when there is no more data.
        int delay = 500;
        if (success) {

            // A successful load hides the four characters, leaving the footer blank.
            tipText1.setVisibility(INVISIBLE);
            tipText2.setVisibility(INVISIBLE);
            tipText3.setVisibility(INVISIBLE);
            tipText4.setVisibility(INVISIBLE);

        } else {
            tipText1.setVisibility(VISIBLE);
            tipText2.setVisibility(VISIBLE);
            tipText3.setVisibility(VISIBLE);
            tipText4.setVisibility(VISIBLE);

            tipText1.setText("加");
            tipText2.setText("载");
            tipText3.setText("失");
            tipText4.setText("败");

        }
        try {
            // Resets the icon's rotation before hiding it, so the next pull starts from 0 degrees.
            progressIcon.animate().rotation(0).setDuration(0);
        } catch (Exception ignored) {
        }
        progressIcon.setVisibility(GONE);
        return delay;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The views change only when the value actually changes, and setting it back to false does
        // not restore them. The method reports true in both branches.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                tipText1.setVisibility(INVISIBLE);
                tipText2.setVisibility(INVISIBLE);
                tipText3.setVisibility(INVISIBLE);
                tipText4.setVisibility(INVISIBLE);
                try {
                    progressIcon.animate().rotation(0).setDuration(0);
                } catch (Exception ignored) {
                }
                progressIcon.setVisibility(GONE);
            }
            return true;
        }
        return true;
    }
}
