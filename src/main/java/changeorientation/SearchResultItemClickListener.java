/*
 * Opens the detail overlay for a result tapped after a button search, reaching the dialog view
 * through the result callback and click listener.
 */
package changeorientation;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class SearchResultItemClickListener implements PersonaPageHost.OnPhotoClickListener {

    public final SearchResultCallback parent;

    public SearchResultItemClickListener(SearchResultCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onPhotoClick(ModDetailInfoBean info) {
        parent.parent.outer.showDetailInfo(info);
    }
}
