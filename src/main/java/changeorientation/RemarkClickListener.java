/*
 * Click handler that opens the DetailAdapter's tip dialog with the remark of the ModDetailInfoBean
 * it was built with; DetailAdapter attaches one to each row's tip icon.
 */
package changeorientation;

import android.view.View;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class RemarkClickListener implements View.OnClickListener {

    public final DetailAdapter adapter;

    public final ModDetailInfoBean info;

    public RemarkClickListener(DetailAdapter adapter, ModDetailInfoBean info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.showTipDialog(info.getRemark());
    }
}
