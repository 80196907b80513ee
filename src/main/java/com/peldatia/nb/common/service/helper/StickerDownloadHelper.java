/*
 * Static helpers that finish the items parsed for one sticker and append them to a shared result
 * list. Each add method skips a null or empty input, stamps the item with the sticker id, schema
 * version and group number, usually rewrites its id through createItemId, and often points its
 * local file path at a subfolder of the sticker directory. Items are changed in place, so the
 * caller's objects and the result list both carry the changes. addObject3DItem also unpacks a
 * model file on disk, addLutFilterItem drops filters the device cannot run, and
 * addVideoStickerItem adds its item only after frame extraction succeeds.
 */
package com.peldatia.nb.common.service.helper;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.decoder.MovieFrameExtractor;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.DistortionItem;
import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.FaceSwapItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerReduceItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.opengl.GpuSpecManager;
import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.apache.compress.IOUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.snowcorp.snow.camera.filter.SupportedFilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class StickerDownloadHelper {
    /**
     * Receives the outcome of addVideoStickerItem: DOWNLOADED once its item is in the list (or at
     * once for a null item), or the extraction error.
     */
    public interface ResultListener {
        void onDownloadStatus(DownloadStatus status);

        void onDownloadError(Throwable throwable);
    }

    /**
     * A non-empty id just gets "_" plus the group number, e.g. "heart" in group 2 becomes
     * "heart_2". Callers write the result back into the item, so running the same item through an
     * add method twice stacks suffixes, giving "heart_2_2".
     */
    public static String createItemId(String itemId, int itemGroupNo) {
        if (TextUtils.isEmpty(itemId)) {
            // 아이템 아이디가 없으면 현재 시각 + 난수 + 그룹 번호를 조합해서 사용함.
            itemId = Long.toString(System.currentTimeMillis(), 36) + Long.toString(NbApplication.random.nextLong() * 1000000, 36) + "_" + itemGroupNo;
        } else {
            itemId = itemId + "_" + itemGroupNo;
        }
        return itemId;
    }

    /**
     * Sets no local file path, unlike the file-backed items; returnable becomes the repeat flag.
     */
    public static void addFaceSwapItem(FaceSwapItem faceSwapItem, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                       boolean returnable) {
        if (faceSwapItem != null) {
            faceSwapItem.setItemId(createItemId(faceSwapItem.getItemId(), itemGroupNo));
            faceSwapItem.setSchemaVersion(schemaVersion);
            faceSwapItem.setRepeat(returnable);
            faceSwapItem.setItemGroupNo(itemGroupNo);
            faceSwapItem.setStickerId(stickerId);
            resultList.add(faceSwapItem);
        }
    }

    /**
     * Besides stamping the item, this unpacks its model file in place. The local file path must be
     * set first because every candidate and destination path is built from it. If no source file
     * exists the item is still added unchanged; if unpacking throws, the item is not added at all.
     */
    public static void addObject3DItem(Object3DItem object3dItem, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                       boolean returnable, String stickerFilePath) {
        if (object3dItem != null) {
            object3dItem.setItemId(createItemId(object3dItem.getItemId(), itemGroupNo));
            object3dItem.setStickerId(stickerId);
            object3dItem.setSchemaVersion(schemaVersion);
            object3dItem.setItemGroupNo(itemGroupNo);
            object3dItem.setLocalFilePath(stickerFilePath + File.separator + object3dItem.getFolderName());
            object3dItem.setRepeat(returnable);
            // Source lookup order is .obz, then .obx, then .obxn, each under the item's folder;
            // the two flags record which one matched.
            File objectFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obz");
            boolean isCompressed = true, isOT = false;
            if (!objectFile.exists()) {
                objectFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obx");
                isCompressed = false;
            }
            if (!objectFile.exists()) {
                objectFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obxn");
                isCompressed = false;
                isOT = true;
            }
            // The output name follows the match: for folder "cat", cat.obz gives cat.obb, cat.obx
            // gives cat.obc and cat.obxn gives cat.obcn.
            if (objectFile.exists()) {
                File destObjFile;
                if (isOT) {
                    destObjFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obcn");
                } else if (isCompressed) {
                    destObjFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obb");
                } else {
                    destObjFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obc");
                }
                FileOutputStream fos = null;
                GZIPInputStream zipIn = null;
                FileInputStream fis = null;

                try {
                    fis = new FileInputStream(objectFile);
                    // Every source, whatever its extension, is read through GZIPInputStream;
                    // isCompressed only chooses the output extension.
                    zipIn = new GZIPInputStream(fis);
                    fos = new FileOutputStream(destObjFile);

                    IOUtils.copy(zipIn, fos);

                } catch (Exception e) {
                    NLog.errorByClassWithThrowable(StickerDownloadService.class, "obz file extract error.", e);
                    // A partly written output is removed so no truncated file stays on disk.
                    if (destObjFile.exists()) {
                        destObjFile.delete();
                    }
                    // Returning here skips adding the item to resultList; the finally block still
                    // runs first.
                    return;
                } finally {
                    // Closing the gzip stream also closes the wrapped file stream, so fis is
                    // closed directly only when the gzip stream was never created.
                    if (zipIn != null) {
                        try {
                            zipIn.close();
                        } catch (IOException ignore) {
                            ignore.printStackTrace();
                        }
                    } else if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ignore) {
                            ignore.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException ignore) {
                            ignore.printStackTrace();
                        }
                    }
                    // The source file is deleted after both success and failure, so a failed
                    // unpack leaves no source on disk to retry from.
                    objectFile.delete();
                }
            }

            resultList.add(object3dItem);
        }
    }

    /**
     * Unlike addRepeatStickerItem and addStickerItems, this leaves the repeat flag and z order as
     * the item already has them.
     */
    public static void addStickerItem(StickerItem stickerItem, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                      String stickerFilePath) {
        if (stickerItem != null) {
            stickerItem.setItemId(createItemId(stickerItem.getItemId(), itemGroupNo));
            stickerItem.setSchemaVersion(schemaVersion);
            stickerItem.setItemGroupNo(itemGroupNo);
            stickerItem.setStickerId(stickerId);
            stickerItem.setLocalFilePath(stickerFilePath + File.separator + stickerItem.getFolderName());
            resultList.add(stickerItem);
        }
    }

    public static void addRepeatStickerItem(StickerItem repeatStickerItem, List<AbsStickerItem> resultList, String stickerId, int schemaVersion,
                                            int itemGroupNo, boolean returnable, String stickerFilePath) {
        if (repeatStickerItem != null) {
            repeatStickerItem.setItemId(createItemId(repeatStickerItem.getItemId(), itemGroupNo));
            repeatStickerItem.setSchemaVersion(schemaVersion);
            repeatStickerItem.setRepeat(returnable);
            repeatStickerItem.setItemGroupNo(itemGroupNo);
            repeatStickerItem.setStickerId(stickerId);
            repeatStickerItem.setLocalFilePath(stickerFilePath + File.separator + repeatStickerItem.getFolderName());
            // Negative z is clamped to 0, e.g. -3 becomes 0 while 4 stays 4.
            if (repeatStickerItem.getZ() < 0) {
                repeatStickerItem.setZ(0);
            }
            resultList.add(repeatStickerItem);
        }
    }

    /**
     * The id does not go through createItemId: the raw item id becomes the filter name, and the
     * item may be dropped instead of added. Its local file path is the sticker directory itself,
     * not a subfolder.
     */
    public static void addLutFilterItem(StickerLUTFilterItem lutFilterItem, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                        boolean returnable, String stickerFilePath) {
        if (lutFilterItem != null) {
            lutFilterItem.setSchemaVersion(schemaVersion);
            lutFilterItem.setRepeat(returnable);
            lutFilterItem.setItemGroupNo(itemGroupNo);
            lutFilterItem.setStickerId(stickerId);
            lutFilterItem.setLocalFilePath(stickerFilePath);
            lutFilterItem.setFilterName(lutFilterItem.getItemId());
            // An empty name or "filter.lut" skips every device check and is always added.
            if(TextUtils.isEmpty(lutFilterItem.getFilterName()) || "filter.lut".equals(lutFilterItem.getFilterName())){
                resultList.add(lutFilterItem);
            }else{
                // Any other name must match a SupportedFilters entry; an unknown name is dropped
                // without logging.
                SupportedFilters sf = SupportedFilters.findByFlurryKey(lutFilterItem.getFilterName());
                if(sf != null){
                    boolean isDisabled = false;

                    // Filters not available under Jellybean are disabled below API 17.
                    if(!sf.isAvailableUnderJellybean()){
                        if(!AppUtils.isAtLeastApi17()){
                            isDisabled = true;
                        }
                    }

                    // GPU rules apply only once the GPU spec is loaded: a lower GPU disables
                    // filters not available for it, and NATURAL can be switched off on its own.
                    if(GpuSpecManager.isGpuSpecLoaded()){
                        if(GpuSpecManager.isLowerGpu()) {
                            if (sf.isAvailableLowerGpu() == false) {
                                isDisabled = true;
                            }
                        }

                        // Unlike StickerItemDataManageHelper.isFilterAvailable, there is no
                        // spec-level check for SKETCH or TOON here.
                        if(sf == SupportedFilters.NATURAL){
                            if(GpuSpecManager.isNaturalFilterDisabled()){
                                isDisabled = true;
                            }
                        }
                    }else{
                        // With the spec not loaded nothing is disabled on GPU grounds; such
                        // filters are only flagged high-spec and are still added unless the API
                        // check disabled them.
                        if(!sf.isAvailableLowerGpu() || sf == SupportedFilters.NATURAL){
                            lutFilterItem.setHighSpecFilter(true);
                        }
                    }

                    if(!isDisabled) {
                        resultList.add(lutFilterItem);
                    }
                }
            }
        }
    }

    /**
     * Points the item at a fixed mask.png directly in the sticker directory; no local file path or
     * repeat flag is set.
     */
    public static void addStickerReduceItem(StickerReduceItem stickerReduceItem, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                            String stickerFilePath) {
        if (stickerReduceItem != null) {
            stickerReduceItem.setItemId(createItemId(stickerReduceItem.getItemId(), itemGroupNo));
            stickerReduceItem.setSchemaVersion(schemaVersion);
            stickerReduceItem.setItemGroupNo(itemGroupNo);
            stickerReduceItem.setStickerId(stickerId);
            stickerReduceItem.setMaskFilePath(stickerFilePath + File.separator + "mask.png");
            resultList.add(stickerReduceItem);
        }
    }

    /**
     * Always answers through resultListener, which must be non-null. A null item reports
     * DOWNLOADED at once; otherwise stamping and adding happen only in the success callback, so on
     * error the item is neither changed nor added.
     */
    public static void addVideoStickerItem(final VideoStickerItem videoStickerItem, final List<AbsStickerItem> resultList,
                                           final String stickerId, final int schemaVersion, final int itemGroupNo,
                                           String stickerFilePath, final ResultListener resultListener) {
        if (videoStickerItem == null) {
            resultListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
        } else {
            // Computed once and captured, so the callback stores the same path the extractor reads
            // from.
            final String localFilePath = stickerFilePath + File.separator + videoStickerItem.getFolderName();
            SimpleListener simpleListener = new SimpleListener<Integer>() {
                @Override
                public void onError(Throwable throwable) {
                    resultListener.onDownloadError(throwable);
                }

                @Override
                public void onSuccess(Integer frameCount) {
                    // The frame count is passed along but not used.
                    onFramesExtracted(frameCount);
                }

                public void onFramesExtracted(Integer frameCount) {
                    videoStickerItem.setItemId(createItemId(videoStickerItem.getItemId(), itemGroupNo));
                    videoStickerItem.setSchemaVersion(schemaVersion);
                    videoStickerItem.setItemGroupNo(itemGroupNo);
                    videoStickerItem.setStickerId(stickerId);
                    videoStickerItem.setLocalFilePath(localFilePath);
                    resultList.add(videoStickerItem);
                    resultListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
                }
            };
            // Extraction starts at offset 0 with the item's frame count;
            // StickerItemDataManageHelper.extractVideoFrames makes the same call with an offset
            // chosen by the caller.
            new MovieFrameExtractor().extractFrames(localFilePath, videoStickerItem.getFolderName(), simpleListener, 0, videoStickerItem.getFrames());
        }
    }

    /**
     * Camera effects never repeat: the flag is forced to false and there is no returnable
     * parameter.
     */
    public static void addCameraEffectItems(List<CameraEffectItem> cameraEffectItems, List<AbsStickerItem> resultList, String stickerId, int schemaVersion,
                                            int itemGroupNo) {
        if (cameraEffectItems != null && !cameraEffectItems.isEmpty()) {
            for (CameraEffectItem cameraEffectItem : cameraEffectItems) {
                cameraEffectItem.setItemId(createItemId(cameraEffectItem.getItemId(), itemGroupNo));
                cameraEffectItem.setSchemaVersion(schemaVersion);
                cameraEffectItem.setItemGroupNo(itemGroupNo);
                cameraEffectItem.setStickerId(stickerId);
                cameraEffectItem.setRepeat(false);
                resultList.add(cameraEffectItem);
            }
        }
    }

    /**
     * Stamps each music item in list order; no local file path is set.
     */
    public static void addMusicItems(List<MusicItem> musicItems, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                     boolean returnable) {
        if (musicItems != null && !musicItems.isEmpty()) {
            for (MusicItem musicItem : musicItems) {
                musicItem.setItemId(createItemId(musicItem.getItemId(), itemGroupNo));
                musicItem.setStickerId(stickerId);
                musicItem.setSchemaVersion(schemaVersion);
                musicItem.setRepeat(returnable);
                musicItem.setItemGroupNo(itemGroupNo);
                resultList.add(musicItem);
            }
        }
    }

    /**
     * Each face skin item gets its own subfolder path built from its folder name.
     */
    public static void addFaceSkinItems(List<FaceSkinItem> faceSkinItems, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                        boolean returnable, String stickerFilePath) {
        if (faceSkinItems != null && !faceSkinItems.isEmpty()) {
            for (FaceSkinItem faceSkinItem : faceSkinItems) {
                faceSkinItem.setItemId(createItemId(faceSkinItem.getItemId(), itemGroupNo));
                faceSkinItem.setSchemaVersion(schemaVersion);
                faceSkinItem.setRepeat(returnable);
                faceSkinItem.setItemGroupNo(itemGroupNo);
                faceSkinItem.setStickerId(stickerId);
                faceSkinItem.setLocalFilePath(stickerFilePath + File.separator + faceSkinItem.getFolderName());
                resultList.add(faceSkinItem);
            }
        }
    }

    /**
     * Same stamping as music items, with no file path.
     */
    public static void addDistortionItems(List<DistortionItem> distortionItems, List<AbsStickerItem> resultList, String stickerId, int schemaVersion,
                                          int itemGroupNo, boolean returnable) {
        if (distortionItems != null && !distortionItems.isEmpty()) {
            for (DistortionItem distortionItem : distortionItems) {
                distortionItem.setItemId(createItemId(distortionItem.getItemId(), itemGroupNo));
                distortionItem.setSchemaVersion(schemaVersion);
                distortionItem.setRepeat(returnable);
                distortionItem.setItemGroupNo(itemGroupNo);
                distortionItem.setStickerId(stickerId);
                resultList.add(distortionItem);
            }
        }
    }

    /**
     * Keeps input order; seq is each item's index in the list and becomes the z of any item whose
     * z is negative. E.g. z values -1, 1, -1 become 0, 1, 2, since seq counts every item, not only
     * the defaulted ones.
     */
    public static void addStickerItems(List<StickerItem> stickerItems, List<AbsStickerItem> resultList, String stickerId, int schemaVersion, int itemGroupNo,
                                       boolean returnable, String stickerFilePath) {
        if (stickerItems != null && !stickerItems.isEmpty()) {
            int seq = 0;
            for (StickerItem stickerItem : stickerItems) {
                stickerItem.setItemId(createItemId(stickerItem.getItemId(), itemGroupNo));
                stickerItem.setSchemaVersion(schemaVersion);
                stickerItem.setRepeat(returnable);
                stickerItem.setItemGroupNo(itemGroupNo);
                stickerItem.setStickerId(stickerId);
                stickerItem.setLocalFilePath(stickerFilePath + File.separator + stickerItem.getFolderName());
                if (stickerItem.getZ() < 0) {
                    stickerItem.setZ(seq);
                }
                resultList.add(stickerItem);
                seq++;
            }
        }
    }

}
