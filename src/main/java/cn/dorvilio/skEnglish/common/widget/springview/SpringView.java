/*
 * The layout moves by scrolling itself: a negative scrollY shows the header above the top edge and
 * a positive one shows the footer below the bottom edge. onInterceptTouchEvent and onTouchEvent
 * share downY and dragDirection, and checkDragStart decides whether a pull begins. onDrag then
 * makes the scroll follow the finger, and onRelease chooses refresh, load or a return to rest.
 * animateTo performs every slide. state moves from idle to pulling, then to refreshing or loading,
 * and back to idle through onFinishFreshAndLoad.
 */
package cn.dorvilio.skEnglish.common.widget.springview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.dorvilio.skEnglish.common.widget.springview.container.BaseIndicator;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultFooter;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultHeader;

/**
 * Pull-to-refresh layout around one list (the child in the layout file). When the list is at its
 * top, pulling it down shows the header; letting go past the header's height calls
 * OnFreshListener.onRefresh. When the list is at its end, pulling it up shows the footer; letting
 * go past the footer's height calls onLoadmore. The header or footer stays open until
 * onFinishFreshAndLoad. Without a header (footer) there is no pulling down (up).
 */
public class SpringView extends ViewGroup {

    /** How header and footer move: FOLLOW, they are pulled out along with the list. */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** Finger travel is halved on screen, so the pull feels elastic. */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of every slide that animateTo starts.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * While the state is refreshing or loading, checkDragStart refuses any new pull.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    private Type type = Type.FOLLOW;
    private View content;
    private DefaultHeader header;
    private DefaultFooter footer;
    private OnFreshListener listener;

    private int state = STATE_IDLE;
    /**
     * Finger travel in pixels that a move must exceed before it counts as a pull.
     */
    private final int touchSlop;
    /**
     * downY is the y of the last ACTION_DOWN, used for the slop test. dragStartY is the y at which
     * the pull was recognised, so the offset starts at zero there.
     */
    private float downY;
    private float dragStartY;
    /** 1 while the header is pulled down, -1 while the footer is pulled up, 0 otherwise. */
    private int dragDirection;
    /**
     * The running slide is kept so that a new pull, a new slide or detaching can cancel it.
     */
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child from the layout file is taken as the list. setHeader and setFooter
        // add the indicators later, after it.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setHeader(DefaultHeader header) {
        // Removing the previous indicator keeps at most one header child.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Closes the header or footer after a refresh or load has ended (or failed). */
    public void onFinishFreshAndLoad() {
        // The scroll test also closes a header or footer that is still open while the state is
        // idle or pulling.
        if (state == STATE_REFRESHING || state == STATE_LOADING || getScrollY() != 0) {
            state = STATE_IDLE;
            animateTo(0, true);
        }
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the size given by the parent. The list fills the height when that
        // height is exact, and otherwise wraps within it. For example, AT_MOST 800 with 10 px of
        // padding top and bottom allows the list 780, and a 300 px list makes the layout 320 high.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight = height;
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                                    MeasureSpec.EXACTLY));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                            getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                                    LayoutParams.WRAP_CONTENT));
                    measuredHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                        measuredHeight = Math.min(measuredHeight, height);
                    }
                }
            } else {
                // Indicators get the full width and an unconstrained height, so they take their
                // natural height. That measured height is the pull threshold used in onDrag and
                // onRelease.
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
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        // Both wait outside the visible area, above and below the list.
        if (header != null) {
            // At scrollY 0 the header sits just above the top edge, and scrollTo(0, -height)
            // brings all of it into view.
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            // The footer sits just below the bottom edge, and scrollTo(0, height) reveals it
            // fully.
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    // ---------------------------------------------------------------- touch

    /** Decides from the finger travel whether a pull starts; sets dragDirection if so. */
    private boolean checkDragStart(float y) {
        float dy = y - downY;
        // There is no pull while an action is running or while the move is still within the slop.
        if (content == null || state == STATE_REFRESHING || state == STATE_LOADING || Math.abs(dy) <= touchSlop) {
            return false;
        }
        // canScrollVertically(-1) is false only when the list is at its top, so pulling down opens
        // the header. A move the list can still scroll is left to the list.
        if (dy > 0 && header != null && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < 0 && footer != null && !content.canScrollVertically(1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        // With a slop of 16, a pull recognised at y=120 after a down at 100 starts its offset from
        // 120, so the header does not jump by the 20 px already travelled.
        dragStartY = y;
        // Grabbing during a slide stops it, so the finger takes over from the current scroll.
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the gesture once the pull has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Each new gesture clears dragDirection. Once a pull starts, returning true takes the
            // rest of the gesture away from the list.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    checkDragStart(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Events also arrive here directly when no child consumes them, so the down
            // bookkeeping and the drag test are repeated. Returning true keeps the rest of the
            // gesture coming.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move that does not yet start a pull is consumed and does nothing.
                if (dragDirection == 0 && !checkDragStart(ev.getY())) {
                    return true;
                }
                onDrag(ev.getY() - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so an interrupted pull still settles.
                if (dragDirection != 0) {
                    onRelease();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void onDrag(float dy) {
        state = STATE_PULLING;
        // Example: with the finger 200 px below dragStartY the offset is 100, so with a 150 px
        // header scrollY becomes -100 and onPull(false) is called. At 300 px the offset reaches
        // 150 and the header shows the ready text.
        int offset = (int) (dy * DRAG_RATE);
        if (dragDirection > 0) {
            // Moving back past the start clamps at 0, so the same gesture cannot reach the footer.
            offset = Math.max(0, offset);
            scrollTo(0, -offset);
            header.onPull(offset >= header.getMeasuredHeight());
        } else {
            offset = Math.max(0, -offset);
            scrollTo(0, offset);
            footer.onPull(offset >= footer.getMeasuredHeight());
        }
    }

    private void onRelease() {
        // Only how far the view is scrolled at release decides the outcome.
        int offset = Math.abs(getScrollY());
        if (dragDirection > 0 && offset >= header.getMeasuredHeight()) {
            state = STATE_REFRESHING;
            header.onWorking();
            // The view stops at exactly the header height so the header stays visible while
            // refreshing. The indicators are not reset here, so the working text stays.
            animateTo(-header.getMeasuredHeight(), false);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (dragDirection < 0 && offset >= footer.getMeasuredHeight()) {
            state = STATE_LOADING;
            footer.onWorking();
            animateTo(footer.getMeasuredHeight(), false);
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            // A pull short of the threshold slides back, and the indicators return to rest when
            // the slide ends.
            state = STATE_IDLE;
            animateTo(0, true);
        }
    }

    /** Slides to the given scroll position; at 0 the header and footer are set back to rest. */
    private void animateTo(int scrollY, final boolean resetIndicators) {
        // Cancelling first stops two animators from scrolling at the same time.
        if (animator != null) {
            animator.cancel();
        }
        // The slide starts from the current scroll, so a release mid-pull moves smoothly.
        animator = ValueAnimator.ofInt(getScrollY(), scrollY);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        // ValueAnimator.cancel also fires onAnimationEnd, so the indicators are reset even when a
        // new slide or pull interrupts this one.
        if (resetIndicators) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    resetIndicator(header);
                    resetIndicator(footer);
                }
            });
        }
        animator.start();
    }

    private static void resetIndicator(BaseIndicator indicator) {
        if (indicator != null) {
            indicator.onIdle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops update callbacks from scrolling a view that is no longer in a
        // window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
