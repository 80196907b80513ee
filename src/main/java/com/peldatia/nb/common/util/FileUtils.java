/*
 * Static file helpers for reading a file or stream fully or up to a delimiter byte, writing
 * strings or streams to files, copying, deleting single files, lists or whole trees, listing files
 * or subdirectories, and trimming extensions. Every read goes through readBytesUntil. The write
 * and copy paths first remove any existing target via deleteFileIfExists. The write and delete
 * helpers report failure through false, null or a printed stack trace, while the read and copy
 * helpers pass IOException on to the caller.
 */
package com.peldatia.nb.common.util;

import com.peldatia.nb.common.util.logger.NLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileUtils {

    private static String TAG = "FileSystemUtils";

    /**
     * It depends on delimiter type and getting index of getting bytes same or not.
     * @param path file path
     * @param delimiter char delimiter
     * @return string
     * @throws IOException
     */
    public static String readString(String path, Character delimiter) throws IOException {
        // Bytes are decoded with the platform default charset.
        return new String(readFileBytesUntil(path, delimiter));
    }

    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        } else {
            return new File(path).exists();
        }
    }

    /**
     * Unlike fileExists, any exception from the check, such as a SecurityException, is printed and
     * the file is treated as absent.
     */
    public static boolean fileExistsSafely(String path) {
        if (path != null) {
            try {
                return new File(path).exists();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * It depends on delimiter type and getting index of getting bytes same or not.
     * @param path file path
     * @param delimiter char delimiter
     * @return byte array
     * @throws IOException
     */
    public static byte[] readFileBytesUntil(String path, Character delimiter) throws IOException {
        // The stream is closed here and again inside readBytesUntil.
        InputStream in = new FileInputStream(path);
        try {
            return readBytesUntil(in, delimiter);
        } finally {
            in.close();
        }
    }

    /**
     * It depends on delimiter type and getting index of getting bytes same or not.
     * @param in input stream
     * @param delimeter char delimiter
     * @return byte array
     * @throws IOException
     */
    public static byte[] readBytesUntil(InputStream in, Character delimeter) throws IOException {
        // Reads in 2048-byte chunks. The scan does not stop at the first match, so the last
        // delimiter in the first chunk that holds one wins. The result keeps all earlier chunks
        // plus that chunk up to and including the delimiter. With a null delimiter, or no match,
        // the whole stream is returned.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[2048];
        int count;
        while ((count = in.read(buffer)) != -1) {
            int delimterIndex = -1;

            if (delimeter != null) {
                for (int i = 0; i < count; i++) {
                    if (buffer[i] == delimeter) {
                        delimterIndex = i + 1;
                    }
                }
            }

            if (delimterIndex == -1) {
                byteArrayOutputStream.write(buffer, 0, count);
            } else {
                byteArrayOutputStream.write(buffer, 0, delimterIndex);
                break;
            }
        }

        byte[] bytes = byteArrayOutputStream.toByteArray();

        // The passed-in stream is closed here, so callers must not reuse it.
        in.close();
        byteArrayOutputStream.close();
        return bytes;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        // A null delimiter means reading to the end of the stream.
        return readBytesUntil(in, null);
    }

    private static boolean writeBytesToFile(File file, byte[] bytes) {
        // The existing file is removed before the argument check, so a null byte array still
        // deletes the target and then returns false.
        deleteFileIfExists(file);

        NLog.debug(TAG, "writeFile");
        boolean result = false;
        if (file != null && bytes != null) {
            result = true;
            NLog.debug(TAG, "writeFile if");
            try {
                // If opening the file fails, the outer catch reports false.
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                try {
                    dos.write(bytes);
                    dos.flush();
                    dos.close();
                } catch (IOException e) {
                    result = false;
                    NLog.error(TAG, e.getMessage(), e);
                } finally {
                    dos.close();
                }
            } catch (Exception e) {
                result = false;
                NLog.error(TAG, e.getMessage(), e);
            }

        }
        NLog.debug(TAG, "writeFile result:" + result);
        return result;
    }

    public static boolean writeString(String path, String message) {
        // Uses the platform default charset.
        return writeBytesToFile(new File(path), message.getBytes());
    }

    public static boolean deleteFiles(String... paths) {
        // A null array counts as success. Each path is tried even after a failure. A path that
        // does not exist counts as a failure, because deleteFile returns false for it.
        boolean result = true;
        if (paths != null) {
            for (String path : paths) {
                if (!deleteFile(path)) {
                    result = false;
                }
            }
        }
        return result;
    }

    public static boolean deleteRecursively(String fileOrDirectory) {
        if (StringUtils.isEmpty(fileOrDirectory)) {
            return false;
        }
        return deleteRecursive(new File(fileOrDirectory));
    }

    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean result = false;
        if (fileOrDirectory != null) {
            result = true;
            // Children are deleted first, because a directory must be empty before it can be
            // removed.
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                // An unreadable directory is left in place and reported as a failure.
                if (files == null) {
                    return false;
                }
                for (File child : files) {
                    if (!deleteRecursive(child)) {
                        result = false;
                    }
                }
            }
            // Runs even when a child failed, so the result is false whenever anything stayed
            // behind.
            if (!fileOrDirectory.delete()) {
                result = false;
            }
        }

        return result;
    }

    public static long fileSize(String file) {
        if (!StringUtils.isEmpty(file)) {
            File fLocal = new File(file);
            if (!fLocal.isDirectory()) {
                // File.length gives 0 for a missing file, matching the 0 returned here for
                // directories and empty paths.
                return fLocal.length();
            }
        }
        return 0l;
    }

    public static File[] listFiles(String dirPath) {
        // filter files
        if (StringUtils.isEmpty(dirPath)) {
            return new File[0];
        }
        File targetDir = new File(dirPath);

        // File.listFiles returns null when the path is not a readable directory, while an empty
        // path gives an empty array.
        return targetDir.listFiles(pathname -> pathname.isFile());
    }

    /**
     * The files of listFiles as a list, empty when the directory cannot be read.
     */
    public static List<File> listFilesAsList(String dirPath) {
        File[] files = listFiles(dirPath);
        // Arrays.asList gives a fixed-size list, so only the empty fallback accepts adds.
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    public static File[] listDirectories(String dirPath) {
        // filter directory
        if (StringUtils.isEmpty(dirPath)) {
            return new File[0];
        }
        File targetDir = new File(dirPath);

        return targetDir.listFiles(pathname -> pathname.isDirectory());
    }

    public static String[] listDirectoryPaths(String parentDirPath) {
        File[] files = listDirectories(parentDirPath);
        if (files == null || files.length == 0) {
            return new String[0];
        }

        String[] directoryPaths = new String [files.length];
        int i = 0;
        for (File file : files) {
            // Absolute paths, in the order listDirectories returned them.
            directoryPaths[i++] = file.getAbsolutePath();
        }

        return directoryPaths;
    }

    public static void copyFile(String src, String dest) throws IOException {
        copyFile(new File(src), new File(dest));
    }

    public static void copyFile(File src, File dest) throws IOException {
        // The target is removed first and then rewritten. Any IOException propagates to the
        // caller, and the finally block closes the streams that were opened.
        deleteFileIfExists(dest);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buff = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ((length = in.read(buff)) > 0) {
                out.write(buff, 0, length);
            }

        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    public static void deleteFileIfExists(File file) {
        if(file != null && file.exists()) {
            // The delete result is ignored, so a file that could not be removed stays without
            // notice.
            file.delete();
        }
    }

    public static void createDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents. Nothing happens if the path already exists,
            // even as a plain file.
            file.mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        boolean result = false;
        if (path != null && !path.isEmpty()) {
            try {
                java.io.File file = new File(path);
                if (file.exists()) {
                    // True only when the file existed and was deleted; an empty path, a missing
                    // file or an exception gives false.
                    result = file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static File createFile(String path, boolean isLogPrint) {
        java.io.File file = null;

        try {
            // A null path makes the File constructor throw, and null is returned in that case.
            file = new File(path);
        } catch (Exception e) {
            if (isLogPrint) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void writeStreamToFile(File file, InputStream is) {
        DataOutputStream out = null;

        try {
            // FileOutputStream truncates an existing file. Errors are only printed, so the caller
            // gets no result.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            byte[] buffer = new byte[1024];

            int length;
            while ((length = is.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // The input stream is closed too, so the caller hands over ownership of it.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static File toFile(String path) {
        // Prints any construction failure.
        return createFile(path, true);
    }

    public static String removeExtension(String filePath) {
        if (filePath == null) {
            return null;
        }

        // Searches the whole path, so "a/b.tar.gz" gives "a/b.tar", and a dot in a directory name
        // counts when the file name has none.
        int lastIndexOf = filePath.lastIndexOf(".");
        if (lastIndexOf != -1) {
            return filePath.substring(0, lastIndexOf);
        }
        return filePath;
    }
}
