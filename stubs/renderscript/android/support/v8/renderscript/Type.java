// Stand-in for the support library's RenderScript Type (renderscript v8 is not served by Maven
// Central): the size of a two-dimensional allocation of U8_4 cells.
package android.support.v8.renderscript;

public class Type {
    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
