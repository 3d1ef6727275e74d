package com.lorrovik.shipcsx.activity.common;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;

/**
 * Scroll listener that requests more items when the list nears its end,
 * showing a progress footer while loading.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    /**
     * The Constant LOG_TAG.
     */
    private static final String LOG_TAG = EndlessScrollListener.class.getName();

    /**
     * The visible threshold.
     */
    private int visibleThreshold = 5;

    /**
     * The current page.
     */
    private int currentPage = 0;

    /**
     * The previous total item count.
     */
    private int previousTotalItemCount = 0;

    /**
     * The loading.
     */
    private boolean loading = true;

    /**
     * The starting page index.
     */
    private int startingPageIndex = 0;

    /**
     * The has more records.
     */
    private boolean hasMoreRecords = true;

    /**
     * The base activity delegate.
     */
    private BaseActivityDelegate baseActivityDelegate;

    /**
     * The progres view.
     */
    private View progresView;

    /**
     * Instantiates a new endless scroll listener.
     *
     * @param visibleThreshold the visible threshold
     */
    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Instantiates a new endless scroll listener.
     *
     * @param visibleThreshold  the visible threshold
     * @param startingPageIndex the starting page index
     */
    public EndlessScrollListener(int visibleThreshold, int startingPageIndex) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startingPageIndex;
        this.currentPage = startingPageIndex;
    }

    /**
     * Instantiates a new endless scroll listener.
     *
     * @param baseActivityDelegate the base activity delegate
     * @param listView             the list view
     */
    public EndlessScrollListener(BaseActivityDelegate baseActivityDelegate, ListView listView) {
        this.baseActivityDelegate = baseActivityDelegate;
        // Only this constructor sets the delegate and footer; listeners built with the other
        // constructors load more items without showing a footer.
        View layout = baseActivityDelegate.getActivity().getLayoutInflater().inflate(R.layout.endless_progress_view,
                null);
        progresView = layout.findViewById(R.id.progress_bar);
        setProgressBarVisible(false);
        listView.addFooterView(layout);
    }

    /**
     * Sets the progress bar visible.
     *
     * @param visible the visible
     * @return true, if successful
     */
    private boolean setProgressBarVisible(boolean visible) {
        if (baseActivityDelegate == null || progresView == null) {
            return visible;
        }
        // The footer progress is suppressed while the full screen loading view is shown, and the
        // returned value tells the caller whether it was really shown.
        visible = !baseActivityDelegate.isShowingLoadingView() && visible;
        progresView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    /**
     * Called when the list scrolls.
     *
     * @param view             the view
     * @param firstVisibleItem the first visible item
     * @param visibleItemCount the visible item count
     * @param totalItemCount   the total item count
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.d(LOG_TAG, "onScroll " + firstVisibleItem + " " + visibleItemCount + " " + totalItemCount);
        if (baseActivityDelegate != null && baseActivityDelegate.isShowingLoadingView()) {
            setProgressBarVisible(false);
        }
        if (hasMoreRecords) {
            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the current page
            // number and total item count.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                setProgressBarVisible(false);
                loading = false;
                previousTotalItemCount = totalItemCount;
                currentPage++;
                Log.d(LOG_TAG, "removefooter page " + currentPage);
            }

            // If it isn’t currently loading, we check to see if we have breached
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onLoadMore to fetch the data.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                // If the footer cannot be shown because the main loading view is up, no request is
                // made and the check repeats on the next scroll.
                if (setProgressBarVisible(true)) {
                    onLoadMore(currentPage, totalItemCount);
                    loading = true;
                }

                Log.d(LOG_TAG, "addfooter page " + currentPage);
            }
        } else {
            // No more records: hide the progress bar and stop loading
            setProgressBarVisible(false);
            loading = false;
            // Recording the count here keeps a later switch back to more records from treating
            // already loaded items as a new page.
            previousTotalItemCount = totalItemCount;
        }

    }

    /**
     * Sets the has more records.
     *
     * @param hasMoreRecords the new has more records
     */
    public void setHasMoreRecords(boolean hasMoreRecords) {
        this.hasMoreRecords = hasMoreRecords;
    }

    /**
     * Ha more records.
     *
     * @return true, if successful
     */
    public boolean haMoreRecords() {
        return hasMoreRecords;
    }

    /**
     * Sets the loading.
     *
     * @param loading the new loading
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Sets the start page.
     *
     * @param page the new start page
     */
    public void setstartPage(int page) {
        // Only the page number changes; the recorded item count and loading flag keep their
        // values.
        this.currentPage = page;

    }

    /**
     * Called when more items are needed.
     *
     * @param page       the page
     * @param totalCount the total count
     */
    public abstract void onLoadMore(int page, int totalCount);

    /**
     * Called when the new records arrive.
     *
     * @param page the page
     */
    public abstract void onMoreLoaded(int page);

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged (android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
