/*
 * Click handler that forwards its ModDetailInfoBean to the DetailAdapter's OnDetailClickListener;
 * DetailAdapter attaches one to each row's loaded image.
 */
package changeorientation;

import android.view.View;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class ItemClickListener implements View.OnClickListener {

    public final DetailAdapter adapter;

    public final ModDetailInfoBean info;

    public ItemClickListener(DetailAdapter adapter, ModDetailInfoBean info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDetailClick(info);
    }

}
