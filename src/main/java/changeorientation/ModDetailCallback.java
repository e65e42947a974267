/*
 * Forwards a detail click from DetailAdapter to the owner's dialog, which shows the clicked
 * ModDetailInfoBean.
 */
package changeorientation;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class ModDetailCallback implements DetailAdapter.OnDetailClickListener {
    public final PersonaDialogView owner;

    public ModDetailCallback(PersonaDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void onDetailClick(ModDetailInfoBean data) {
        owner.showDetailInfo(data);
    }
}
