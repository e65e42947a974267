/*
 * Loads the next keyword-search page when the user scrolls down near the end of the search grid.
 * It calls loadSearchResults on the dialog view and hands LoadMoreCallback the grid, empty view,
 * shared list and adapter holder it was built with, so the new page lands in the same data the
 * search button fills.
 */
package changeorientation;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final PersonaDialogView outer;
    public final GridLayoutManager manager;
    public final View emptyView;
    public final RecyclerView recycler;
    public final List list;
    /**
     * The same one-element holder SearchClickListener uses, so whichever callback creates the
     * adapter, the other one notifies it.
     */
    public final PersonaPageHost[] adapterHolder;

    public LoadMoreScrollListener(PersonaDialogView dialogView, GridLayoutManager layoutManager, View noDataView, RecyclerView recyclerView, List items, PersonaPageHost[] holder) {
        this.outer = dialogView;
        this.manager = layoutManager;
        this.emptyView = noDataView;
        this.recycler = recyclerView;
        this.list = items;
        this.adapterHolder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls never load.
        if (dy > 0) {
            int childCount = manager.getChildCount();
            int itemCount = manager.getItemCount();
            int firstVisible = manager.findFirstVisibleItemPosition();
            if (!outer.searchLoading) {
                // Triggers within five items of the end: 27 items, first visible 18 and 6 children
                // gives 24 ≥ 22, so the next page loads.
                if ((childCount + firstVisible) >= itemCount - 5) {
                    if (!outer.searchHasMore)
                        return;
                    outer.loadSearchResults(outer.searchKeyword, new LoadMoreCallback(this));
                }
            }
        }
    }
}
