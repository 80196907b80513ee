/*
 * Builds an Android share chooser from the activities that accept ACTION_SEND for the requested
 * MIME type, filters them by addType, and reports success or error to the base share flow.
 * launchShareIntent first collects the package names to hide. It then queries the PackageManager
 * and builds one explicit intent per remaining package, each with the same subject, text and
 * optional file stream. Finally it starts a chooser: the first intent is the base and the rest
 * become initial intents. encodeVideo and getPhotoPath supply the media paths used by the
 * inherited share flow.
 */
package com.peldatia.nb.common.component.share.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.ShareIntentMimeType;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareEncoder;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * [COMMON CASE] 기본 share 요청.
 */

public class SendIntentChooserShare extends AbstractSnsShare {

    /**
     * Selects which resolved share targets launchShareIntent drops. ALL has no filter of its own,
     * so only repeated packages are skipped. MISSING hides up to three installed apps from the
     * defined SNS list. EXCEPT_ALREADY_DEFINED hides every package that matches any SnsAppType.
     */
    public enum AddType {
        ALL, // 전체
        MISSING,
        EXCEPT_ALREADY_DEFINED // 이미 정의되어 있는 것을 제외한 것만
    }

    private SnsShare.SnsAppType appType = SnsShare.SnsAppType.SEND_INTENT_CHOOSER;
    
    /**
     * Linear scan over every SnsAppType value: true when any of them reports exactly this package
     * name.
     */
    private static boolean isSnsPackage(String packageName) {
        for (SnsShare.SnsAppType snsAppType : SnsShare.SnsAppType.values()) {
            if (StringUtils.isEqual(snsAppType.getPackageName(), packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void launchShareIntent(ShareIntentMimeType type, String filePath, String multiline, String singleline) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        
        Set<String> addedSnsPackageNames = new HashSet<String>();

        // 정의된 SNS 앱 중 최대 3개를 chooser 목록에서 제외한다.
        if (addType == AddType.MISSING) {
            // Counts the hidden apps so the cap of three holds. For example, with five installed
            // apps that have an image resource, the first three in list order are hidden and the
            // other two stay in the chooser.
            int size = 0;
            for (SnsShare.SnsAppType snsAppType : SnsShare.getShareAppList(AppUtils.isJapan(), true)) {
                if (snsAppType == SnsShare.SnsAppType.SEND_INTENT_CHOOSER) {
                    continue;
                }
                // Apps that are not installed, or whose image resource is -1, never count toward
                // the three.
                if (SnsShare.isAppInstalled(snsAppType) && snsAppType.getSnsImgResId() != -1 && size < 3) {
                    addedSnsPackageNames.add(snsAppType.getPackageName());
                    size++;
                }
            }
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType(type.getType());
        PackageManager pm = activity.getPackageManager();
        // An empty result leaves targetedShareIntents empty, which ends in notifyShareError below.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo info : resInfos) {
                String packageName = info.activityInfo.packageName;

                if (addType == AddType.EXCEPT_ALREADY_DEFINED && isSnsPackage(packageName)) {
                    continue;
                }
                // Also skips a package that already has an intent, so an app exposing two
                // ACTION_SEND activities appears once, with its first resolved activity.
                if (addedSnsPackageNames.contains(packageName)) {
                    continue;
                }

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType(type.getType());
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));

                if (!TextUtils.isEmpty(multiline)) {
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, multiline);
                }
                if (!TextUtils.isEmpty(singleline)) {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, singleline);
                }

                if (type == ShareIntentMimeType.TEXT) {
                } else {
                    // A missing or nonexistent file stops the whole share at the first target that
                    // gets this far: no chooser is started and only the error is reported.
                    if (StringUtils.isEmpty(filePath)) {
                        notifyShareError();
                        return;
                    }

                    File file = new File(filePath);
                    if (!file.exists()) {
                        notifyShareError();
                        return;
                    }

                    Uri uri = Uri.fromFile(file);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                targetedShareIntents.add(intent);
                addedSnsPackageNames.add(packageName);
            }
        }

        // The chooser needs one base intent. For example, three targets become one base plus two
        // EXTRA_INITIAL_INTENTS entries. Success is reported as soon as the chooser starts, not
        // when the chosen app finishes.
        if (!CollectionUtils.isEmpty(targetedShareIntents)) {
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), activity.getString
                    (R.string.statistics_share_choose_app));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            activity.startActivity(chooserIntent);
            notifyShareSucceeded(type);
        } else {
            notifyShareError();
        }
    }

    @Override
    protected void encodeVideo(boolean fileSizeIsTooBig, SnsShareEncoder.SnsShareEncodingCallback callback) {
        // Without surface fallback nothing is re-encoded: the output path derived from the
        // background path is passed to the media scanner and returned. With fallback, a temp path
        // is fixed on first use and kept in cachedFilePath. An existing file there is returned at
        // once instead of being encoded again.
        if (!CameraUtils.needsSurfaceFallback()) {
            String inputFile = sendingItem.getBgPath();
            String outputFile = getVideoOutputPath(inputFile);
            ImageProcess.scanMediaFile(activity, outputFile);
            callback.onEncodingSucceeded(outputFile);
        } else {
            if (StringUtils.isEmpty(cachedFilePath)) {
                cachedFilePath = ImageProcess.getTmpVideoThumbnailFile().getAbsolutePath();
            }
            if (FileUtils.fileExists(cachedFilePath)) {
                callback.onEncodingSucceeded(cachedFilePath);
                return;
            }
            SnsShareEncoder.encodeVideoWithOptions(sendingItem, cachedFilePath, fileSizeIsTooBig, false, rotationAngle, callback);
        }
    }
    @Override
    protected String getPhotoPath() {
        // The photo path depends on AppUtils.isNotKoreaOrJapan(); InstagramShare passes false
        // instead.
        return getProcessedImagePath(AppUtils.isNotKoreaOrJapan());
    }

    @Override
    protected SnsShare.SnsAppType getAppType() {
        return appType;
    }
}
