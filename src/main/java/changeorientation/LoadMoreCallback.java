/*
 * Applies a keyword-search page fetched by scrolling: page 1 replaces the shared list and adapter,
 * later pages append and notify, and the page counter and has-more flag advance from the size of
 * the result.
 */
package changeorientation;

import android.view.View;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

import java.util.ArrayList;

public class LoadMoreCallback implements PersonaDialogView.DetailLoadCallback {

    public final LoadMoreScrollListener parent;

    public LoadMoreCallback(LoadMoreScrollListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(ArrayList<ModDetailInfoBean> list) {
        if (parent.outer.searchPage == 1) {
            parent.list.clear();
            parent.list.addAll(list);
            parent.adapterHolder[0] = new PersonaPageHost(parent.list, parent.outer.activity, new LoadMoreItemClickListener(this));
            parent.recycler.setAdapter(parent.adapterHolder[0]);
        } else {
            parent.list.addAll(list);
            parent.adapterHolder[0].notifyDataSetChanged();
        }
        parent.emptyView.setVisibility(View.GONE);
        parent.recycler.setVisibility(View.VISIBLE);
        parent.outer.searchPage++;
        // With searchRows 9, a result of 9 items keeps paging on and fewer items stops it.
        if (list.size() < parent.outer.searchRows) {
            parent.outer.searchHasMore = false;
        } else {
            parent.outer.searchHasMore = true;
        }
    }

    /**
     * Errors change nothing; searchLoading was already cleared, so a later scroll can try again.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onFail(int code, String msg) {
        // Only a first-page failure swaps the grid for the empty view; later pages keep what is
        // already shown.
        if (parent.outer.searchPage == 1) {
            parent.emptyView.setVisibility(View.VISIBLE);
            parent.recycler.setVisibility(View.GONE);
        }
    }
}
