/*
 * The type of an answer holding persona entries, as the upload post returns them.
 */
package changeorientation;

import com.bz.jiachasdk.bean.ModDetailInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ModDetailListType extends TypeToken<ArrayList<ModDetailInfoBean>> {
    public ModDetailListType(PersonaDialogView host) {
    }
}
