/*
 * Scans the device's image library in the background for faces and turns each detected face into a
 * locally stored gallery sticker. Two intent actions drive it: one scans images newer than the
 * last recorded scan index, and the other walks the unscanned sections that MediaScanInfoBO
 * reports. Both feed cursor rows through processCursorRow. That method decodes a downscaled,
 * EXIF-corrected bitmap and runs the SenseTime picture detector. For each face it writes a
 * thumbnail, a crop image and a normalized landmark file, then creates the Realm sticker records.
 * A run stops after 20 added faces, records the scanned ID range, trims stickers through
 * removeStickers and posts a finish event; the decode options and detector are instance fields
 * that must be set up before any row is processed.
 */
package com.peldatia.nb.common.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.facedetection.SenseTimeLicenseHelper;
import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.decoder.BitmapReuser;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.object.event.FaceFromMediaScannerFinishEvent;
import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.GalleryProviderUtil;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.business.MediaScanInfoBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.RealmHelper;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.sensetime.stmobileapi.AuthCallback;
import com.sensetime.stmobileapi.STMobile106;
import com.sensetime.stmobileapi.STMobileFaceAdvanced;
import com.sensetime.stmobileapi.STMobileFaceAdvancedPicture;
import com.sensetime.stmobileapi.STUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Intents are handled one at a time on the IntentService worker thread, so the instance fields
 * below are used from that thread during a scan.
 */
public class FaceFromMediaScanner extends IntentService {

    /**
     * Tag used when createDetector logs license authentication messages.
     */
    static final String logTag = FaceFromMediaScanner.class.getSimpleName();

    /**
     * Set by onHandleIntent for the length of a scan and read by isScanning; its getAndSet there
     * makes an intent that arrives mid-scan return without scanning.
     */
    private static AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Starts true and is updated only by scanAppendMedia, to whether the gallery reported a latest
     * image ID above -1; read through isGalleryReady.
     */
    private static AtomicBoolean galleryReady = new AtomicBoolean(true);

    /**
     * Action that routes onHandleIntent to scanNewMedia; it is built from the class's canonical
     * name and sent by startScanNew.
     */
    private static final String actionScanNew = FaceFromMediaScanner.class.getCanonicalName() + ".ACTION_SCAN_NEW";

    /**
     * Action that routes onHandleIntent to scanAppendMedia; sent by startScanAppend.
     */
    private static final String actionScanAppend = FaceFromMediaScanner.class.getCanonicalName() + ".ACTION_SCAN_APPEND";

    /**
     * Rebuilt by initDecodeOptions with inJustDecodeBounds set, so a decode with these options
     * yields only dimensions.
     */
    private Options boundsOptions;

    /**
     * Decode options shared by every loadScaledBitmap call in a scan; null until initDecodeOptions
     * runs, and inSampleSize is overwritten for each image.
     */
    private Options bitmapOptions;

    /**
     * Created by createDetector at the start of a new-media scan or of each append section, then
     * destroyed and nulled when that pass ends; processCursorRow needs it non-null.
     */
    private STMobileFaceAdvancedPicture detector;

    /**
     * Feature bits passed both to the detector constructor and to doAuth in createDetector.
     */
    private int enableFlags = STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_ENABLE_EYE
            | STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_ENABLE_EYEBROW
            | STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_ENABLE_FACE_ACTION
            | STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_ENABLE_LIPS;

    /**
     * Detection bits sent to pictureDetect only when useDetectFlags is true.
     */
    private int detectFlags = STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_DETECT_LIPS
            | STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_DETECT_EYE
            | STMobileFaceAdvancedPicture.ST_MOBILE_FACE_ADVANCED_DETECT_EYEBROW;

    /**
     * Value passed to pictureDetect when useDetectFlags is false, which is how the field starts.
     */
    private int detectMode = 0;

    /**
     * Chooses between detectFlags and detectMode in processCursorRow.
     */
    private boolean useDetectFlags = false;

    /**
     * IntentService needs a name for its worker thread; the simple class name is used.
     */
    public FaceFromMediaScanner() {
        super(FaceFromMediaScanner.class.getSimpleName());
    }

    /**
     * Returns a decode sample factor by dividing the shorter side by max_length and rounding, or 1
     * when the shorter side is already below max_length. For example, 4000x3000 with 720 gives
     * round(3000/720) = round(4.17) = 4, while 640x480 gives 1.
     */
    private int computeSampleSize(int img_width, int img_height, int max_length) {
        // use the shorter side of the image
        if (img_width >= img_height)
            img_width = img_height;
        // valid max_length에 대한 이미지가 너무 작아서( 1보다 작을 경우 )
        // 샘플 사이즈가 1이하로 떨어진다: 이때는 이미지원본을 그대로 사용
        return (img_width < max_length) ? 1 : Math.round((float)img_width/max_length);
    }

    /**
     * Decodes filePath at reduced size with the EXIF orientation applied, returning null when the
     * aspect ratio exceeds 2:1 or decoding fails. It reads bitmapOptions, so initDecodeOptions
     * must have run first; the caller owns the result and releases it with BitmapReuser.recycle.
     */
    private Bitmap loadScaledBitmap(String filePath, int maxLength) {

        Bitmap originalImage = null;

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        Options decodeBoundsOptions = new Options();
        decodeBoundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, decodeBoundsOptions);

        // 원본 파일이 crop ratio와 다를 경우 로드하지 않는다
        int originalWidth = decodeBoundsOptions.outWidth;
        int originalHeight = decodeBoundsOptions.outHeight;
        // Long side over short side, so orientation doesn't matter: 4000x1500 gives 2.67 and is
        // skipped, 4000x3000 gives 1.33 and is loaded.
        float ratio = originalWidth > originalHeight ? (float)(originalWidth)/originalHeight : (float)(originalHeight)/originalWidth;
        if( ratio > 2.0f ) {
            return originalImage;
        }

        // 원본 파일이 최대 길이보다 클 경우 sample size 를 계산하여 bitmap options 에 설정
        bitmapOptions.inSampleSize = computeSampleSize(originalWidth, originalHeight, maxLength);

        // jpg exif로 부터 이미지 회전을 계산
        Matrix matrix = new Matrix();
        // Cleared only for normal, undefined or unrecognized EXIF values; when the tag is absent
        // or reading EXIF throws, it stays true and the image is copied through an identity
        // matrix.
        boolean rotationFixed = true;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        // -90 here is the same turn as 270 degrees clockwise.
                        matrix.setRotate(-90);
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotationFixed = false;
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        // A 180 rotation followed by a horizontal mirror amounts to mirroring top
                        // to bottom.
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        // Transpose and transverse each combine a quarter turn with a horizontal
                        // mirror.
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_UNDEFINED:
                        rotationFixed = false;
                        break;
                    default:
                        rotationFixed = false;
                        break;
                }
            }
        } catch ( Exception ex ) {
        }

        // Uses the shared options, including the inSampleSize just computed.
        originalImage = BitmapReuser.decode( filePath, bitmapOptions);

        if( originalImage == null ) {
            return originalImage;
        }

        // The transformed copy replaces the decoded bitmap, and the decoded one goes back to
        // BitmapReuser so only one full-size buffer stays in use.
        if ( rotationFixed ) {
            Bitmap org = originalImage;
            originalImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);
            BitmapReuser.recycle(org);
        }

        return originalImage;
    }

    /**
     * Records a gallery-skin sticker for one face and returns its ID. The width argument is the
     * face's index within the image. For example, face 0 of media 1234 yields sticker "LF0_1234"
     * and item "LFI0_1234", both pointing at the sticker folder LF0_1234 where saveFaceCrop writes
     * its files.
     */
    private String createFaceSticker(Realm realm, long mediaId, int width) {

        String dummyStickerId = "LF" + width + "_" + mediaId;
        String dummyItemId = "LFI" + width + "_" + mediaId;
        String filePath = DirectoryManager.getDirectoryPath(DirectoryManager.Dirs.SNOW_STICKER)+ File.separator+dummyStickerId;

        long now = System.currentTimeMillis();

        // The item record is saved on every call, while the sticker record below is created only
        // when none with this ID exists, so a rescan keeps the original sticker dates.
        StickerItem dummyItem = new StickerItem();
        dummyItem.setItemId(dummyItemId);
        dummyItem.setStickerId(dummyStickerId);
        dummyItem.setType(StickerConstants.StickerItemType.G.name());
        dummyItem.setFrames(1);
        dummyItem.setLocalFilePath(filePath);
        dummyItem.setFolderName(dummyStickerId);
        dummyItem.setModifiedDatetime(now);
        StickerBO.saveStickerItem( realm, dummyItem );

        Sticker dummySticker = null;
        dummySticker = StickerBO.getSticker(realm, dummyStickerId);
        if( dummySticker == null ) {
            dummySticker = new Sticker();
            dummySticker.setStickerPackId(StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId());
            dummySticker.setStickerId(dummyStickerId);
            dummySticker.setStickerType(StickerConstants.StickerType.NORMAL.ordinal());
            // Must match the path saveThumbnail writes: <sticker dir>/<id>/<id>.thumb.
            dummySticker.setThumbnail("file://"+ filePath +File.separator+dummyStickerId+".thumb");
            dummySticker.setLocalFilePath(filePath);
            dummySticker.setDownloadStatus(DownloadStatus.DOWNLOADED.ordinal());
            dummySticker.setLastDownloadDatetime(now);
            dummySticker.setRegisteredDatetime(now);
            dummySticker.setModifiedDatetime(now);
            dummySticker.setUsedDatetime(now);
            // Sorting by media ID orders gallery stickers by the images they came from.
            dummySticker.setSortOrder(mediaId);
            dummySticker.setType(StickerConstants.StickerItemLocalViewType.GALLERY_SKIN.ordinal());
            dummySticker.setNeedFaceItemCount(1);
            StickerBO.saveSticker( realm, dummySticker);
        }

        return dummyStickerId;
    }

    /**
     * Starts a scan of images newer than the last recorded scan; without storage read permission
     * it returns silently and no service starts.
     */
    public static void startScanNew() {
        Context context = NbApplication.getAppContext();
        if( !PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) ) {
            return;
        }

        Intent scanIntent = new Intent(context, FaceFromMediaScanner.class);
        scanIntent.setAction(actionScanNew);
        context.startService(scanIntent);
    }


    /**
     * Writes a 43dp-square JPEG of the bitmap to <sticker dir>/<id>/<id>.thumb, creating the
     * folder first. The bitmap is stretched to a square whatever its aspect ratio, and the scaled
     * result is recycled after writing.
     */
    private void saveThumbnail(Bitmap bitmap, String stickerId) throws IOException {
        String snowStickerPath = DirectoryManager.getDirectoryPath(DirectoryManager.Dirs.SNOW_STICKER);
        String filePath = snowStickerPath+File.separator+stickerId;
        File saveFile = new File(filePath+File.separator+stickerId+".thumb");
        if(!saveFile.getParentFile().exists()){  //밑에 new FileOutputStream 할때 파일 패스가 없으면 오류가 나므로 먼저 폴더 만들어주고 파일 만들어준다.
            saveFile.getParentFile().mkdirs();
            saveFile.createNewFile();
        }
        // Covers a folder that already existed while the file did not.
        if(!saveFile.exists() ){
            saveFile.createNewFile();
        }
        // 썸네일 사이즈를 43*43 으로 줄인다
        Bitmap resizedImgBmp = Bitmap.createScaledBitmap(bitmap, (int)ScreenUtil.dipToPixels(43.0f), (int)ScreenUtil.dipToPixels(43.0f), true);
        FileOutputStream fOut = new FileOutputStream(saveFile, false);
        resizedImgBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        fOut.flush();
        fOut.close();
        resizedImgBmp.recycle();
    }


    /**
     * Crops the face with a margin and saves the crop as a thumbnail and a scaled image. It then
     * writes the landmarks, normalized to that crop, into <id>.crd. The width argument is the face
     * index, so this gives the same "LF<index>_<mediaId>" ID that createFaceSticker uses.
     * Exceptions propagate to processCursorRow, which then deletes this face's sticker.
     */
    private void saveFaceCrop(STMobile106 face, Bitmap bitmap, long mediaId, int width ) throws IOException {
        
        String dummyStickerId = "LF" + width + "_" + mediaId;
        String snowStickerPath = DirectoryManager.getDirectoryPath(DirectoryManager.Dirs.SNOW_STICKER);
        String filePath = snowStickerPath+ File.separator+dummyStickerId;

        // 1. 얼굴이 포함되고 1:1 비율이 되도록 사각영역 영영을 확장한다
        int faceLeft = face.rect.left;
        int faceRight = face.rect.right;
        int faceTop = face.rect.top;
        int faceBottom = face.rect.bottom;
        int faceWidth = faceRight - faceLeft;
        int faceHeight = faceBottom - faceTop;
        // The margin is half the face rectangle's width and is applied on all four sides, so top
        // and bottom grow by the same amount as left and right.
        faceWidth /= 2;

        int faceTmpLeft = faceLeft - faceWidth;
        int faceTmpRight = faceRight + faceWidth;
        int faceTmpTop = faceTop - faceWidth;
        int faceTmpBottom = faceBottom + faceWidth;

        // Tracks the smallest margin that still fits on any side the expanded rectangle overran;
        // it stays at MAX_VALUE when nothing overruns.
        int fix = Integer.MAX_VALUE;

        // Example: face left 60 with margin 100 gives faceTmpLeft -40, so only 60 pixels fit on
        // the left and fix becomes 60.
        if( faceTmpLeft < 0 ) {
            fix = faceWidth + faceTmpLeft;
            faceTmpLeft = 0;
        }

        if( faceTmpRight > bitmap.getWidth() ) {
            int amount = faceTmpRight - bitmap.getWidth();
            if( (faceWidth-amount) < fix ) {
                fix = faceWidth - amount;
            }
            faceTmpRight = bitmap.getWidth();
        }

        if( faceTmpTop < 0 ) {
            if( faceWidth + faceTmpTop < fix ) {
                fix = faceWidth + faceTmpTop;
            }
            faceTmpTop = 0;
        }

        if( faceTmpBottom > bitmap.getHeight() ) {
            int amount = faceTmpBottom - bitmap.getHeight();
            if( (faceWidth-amount) < fix ) {
                fix = faceWidth-amount;
            }
            faceTmpBottom = bitmap.getHeight();
        }

        // When a side overran, every side grows by fix instead of the full margin, keeping the
        // margin equal around the face. With face 60..260 x 200..400 in a 720x960 image this gives
        // 0..320 x 140..460; without any overrun the full 100-pixel margin is kept.
        if( fix < Integer.MAX_VALUE  && fix != faceWidth ) {
            faceLeft = faceLeft - fix;
            faceRight = faceRight + fix;
            faceTop = faceTop - fix;
            faceBottom = faceBottom + fix;
        } else {
            faceLeft = faceTmpLeft;
            faceRight = faceTmpRight;
            faceTop = faceTmpTop;
            faceBottom = faceTmpBottom;
        }

        // 2. crop 하거나 벡터좌표를 계싼한다
        Bitmap cropped = null;
        cropped = Bitmap.createBitmap(bitmap, faceLeft, faceTop, faceRight - faceLeft, faceBottom-faceTop );
        // Runs before saveScaledImage because that method recycles the bitmap it is given when it
        // doesn't need to shrink it.
        saveThumbnail(cropped, dummyStickerId);
        saveScaledImage(cropped, dummyStickerId);
        if (cropped != null) {
            cropped.recycle();
            cropped = null;
        }

        PointF[] points = face.getPointsArray();

        int index = 0;
        // Two values per landmark plus two extra (x, y) pairs appended after the loop.
        float[] coordinates = new float[2 + 2 + points.length * 2];
        for (PointF point : points) {
            // Each landmark becomes a fraction of the crop's width and height: x 160 in a crop
            // spanning 0..320 is stored as 0.5.
            coordinates[index++] = (point.x - faceLeft) / (faceRight-faceLeft);
            coordinates[index++] = (point.y - faceTop) / (faceBottom-faceTop);
        }

        // left eye center
        PointF pointLeftEyebrowCenter = new PointF((coordinates[6] + coordinates[18] + coordinates[164]) / 3f, (coordinates[7] + coordinates[19] + coordinates[165]) / 3f);
        // Appends the mean of landmarks 3, 9 and 82 (slots 6/7, 18/19, 164/165) as one more
        // normalized point.
        coordinates[index++] = pointLeftEyebrowCenter.x;
        coordinates[index++] = pointLeftEyebrowCenter.y;

        // right eye center
        PointF pointRightEyebrowCenter = new PointF((coordinates[46] + coordinates[58] + coordinates[166]) / 3f, (coordinates[47] + coordinates[59] + coordinates[167]) / 3f);
        // The second appended point averages landmarks 23, 29 and 83 (slots 46/47, 58/59,
        // 166/167), filling the last reserved pair.
        coordinates[index++] = pointRightEyebrowCenter.x;
        coordinates[index++] = pointRightEyebrowCenter.y;

        File saveFile = new File(filePath+File.separator+dummyStickerId+".crd");
        if(!saveFile.getParentFile().exists()){  //밑에 new FileOutputStream 할때 파일 패스가 없으면 오류가 나므로 먼저 폴더 만들어주고 파일 만들어준다.
            saveFile.getParentFile().mkdirs();
            saveFile.createNewFile();
        }
        if(!saveFile.exists() ){
            saveFile.createNewFile();
        }

        // Each float is written followed by a comma in UTF-8 text, for example "0.25,0.5,", so the
        // file ends with a trailing comma.
        FileOutputStream fOut = new FileOutputStream(saveFile, false);
        BufferedWriter bwOut = new BufferedWriter(new OutputStreamWriter(fOut, Charset.forName("UTF-8")));

        try {
            for( float ft : coordinates ) {
                bwOut.write(ft+",");
            }
            fOut.flush();
            bwOut.flush();
            fOut.close();
            bwOut.close();
        } finally {
            fOut.close();
        }

    }

    /**
     * Posts an ADD event for one new sticker; used by append-mode scans, which pass no collecting
     * set.
     */
    private void postStickerAdded(String addedStickerId) {
        BusProvider.getInstance()
                .post(StickerDataChangeEvent.builder()
                        .target(StickerDataChangeEvent.Target.STICKER)
                        .eventType(StickerDataChangeEvent.EventType.ADD)
                        .stickerIdSet(CollectionUtils.newHashSetOf(addedStickerId))
                        .build());

    }

    /**
     * Posts one batched ADD event for the stickers a new-media scan collected; a null or empty set
     * posts nothing.
     */
    private void postStickersAdded(Set<String> stickerIds) {
        if( stickerIds == null || stickerIds.isEmpty() ) {
            return;
        }

        BusProvider.getInstance()
                .post(StickerDataChangeEvent.builder()
                        .target(StickerDataChangeEvent.Target.STICKER)
                        .eventType(StickerDataChangeEvent.EventType.ADD)
                        .stickerIdSet(stickerIds)
                        .build());
    }

    /**
     * Decides whether a scan is worth starting. It returns true as soon as an unscanned section
     * still has images and either fewer than 200 gallery stickers exist or the section starts
     * above the value from countNewByPackType. As a side effect, sections whose images are all
     * gone are saved as scanned, so later calls skip them. It returns false when the latest ID is
     * -1 or no sections remain.
     */
    public static boolean needsScan(Realm realm) {
        long latestMediaId = GalleryProviderUtil.getLatestImageId();
        if ( latestMediaId == -1) {
            return false;
        }

        // The same sticker cap that scanAppendMedia checks before scanning a section.
        final int maxGalleryStickerCount = 200;

        // 스캔대상 중 스캔된 미디어가 아직 없다면 다시 권장해야한다.
        long galleryStickerCount = getGalleryPackCount(realm);

        // 스캔된 이미지의 아이디가 전혀 없으면 새로 스캔을 권장해야한다.
        long recentMediaId = StickerBO.countNewByPackType(realm, StickerConstants.StickerPackType.GALLERY_SKIN_PACK);

        // Looked up against the newest image ID, so images added since the last scan fall inside a
        // section.
        List<MediaScanInfoBO.ScanningSection> sections = MediaScanInfoBO.getScanningSections(realm, latestMediaId);
        if( sections.isEmpty() ) {
            return false;
        }
        for( MediaScanInfoBO.ScanningSection section : sections ) {

            // 스캔구간내 미디어 아이템이 최신 데이터와 비교하여 삭제된 것인지 확인한다. 스캔구간내 미디어가 남아있다면 스캔이 요청된 것으로 본다.
            Cursor cursor = GalleryProviderUtil.queryImageIdRange(section.getStartIndex(), section.getEndIndex());
            // A null cursor leaves the section unrecorded, so it is checked again on the next
            // call.
            if( cursor == null ) {
                continue;
            }
            boolean scanTarget = cursor.getCount() > 0;
            cursor.close();

            if( scanTarget ) {
                // 이미지가 아직 필요한 경우
                if( galleryStickerCount < maxGalleryStickerCount ) {
                    return true;
                }

                // 최신 이미지가 아직 필요한 경우
                if( recentMediaId < section.getStartIndex() ) {
                    return true;
                }

            } else {
                // no media left in this section; record the section as scanned
                MediaScanInfoBO.saveScanRange(realm, section.getStartIndex(), section.getEndIndex());
            }

        }

        return false;
    }

    /**
     * @param addedStickerIds if not null, added sticker ids are collected here instead of calling postStickerAdded()
     * @return false when the maximum number of added stickers has been reached
     */
    private boolean processCursorRow(Realm realm, Cursor cursor, long currentGalleryStickerCount, AtomicLong addedCount, Set<String> addedStickerIds) {
        // Handles one image row, where column 0 must be the media ID and column 1 the file path.
        // Missing files, skipped or undecodable images and detector errors return true so the scan
        // moves on. It returns false only when the shared addedCount reaches 20, which both
        // callers treat as the signal to stop.
        long mediaId = cursor.getLong(0);
        String mediaDataPath = cursor.getString(1);
        File file = FileUtils.toFile(mediaDataPath);
        if( file == null || !file.exists() ) {
            // invalid location. don't scan it.
            return true;
        }
        // 720 bounds the shorter side through the sample size computed in computeSampleSize.
        Bitmap orginalBmp = loadScaledBitmap(mediaDataPath, 720);

        if( orginalBmp == null ) {
            return true;
        }

        STMobileFaceAdvanced[] results = null;
        try {
            // The detector takes raw BGRA pixel data with explicit width and height rather than a
            // Bitmap.
            int[] imageData = STUtils.getBGRAImageByte(orginalBmp);
            int width = orginalBmp.getWidth();
            int height = orginalBmp.getHeight();

            results = detector.pictureDetect(imageData,0, width, height, useDetectFlags ? detectFlags : detectMode);

        } catch ( Exception ex ) {
            // A conversion or detection error skips this image but keeps the scan going.
            BitmapReuser.recycle(orginalBmp);

            return true;
        }

        if( results != null && results.length > 0 ) {
            for(int index=0; index<results.length; index++) {

                try {
                    // Files are written before the Realm records are created; if either step
                    // throws, the catch below deletes the sticker for this face index and later
                    // faces of the same image are still tried.
                    saveFaceCrop(results[index].getFace(), orginalBmp, mediaId, index );
                    String stickerId = createFaceSticker(realm, mediaId, index);
                    if(addedStickerIds == null){
                        postStickerAdded(stickerId);
                    } else {
                        addedStickerIds.add(stickerId);
                    }
                    addedCount.set(addedCount.get()+1);

                    // The limit counts faces across the whole run, not per image; the bitmap is
                    // released here because the release at the end of the method is skipped.
                    if(addedCount.get() >= 20){
                        BitmapReuser.recycle(orginalBmp);
                        return false;
                    }
                } catch ( Exception e ) {
                    // 결과가 일부 유효하지 않은 경우에 해당한다. 무시하고 계속 진행
                    e.printStackTrace();
                    deleteFaceSticker(realm, mediaId, index);
                }
            }
        }

        BitmapReuser.recycle(orginalBmp);

        return true;
    }


    /**
     * Starts a section-by-section scan of images not yet covered; without storage read permission
     * it returns silently.
     */
    public static void startScanAppend() {
        Context context = NbApplication.getAppContext();
        if( !PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) ) {
            return;
        }

        Intent scanIntent = new Intent(context, FaceFromMediaScanner.class);
        scanIntent.setAction(actionScanAppend);
        context.startService(scanIntent);
    }

    /**
     * Saves the crop as <id>_000.png, shrinking it so the shorter side is at most 500 pixels while
     * keeping the aspect ratio. A 600x800 crop becomes 500x666 and an 800x600 crop becomes
     * 666x500. A crop of 500 or less on the short side is written unchanged, and the written
     * bitmap is recycled, which is then the caller's own.
     */
    private void saveScaledImage(Bitmap bitmap, String stickerId) throws IOException {

        String MAX_PART_UNIT_IMG_SIZE = "500";
        String snowStickerPath = DirectoryManager.getDirectoryPath(DirectoryManager.Dirs.SNOW_STICKER);
        String filePath = snowStickerPath+File.separator+stickerId;
        File saveFile = new File(filePath+File.separator+stickerId+"_000.png");
        if(!saveFile.getParentFile().exists()){  //밑에 new FileOutputStream 할때 파일 패스가 없으면 오류가 나므로 먼저 폴더 만들어주고 파일 만들어준다.
            saveFile.getParentFile().mkdirs();
            saveFile.createNewFile();
        }
        if(!saveFile.exists() ){
            saveFile.createNewFile();
        }
        // Equal sides take the default, using the width as the side to cap.
        boolean isHeightLongerWidth = true;
        int needResizedFacePart = Integer.MAX_VALUE;
        if( bitmap.getHeight() < bitmap.getWidth() ){
            needResizedFacePart = bitmap.getHeight();
            isHeightLongerWidth = false;
        } else {
            needResizedFacePart = bitmap.getWidth();
        }
        Bitmap resizedImgBmp = null;
        if(needResizedFacePart  > Integer.parseInt(MAX_PART_UNIT_IMG_SIZE)) {
            int finalWidth = Integer.parseInt(MAX_PART_UNIT_IMG_SIZE);
            int finalHeight = Integer.parseInt(MAX_PART_UNIT_IMG_SIZE);
            if (isHeightLongerWidth) {
                finalHeight = finalWidth * bitmap.getHeight() / bitmap.getWidth();
            } else {
                finalWidth = finalHeight * bitmap.getWidth() / bitmap.getHeight();
            }
            resizedImgBmp = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        }else{
            resizedImgBmp = bitmap;
        }

        FileOutputStream fOut = null;
        if(resizedImgBmp!= null) {
            fOut = new FileOutputStream(saveFile, false);
            resizedImgBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            resizedImgBmp.recycle();
        }
    }

    /**
     * Deletes the gallery-skin stickers that queryStickersByViewTheme returns and clears the scan
     * records, so a later scan starts from scratch. When the query finds nothing, it returns
     * before clearing the records.
     */
    public static void deleteGalleryStickers(Realm realm) {
        RealmResults<StickerModel> models = StickerBO.queryStickersByViewTheme(realm, StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId(), StickerConstants.ViewTheme.MAIN,-1, false);
        if( CollectionUtils.isEmpty(models)) {
            return;
        }
        StickerBO.deleteStickerModels(realm, models);
        MediaScanInfoBO.clearScanInfo(realm);
    }

    /**
     * Undoes createFaceSticker for one face after a failure, rebuilding the same
     * "LF<index>_<mediaId>" ID and folder path for StickerBO.deleteSticker.
     */
    private void deleteFaceSticker(Realm realm, long tempMediaId, int index) {
        String dummyStickerId = "LF" + index + "_" + tempMediaId;
        String filePath = DirectoryManager.getDirectoryPath(DirectoryManager.Dirs.SNOW_STICKER)+ File.separator+dummyStickerId;

        Sticker sticker = new Sticker();
        sticker.setStickerPackId(StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId());
        sticker.setStickerId(dummyStickerId);
        sticker.setLocalFilePath(filePath);
        StickerBO.deleteSticker(realm,sticker);
    }


    /**
     * Scans images between the last scanned index and the newest image ID. Sticker IDs are
     * gathered into one set and posted as a single event after the loop. The range is saved
     * starting at the last row reached, which is where a run cut short by the 20-face limit
     * stopped.
     */
    private void scanNewMedia(Realm realm) {
        long latestMediaId = GalleryProviderUtil.getLatestImageId();
        long recentMediaId = MediaScanInfoBO.getLastScannedIndex(realm);

        // Also returns when the newest ID is -1, the value needsScan treats as an empty gallery.
        if( recentMediaId >= latestMediaId ) {
            // nothing to do
            return;
        }

        Cursor cursor = GalleryProviderUtil.queryImageIdRange(recentMediaId, latestMediaId);
        if( cursor == null
                || cursor.getCount() == 0
                || !cursor.moveToFirst()) {
            if( cursor != null) {cursor.close();}
            return;
        }

        // Must run before processCursorRow, which decodes with bitmapOptions.
        initDecodeOptions();

        AtomicLong addedCount = new AtomicLong();
        long referenceImageId = 0;

        int idColumnNo = cursor.getColumnIndex("_id");
        if( idColumnNo == -1 ) {
            // something wrong
            cursor.close();
            return;
        }

        // A failed license check yields null, and the scan ends without recording a range.
        detector = createDetector();
        if( detector == null ) {
            if( cursor != null) {cursor.close();}
            return;
        }

        Set<String> addedStickerIds = new HashSet<>();

        do {
            // The row's ID is captured before processing, so after an early stop the saved range
            // starts at this row.
            long currentImageId = cursor.getLong(idColumnNo);
            // 마지막 아이템을 기준으로 다음번 시작점으로 한다
            referenceImageId = currentImageId;

            if( !processCursorRow(realm, cursor, 0, addedCount, addedStickerIds) ) {
                break;
            }
        } while (cursor.moveToNext());

        cursor.close();

        // Released once the loop ends, whether it finished or stopped at the limit.
        detector.destory();
        detector = null;

        if( !addedStickerIds.isEmpty() ) {
            postStickersAdded(addedStickerIds);
        }

        MediaScanInfoBO.saveScanRange(realm, referenceImageId, latestMediaId);

        // Runs after the range is saved, so newly added stickers are part of what it trims.
        removeStickers(realm);
    }

    /**
     * True while onHandleIntent is running a scan.
     */
    public static boolean isScanning() {
        return scanning.get();
    }

    /**
     * Deletes the models StickerBO.getStickerModelsByCount returns for a count of 200 and posts
     * one DELETE event naming them, so listeners can drop those stickers.
     */
    private void removeStickers(Realm realm) {
        List<StickerModel> deletedSticker = StickerBO.getStickerModelsByCount(realm, 200);
        if( deletedSticker == null || deletedSticker.isEmpty() ) {
            return;
        }

        Set<String> deletedStickerIds = new HashSet<>();
        for( StickerModel model : deletedSticker ) {
            deletedStickerIds.add(model.getStickerId());
        }

        StickerBO.deleteStickerModels(realm, deletedSticker);

        BusProvider.getInstance().post(StickerDataChangeEvent.builder()
                .target(StickerDataChangeEvent.Target.STICKER)
                .eventType(StickerDataChangeEvent.EventType.DELETE)
                .stickerIdSet(deletedStickerIds)
                .build());
    }

    public static boolean isGalleryReady() {
        return galleryReady.get();
    }

    /**
     * Fresh options for each scan; ARGB_8888 keeps 8 bits per channel in the decoded bitmaps that
     * are later converted for the detector.
     */
    private void initDecodeOptions() {
        bitmapOptions = new Options();
        bitmapOptions.inDither = true;
        bitmapOptions.inScaled = true;
        bitmapOptions.inPreferredConfig = Config.ARGB_8888;

        boundsOptions = new Options();
        boundsOptions.inJustDecodeBounds = true;
    }

    /**
     * Walks the unscanned sections from MediaScanInfoBO, recording empty ones as scanned. Once 200
     * gallery stickers exist, the first section that ends below the value from countNewByPackType
     * stops the walk, so later sections are not visited. Each section gets its own detector, and
     * each added face is posted on its own. The walk ends once 20 faces have been added across all
     * sections.
     */
    private void scanAppendMedia(Realm realm) {

        long galleryStickerCount = getGalleryPackCount(realm); // 스캔된 이미지수
        long recentMediaId = StickerBO.countNewByPackType(realm, StickerConstants.StickerPackType.GALLERY_SKIN_PACK); // 스캔된 미디어중 최신 아이디

        long latestMediaId = GalleryProviderUtil.getLatestImageId();

        // Updated before the early return so isGalleryReady reports false for an empty gallery.
        galleryReady.set(latestMediaId > -1);

        if ( latestMediaId == -1) {
            // 더이상 할일이 없다.
            return;
        }

        List<MediaScanInfoBO.ScanningSection> sections = MediaScanInfoBO.getScanningSections(realm, latestMediaId);

        initDecodeOptions();

        AtomicLong addedCount = new AtomicLong();
        for( MediaScanInfoBO.ScanningSection section : sections ) {
            Cursor cursor = GalleryProviderUtil.queryImageIdRange(section.getStartIndex(), section.getEndIndex());
            if( cursor == null) {
                continue;
            }

            // A section with no images left is marked scanned without running the detector.
            if( cursor.getCount() == 0 || !cursor.moveToFirst()) {
                MediaScanInfoBO.saveScanRange(realm, section.getStartIndex(), section.getEndIndex());
                cursor.close();
                continue;
            }

            long referenceImageId = 0;

            int idColumnNo = cursor.getColumnIndex("_id");
            if (idColumnNo == -1) {
                // something wrong
                cursor.close();
                continue;
            }

            // break rather than continue, so later sections are not visited either.
            if( galleryStickerCount >= 200
                    && section.getEndIndex() < recentMediaId ) {
                // 최대치 이상이고 스캔섹션까지 정보가 있다. 할일없다
                cursor.close();
                break;
            }


            // A failed license check ends the whole append scan and skips removeStickers.
            detector = createDetector();
            if( detector == null ) {
                if( cursor != null) {cursor.close();}
                return;
            }

            do {
                // Set to the current ID before processing, so an early stop saves the range from
                // this row. After each completed row it is reset to the section start, so a fully
                // processed section is saved from its start. For a section 100..200 stopped at row
                // 150, the saved range is 150..200.
                long currentImageId = cursor.getLong(idColumnNo);
                // 마지막 아이템을 기준으로 다음번 시작점으로 한다
                referenceImageId = currentImageId;

                if( !processCursorRow(realm, cursor, galleryStickerCount, addedCount, null) ) {
                    break;
                }
                referenceImageId = section.getStartIndex();
            } while (cursor.moveToNext());

            MediaScanInfoBO.saveScanRange(realm, referenceImageId, section.getEndIndex());

            detector.destory();
            detector = null;

            cursor.close();

            // The counter carries over between sections, so the 20-face limit applies to the whole
            // run.
            if( addedCount.get() >= 20 ) {
                break;
            }
        }

        removeStickers(realm);
    }

    /**
     * Count of gallery-skin stickers, compared against the 200 cap.
     */
    private static long getGalleryPackCount(Realm realm) {
        return StickerBO.countByPackType(realm, StickerConstants.StickerPackType.GALLERY_SKIN_PACK);
    }

    /**
     * Builds and authorizes the face detector, using the stored license path when the preference
     * is set and the helper's default path otherwise; returns null when doAuth fails.
     */
    private STMobileFaceAdvancedPicture createDetector() {

        STMobileFaceAdvancedPicture detector = null;
        String senseTimeLicensePath = CommonInfoSharedPref.getPrefs().getSenseTimeLicensePath();
        String licensePath = TextUtils.isEmpty(senseTimeLicensePath)
                ? SenseTimeLicenseHelper.getLicensePath()
                : SenseTimeLicenseHelper.getLocalLicensePath(senseTimeLicensePath);

        // Logs only when the SDK supplies a message.
        final AuthCallback callback = (success, msg) -> { if( !TextUtils.isEmpty(msg) ){ NLog.debug(logTag, "STMobile license Auth "+success+ " "+msg); } };

        detector = new STMobileFaceAdvancedPicture(NbApplication.getInstance(), enableFlags, callback, licensePath);

        if (detector.doAuth(NbApplication.getInstance(), enableFlags)) {
        } else {
            //activate or auth failure
            detector = null;
        }

        return detector;
    }

    /**
     * Ignores null intents and any intent arriving while scanning is set. Otherwise it opens a
     * Realm for the run and dispatches on the action. It then closes the Realm, posts the finish
     * event and clears the flag. A non-empty action matching neither constant still passes through
     * the close, event and reset steps.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if( intent == null) {
            return;
        }

        if( scanning.getAndSet(true) ) {
            return;
        }

        String action = intent.getAction();
        if( StringUtils.isEmpty(action) ) {
            return;
        }

        // Opened on the worker thread and passed down to every database call of the scan.
        Realm realm = Realm.getInstance(RealmHelper.getConfiguration());

        if( StringUtils.isEqual(action, actionScanNew) ) {
            scanNewMedia(realm);
        } else if( StringUtils.isEqual(action, actionScanAppend) ) {
            scanAppendMedia(realm);
        }

        realm.close();

        // Posted after each scan that gets this far, whether or not anything was added.
        BusProvider.getInstance().post(new FaceFromMediaScannerFinishEvent());

        scanning.set(false);
    }



}
