/*
 * Decodes, orients, resizes, watermarks and saves camera images, and builds the paths of the
 * temporary and final media files used along the way. The resizing saves read the image bounds
 * first to pick a sample size, decode, apply the EXIF orientation matrix, scale, and then write
 * through saveJpegWithExif, which compresses the JPEG and stamps EXIF tags afterwards. Watermark
 * placement depends on the dp-derived ratio constants and on the shared static paint. The async
 * variants run the same saves through NbApplication.executeInBackground and report to a
 * SimpleListener.
 */
package com.peldatia.nb.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.media.MediaType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ImageProcess {

    /**
     * Shared by drawWatermark so the overlay is drawn with anti-aliasing, dithering and bitmap
     * filtering when it is scaled into its target rectangle.
     */
    public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static final float overlayWidth = ScreenUtil.dipToPixels(76);
    public static final float overlayHeight = ScreenUtil.dipToPixels(29);
    /**
     * Height per unit of width of the watermark, 29/76 or about 0.38; createScaledOverlay uses it
     * to keep the overlay's proportions.
     */
    public static final float overlayAspectRatio = overlayHeight / overlayWidth;
    /**
     * The dp-to-pixel factor cancels in every ratio built from these reference sizes, so the
     * ratios are the same on every screen density.
     */
    public static final float referenceWidth = ScreenUtil.dipToPixels(360);
    public static final float referenceHeight = ScreenUtil.dipToPixels(640);

    public static final float overlayWidthRatio = overlayWidth / referenceWidth;       //리소스 번들이미지 크기 / 기준 width
    public static final float marginWidthRatio = ScreenUtil.dipToPixels(18) / referenceWidth;      //리소스 번들이미지와의 우측 폭 / 기준 width
    public static final float marginHeightRatio = ScreenUtil.dipToPixels(18) / referenceHeight;    //리소스 번들이미지와의 하단 폭 / 기준 height

    /**
     * Picks a BitmapFactory sample size from bounds already decoded into options, using the
     * smaller of the rounded height and width ratios so the decoded image stays at least about the
     * requested size in one dimension. Example: 4000x3000 with a 1000x1000 request gives ratios 3
     * and 4, so 3 is returned; an image no larger than the request gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Scales the watermark resource to a share of the given width. Example: width 1080 times
     * 76/360 gives 228 wide, and 228 times 29/76 gives 86 high after truncation.
     */
    public static Bitmap createScaledOverlay(int width) {
        Bitmap src = loadOverlayBitmap();
        final int returnWidth = (int) (width * overlayWidthRatio);
        final int returnHeight = (int) (returnWidth * overlayAspectRatio);
        Bitmap returnBitmap = Bitmap.createScaledBitmap(src, returnWidth, returnHeight, false);

        // createScaledBitmap hands back the source itself when the size already matches, so the
        // source is recycled only when a separate bitmap was made.
        if (src.getWidth() != returnWidth
                || src.getHeight() != returnHeight) {
            src.recycle();
        }
        return returnBitmap;
    }

    /**
     * 비트맵 회전함수
     */
    public static Bitmap rotateBitmap(Bitmap src, int deviceDegree) {
        // Zero or negative degrees return the same instance, so a caller must not recycle both the
        // input and the result in that case.
        if (deviceDegree > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(deviceDegree);
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
        return src;
    }

    /**
     * camera process 처리 중 필요한 정보 저장을 위한 임시파일 path
     */
    public static File getTmpOverlayFile() {
        return getProcessTempFile("tmpOverlayFile.png");
    }

    /**
     * Including the package id in the name keeps each package's temporary overlay apart from the
     * fixed-name file, which every call without an id reuses.
     */
    public static File getTmpOverlayFile(long packageId) {
        return getProcessTempFile(String.format(Locale.US, "tmpOverlayFile_%d.png", packageId));
    }

    /**
     * The name is the current time in milliseconds plus "s"; VIDEO and LOCAL_VIDEO get .mp4,
     * LOCAL_GIF gets .gif, and every other type gets .jpg. Two calls within the same millisecond
     * with types of the same extension produce the same path.
     */
    public static File createMediaFile(MediaType mediaType) {
        // Create a media file name
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String fileName;
        if (mediaType.equals(MediaType.VIDEO) || mediaType.equals(MediaType.LOCAL_VIDEO)) {
            fileName = timeStamp + "s" + ".mp4";
        } else if (mediaType.equals(MediaType.LOCAL_GIF)) {
            fileName = timeStamp + "s" + ".gif";
        } else {
            fileName = timeStamp + "s" + ".jpg";
        }
        return new File(DirectoryManager.getMediaDirectory(), fileName);
    }

    /**
     * 일회성 이미지파일 위치 (process Temp)
     */
    public static File getProcessTempFile(String fileName) {
        File processTempDir = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_PROCESS_TEMP);
        return new File(processTempDir.getAbsolutePath(), fileName);
    }

    /**
     * 이미지를 회전시키고 저장하는 메소드
     *
     * @return rotated된 파일명 return
     */
    public static String saveRotatedImage(boolean addWaterMark, String fileName,
            Accelerometer.CLOCKWISE_ANGLE deviceDegree) {

        // The result always goes to the single sharing file, so each call overwrites the previous
        // rotated image.
        File tmpPhotoFile = ImageProcess.getSharingPhotoFile();

        String filename = tmpPhotoFile.getAbsolutePath();
        boolean save;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
            // Rotation is applied only for Deg0 and Deg180; for any other angle the bitmap is
            // saved as decoded.
            if (deviceDegree == Accelerometer.CLOCKWISE_ANGLE.Deg0
                    || deviceDegree == Accelerometer.CLOCKWISE_ANGLE.Deg180) {
                int realDeviceDegree = Accelerometer.CLOCKWISE_ANGLE.getRealDeviceDegree(deviceDegree);
                bitmap = ImageProcess.rotateBitmap(bitmap, realDeviceDegree);
            }
            // A mutable copy is needed because addWatermark draws onto the bitmap through a
            // Canvas.
            Bitmap copied = bitmap.copy(bitmap.getConfig(), true);

            if (addWaterMark) {
                addWatermark(copied);
            }
            save = saveJpegWithExif(copied, filename);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (!save) {
            filename = null;
        }

        return filename;
    }

    /**
     * 센터 정렬 이미지 저장
     */
    private static void saveCenteredImage(int reqWidth, int reqHeight, String filenameSrc,
            String filenameDest) {

        BitmapFactory.Options optionsRegion = new BitmapFactory.Options();
        optionsRegion.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeFile(filenameSrc, optionsRegion);
        final int height = optionsRegion.outHeight;
        final int width = optionsRegion.outWidth;

        // 요청 크기보다 클 때만 sample size 로 줄여서 decoding 한다.
        final int scale = (height > reqHeight || width > reqWidth) ? Math.min(width / reqWidth,
                height / reqHeight) : 1;

        // Must be cleared before the second decode, or no pixels would be returned.
        optionsRegion.inJustDecodeBounds = false;

        optionsRegion.inSampleSize = scale;
        Bitmap bitmap = null;

        bitmap = BitmapFactory.decodeFile(filenameSrc, optionsRegion);
        // Orientation is applied after decoding because the decoder does not rotate pixels by the
        // EXIF tag.
        Matrix orientationMatrix = ImageProcess.getExifOrientationMatrix(filenameSrc);

        Bitmap orientationBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), orientationMatrix, true);

        if (bitmap != orientationBitmap) {
            bitmap.recycle();
        }
        bitmap = orientationBitmap;

        float imageHeightRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        float canvasHeightRatio = (float) reqHeight / reqWidth;
        int bitmapFinalHeight = 0;
        int bitmapFinalWidth = 0;

        // Fits the image inside the request while keeping its proportions. Example: after
        // orientation a 4000x3000 image has ratio 0.75, and against a 1080x1920 canvas (ratio
        // about 1.78) the first branch gives 1080x810.
        if (canvasHeightRatio >= imageHeightRatio) {
            bitmapFinalHeight = (int) (reqWidth * imageHeightRatio);
            bitmapFinalWidth = reqWidth;
        } else {
            bitmapFinalWidth = (int) (reqHeight / imageHeightRatio);
            bitmapFinalHeight = reqHeight;
        }

        Paint paintDrawing = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap outputBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outputBitmap);
        // Fills the whole canvas with black at alpha 1 before drawing, so the area outside the
        // fitted image has a set colour.
        canvas.drawARGB(1, 0, 0, 0);

        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapFinalWidth, bitmapFinalHeight, true);

        // Centering example: for 1080x810 on 1080x1920 the left padding is 0 and the top padding
        // is (1920-810)/2 = 555.
        int leftPadding = (outputBitmap.getWidth() - bitmap.getWidth()) / 2;
        int topPadding = (outputBitmap.getHeight() - bitmap.getHeight()) / 2;

        canvas.drawBitmap(bitmap, leftPadding, topPadding, paintDrawing);

        boolean saved = saveJpegWithExif(outputBitmap, filenameDest);
        bitmap.recycle();
        if (!saved) {
            // Throwing lets saveCenteredImageAsync report the failure through the listener's
            // onError.
            throw new IllegalStateException("Centered image could not be saved");
        }
    }

    /**
     * 센터정렬 이미지 저장시 비동기 처리할때
     */
    public static void saveCenteredImageAsync(
            final int reqWidth, final int reqHeight,
            final String filenameSrc,
            final String filenameDest,
            final SimpleListener<Object> listener) {

        // The listener is called from inside this Runnable, on whatever thread executeInBackground
        // runs it; any exception from the save, including a failed write, becomes onError, and
        // with a null listener the result is dropped.
        NbApplication.executeInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    saveCenteredImage(reqWidth, reqHeight, filenameSrc, filenameDest);
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * media scan 수행 메소드
     */
    public static void scanMediaFile(Context context, String path) {

        File file = new File(path);
        // A missing file makes this a silent no-op, so callers should call it only after the file
        // has been written.
        if (file == null || !file.exists()) {
            return;
        }
        Uri uri = Uri.fromFile(file);

        if (uri == null) {
            return;
        }

        Intent i = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        i.setData(uri);

        // Falls back to the application instance when no context is given, so the broadcast is
        // still sent.
        if (context != null) {
            context.sendBroadcast(i);
        } else {
            NbApplication.getInstance().sendBroadcast(i);
        }
    }

    /**
     * For landscape bitmaps the margins are swapped, taking the right margin from the height and
     * the bottom margin from the width, and the watermark is shrunk by height/width. Example:
     * 4000x3000 gives a scale of 0.75, a right margin of 3000*0.05 = 150 and a bottom margin of
     * about 4000*0.028 = 112.
     */
    public static void addWatermark(Bitmap bitmap) {
        float marginWPercent;
        int marginW, marginH;
        if (bitmap.getWidth() > bitmap.getHeight()) {    //가로 사진
            marginWPercent = (float) bitmap.getHeight() / (float) bitmap.getWidth();
            marginW = (int) (bitmap.getHeight() * marginWidthRatio);
            marginH = (int) (bitmap.getWidth() * marginHeightRatio);
        }
        else {
            marginW = (int) (bitmap.getWidth() * marginWidthRatio);
            marginH = (int) (bitmap.getHeight() * marginHeightRatio);
            marginWPercent = 1;
        }
        drawWatermark(bitmap, marginW, marginH, marginWPercent);
    }

    /**
     * The bottom margin comes from the bitmap height and is also added to the caller's right
     * margin, so the watermark sits that much further from the right edge.
     */
    public static void addWatermarkWithOffset(Bitmap bitmap, int marginW, float widthRatio) {
        int marginH = (int) (bitmap.getHeight() * marginHeightRatio);
        drawWatermark(bitmap, marginW + marginH, marginH, widthRatio);
    }

    /**
     * Mirrors addWatermarkWithOffset with the margins swapped: the width-based margin becomes the
     * right margin, and the bottom margin is the caller's value plus that margin.
     */
    public static void addWatermarkWithOffsetWidth(Bitmap bitmap, int marginW, float widthRatio) {
        int marginH = (int) (bitmap.getWidth() * marginHeightRatio);
        drawWatermark(bitmap, marginH, marginW + marginH, widthRatio);
    }

    /**
     * 워터마크를 우측 하단에 그린다.
     *
     * @param bitmap
     * @param marginW   우측 여백
     * @param marginH   하단 여백
     * @param scaleRatio 워터마크 크기 비율
     */
    public static void drawWatermark(Bitmap bitmap, int marginW, int marginH, float scaleRatio) {
        // Nothing is drawn when isReporter() is true or AppUtils.isNotKoreaOrJapan() returns
        // false, so callers cannot rely on the bitmap changing.
        if (CommonInfoSharedPref.getPrefs().isReporter() || !AppUtils.isNotKoreaOrJapan()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Bitmap overlay = loadOverlayBitmap();

        // The watermark width is the resource's pixel width as a share of the reference width,
        // multiplied by the bitmap width and by scaleRatio; the height then follows the resource's
        // own aspect ratio.
        float overlayImageWidthRatio = (float) overlay.getWidth() / referenceWidth;
        float overlayImageHeightRatio = (float) overlay.getHeight() / overlay.getWidth();

        int imageWidth = (int) (overlayImageWidthRatio * bitmap.getWidth() * scaleRatio);
        int imageHeight = (int) (imageWidth * overlayImageHeightRatio);

        // Left and top are measured from the bottom-right corner, so larger margins move the
        // watermark up and left.
        int left = bitmap.getWidth() - imageWidth - marginW;
        int top = bitmap.getHeight() - imageHeight - marginH;

        canvas.drawBitmap(overlay, null, new Rect(left, top, imageWidth + left,
                imageHeight + top), paint);
    }

    /**
     * 스케일 이미지 저장
     */
    private static void saveScaledImage(String filenameSrc, String filenameDest) {

        BitmapFactory.Options optionsRegion = new BitmapFactory.Options();
        optionsRegion.inJustDecodeBounds = true;

        int reqWidth = ScreenUtil.getScreenSize().x;
        int reqHeight = ScreenUtil.getScreenSize().y;

        BitmapFactory.decodeFile(filenameSrc, optionsRegion);
        final int height = optionsRegion.outHeight;
        final int width = optionsRegion.outWidth;

        // 화면 크기보다 클 때만 긴 쪽 기준 sample size 로 줄여서 decoding 한다.
        final int scale;
        // Only an image larger than the screen in some dimension is subsampled, dividing the
        // longer side by the matching screen dimension. Example: 4000x3000 on a 1080x1920 screen
        // gives 4000/1080 = 3.
        if (height > reqHeight || width > reqWidth) {
            if (width < height) {
                scale = height / reqHeight;
            } else {
                scale = width / reqWidth;
            }
        } else {
            scale = 1;
        }

        optionsRegion.inJustDecodeBounds = false;

        optionsRegion.inSampleSize = scale;
        Bitmap bitmap;

        bitmap = BitmapFactory.decodeFile(filenameSrc, optionsRegion);
        Matrix orientationMatrix = ImageProcess.getExifOrientationMatrix(filenameSrc);

        Bitmap orientationBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), orientationMatrix, true);

        if (bitmap != orientationBitmap) {
            bitmap.recycle();
        }
        bitmap = orientationBitmap;

        int scaledWidth = bitmap.getWidth();
        int scaledHeight = bitmap.getHeight();
        float scaledRatio = (float) scaledHeight / (float) scaledWidth;

        // Portrait images are capped to the screen height and others to the screen width, with the
        // other side derived from the ratio. Example: a 1333x1000 decode has ratio 0.75, so it
        // becomes 1080x810.
        if(scaledRatio > 1){
            scaledHeight = scaledHeight > reqHeight ? reqHeight : scaledHeight;
            scaledWidth = (int)(scaledHeight / scaledRatio);
        }else{
            scaledWidth = scaledWidth > reqWidth ? reqWidth : scaledWidth;
            scaledHeight = (int)(scaledRatio*scaledWidth);
        }

        Bitmap thumbSrcBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

        // createScaledBitmap may return the same bitmap when the size is unchanged, so recycling
        // is skipped then to keep the result valid.
        if(bitmap!=thumbSrcBitmap){
            bitmap.recycle();
        }
        bitmap = thumbSrcBitmap;

        // Whether or not saving succeeds, the bitmap is recycled before any exception is thrown,
        // so no pixel memory is left held on failure.
        boolean saved = saveJpegWithExif(bitmap, filenameDest);
        bitmap.recycle();
        if (!saved) {
            throw new IllegalStateException("Scaled image could not be saved");
        }
    }

    /**
     * 스케일 조정 시 비동기 처리할때
     */
    public static void saveScaledImageAsync(
            final String filenameSrc, final String filenameDest,
            final SimpleListener<Object> listener) {

        NbApplication.executeInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    saveScaledImage(filenameSrc, filenameDest);
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * PNG is lossless and the quality value 100 has no effect. The method returns false if
     * compression fails, an exception occurs, or the stream cannot be closed.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String filename) {
        File file = new File(filename);
        OutputStream outStream = null;

        boolean result = true;
        try {
            file.createNewFile();
            outStream = new FileOutputStream(file);

            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * A date below 1 means no date was given, so the current time is stamped instead; any other
     * value is read as epoch milliseconds. The result reflects only the JPEG write, since a failed
     * EXIF write is logged but still returns true.
     */
    public static boolean saveJpegWithExifDate(Bitmap bitmap, String filename, long date) {
        if (compressJpegToFile(bitmap, filename)) {
            if (date < 1) {
                writeExif(filename, Calendar.getInstance().getTime());
            } else {
                writeExif(filename, new Date(date));
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * EXIF can only be written after compressJpegToFile has created the file, which is why the
     * order is fixed.
     */
    public static boolean saveJpegWithExif(Bitmap bitmap, String filename) {
        if (compressJpegToFile(bitmap, filename)) {
            writeExif(filename, Calendar.getInstance().getTime());

            return true;
        } else {
            return false;
        }
    }

    /**
     * One formatter shared by all writes; its pattern uses colons between the date fields as EXIF
     * date strings do.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    private static boolean writeExif(String filename, Date date) {
        try {
            String companyName = NbApplication.getAppContext().getString(
                    R.string.app_company_name);

            // The zone is set again on each call so the stamp follows the device's current default
            // time zone.
            exifDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());

            // The file must already exist as a JPEG, since the tags are read from it and then
            // written back by saveAttributes.
            ExifInterface exif = new ExifInterface(filename);
            exif.setAttribute(ExifInterface.TAG_MAKE, companyName);
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDateFormat.format(date));
            // "CreateDate" is passed as a literal tag name, because ExifInterface has no constant
            // for it.
            exif.setAttribute("CreateDate", exifDateFormat.format(date));
            exif.setAttribute(ExifInterface.TAG_SOFTWARE, companyName + " " + "3.5.5");
            exif.saveAttributes();
            return true;
        } catch (Exception e) {
            // Failures are logged with the device model and reported as false; the image file
            // itself is left as written.
            NLog.infoByClassWithThrowable(ImageProcess.class, "Exif writing failed. : " + Build.MODEL, e);
            e.printStackTrace();
            return false;
        }
    }

    public static Bitmap loadBitmapResource(int id) {
        return BitmapFactory.decodeResource(NbApplication.getAppContext().getResources(), id);
    }

    /**
     * 카메라 process 처리 중 필요한 정보 저장을 위한 임시파일 path
     */
    public static File getTmpPhotoFile() {
        // A fixed name, so every caller without a package id shares and overwrites this one file.
        return getProcessTempFile("tmpPhotoFile.jpg");
    }

    public static File getTmpPhotoFile(long packageId) {
        return getProcessTempFile(String.format(Locale.US, "tmpPhotoFile_%d.jpg", packageId));
    }

    public static File getTmpMovieFile(String packageUid) {
        return getProcessTempFile(String.format(Locale.US, "tmpMovieFile_%s.mp4", packageUid));
    }

    public static File getTmpMovieFile() {
        return getProcessTempFile("tmpMovieFile.mp4");
    }

    /**
     * Delegates to the String overload, so the numeric and string forms of the same id resolve to
     * the same file.
     */
    public static File getTmpMovieFile(long packageId) {
        return getTmpMovieFile(String.valueOf(packageId));
    }

    /**
     * 카메라 process 처리 중 필요한 정보 저장을 위한 임시파일 path
     */
    public static File getTmpThumbnailPhotoFile(long packageId) {
        // The id is converted with String.valueOf before formatting, so %s gives the same digits
        // as %d would.
        return getProcessTempFile(String.format(Locale.US, "tmpThumbnailPhotoFile_%s.png", String.valueOf(packageId)));
    }

    /**
     * 카메라 process 처리 중 필요한 정보 저장을 위한 임시파일 path
     */
    public static File getTmpMomentThumbnailPhotoFile(long packageId) {
        return getProcessTempFile(String.format(Locale.US, "tmpMomentThumbnailPhotoFile_%s.png", String.valueOf(packageId)));
    }

    /**
     * 카메라 process 처리 중 필요한 정보 저장을 위한 임시파일 path
     */
    public static File getTmpMomentPosterPhotoFile(long packageId) {
        return getProcessTempFile(String.format(Locale.US, "tmpMomentPosterPhotoFile_%s.png", String.valueOf(packageId)));
    }

    public static File getProfilePhotoFile() {
        return getProcessTempFile("profile.jpg");
    }

    public static File getSharingPhotoFile() {
        // Lives in the share directory rather than the process temp directory; saveRotatedImage
        // writes here on every call.
        return new File(DirectoryManager.getShareDirectory().toString(), "tmpSharingPhotoFile.jpg");
    }

    /**
     * 카메라 process 처리 중 필요한 정보 저장을 위한 임시파일 path
     */
    public static File getTmpVideoThumbnailFile() {
        // Named from the millisecond time with a "t" suffix, so each call outside the same
        // millisecond gets a new file in the share directory.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String fileName = timeStamp + "t" + ".mp4";

        return new File(DirectoryManager.getShareDirectory().toString(), fileName);
    }

    private static boolean compressJpegToFile(Bitmap bitmap, String filename) {

        // A null bitmap or an empty filename fails at once, before anything is touched on disk.
        if (bitmap == null || StringUtils.isEmpty(filename)) {
            return false;
        }

        boolean result = true;
        File outputFile = new File(filename);
        OutputStream outStream = null;

        try {
            // An existing file is deleted first so the new JPEG replaces it; if that delete or the
            // later create fails, the method returns false and nothing is written.
            if (!outputFile.exists() || outputFile.delete()) {
                if (outputFile.createNewFile()) {
                    outStream = new FileOutputStream(outputFile);
                    // The result is whatever compress reports; an error while closing the stream
                    // is only printed and does not change it.
                    result = bitmap.compress(Bitmap.CompressFormat.JPEG, getJpegQuality(), outStream);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns an identity matrix when the tag is missing, normal or undefined, or when the file
     * cannot be read, so callers can always pass the result to createBitmap.
     */
    public static Matrix getExifOrientationMatrix(String path) {

        Matrix mtx = new Matrix();
        mtx.reset();

        try {
            ExifInterface exif = new ExifInterface(path);

            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mtx.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mtx.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // A rotation of -90 gives the same turn as 270 degrees.
                    mtx.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    mtx.setScale(-1, 1);
                    break;
                // Rotating 180 degrees and then mirroring horizontally gives a vertical flip.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    mtx.setRotate(180);
                    mtx.postScale(-1, 1);
                    break;
                // The transpose and transverse cases pair a quarter turn with a horizontal mirror.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    mtx.setRotate(90);
                    mtx.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    mtx.setRotate(-90);
                    mtx.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return mtx;
    }

    /**
     * Decodes the resource anew on every call; nothing is cached between calls.
     */
    public static Bitmap loadOverlayBitmap() {
        return BitmapFactory.decodeResource(NbApplication.getAppContext().getResources(), R.drawable.img_watermark);
    }

    /**
     * 기본으로 찍을 사진 퀄리티
     */
    private static int getJpegQuality() {

        // Quality is 95 when isHighQualityVideoMode() is true and 60 otherwise, and it applies to
        // every JPEG written by compressJpegToFile.
        return SettingsSharePref.getPrefs().isHighQualityVideoMode() ? 95 : 60;
    }

    /**
     * drawable 리소스를 bitmap으로 바꾸는 메소드 - (안드로이드 벡터 이미지 호환 버전)
     */
    public static final Bitmap drawableToBitmap(final int drawableId) {
        // Going through AppCompatDrawableManager lets vector resources load on API levels without
        // native vector support.
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(
                NbApplication.getAppContext(), drawableId);

        if (drawable == null) {
            return null;
        }
        else if (drawable instanceof VectorDrawableCompat ||
                (AppUtils.isAtLeastApi21() && drawable instanceof VectorDrawable)) {
            // Vectors have no backing bitmap, so they are drawn at their intrinsic size onto a new
            // ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }
        else if (drawable instanceof BitmapDrawable) {
            // Hands back the drawable's own bitmap without drawing a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        else {
            // Any drawable type other than vector or bitmap is rejected with an exception, not
            // converted.
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888;
     * BitmapFactory returns null if the file cannot be decoded.
     */
    public static Bitmap decodeBitmapRgb565(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }
}
