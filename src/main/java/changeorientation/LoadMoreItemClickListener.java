/*
 * Opens the detail overlay for a tapped search result, reaching the dialog view through its
 * callback and scroll listener.
 */
package changeorientation;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class LoadMoreItemClickListener implements PersonaPageHost.OnPhotoClickListener {

    public final LoadMoreCallback parent;

    public LoadMoreItemClickListener(LoadMoreCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onPhotoClick(ModDetailInfoBean info) {
        parent.parent.outer.showDetailInfo(info);
    }
}
