// Stand-in for the support library's ScriptIntrinsicBlur (renderscript v8 is not served by Maven
// Central): a Gaussian blur of the input allocation's pixels into the output, done in Java as two
// passes (rows, then columns) on premultiplied colors, with edge pixels repeated.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5.0f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        // Unlike the support library's ScriptIntrinsicBlur, which also accepts single-byte U8
        // elements, this stub takes only the U8_4 element and throws IllegalArgumentException for
        // any other.
        if (element != Element.U8_4(rs)) {
            throw new IllegalArgumentException("unsupported element");
        }
        return new ScriptIntrinsicBlur();
    }

    /**
     * The radius must be above 0 and at most 25.
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("radius out of range (0 < r <= 25): " + radius);
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        if (input == null) {
            throw new IllegalStateException("input not set");
        }
        input.checkNotDestroyed();
        output.checkNotDestroyed();
        Type type = input.getType();
        if (output.getType().width != type.width || output.getType().height != type.height) {
            throw new IllegalArgumentException("input and output sizes differ");
        }
        int width = type.width;
        int height = type.height;
        float[] kernel = gaussianKernel(radius);
        int r = kernel.length / 2;

        float[][] channels = new float[4][width * height];
        for (int i = 0; i < width * height; i++) {
            int color = input.pixels[i];
            float alpha = (color >>> 24) / 255f;
            channels[0][i] = color >>> 24;
            channels[1][i] = ((color >> 16) & 0xff) * alpha;
            channels[2][i] = ((color >> 8) & 0xff) * alpha;
            channels[3][i] = (color & 0xff) * alpha;
        }
        float[] line = new float[width * height];
        for (float[] channel : channels) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float sum = 0;
                    for (int k = -r; k <= r; k++) {
                        int sx = Math.min(width - 1, Math.max(0, x + k));
                        sum += kernel[k + r] * channel[y * width + sx];
                    }
                    line[y * width + x] = sum;
                }
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float sum = 0;
                    for (int k = -r; k <= r; k++) {
                        int sy = Math.min(height - 1, Math.max(0, y + k));
                        sum += kernel[k + r] * line[sy * width + x];
                    }
                    channel[y * width + x] = sum;
                }
            }
        }
        for (int i = 0; i < width * height; i++) {
            int alpha = clamp(channels[0][i]);
            float unpremultiply = alpha == 0 ? 0 : 255f / alpha;
            output.pixels[i] = (alpha << 24)
                    | (clamp(channels[1][i] * unpremultiply) << 16)
                    | (clamp(channels[2][i] * unpremultiply) << 8)
                    | clamp(channels[3][i] * unpremultiply);
        }
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Weights for offsets -r..r with r the rounded-up radius, summing to 1.
     */
    private static float[] gaussianKernel(float radius) {
        int r = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /** The blur holds nothing outside the Java heap, so there is nothing to release. */
    public void destroy() {
    }
}
