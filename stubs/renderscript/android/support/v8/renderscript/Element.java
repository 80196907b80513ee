// Stand-in for the support library's RenderScript Element (renderscript v8 is not served by Maven
// Central): only the four unsigned bytes per cell element that ARGB_8888 bitmaps use.
package android.support.v8.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
