/*
 * A tapped grid entry opens the dialog's detail overlay.
 */
package changeorientation;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class DetailItemClickListener implements PersonaPageHost.OnPhotoClickListener {
    public final PersonaDialogView host;

    public DetailItemClickListener(PersonaDialogView host) {
        this.host = host;
    }

    @Override
    public void onPhotoClick(ModDetailInfoBean info) {
        host.showDetailInfo(info);
    }
}
