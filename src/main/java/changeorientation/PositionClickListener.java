/*
 * Click handler bound to one list position and detail bean; a tap logs the position and asks the
 * host's presenter to show that bean's detail.
 */
package changeorientation;

import android.util.Log;
import android.view.View;

import com.bz.jiachasdk.bean.ModDetailInfoBean;

public class PositionClickListener implements View.OnClickListener{
    public final PersonaPageHost host  ;
    public final int position ;
    public final ModDetailInfoBean bean ;
    public PositionClickListener( PersonaPageHost host , int position , ModDetailInfoBean bean ) {this.host = host; this.position = position; this.bean = bean ;}
    @Override
    public void onClick(View v) {
        Log.e( "asdas" , "" + position);
        host.presenter.onPhotoClick(bean);
    }
}
