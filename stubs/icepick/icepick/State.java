// Stand-in for icepick's @State annotation (icepick is not served by Maven Central). Marks a field
// whose value an injector class (Target$$Icepick) saves into and restores from a Bundle.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
