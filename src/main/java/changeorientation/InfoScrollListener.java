/*
 * Loads the main grid's next page when a downward scroll comes within five items of its end.
 */
package changeorientation;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class InfoScrollListener extends RecyclerView.OnScrollListener {
    public final PersonaDialogView host;
    public final GridLayoutManager manager;

    public InfoScrollListener(PersonaDialogView host, GridLayoutManager manager) {
        this.host = host;
        this.manager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !host.loadingInfo && host.detailHasMore
                && manager.getChildCount() + manager.findFirstVisibleItemPosition() >= manager.getItemCount() - 5) {
            host.getDetailInfoList();
        }
    }
}
