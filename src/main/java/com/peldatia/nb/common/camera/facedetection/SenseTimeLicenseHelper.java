/*
 * Keeps a license file in the app's files directory and tells listeners when it changes.
 * checkAndLoadLicense first copies the bundled SENSEME_v3 asset if no file named after the URL's
 * last path segment exists. Then, if that file is still absent, it schedules downloadLicense on a
 * background thread. A successful download is saved under that segment name, and the older SENSEME
 * and SENSEME_v2 files and any temp_ fallback are removed. A failed download copies a bundled
 * asset into a temp_ file instead, both branches post a SenseTimeLicenseEvent on the shared bus,
 * and getLocalLicensePath prefers the downloaded file over the temp_ copy.
 */
package com.peldatia.nb.common.camera.facedetection;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.event.SenseTimeLicenseEvent;
import com.peldatia.nb.common.util.apache.compress.IOUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.network.api.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class SenseTimeLicenseHelper {
    /**
     * Earlier license file names, deleted from the files directory only after a download succeeds,
     * so they don't stay next to the new file.
     */
    private static final String[] LICENSE_FILE_NAMES = {"SENSEME", "SENSEME_v2"};
    private static final String TAG = SenseTimeLicenseHelper.class.getSimpleName();

    public static void checkAndLoadLicense(String str) {
        ensureLicenseCopied(str);
        // Both checks test the same file name, but the default copy writes SENSEME_v3, so unless
        // the URL's last segment is SENSEME_v3 the download is still scheduled after the copy.
        Runnable lambdaFactory$ = needsLicenseUpdate(str) ? SenseTimeLicenseHelper$$Lambda$1.lambdaFactory$(str) : null;
        if (lambdaFactory$ != null) {
            // The download does network I/O, so it runs off the calling thread; its outcome
            // reaches listeners only through the bus event.
            NbApplication.executeInBackground(lambdaFactory$);
        }
    }

    private static void copyDefaultLicenseFromAssets() {
        // Copies only when SENSEME_v3 is absent, so an existing copy is never overwritten.
        File file = new File(NbApplication.getAppContext().getFilesDir() + File.separator + "SENSEME_v3");
        if (!file.exists()) {
            InputStream open = null;
            OutputStream fileOutputStream = null;
            // On an IOException the partly written file is deleted, so a later call finds it
            // missing and tries the copy again.
            try {
                open = NbApplication.getInstance().getApplicationContext().getAssets().open("SENSEME_v3");
                fileOutputStream = new FileOutputStream(file);
                IOUtils.copy(open, fileOutputStream);
            } catch (IOException e) {
                // drop a partially written copy
                file.delete();
            } finally {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    private static void copyStream(InputStream inputStream, OutputStream out) throws IOException {
        while (true) {
            // Copies one byte per read call until read returns -1, then flushes; closing both
            // streams is left to the caller.
            int read = inputStream.read();
            if (read != -1) {
                out.write(read);
            } else {
                out.flush();
                return;
            }
        }
    }

    private static void copyTempLicenseFromAssets(String str) {
        String fileName = getFileName(str);
        // The fallback keeps a temp_ prefix, so a URL ending in lic gives temp_lic and never takes
        // the downloaded file's name.
        File file = new File(NbApplication.getAppContext().getFilesDir() + File.separator + "temp_" + fileName);
        // Any earlier fallback is removed first, so the new copy starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        InputStream open = null;
        OutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            // Uses the first asset whose name contains SENSE, in the order the asset listing
            // returns them.
            open = NbApplication.getInstance().getApplicationContext().getAssets().open(findSenseAssetName());
            fileOutputStream = new FileOutputStream(file);
            IOUtils.copy(open, fileOutputStream);
        } catch (IOException e) {
            // drop a partially written copy
            file.delete();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private static void deleteLocalFile(String name) {
        File file = new File(NbApplication.getInstance().getFilesDir().getPath() + File.separator + name);
        if (file.exists()) {
            file.delete();
        }
    }

    static void downloadLicense(String licenseFileName) {
        try {
            // The cleanup below runs only when the download completes; an IOException from
            // connecting or copying skips it and falls back to the bundled asset.
            downloadLicenseFile(licenseFileName);
            deleteLocalFile("temp_" + getFileName(licenseFileName));
            for (String name : LICENSE_FILE_NAMES) {
                deleteLocalFile(name);
            }
        } catch (IOException e) {
            NLog.debug(TAG, "downloadLicenseFile download fail. copy local license file");
            copyTempLicenseFromAssets(licenseFileName);
        }
        // Posted after either branch, so listeners hear once per attempt whether it succeeded or
        // fell back.
        BusProvider.getInstance().post(new SenseTimeLicenseEvent());
    }

    private static void downloadLicenseFile(String licenseFileName) throws IOException {
        String str = NbApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + getFileName(licenseFileName);
        // The connection is opened before the old file is deleted, so a failure to connect leaves
        // the existing license in place.
        InputStream openStream = new URL(ApiUrls.getUrl(licenseFileName, ApiUrls.ApiActionType.DOWNLOAD)).openStream();
        File file = new File(str);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        OutputStream fileOutputStream = new FileOutputStream(file);
        copyStream(openStream, fileOutputStream);
        fileOutputStream.close();
    }

    private static void ensureLicenseCopied(String str) {
        // Tests for the file named after the URL yet copies SENSEME_v3; the event is posted only
        // when that test fails.
        if (!licenseFileExists(getFileName(str))) {
            copyDefaultLicenseFromAssets();
            BusProvider.getInstance().post(new SenseTimeLicenseEvent());
        }
    }

    private static String findFileInFilesDir(String key) {
        // Exact, case-sensitive match against the directory's entries; returns the matching entry,
        // or null when none matches.
        for (String str : NbApplication.getAppContext().getFilesDir().list()) {
            if (str.equals(key)) {
                return str;
            }
        }
        return null;
    }

    private static String findSenseAssetName() {
        try {
            // Lists the asset root; an IOException from the listing is swallowed and gives null.
            for (String str : NbApplication.getAppContext().getAssets().list("")) {
                if (str.contains("SENSE")) {
                    return str;
                }
            }
        } catch (IOException e) {
            // asset listing failed, treat as no license asset
        }
        return null;
    }

    public static String getFileName(String url) {
        // A null argument maps to an empty name.
        if (url == null) {
            return "";
        }
        // Returns the text after the last slash, so path/to/lic gives lic; with no slash the whole
        // string comes back, and split drops trailing empty parts, so path/to/ gives to.
        String[] split = url.split("/");
        return split[split.length - 1];
    }

    public static String getLicensePath() {
        return resolveLicensePath();
    }

    public static String getLocalLicensePath(String licenseUrl) {
        String str = null;
        // An empty URL gives null without touching the file system.
        if (!"".equals(licenseUrl)) {
            String fileName = getFileName(licenseUrl);
            // The downloaded copy is preferred over the temp_ fallback; null is returned when
            // neither exists.
            File file = new File(NbApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + fileName);
            if (file.exists()) {
                str = file.getAbsolutePath();
            } else {
                file = new File(NbApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "temp_" + fileName);
                if (file.exists()) {
                    str = file.getAbsolutePath();
                }
            }
        }
        return str;
    }

    private static boolean isLicenseUpToDate(String licenseUrl) {
        String fileName = getFileName(licenseUrl);
        // Up to date here means only that a file named after the URL's last segment is present in
        // the files directory; contents and age are not compared.
        return fileName.equals(findFileInFilesDir(fileName));
    }

    private static boolean licenseFileExists(String fileName) {
        return new File(NbApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + fileName).exists();
    }

    private static boolean needsLicenseUpdate(String licenseUrl) {
        return !isLicenseUpToDate(licenseUrl);
    }

    private static String resolveLicensePath() {
        // An existing copy is returned directly; otherwise the bundled SENSEME_v3 asset is copied
        // on first use.
        File file = new File(NbApplication.getAppContext().getFilesDir() + File.separator + "SENSEME_v3");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        InputStream open = null;
        OutputStream fileOutputStream = null;
        try {
            open = NbApplication.getInstance().getApplicationContext().getAssets().open("SENSEME_v3");
            fileOutputStream = new FileOutputStream(file);
            IOUtils.copy(open, fileOutputStream);
        } catch (IOException e) {
            // drop a partially written copy
            file.delete();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }
}
