/*
 * The type of the STS token answer.
 */
package changeorientation;

import com.bz.jiachasdk.bean.AccessTokenBean;
import com.google.gson.reflect.TypeToken;

public class ResponseType extends TypeToken<AccessTokenBean> {
}
