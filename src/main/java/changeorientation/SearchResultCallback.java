/*
 * Applies a keyword-search result started from the search button, in the same way LoadMoreCallback
 * applies pages fetched by scrolling: page 1 replaces the shared list and adapter, later pages
 * append, and the page counter and has-more flag advance.
 */
package changeorientation;

import android.view.View;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

import java.util.ArrayList;

public class SearchResultCallback implements PersonaDialogView.DetailLoadCallback {

    public final SearchClickListener parent;

    public SearchResultCallback(SearchClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(ArrayList<ModDetailInfoBean> list) {
        if (parent.outer.searchPage == 1) {
            parent.list.clear();
            parent.list.addAll(list);
            parent.adapterHolder[0] = new PersonaPageHost(parent.list, parent.outer.activity, new SearchResultItemClickListener(this));
            parent.recycler.setAdapter(parent.adapterHolder[0]);
        } else {
            parent.list.addAll(list);
            parent.adapterHolder[0].notifyDataSetChanged();
        }
        parent.emptyView.setVisibility(View.GONE);
        parent.recycler.setVisibility(View.VISIBLE);
        parent.outer.searchPage++;
        // A page shorter than searchRows, such as 3 of 9, ends paging; a full page keeps it on.
        if (list.size() < parent.outer.searchRows) {
            parent.outer.searchHasMore = false;
        } else {
            parent.outer.searchHasMore = true;
        }
    }

    /**
     * Errors leave the screen as it was; searchLoading has already been cleared.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onFail(int code, String msg) {
        // On the first page a failure shows the empty view instead of the grid.
        if (parent.outer.searchPage == 1) {
            parent.emptyView.setVisibility(View.VISIBLE);
            parent.recycler.setVisibility(View.GONE);
        }
    }
}
