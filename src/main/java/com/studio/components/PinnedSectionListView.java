/*
 * Keeps at most one pinned header view in currentHeader, builds it through the adapter's own
 * getView and draws it over the rows after the list draws itself. refreshHeader and updateHeader
 * pick the pinned adapter position, walking back from the first visible row or asking a
 * SectionIndexer. They also set headerTranslation and sectionOffset from where the next visible
 * header row sits. An internal scroll listener and a data-set observer are held as fields, while a
 * caller's scroll listener is kept aside. dispatchTouchEvent lets the pinned view take touches
 * that begin on it and turns a release into an item click for its position.
 */
package com.studio.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView that draws the header row of the current section pinned over the top of the list. Rows
 * count as section headers by their view type, which the ExtendedListAdapter decides.
 */
public class PinnedSectionListView extends ListView
{
    /**
     * Vertical shift applied to the pinned view when it is drawn and hit-tested. It is zero, or
     * negative while the next header row pushes it up.
     */
    int headerTranslation;
    /**
     * Holder of the pinned view with its adapter position and id. It is null when nothing is
     * pinned, which turns off both drawing and touch capture.
     */
    ListItemHolder currentHeader;
    /**
     * Holder taken back from currentHeader, so its view is offered to getView for reuse the next
     * time a header is built.
     */
    ListItemHolder recycledHeader;
    /**
     * Scroll listener set by callers; setOnScrollListener keeps it here so the internal listener
     * stays the one registered with the ListView.
     */
    android.widget.AbsListView.OnScrollListener userScrollListener;
    private final android.widget.AbsListView.OnScrollListener internalScrollListener = new PinnedSectionScrollListener(this);
    private final DataSetObserver dataSetObserver = new PinnedSectionDataObserver(this);
    private final Rect hitRect = new Rect();
    private final PointF downPoint = new PointF();
    /**
     * The pinned view that received the current gesture's ACTION_DOWN; it stays non-null for the
     * rest of that gesture.
     */
    private View pressedView;
    private GradientDrawable shadow;
    private int shadowHeight;
    /**
     * Gap in pixels from the pinned view's bottom to the next visible header row's top. It is
     * negative when they overlap, and Integer.MAX_VALUE when no next header is visible.
     */
    private int sectionOffset;
    private int touchSlop;
    /**
     * Copy of the ACTION_DOWN obtained for a captured gesture. It is replayed to the list if the
     * gesture turns into a scroll, and recycled in resetPressedView.
     */
    private MotionEvent downEvent;

    /**
     * The header's hit rect is moved by headerTranslation, its bottom also by the top padding, and
     * its sides are inset by the horizontal padding before the point is tested.
     */
    private boolean isTouchInHeader(View header, float x, float y)
    {
        header.getHitRect(hitRect);
        hitRect.top = hitRect.top + headerTranslation;
        hitRect.bottom = hitRect.bottom + (headerTranslation + getPaddingTop());
        hitRect.left = hitRect.left + getPaddingLeft();
        hitRect.right = hitRect.right - getPaddingRight();
        return hitRect.contains((int)x, (int)y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        float event_x = ev.getX();
        float event_y = ev.getY();
        int action = ev.getAction();
        // A press that starts inside the pinned view begins a capture. Later events of the gesture
        // skip this check because pressedView is already set.
        if(action == MotionEvent.ACTION_DOWN && pressedView == null && currentHeader != null && isTouchInHeader(currentHeader.view, event_x, event_y))
        {
            pressedView = currentHeader.view;
            downPoint.x = event_x;
            downPoint.y = event_y;
            downEvent = MotionEvent.obtain(ev);
        }
        // Without a capture, the list handles the event as usual.
        if(pressedView == null)
            return super.dispatchTouchEvent(ev);
        // Events reach the pinned view only while they stay inside its rect; events outside it are
        // not delivered to it.
        if(isTouchInHeader(pressedView, event_x, event_y))
            pressedView.dispatchTouchEvent(ev);
        // On release the list also gets the up event. Then the item click listener, if any, is
        // called for the pinned position with a click sound and an accessibility event.
        if(action == MotionEvent.ACTION_UP)
        {
            super.dispatchTouchEvent(ev);
            if(currentHeader != null)
            {
                AdapterView.OnItemClickListener listener = getOnItemClickListener();
                if(listener != null)
                {
                    View view = currentHeader.view;
                    playSoundEffect(SoundEffectConstants.CLICK);
                    if(view != null)
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                    listener.onItemClick(this, view, currentHeader.position, currentHeader.id);
                }
            }
        } else
        if(action != MotionEvent.ACTION_CANCEL)
        {
            // a vertical move beyond the touch slop hands the gesture back to the list
            if(action != MotionEvent.ACTION_MOVE || !(Math.abs(event_y - downPoint.y) > touchSlop))
                return true;
            // Example: with a touch slop of 16 px, a move 20 px from the down point cancels the
            // pinned view's press. The saved down and this move then go to the list, so it can
            // start scrolling from the original touch point.
            MotionEvent cancelEvent = MotionEvent.obtain(ev);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            pressedView.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
            super.dispatchTouchEvent(downEvent);
            super.dispatchTouchEvent(ev);
        }
        // Up, cancel and a hand-off all end the capture here; any other action returned true above
        // and keeps it.
        resetPressedView();
        return true;
    }

    private void initView()
    {
        setOnScrollListener(internalScrollListener);
        // Touch slop in pixels for this display, used to tell a tap on the pinned view from a
        // vertical drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setShadowEnabled(true);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Scans count positions starting at start and returns the first pinned one, or -1. A count of
     * zero or less returns -1 at once.
     */
    int findNextPinnedPosition(int start, int count)
    {
        ListAdapter listadapter = getAdapter();
        for(int offset = 0; offset < count; offset++)
            if(isPinnedViewType(listadapter, listadapter.getItemViewType(start + offset)))
                return start + offset;

        return -1;
    }

    /**
     * Does nothing when no header is pinned, so an earlier recycled holder is kept.
     */
    void recycleHeader()
    {
        if(currentHeader == null)
        {
            return;
        } else
        {
            recycledHeader = currentHeader;
            currentHeader = null;
            return;
        }
    }

    /**
     * Builds the pinned view for the given adapter position, measured at exactly the list's inner width.
     * Its height is capped at the inner height: a list 800 px high with 10 px padding top and
     * bottom caps it at 780.
     */
    void createHeaderView(int position)
    {
        ListItemHolder holder = recycledHeader;
        recycledHeader = null;
        if(holder == null)
            holder = new ListItemHolder();
        // The recycled holder's view, if any, is offered to the adapter for reuse.
        View view = getAdapter().getView(position, holder.view, this);
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)view.getLayoutParams();
        if(layoutParams == null)
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // The layout height is read as a measure spec. A fixed height such as 48 has mode
        // UNSPECIFIED and size 48, which becomes EXACTLY 48 below.
        int heightMode = MeasureSpec.getMode(layoutParams.height);
        int heightSize = MeasureSpec.getSize(layoutParams.height);
        if(heightMode == MeasureSpec.UNSPECIFIED)
            heightMode = MeasureSpec.EXACTLY;
        int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
        if(heightSize > maxHeight)
            heightSize = maxHeight;
        view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A newly built header starts unshifted; updateHeader sets the shift afterwards.
        headerTranslation = 0;
        holder.view = view;
        holder.position = position;
        holder.id = getAdapter().getItemId(position);
        currentHeader = holder;
    }

    /**
     * Makes sectionPosition the pinned row, reusing the current view when it already shows that
     * position. It then sets headerTranslation and sectionOffset from the next visible header row.
     */
    void updateHeader(int sectionPosition, int firstVisibleItem, int visibleItemCount)
    {
        // With fewer than two visible rows, the pinned header is dropped.
        if(visibleItemCount < 2)
        {
            recycleHeader();
            return;
        }
        if(currentHeader != null && currentHeader.position != sectionPosition)
            recycleHeader();
        if(currentHeader == null)
            createHeaderView(sectionPosition);
        int nextPosition = sectionPosition + 1;
        // When sectionPosition is the adapter's last position, this block is skipped and both
        // fields keep their earlier values.
        if(nextPosition < getCount())
        {
            // Scans the visible rows after the section header. Example: first visible 10, section
            // 8 and 6 visible rows give nextPosition 9 and count 6 - (9 - 10) = 7, so positions 9
            // to 15 are checked.
            int nextSection = findNextPinnedPosition(nextPosition, visibleItemCount - (nextPosition - firstVisibleItem));
            if(nextSection > -1)
            {
                // the next section header pushes the pinned one up once they overlap
                View nextView = getChildAt(nextSection - firstVisibleItem);
                // Example: a next header top at 30, a pinned bottom at 40 and top padding 0 give
                // -10, so the pinned view is drawn 10 px higher.
                sectionOffset = nextView.getTop() - (currentHeader.view.getBottom() + getPaddingTop());
                if(sectionOffset < 0)
                    headerTranslation = sectionOffset;
                else
                    headerTranslation = 0;
            } else
            {
                headerTranslation = 0;
                // No header row follows in view, so nothing pushes the pinned view and the shadow
                // strip is not limited.
                sectionOffset = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Creates the gradient once and keeps it across later enables. Disabling drops it and sets
     * shadowHeight to 0, so a later enable creates it again.
     */
    public void setShadowEnabled(boolean flag)
    {
        if(flag)
        {
            if(shadow == null)
            {
                shadow = new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                    Color.parseColor("#88d2d0b7"), Color.parseColor("#40d2d0b7"), Color.parseColor("#00d2d0b7")
                });
                // Four density-independent pixels, which is 8 px at density 2.
                shadowHeight = (int)(getResources().getDisplayMetrics().density * 4F);
            }
        } else
        if(shadow != null)
        {
            shadow = null;
            shadowHeight = 0;
            return;
        }
    }

    /**
     * Returns the adapter position of the header row that i belongs to, or -1 when no pinned row
     * is at or before i.
     */
    int findPinnedPosition(int i)
    {
        ListAdapter adapter = getAdapter();
        if(adapter instanceof SectionIndexer)
        {
            SectionIndexer indexer = (SectionIndexer)adapter;
            // A SectionIndexer gives the section start directly. It is used only if that row
            // really is a pinned type; otherwise the backward scan below decides.
            int sectionPosition = indexer.getPositionForSection(indexer.getSectionForPosition(i));
            if(isPinnedViewType(adapter, adapter.getItemViewType(sectionPosition)))
                return sectionPosition;
        }
        // Walks back from i to 0; with headers at 0 and 7, i = 12 returns 7.
        for(; i >= 0; i--)
            if(isPinnedViewType(adapter, adapter.getItemViewType(i)))
                return i;

        return -1;
    }

    /**
     * Rebuilds the pinned header for the current scroll position. It leaves no header when no row
     * at or before the first visible one is pinned.
     */
    void refreshHeader()
    {
        recycleHeader();
        ListAdapter listadapter = getAdapter();
        if(listadapter != null && listadapter.getCount() > 0)
        {
            int firstVisiblePosition = getFirstVisiblePosition();
            int sectionPosition = findPinnedPosition(firstVisiblePosition);
            if(sectionPosition == -1)
                return;
            // The visible count passed is last minus first, so rows 4 to 9 on screen give 5.
            updateHeader(sectionPosition, firstVisiblePosition, getLastVisiblePosition() - firstVisiblePosition);
        }
    }

    /**
     * The pinned view is drawn last, on top of the rows, inside a canvas state that is saved and
     * restored around it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        int shadowSpace;
        int top;
        int width;
        shadowSpace = 0;
        super.dispatchDraw(canvas);
        if(currentHeader == null)
            return;
        int left = getListPaddingLeft();
        top = getListPaddingTop();
        View view = currentHeader.view;
        canvas.save();
        width = view.getWidth();
        int height = view.getHeight();
        if(shadow != null)
            shadowSpace = Math.min(shadowHeight, sectionOffset);
        // The clip is set before translating, so it stays at the list's inner top edge. A header
        // shifted up by headerTranslation is cut off at that edge.
        canvas.clipRect(left, top, width + left, height + top + shadowSpace);
        canvas.translate(left, top + headerTranslation);
        drawChild(canvas, currentHeader.view, getDrawingTime());
        // The shadow is drawn only while a gap remains below the pinned view.
        if(shadow != null && sectionOffset > 0)
        {
            shadow.setBounds(currentHeader.view.getLeft(), currentHeader.view.getBottom(), currentHeader.view.getRight(), currentHeader.view.getBottom() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * A change of inner width rebuilds the header, since it was measured at exactly the old width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if(currentHeader != null && r - l - getPaddingLeft() - getPaddingRight() != currentHeader.view.getWidth())
            refreshHeader();
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable)
    {
        super.onRestoreInstanceState(parcelable);
        // The refresh is posted to the view's message queue rather than run at once, so it happens
        // after this restore call returns.
        post(new PinnedSectionRefreshTask(this));
    }

    @Override
    public void setAdapter(ListAdapter listadapter)
    {
        // The observer moves from the old adapter to the new one before ListView takes the new
        // adapter. Setting the same adapter again keeps the current header.
        ListAdapter listadapter1 = getAdapter();
        if(listadapter1 != null)
            listadapter1.unregisterDataSetObserver(dataSetObserver);
        if(listadapter != null)
            listadapter.registerDataSetObserver(dataSetObserver);
        if(listadapter1 != listadapter)
            recycleHeader();
        super.setAdapter(listadapter);
    }

    /**
     * Only the internal listener reaches ListView; any other listener, including null, replaces
     * userScrollListener.
     */
    @Override
    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener onscrolllistener)
    {
        if(onscrolllistener == internalScrollListener)
            super.setOnScrollListener(onscrolllistener);
        else
            userScrollListener = onscrolllistener;
    }

    public void setShadowVisible(boolean flag)
    {
        setShadowEnabled(flag);
        if(currentHeader != null)
        {
            View view = currentHeader.view;
            // Invalidates the header box plus a shadowHeight strip below it, using the
            // shadowHeight that setShadowEnabled has just set.
            invalidate(view.getLeft(), view.getTop(), view.getRight(), view.getBottom() + shadowHeight);
        }
    }

    public static boolean isPinnedViewType(ListAdapter listadapter, int i)
    {
        // Unwraps the adapter ListView adds for header and footer views. The underlying adapter
        // must implement ExtendedListAdapter, or the cast throws.
        if(listadapter instanceof HeaderViewListAdapter)
            listadapter = ((HeaderViewListAdapter)listadapter).getWrappedAdapter();
        return ((ExtendedListAdapter)listadapter).isSectionHeader(i);
    }

    /**
     * Ends a capture: clears pressedView and returns the copied down event to the MotionEvent
     * pool.
     */
    private void resetPressedView()
    {
        pressedView = null;
        if(downEvent != null)
        {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
