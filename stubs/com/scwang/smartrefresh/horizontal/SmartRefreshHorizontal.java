// Stands in for SmartRefreshHorizontal (com.scwang.smartrefresh.horizontal, for SmartRefreshLayout 1.1), not served.
package com.scwang.smartrefresh.horizontal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A refresh layout that is pulled sideways: the header sits left of the content and comes out
 * when the content, already at its left end, is dragged right; the footer sits right of it and
 * comes out when the content, at its right end, is dragged left. The content is the child given
 * in the layout file; header and footer are set in code.
 */
public class SmartRefreshHorizontal extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 300;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private int headerSize;
    private int footerSize;
    private boolean headerInitialized;
    private boolean footerInitialized;

    private final int touchSlop;
    private float touchX;
    private float touchY;
    private float dragStartX;
    private boolean dragging;
    private boolean draggingHeader;
    private ValueAnimator animator;

    /**
     * This kernel gives header and footer only the layout; the library's kernel also lets them
     * change the state and move or animate the spinner.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshHorizontal.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            autoLoadMoreIfAtEnd();
        }
    };

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        if (content != null && content.getParent() == this) {
            return;
        }
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                content = child;
                return;
            }
        }
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        headerInitialized = false;
        addRefreshView(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        footerInitialized = false;
        if (!manualLoadMore) {
            enableLoadMore = true;
        }
        addRefreshView(footer.getView());
        if (noMoreData) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    private void addRefreshView(View view) {
        findContent();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addView(view, lp);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.manualLoadMore = true;
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * Ends refreshing: the header gets onFinish, stays out for the time it returns, then slides
     * back. A successful refresh starts the data anew, so no-more-data is cleared.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (success && noMoreData) {
            setNoMoreData(false);
        }
        if (state == RefreshState.Refreshing && header != null) {
            setState(RefreshState.RefreshFinish);
            int delay = header.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * Ends loading: the footer gets onFinish, stays out for the time it returns, then slides
     * back.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading && footer != null) {
            setState(RefreshState.LoadFinish);
            int delay = footer.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        setNoMoreData(true);
        return this;
    }

    // ---- state and movement ----

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    /**
     * Moves the content (and header or footer with it) to this offset: positive shows the
     * header, negative the footer.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (content != null) {
            content.setTranslationX(offset);
        }
        if (header != null) {
            header.getView().setTranslationX(Math.max(offset, 0));
            if (offset >= 0 && headerSize > 0) {
                header.onMoving(isDragging, offset * 1f / headerSize, offset, headerSize, maxDrag(headerSize));
            }
        }
        if (footer != null) {
            footer.getView().setTranslationX(Math.min(offset, 0));
            if (offset <= 0 && footerSize > 0) {
                footer.onMoving(isDragging, -offset * 1f / footerSize, -offset, footerSize, maxDrag(footerSize));
            }
        }
    }

    private static int maxDrag(int size) {
        return (int) (size * MAX_DRAG_RATE);
    }

    private void animateSpinner(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == target) {
            animator = null;
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator anim = ValueAnimator.ofInt(spinner, target);
        anim.setDuration(ANIMATION_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == anim) {
                    animator = null;
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private boolean canRefresh() {
        return enableRefresh && header != null && headerSize > 0;
    }

    private boolean canLoadMore() {
        return enableLoadMore && footer != null && footerSize > 0;
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        header.onReleased(this, headerSize, maxDrag(headerSize));
        animateSpinner(headerSize, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                header.onStartAnimator(SmartRefreshHorizontal.this, headerSize, maxDrag(headerSize));
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshHorizontal.this);
                }
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        footer.onReleased(this, footerSize, maxDrag(footerSize));
        animateSpinner(-footerSize, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Loading);
                footer.onStartAnimator(SmartRefreshHorizontal.this, footerSize, maxDrag(footerSize));
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshHorizontal.this);
                }
            }
        });
    }

    private void cancelPull(RefreshState canceledState) {
        setState(canceledState);
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
            }
        });
    }

    /**
     * With auto load-more on, scrolling the content to its right end starts loading without a
     * pull.
     */
    private void autoLoadMoreIfAtEnd() {
        if (!enableAutoLoadMore || noMoreData || dragging || state != RefreshState.None || !canLoadMore() || content == null) {
            return;
        }
        if (content.canScrollHorizontally(-1) && !content.canScrollHorizontally(1)) {
            startLoadMore();
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = e.getX();
                touchY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = e.getX() - touchX;
                    float dy = e.getY() - touchY;
                    if (state == RefreshState.None && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        if (dx > 0 && canRefresh() && !content.canScrollHorizontally(-1)) {
                            beginDrag(e, true, touchX + touchSlop);
                        } else if (dx < 0 && canLoadMore() && !content.canScrollHorizontally(1)) {
                            beginDrag(e, false, touchX - touchSlop);
                        }
                    }
                }
                if (dragging) {
                    onDrag(e);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void beginDrag(MotionEvent e, boolean pullHeader, float startX) {
        dragging = true;
        draggingHeader = pullHeader;
        dragStartX = startX;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // the content stops handling this gesture
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onDrag(MotionEvent e) {
        float moved = (e.getX() - dragStartX) * DRAG_RATE;
        if (draggingHeader) {
            int offset = (int) Math.min(Math.max(moved, 0), maxDrag(headerSize));
            moveSpinner(offset, true);
            if (header.isSupportHorizontalDrag() && getHeight() > 0) {
                header.onHorizontalDrag(e.getY() / getHeight(), (int) e.getY(), getHeight());
            }
            setState(offset >= headerSize ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int offset = (int) Math.max(Math.min(moved, 0), -maxDrag(footerSize));
            moveSpinner(offset, true);
            if (footer.isSupportHorizontalDrag() && getHeight() > 0) {
                footer.onHorizontalDrag(e.getY() / getHeight(), (int) e.getY(), getHeight());
            }
            setState(-offset >= footerSize && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (state == RefreshState.PullDownToRefresh) {
            cancelPull(RefreshState.PullDownCanceled);
        } else if (state == RefreshState.PullUpToLoad) {
            cancelPull(RefreshState.PullUpCanceled);
        } else {
            animateSpinner(0, null);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int width = 0;
        int height = 0;
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
            width = content.getMeasuredWidth() + paddingH;
            height = content.getMeasuredHeight() + paddingV;
        }
        int measuredWidth = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        int measuredHeight = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        int innerWidth = Math.max(measuredWidth - paddingH, 0);
        int innerHeight = Math.max(measuredHeight - paddingV, 0);
        if (header != null) {
            measureRefreshView(header.getView(), innerWidth, innerHeight);
        }
        if (footer != null) {
            measureRefreshView(footer.getView(), innerWidth, innerHeight);
        }
    }

    private void measureRefreshView(View view, int innerWidth, int innerHeight) {
        LayoutParams lp = view.getLayoutParams();
        int widthSpec;
        if (lp.width >= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp.width == LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.AT_MOST);
        }
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
        }
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (content != null) {
            contentRight = left + content.getMeasuredWidth();
            content.layout(left, top, contentRight, top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int w = view.getMeasuredWidth();
            view.layout(left - w, top, left, top + view.getMeasuredHeight());
            if (!headerInitialized || headerSize != w) {
                headerSize = w;
                headerInitialized = true;
                header.onInitialized(kernel, w, maxDrag(w));
            }
        }
        if (footer != null) {
            View view = footer.getView();
            int w = view.getMeasuredWidth();
            view.layout(contentRight, top, contentRight + w, top + view.getMeasuredHeight());
            if (!footerInitialized || footerSize != w) {
                footerSize = w;
                footerInitialized = true;
                footer.onInitialized(kernel, w, maxDrag(w));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
