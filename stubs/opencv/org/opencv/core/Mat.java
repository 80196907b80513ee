// Stand-in for OpenCV (native, not part of this build): matrices, flips, resizing and colour
// conversion are done in Java on 8-bit data; no native library, so no cascade detection.
package org.opencv.core;

/**
 * A matrix of 8-bit values, rows x cols x channels, stored row by row in a Java array. A
 * submatrix shares the array of the matrix it was taken from.
 */
public class Mat {
    byte[] data;
    int offset;
    int stride;
    int rows;
    int cols;
    int type;

    public Mat() {
    }

    public Mat(int rows, int cols, int type) {
        create(rows, cols, type);
    }

    void create(int rows, int cols, int type) {
        if (data != null && this.rows == rows && this.cols == cols && this.type == type) {
            return;
        }
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        this.stride = cols * CvType.channels(type);
        this.offset = 0;
        this.data = new byte[rows * stride];
    }

    int channels() {
        return CvType.channels(type);
    }

    byte get(int row, int col, int channel) {
        return data[offset + row * stride + col * channels() + channel];
    }

    void set(int row, int col, int channel, byte value) {
        data[offset + row * stride + col * channels() + channel] = value;
    }

    public int cols() {
        return cols;
    }

    public int width() {
        return cols;
    }

    public int height() {
        return rows;
    }

    public boolean empty() {
        return data == null || rows == 0 || cols == 0;
    }

    /** Copies values into the matrix from (row, col) on, row by row; returns how many were copied. */
    public int put(int row, int col, byte[] values) {
        int start = row * cols * channels() + col * channels();
        int count = Math.min(values.length, rows * cols * channels() - start);
        for (int i = 0; i < count; i++) {
            int index = start + i;
            int r = index / (cols * channels());
            data[offset + r * stride + index % (cols * channels())] = values[i];
        }
        return count;
    }

    /** The rows rowStart..rowEnd-1 and columns colStart..colEnd-1, sharing this matrix data. */
    public Mat submat(int rowStart, int rowEnd, int colStart, int colEnd) {
        if (rowStart < 0 || colStart < 0 || rowEnd > rows || colEnd > cols || rowStart >= rowEnd || colStart >= colEnd) {
            throw new IllegalArgumentException("submatrix out of range");
        }
        Mat sub = new Mat();
        sub.data = data;
        sub.type = type;
        sub.stride = stride;
        sub.rows = rowEnd - rowStart;
        sub.cols = colEnd - colStart;
        sub.offset = offset + rowStart * stride + colStart * channels();
        return sub;
    }

    /** The transpose, as a new matrix. */
    public Mat t() {
        Mat transposed = new Mat(cols, rows, type);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                for (int ch = 0; ch < channels(); ch++) {
                    transposed.set(c, r, ch, get(r, c, ch));
                }
            }
        }
        return transposed;
    }

    /** There is no native object behind a Java matrix. */
    public long getNativeObjAddr() {
        return 0L;
    }

    public void release() {
        data = null;
        rows = 0;
        cols = 0;
    }
}
