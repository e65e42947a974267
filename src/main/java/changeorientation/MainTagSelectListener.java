/*
 * A tag picked in the dialog's strip becomes the current tag and its grid loads from page 1.
 */
package changeorientation;

import com.bz.jiachasdk.bean.ModTagBean;

public class MainTagSelectListener implements TagAdapter.OnTagSelectListener {
    public final PersonaDialogView host;

    public MainTagSelectListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onTagSelected(ModTagBean tag) {
        host.currentTag = tag;
        host.detailPage = 1;
        host.detailHasMore = true;
        // A request pending for the previous tag would be dropped, so it no longer blocks this one.
        host.loadingInfo = false;
        host.getDetailInfoList();
    }
}
