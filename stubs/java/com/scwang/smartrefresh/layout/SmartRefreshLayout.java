// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
// around one scrolling content view. Pulling it up past its end shows the footer and, once released
// far enough, calls the load-more listener; finishLoadMore puts the content back. There is no
// pull-down refresh (the app turns it off): the header from the creator only sits above the top.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Finger travel is halved on screen, so the pull feels elastic. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 300;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private int[] mPrimaryColors;

    private boolean mEnableLoadMore = false;
    /** True once setEnableLoadMore was called, so setting a listener no longer switches it on. */
    private boolean mManualLoadMore = false;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private final int mTouchSlop;
    private float mDownY;
    private float mDragStartY;
    /** True while the footer is pulled up. */
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupChildren();
    }

    /** Finds the content view and adds the header and footer from the creators, once. */
    private void setupChildren() {
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(mRefreshHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (mPrimaryColors != null) {
                mRefreshHeader.setPrimaryColors(mPrimaryColors);
            }
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (mPrimaryColors != null) {
                mRefreshFooter.setPrimaryColors(mPrimaryColors);
            }
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    /** This stand-in has no pull-down refresh, which is what the app asks for. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Also switches load-more on, unless setEnableLoadMore has decided it. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    /** Ends a load-more: the footer shows the result briefly and the content slides back. */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(success ? RefreshState.LoadFinish : RefreshState.None);
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    private void setState(RefreshState state) {
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(state);
        }
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int measuredHeight = height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                            getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT));
                    measuredHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                        measuredHeight = Math.min(measuredHeight, height);
                    }
                }
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + mContent.getMeasuredWidth(), getPaddingTop() + mContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    // ---------------------------------------------------------------- touch

    /** Decides from the finger travel whether a pull up starts here; sets mDragging if so. */
    private boolean checkDragStart(float y) {
        float dy = y - mDownY;
        // A load here starts only when the user pulls up past the end of the content and lets go.
        // The library's own layout, by default, also starts a load on its own when the list is
        // flung to its end (auto load-more), which this stub never does.
        if (mContent == null || mState == RefreshState.Loading || mState == RefreshState.LoadFinish
                || dy >= -mTouchSlop || !mEnableLoadMore || mContent.canScrollVertically(1)) {
            return false;
        }
        mDragging = true;
        mDragStartY = y;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * This stub picks up pulls only by intercepting touch events. The library's layout also takes
     * them through nested scrolling, which this stub does not implement.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev.getY());
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !checkDragStart(ev.getY())) {
                    return true;
                }
                onDrag(ev.getY() - mDragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    onRelease();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float dy) {
        int offset = Math.max(0, (int) (-dy * DRAG_RATE));
        scrollTo(0, offset);
        RefreshState state = offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
        if (mState != state) {
            setState(state);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToLoad && mLoadMoreListener != null) {
            setState(RefreshState.Loading);
            animateTo(footerHeight(), null);
            mLoadMoreListener.onLoadMore(this);
        } else {
            setState(RefreshState.None);
            animateTo(0, null);
        }
    }

    /** Slides the content to the given scroll position, then switches to endState if not null. */
    private void animateTo(int scrollY, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), scrollY);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        if (endState != null) {
            mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!cancelled) {
                        setState(endState);
                    }
                }
            });
        }
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mState == RefreshState.LoadFinish) {
            scrollTo(0, 0);
            setState(RefreshState.None);
        }
        super.onDetachedFromWindow();
    }
}
