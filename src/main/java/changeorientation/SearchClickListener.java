/*
 * Starts a fresh keyword search from the overlay's text field: it rejects an empty keyword, resets
 * search paging to page 1 and lets SearchResultCallback apply the result to the shared list,
 * adapter holder, grid and empty view.
 */
package changeorientation;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public class SearchClickListener implements View.OnClickListener {

    public final PersonaDialogView outer;
    public final EditText editText;
    public final View emptyView;
    public final RecyclerView recycler;
    public final List list;
    public final PersonaPageHost[] adapterHolder;

    public SearchClickListener(PersonaDialogView dialogView, EditText searchText, View noDataView, RecyclerView recyclerView, List items, PersonaPageHost[] holder) {
        this.outer = dialogView;
        this.editText = searchText;
        this.emptyView = noDataView;
        this.recycler = recyclerView;
        this.list = items;
        this.adapterHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // The keyword is trimmed first, so text made only of spaces counts as empty and shows a
        // toast instead of searching.
        String keyword = editText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(outer.activity, "搜索词不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        outer.searchPage = 1;
        // searchLoading is cleared so the new search can start even while an earlier request is
        // still pending; loadSearchResults drops that request's answer.
        outer.searchLoading = false;
        outer.searchHasMore = true;
        outer.searchKeyword = keyword;
        outer.loadSearchResults(keyword, new SearchResultCallback(this));
    }
}
