/*
 * Keeps one process-wide helper that creates effect renderers through a factory supplied at
 * runtime. setRendererFactory installs the factory, and createRenderer calls it anew on each
 * request, returning null while no factory is set.
 */
package jp.quatenex.line.android.common.effect.module;

import rx.functions.Func0;

public class EffectModuleHelper {
    private static EffectModuleHelper instance;
    private Func0<IEffectRenderer> rendererFactory;

    /**
     * Creates the instance under the class lock, so concurrent first callers share one object.
     */
    public static EffectModuleHelper getInstance() {
        EffectModuleHelper effectModuleHelper;
        synchronized (EffectModuleHelper.class) {
            if (instance == null) {
                instance = new EffectModuleHelper();
            }
            effectModuleHelper = instance;
        }
        return effectModuleHelper;
    }

    public void setRendererFactory(Func0<IEffectRenderer> rendererFactory) {
        this.rendererFactory = rendererFactory;
    }

    public IEffectRenderer createRenderer() {
        return this.rendererFactory == null ? null : this.rendererFactory.call();
    }
}
