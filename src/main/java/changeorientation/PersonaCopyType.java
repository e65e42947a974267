/*
 * The type of the copy report's answer, which is only acknowledged.
 */
package changeorientation;

import com.google.gson.reflect.TypeToken;

public class PersonaCopyType extends TypeToken<Object> {
    public PersonaCopyType(PersonaPageHost host) {
    }
}
