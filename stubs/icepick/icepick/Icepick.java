// Stand-in for icepick's Icepick entry point (icepick is not served by Maven Central). It finds
// the Target$$Icepick injector of the target's class, or of its nearest superclass that has one,
// by reflection and lets it save or restore the @State fields.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Injector.Object<Object> NO_INJECTOR = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    public static <T> void saveInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> getInjector(Class<?> targetClass) {
        Injector.Object<Object> injector = INJECTORS.get(targetClass);
        if (injector != null) {
            return injector;
        }
        try {
            Class<?> injectorClass = Class.forName(targetClass.getName() + "$$Icepick", true, targetClass.getClassLoader());
            injector = (Injector.Object<Object>) injectorClass.newInstance();
        } catch (ClassNotFoundException e) {
            Class<?> superclass = targetClass.getSuperclass();
            injector = superclass == null || superclass == Object.class ? NO_INJECTOR : getInjector(superclass);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create the state injector of " + targetClass.getName(), e);
        }
        INJECTORS.put(targetClass, injector);
        return injector;
    }
}
