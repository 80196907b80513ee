/*
 * Streams the members of a tar archive out of an underlying stream. Each member is a 512-byte
 * header block followed by data padded to a block boundary. getNextTarEntry first skips whatever
 * remains of the previous member and its padding. It then reads headers, absorbing GNU long-name
 * ('L'), PAX ('x') and global PAX ('g') records until it reaches a real member, whose data length
 * and padding it stores in entryRemaining and entryPadding. read serves bytes only up to
 * entryRemaining. An all-zero block, or end of input before a header, ends the archive, and from
 * then on getNextTarEntry returns null.
 */
package com.peldatia.nb.common.util.apache.compress;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a POSIX/ustar tar archive (with GNU long names and PAX paths). getNextTarEntry moves to
 * the next member; read then returns that member's bytes only.
 */
public class TarArchiveInputStream extends InputStream {

    private static final int BLOCK = 512;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final InputStream in;
    /**
     * Bytes of the current member not yet read; entryPadding holds the bytes to skip after them.
     */
    private long entryRemaining;
    private long entryPadding;
    private boolean eof;

    public TarArchiveInputStream(InputStream in) {
        this.in = in;
    }

    public TarArchiveEntry getNextTarEntry() throws IOException {
        if (eof) {
            return null;
        }
        // The caller may have read none or only part of the previous member, so its remaining data
        // and padding are skipped to reach the next header.
        skipFully(entryRemaining + entryPadding);
        entryRemaining = 0;
        entryPadding = 0;

        String longName = null;
        while (true) {
            byte[] header = new byte[BLOCK];
            if (!readBlock(header) || isZero(header)) {
                eof = true;
                return null;
            }
            String name = string(header, 0, 100);
            long size = octal(header, 124, 12);
            char type = (char) header[156];
            // Pads data to the block size: a size of 700 leaves 700 % 512 = 188, so padding is 512
            // - 188 = 324, while a size of 1024 gives (512 - 0) % 512 = 0.
            long padding = (BLOCK - size % BLOCK) % BLOCK;

            // An 'L' record's data is the name for the following member, so the loop goes on to
            // read that member's own header.
            if (type == 'L') {
                byte[] nameBytes = readData(size);
                skipFully(padding);
                longName = string(nameBytes, 0, nameBytes.length);
                continue;
            }
            // A PAX path replaces the name only when present; otherwise any name from an earlier
            // 'L' record is kept.
            if (type == 'x') {
                String path = paxPath(readData(size));
                skipFully(padding);
                if (path != null) {
                    longName = path;
                }
                continue;
            }
            if (type == 'g') {
                skipFully(size + padding);
                continue;
            }
            if (longName != null) {
                name = longName;
            } else if ("ustar".equals(string(header, 257, 5))) {
                String prefix = string(header, 345, 155);
                if (!prefix.isEmpty()) {
                    name = prefix + "/" + name;
                }
            }
            boolean directory = type == '5' || name.endsWith("/");
            entryRemaining = directory ? 0 : size;
            // A directory's data, if any, is skipped as padding, and entryRemaining of 0 makes
            // read return -1 at once.
            entryPadding = directory ? size + padding : padding;
            return new TarArchiveEntry(name, size, directory);
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (entryRemaining <= 0) {
            return -1;
        }
        // The count is capped at the member's remaining bytes; the cast cannot overflow because
        // the minimum is at most len, an int.
        int n = in.read(b, off, (int) Math.min(len, entryRemaining));
        if (n == -1) {
            throw new EOFException("Truncated tar entry");
        }
        entryRemaining -= n;
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private boolean readBlock(byte[] block) throws IOException {
        int total = 0;
        while (total < block.length) {
            int n = in.read(block, total, block.length - total);
            if (n == -1) {
                // End of input exactly at a block boundary is a clean end of archive; a partial
                // header throws instead.
                if (total == 0) {
                    return false;
                }
                throw new EOFException("Truncated tar header");
            }
            total += n;
        }
        return true;
    }

    private byte[] readData(long size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BLOCK];
        long remaining = size;
        while (remaining > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (n == -1) {
                throw new EOFException("Truncated tar entry");
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * The "path" record of a PAX extended header ("<length> path=<name>\n" records), or null.
     */
    private static String paxPath(byte[] data) {
        String text = new String(data, Charset.forName("UTF-8"));
        for (String record : text.split("\n")) {
            int space = record.indexOf(' ');
            // For the record "30 path=dir/file.txt" the space is at index 2, so "dir/file.txt" is
            // returned; the split has already removed the newline.
            if (space > 0 && record.startsWith("path=", space + 1)) {
                return record.substring(space + 1 + "path=".length());
            }
        }
        return null;
    }

    private void skipFully(long count) throws IOException {
        byte[] buffer = new byte[BLOCK];
        while (count > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (n == -1) {
                throw new EOFException("Truncated tar archive");
            }
            count -= n;
        }
    }

    private static boolean isZero(byte[] block) {
        for (byte b : block) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    private static String string(byte[] data, int offset, int length) {
        int end = offset;
        // The text stops at the first NUL or at the end of the field, whichever comes first.
        while (end < offset + length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, ASCII);
    }

    private static long octal(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            byte b = data[i];
            // Leading blanks and NULs are skipped, and the first one after a nonzero digit ends
            // the number; "00001750" gives 1*512 + 7*64 + 5*8 + 0 = 1000.
            if (b == 0 || b == ' ') {
                if (value != 0) {
                    break;
                }
                continue;
            }
            value = (value << 3) + (b - '0');
        }
        return value;
    }
}
