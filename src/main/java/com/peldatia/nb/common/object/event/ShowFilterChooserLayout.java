/*
 * Carries one boolean that is fixed at construction and read through isShow, with no setter.
 */
package com.peldatia.nb.common.object.event;

public class ShowFilterChooserLayout {

    private boolean show;

    public ShowFilterChooserLayout(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
