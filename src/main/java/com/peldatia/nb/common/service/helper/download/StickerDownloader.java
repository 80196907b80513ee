/*
 * Downloads sticker packs, unpacks them, and turns their metadata into sticker items that are
 * published through RxJava. downloadStickers spreads requests over a shared three-thread
 * scheduler, and each request runs downloadAndEmit. That method calls downloadStickerPack with a
 * listener that turns status and error callbacks into emitter events. downloadStickerPack fetches
 * a 7-Zip archive opened with a key and unpacks every file entry as a tar into the pack folder. It
 * then builds items from sticker.definition (with an optional sticker.scenario) or from the
 * versioned metadata JSON. The item list is filled in place and is the same list object carried by
 * the emitted result.
 */
package com.peldatia.nb.common.service.helper.download;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.FaceSwapItem;
import com.peldatia.nb.common.object.model.Live2dItem;
import com.peldatia.nb.common.object.model.MaskExtractDummyItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerReduceItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.object.model.ZoomOutDummyItem;
import com.peldatia.nb.common.object.response.StickerItemList;
import com.peldatia.nb.common.object.response.V3StickerItemList;
import com.peldatia.nb.common.object.sticker.StickerDefinition;
import com.peldatia.nb.common.object.sticker.StickerItemJsonAdapter;
import com.peldatia.nb.common.object.sticker.StickerLayer;
import com.peldatia.nb.common.object.sticker.scenario.preset.StickerScenarioPreset;
import com.peldatia.nb.common.service.helper.IDownloadRequestItem;
import com.peldatia.nb.common.service.helper.ScenarioPresetDataManageHelper;
import com.peldatia.nb.common.service.helper.StickerDownloadHelper;
import com.peldatia.nb.common.service.helper.StickerDownloadManagerListener;
import com.peldatia.nb.common.service.helper.StickerItemDataManageHelper;
import com.peldatia.nb.common.service.helper.StickerKeyHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.apache.compress.IOUtils;
import com.peldatia.nb.common.util.apache.compress.TarArchiveEntry;
import com.peldatia.nb.common.util.apache.compress.TarArchiveInputStream;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.peldatia.snow.database.model.ReferenceIndexModel;
import com.peldatia.snow.network.api.MediaTransferHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchive;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Instances hold only a configured Gson, while the scheduler is static, so every instance shares
 * the same three download threads.
 */
public class StickerDownloader {

    private static final String logTag = StickerDownloader.class.getSimpleName();

    /**
     * A fixed pool of three threads that is never shut down; it backs both observeOn and
     * subscribeOn in downloadStickers.
     */
    private static final Scheduler downloadScheduler;
    /**
     * Has adapters for the polymorphic AbsStickerItem type and for 3D animation lists; only
     * definition parsing uses it, while the metadata paths build a plain Gson each time.
     */
    private final Gson gson;

    static {
        // Runs once when the class is first initialised, so the native C++ runtime is loaded
        // before any 7-Zip binding call in downloadStickerPack.
        System.loadLibrary("c++_shared");
        downloadScheduler = Schedulers.from(Executors.newFixedThreadPool(3));
    }

    /**
     * Registering the adapters on the builder before create() is required; adapters added
     * afterwards would not reach the built Gson.
     */
    public StickerDownloader() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AbsStickerItem.class, new StickerItemJsonAdapter());
        // The anonymous TypeToken subclass captures the generic List<Meta3DAnimationModel> type,
        // so the adapter applies to that exact list type rather than to every List.
        gsonBuilder.registerTypeAdapter(new TypeToken<List<Meta3DAnimationModel>>() {}.getType(), new Object3DItem.Meta3DAnimationJsonAdapter());
        gson = gsonBuilder.create();
    }

    /**
     * Writes one 7-Zip entry under downloadFolderPath and returns its File. It returns null after
     * reporting a failure to the listener, and downloadStickerPack stops the whole pack on that
     * null. A folder entry returns the directory File, which the caller skips because it is not a
     * file.
     */
    private File extractArchiveItem(final StickerDownloadHelper.ResultListener listener, String downloadFolderPath, String key, ISimpleInArchiveItem curItem) throws IOException, SevenZipException {
        File fileOrDir = null;

        String curItemPath = curItem.getPath();
        String fileOrDirPath = downloadFolderPath + File.separator + curItemPath;
        // Rejects entries whose resolved path leaves the target folder, such as "../x", by
        // throwing IOException before anything is created on disk.
        checkInsideFolder(downloadFolderPath, fileOrDirPath);

        if (curItem.isFolder()) {
            File directory = new File(fileOrDirPath);
            if (!directory.exists()) {
                // A failed mkdirs is reported and fileOrDir is still null here, so the caller
                // treats it like any other extraction failure.
                if (!directory.mkdirs()) {
                    listener.onDownloadError(new IllegalStateException("Couldn't create directory. :" + fileOrDirPath));
                    return fileOrDir;
                }
            }
        } else {
            // Only the first path segment is prepared as a directory; for "a/b.png",
            // downloadFolderPath/a is created, or replaced if it already exists as a plain file.
            if (curItemPath.contains("/")) {
                String[] splitPathList = curItemPath.split("/");
                String fileNamePath = downloadFolderPath + File.separator + splitPathList[0];
                File file = new File(fileNamePath);
                if (!file.exists()) {
                    // The return value is not checked; if this fails, the FileOutputStream below
                    // will throw and the error reaches downloadStickerPack's catch.
                    file.mkdirs();
                } else if (!file.isDirectory()) {
                    //파일이 존재하는데 폴더가 아닌경우 파일을 지우고 폴더를 만들어야 함.
                    file.delete();
                    file.mkdirs();
                }
            }

            // The stream starts empty, so anything already stored under that name is replaced.
            final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(fileOrDirPath));
            ExtractOperationResult result;
            try {
                // extractSlow decrypts with the same key used to open the archive and pushes data
                // in chunks to this stream.
                result = curItem.extractSlow(new ISequentialOutStream() {
                    @Override
                    public int write(byte[] data) throws SevenZipException {
                        try {
                            os.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrowing as SevenZipException aborts extraction, since write may
                            // only throw that type; the error then propagates to
                            // downloadStickerPack's catch instead of yielding a truncated file.
                            throw new SevenZipException(e.getMessage());
                        }
                        // Returning the full length tells the archive reader that every byte of
                        // the chunk was consumed.
                        return data.length;
                    }
                }, key);
            } finally {
                // Closing in finally flushes the buffer and releases the file even when
                // extractSlow throws.
                os.close();
            }
            // Any result other than OK, such as a wrong key or a checksum failure, is reported
            // through the listener instead of being thrown.
            if (result != ExtractOperationResult.OK) {
                listener.onDownloadError(new IllegalAccessException("Couldn't extract 7zip file : " + result.name()));
                return null;
            }
        }
        fileOrDir = new File(fileOrDirPath);
        return fileOrDir;
    }

    /**
     * Validates the request eagerly and returns an error observable for a null item or an empty
     * id, without touching the network. The real work is deferred until subscription.
     */
    private Observable<StickerDownloadResultItem> createDownloadObservable(final IDownloadRequestItem downloadItem, final StickerDownloadManagerListener listener) {
        if (downloadItem == null) {
            return Observable.error(new StickerDownloadException("downloadItem is null"));
        }
        String stickerId = downloadItem.getItemId();
        if (StringUtils.isEmpty(stickerId)) {
            return Observable.error(new StickerDownloadException("stickerid is empty"));
        }
        if (listener != null) {
            // The manager listener is called here, when the observable is built, which is before
            // subscription starts any download.
            listener.onDownloadComplete(downloadItem.getItemId());
        }
        // BUFFER keeps the single result item even if the subscriber has not yet requested it when
        // the download callback fires.
        return Observable.create(emitter -> downloadAndEmit(StickerDownloader.this, downloadItem, emitter), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Bridges the callback-based downloadStickerPack to an emitter. A status emits one result and
     * then completes, while an error terminates the stream with onError.
     */
    static void downloadAndEmit(final StickerDownloader downloader, final IDownloadRequestItem downloadItem, final Emitter<StickerDownloadResultItem> emitter) {
        // This list is passed to downloadStickerPack, which fills it, and the same reference is
        // put into the result. The emitted item therefore sees every item added before the status
        // callback.
        final List validStickerItemList = new ArrayList();
        final StickerDownloadHelper.ResultListener resultListener = new StickerDownloadHelper.ResultListener() {
            @Override
            public void onDownloadStatus(DownloadStatus downloadStatus) {
                StickerDownloadResultItem resultItem = StickerDownloadResultItem.builder()
                        .setDownloadStatus(downloadStatus)
                        .setValidStickerItemList(validStickerItemList)
                        .setStickerId(downloadItem.getItemId())
                        .setDownloadFilePath(downloadItem.getLocalFilePath())
                        .build();
                // onNext is followed immediately by onCompleted, so each request yields at most
                // one result item.
                emitter.onNext(resultItem);
                emitter.onCompleted();
            }

            @Override
            public void onDownloadError(Throwable e) {
                emitter.onError(e);
            }
        };
        // Runs synchronously on the subscribing thread, which is a downloadScheduler thread
        // because of subscribeOn in downloadStickers.
        downloader.downloadStickerPack(downloadItem.getItemId(), downloadItem.getFolderName(), downloadItem.getLocalFilePath(), validStickerItemList, resultListener);
    }

    /**
     * Parses sticker.definition into layers, stamps each item with pack id, group, order, trigger
     * and local paths, and appends it to validStickerItemDataList. It reports DOWNLOADED directly,
     * or only after every video sticker's frames have been extracted one after another.
     */
    private void processStickerDefinition(final File file, StickerScenarioPreset stickerScenarioPreset, final String stickerId,
                                          final List<AbsStickerItem> validStickerItemDataList, final String downloadFolderPath, final StickerDownloadHelper.ResultListener callListener) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            NLog.error(logTag, "meta file is not available. : " + stickerId, e);
            callListener.onDownloadError(e);
            return;
        }

        StickerDefinition stickerDefinition;
        try {
            // A parse exception from Gson is not caught here, but the finally still closes the
            // reader.
            stickerDefinition = gson.fromJson(reader, StickerDefinition.class);
        } finally {
            closeFile(reader);
        }
        // Gson returns null for an empty file, which is reported as an error rather than producing
        // a pack with no items.
        if (stickerDefinition == null) {
            callListener.onDownloadError(new IllegalArgumentException("StickerDefinition is Empty"));
            return;
        }

        //get layer data from definition
        final List<StickerLayer> layers = new ArrayList<>();
        // The order ALL, FRONT, BACK decides the order of items in the result list, because layers
        // are appended in this sequence.
        collectLayers(stickerId, stickerDefinition, StickerConstants.StickerCameraType.ALL, layers);
        collectLayers(stickerId, stickerDefinition, StickerConstants.StickerCameraType.FRONT, layers);
        collectLayers(stickerId, stickerDefinition, StickerConstants.StickerCameraType.BACK, layers);

        // Fails when none of the three camera lists holds a non-empty layer list.
        if (layers.isEmpty()) {
            NLog.error(logTag, "sticker items are not available. : " + stickerId);
            callListener.onDownloadError(new IllegalArgumentException("sticker items are not available. : " + stickerId));
            return;
        }

        //Layer to StickerItemList
        final List<VideoStickerItem> videoStickerList = new ArrayList<>();
        // Extracts video frames one item at a time: each success for index i starts index i+1, and
        // the success for the last index reports DOWNLOADED. Any error ends the chain through
        // onDownloadError.
        final SimpleListener videoAsyncProcessListener = new SimpleListener<Integer>() {

            // Uses `this` to pass the same listener on, so the whole chain shares one callback
            // object and one videoStickerList.
            public void onVideoExtracted(Integer extractIndex) {
                int nextIndex = extractIndex + 1;
                NLog.debug("##", "## videoAsyncProcessListener.onSuccess # index : " + extractIndex + " next index is " + nextIndex + " @itemListSize : " + videoStickerList.size());
                // With two videos, success at index 0 gives nextIndex 1 and starts the second
                // video; success at index 1 gives nextIndex 2, which is at least the size of 2, so
                // the pack finishes.
                if (nextIndex >= videoStickerList.size()) {
                    NLog.debug("##", "## videoAsyncProcessListener.onSuccess # EXTRACT FINISH");
                    callListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
                } else {
                    NLog.debug("##", "## videoAsyncProcessListener.onSuccess # EXTRACT NEXT ITEM");
                    StickerItemDataManageHelper.extractVideoFrames(videoStickerList.get(nextIndex), downloadFolderPath, this, nextIndex);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callListener.onDownloadError(throwable);
            }

            @Override
            public void onSuccess(Integer extractIndex) {
                onVideoExtracted(extractIndex);
            }
        };

        // Items get schema version 3 once the summed layer targets become positive
        boolean hasTargetGroup = false;
        // The sum is checked after each layer and the loop stops at the first positive total. With
        // targets 0, -1, 2 the totals are 0, -1 and 1, so the flag becomes true at the third
        // layer; with 0, 0 it stays false.
        int count = 0;
        for (StickerLayer layer : layers) {
            count += layer.getTarget();
            if (count > 0) {
                hasTargetGroup = true;
                break;
            }
        }

        for (StickerLayer layer : layers) {
            List<AbsStickerItem> items = layer.getItems();
            int target = layer.getTarget();
            boolean isRepeat = layer.isRepeat();
            // The layer order is shifted by one so that layer order 0 still yields positive order
            // values.
            int layerOrder = layer.getLayerOrder() + 1;
            int subOrder = 0;
            // Every item in the layer gets its own new list built from these indices, so items do
            // not share one reference list.
            List<Integer> referenceIndices = layer.getReferenceIndices();
            for (AbsStickerItem stickerItem : items) {
                // The folder name and id are read before the setters below overwrite them, because
                // trigger lookup and the filter name need the values from the definition.
                String originalFolderName = ScenarioPresetDataManageHelper.getItemFolderName(stickerItem);
                String originItemId = stickerItem.getItemId();
                stickerItem.setStickerId(stickerId);
                // The item id is rebuilt from the definition id and the layer's target, and the
                // target is also kept as the group number.
                stickerItem.setItemId(StickerDownloadHelper.createItemId(stickerItem.getItemId(), target));
                stickerItem.setRepeat(isRepeat);
                stickerItem.setItemGroupNo(target);
                stickerItem.setZ(-1);
                // The order combines the layer and the item's position in it: with getLayerOrder()
                // 0, the first three items get orders 100, 101 and 102. A layer with more than 100
                // items would overlap the next layer's range.
                stickerItem.setOrder(100 * layerOrder + subOrder++);

                if (stickerScenarioPreset != null) {
                    // The trigger is looked up by camera type ordinal and by the item's original
                    // folder name, so collectLayers must already have set the camera type.
                    int pairedIndex = ScenarioPresetDataManageHelper.resolveTrigger(stickerScenarioPreset.getStateMachines(), stickerItem.getCameraType().ordinal(), originalFolderName);
                    int triggerType = ScenarioPresetDataManageHelper.resolveTriggerType(stickerScenarioPreset.getStateMachines(), stickerItem.getCameraType().ordinal(), originalFolderName);
                    stickerItem.setTrigger(pairedIndex);
                    stickerItem.setTriggerType(triggerType);
                }

                if (referenceIndices != null) {
                    List<ReferenceIndexModel> referenceIndexModelList = new ArrayList<>();
                    for (int referenceIndex : referenceIndices) {
                        ReferenceIndexModel referenceIndexModel = new ReferenceIndexModel();
                        referenceIndexModel.setIndex(referenceIndex);
                        referenceIndexModelList.add(referenceIndexModel);
                    }
                    stickerItem.setReferenceIndices(referenceIndexModelList);
                }

                if (hasTargetGroup) {
                    stickerItem.setSchemaVersion(3);
                }

                if (stickerItem instanceof StickerItem) {
                    StickerItem item = (StickerItem) stickerItem;
                    // Each item kind gets its own local path convention; for StickerItem it is the
                    // pack folder plus the item's folder name.
                    item.setLocalFilePath(downloadFolderPath + File.separator + item.getFolderName());
                }

                if (stickerItem instanceof StickerLUTFilterItem) {
                    StickerLUTFilterItem item = (StickerLUTFilterItem) stickerItem;
                    // A LUT filter points at the pack folder itself, and the original definition
                    // id is used as the filter name because getItemId now returns the rebuilt id.
                    item.setLocalFilePath(downloadFolderPath);
                    item.setFilterName(originItemId);
                    StickerItemDataManageHelper.isFilterAvailable(item);
                }

                if (stickerItem instanceof StickerReduceItem) {
                    StickerReduceItem item = (StickerReduceItem) stickerItem;
                    // A mask.png at the pack root takes precedence; otherwise the reduce item's
                    // own folder is used, whether or not a file exists there.
                    String maskFilePath = downloadFolderPath + File.separator + "mask.png";
                    if (!new File(maskFilePath).exists()) {
                        String reduceMask = downloadFolderPath + File.separator + item.getFolderName() + File.separator + "mask.png";
                        maskFilePath = reduceMask;
                    }
                    item.setMaskFilePath(maskFilePath);
                }

                if (stickerItem instanceof FaceSkinItem) {
                    FaceSkinItem item = (FaceSkinItem) stickerItem;
                    item.setLocalFilePath(downloadFolderPath + File.separator + item.getFolderName());
                }

                if (stickerItem instanceof Object3DItem) {
                    Object3DItem item = (Object3DItem) stickerItem;
                    item.setLocalFilePath(downloadFolderPath + File.separator + item.getFolderName());
                    // When extraction of the 3D object fails, the item is left out of
                    // validStickerItemDataList, but the other items in the layer are still
                    // processed.
                    if (!StickerItemDataManageHelper.extractObjectFile(item)) {
                        continue;
                    }
                }

                if (stickerItem instanceof MusicItem) {
                    MusicItem item = (MusicItem) stickerItem;
                    // Music items always use the fixed file name music.mp3 inside their folder.
                    item.setFileName("music" + ".mp3");
                    item.setLocalFilePath(downloadFolderPath + File.separator + item.getFolderName());
                }

                if (stickerItem instanceof VideoStickerItem) {
                    VideoStickerItem videoStickerItem = (VideoStickerItem) stickerItem;
                    // Video items are queued for frame extraction and are also added to the valid
                    // list below, so they appear in the result as well.
                    videoStickerList.add(videoStickerItem);
                    videoStickerItem.setLocalFilePath(downloadFolderPath + File.separator + videoStickerItem.getFolderName());
                }

                if (stickerItem instanceof Live2dItem) {
                    Live2dItem item = (Live2dItem) stickerItem;
                    item.setLocalFilePath(downloadFolderPath + File.separator + item.getFolderName());
                }

                validStickerItemDataList.add(stickerItem);
            }
        }

        // The definition file is deleted before frame extraction starts, once all items have been
        // built from it.
        file.delete();
        if (videoStickerList.size() > 0) {  //비디오 스티커가 존자하는경우 비디오 스티커 프레임 분리과정을 수행한다.
            NLog.debug("##", "## StickerDownloadService.getDefinitionReadProcess # has " + videoStickerList.size() + " video sticker. begin start extract first item");
            // Only the first video is started here; the listener chains the rest, so calls to
            // onDownloadStatus come from the extraction callbacks.
            StickerItemDataManageHelper.extractVideoFrames(videoStickerList.get(0), downloadFolderPath, videoAsyncProcessListener, 0);
        } else {
            callListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
        }
    }

    /**
     * Unpacks one tar file into downloadFolderPath, applying the same containment check and
     * first-segment directory handling as 7-Zip entries. The tar file is deleted afterwards in
     * every case, including failure.
     */
    private void extractTarArchive(File downloadFile, final String downloadFolderPath) throws Exception {
        TarArchiveInputStream tarArchiveInputStream = null;
        try {
            TarArchiveEntry entry = null;
            tarArchiveInputStream = new TarArchiveInputStream(new FileInputStream(downloadFile));
            // getNextTarEntry moves the stream to the entry's data, so the copy below reads only
            // the current entry's bytes.
            while ((entry = tarArchiveInputStream.getNextTarEntry()) != null) {
                final String curItemPath = entry.getName();
                String fileOrDirPath = downloadFolderPath + File.separator + curItemPath;
                checkInsideFolder(downloadFolderPath, fileOrDirPath);

                if (entry.isDirectory()) {
                    File directory = new File(fileOrDirPath);
                    if (!directory.exists()) {
                        if (!directory.mkdirs()) {
                            // Throwing here ends the whole pack; downloadStickerPack's catch
                            // reports it through the listener.
                            throw new Exception("Dir Fail");
                        }
                    }
                } else {
                    if (curItemPath.contains("/")) {
                        String[] splitPathList = curItemPath.split("/");
                        String fileNamePath = downloadFolderPath + File.separator + splitPathList[0];
                        File file = new File(fileNamePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        } else if (!file.isDirectory()) {
                            //파일이 존재하는데 폴더가 아닌경우 파일을 지우고 폴더를 만들어야 함.
                            file.delete();
                            file.mkdirs();
                        }
                    }

                    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(fileOrDirPath));
                    try {
                        // Copies from the tar stream until the end of the current entry, leaving
                        // the stream ready for the next getNextTarEntry call.
                        IOUtils.copy(tarArchiveInputStream, os);
                    } finally {
                        os.close();
                    }
                }
            }
        } finally {
            closeFile(tarArchiveInputStream);
            if (downloadFile != null) {
                // The source tar was extracted from the 7-Zip archive into the same folder, so
                // deleting it leaves only the unpacked contents.
                downloadFile.delete();
            }
        }
    }

    /**
     * Compares canonical paths so that "..", "." and symbolic links are resolved before the check.
     * With folder /d/s, the entry /d/s/../x resolves to /d/x and throws. Adding the separator to
     * the prefix means /d/s2/x does not pass just because it starts with /d/s.
     */
    private static void checkInsideFolder(String folderPath, String entryPath) throws IOException {
        String basePath = new File(folderPath + File.separator).getCanonicalPath();
        String targetPath = new File(entryPath).getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // An entry that resolves exactly to the folder itself, such as ".", is allowed.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Archive entry is outside of the target folder: " + entryPath);
        }
    }

    /**
     * Swallows close failures so that closing in a finally block cannot replace the original
     * exception or the callback already made.
     */
    private void closeFile(Closeable in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the pack, decrypts the 7-Zip, and unpacks every inner tar into folderFullPath. It
     * then chooses the definition or the metadata path to fill validStickerItemDataList. Each
     * failure in download or extraction is reported once through callListener and the method
     * returns.
     */
    final void downloadStickerPack(final String stickerId, final String folderName, final String folderFullPath, final List<AbsStickerItem> validStickerItemDataList, final StickerDownloadHelper.ResultListener callListener) {
        File downloadFile = null;
        final String downloadFolderPath = folderFullPath;
        RandomAccessFile randomAccessFile = null;
        IInArchive inArchive = null;
        // This path is only cleaned up in the finally block below; nothing in this method creates
        // it.
        final String tryingPath = downloadFolderPath + File.separator + "_trying";
        try {
            downloadFile = MediaTransferHelper.downloadStickerFile(downloadFolderPath, folderName);
        } catch (Exception e) {
            NLog.error(logTag, "Download Failed. : " + stickerId + "/e:" + e.getMessage(), e);
            callListener.onDownloadError(e);
            return;
        }
        try {
            String key = StickerKeyHelper.getStickerKey();
            // Initialisation must happen before openInArchive; it follows the native library load
            // done in the static block.
            SevenZip.initSevenZipFromPlatformJAR();
            randomAccessFile = new RandomAccessFile(downloadFile, "r");

            // The key is passed both here and to each extractSlow call, so the archive can be
            // opened and its entries decrypted.
            inArchive = SevenZip.openInArchive(ArchiveFormat.SEVEN_ZIP, new RandomAccessFileInStream(randomAccessFile), key);
            ISimpleInArchive simpleInterface = inArchive.getSimpleInterface();
            ISimpleInArchiveItem[] archiveItems = simpleInterface.getArchiveItems();
            for (ISimpleInArchiveItem curItem : archiveItems) {
                File fileOrDir = extractArchiveItem(callListener, downloadFolderPath, key, curItem);
                // A null result means the error has already been reported for this entry, so the
                // pack stops here. A folder entry is only created, not unpacked as a tar.
                if (fileOrDir != null && fileOrDir.isFile()) {
                    // Every file entry of the 7-Zip is expected to be a tar, and it is unpacked
                    // into the pack folder and then deleted. A non-tar entry would make
                    // extractTarArchive throw, which is reported by the catch below.
                    extractTarArchive(fileOrDir, folderFullPath);
                } else if (fileOrDir == null) {
                    // The error was already reported in extractArchiveItem, so returning without
                    // calling the listener again keeps the stream to a single terminal event. The
                    // finally still runs.
                    return;
                }
            }
        } catch (Exception e) {
            NLog.error(logTag, "Download Failed. : " + stickerId, e);
            callListener.onDownloadError(e);
            return;
        } finally {
            // The archive is closed before the RandomAccessFile it reads from.
            if (inArchive != null) {
                try {
                    inArchive.close();
                } catch (SevenZipException e) {
                    e.printStackTrace();
                }
            }
            closeFile(randomAccessFile);
            try {
                File tryingFile = new File(tryingPath);
                if (tryingFile.exists()) {
                    tryingFile.delete();
                }
            } catch (Exception e) {
            }
        }

        // These files exist only after the loop above has extracted every entry, so they are read
        // only after extraction succeeded.
        File definitionFile = new File(downloadFolderPath + File.separator + "sticker.definition");
        File presetFile = new File(downloadFolderPath + File.separator + "sticker.scenario");

        if (presetFile.exists()) {
            // The preset is read from the file before the file is passed to loadAndEncryptPreset,
            // so presetData comes from the file's contents at extraction time.
            StickerScenarioPreset presetData = ScenarioPresetDataManageHelper.loadJsonFile(presetFile, StickerScenarioPreset.class);
            ScenarioPresetDataManageHelper.loadAndEncryptPreset(presetFile);
            if (definitionFile.exists()) {
                // A definition file takes precedence over metadata JSON; the preset's triggers are
                // applied only on this path, as the metadata path does not use presetData.
                processStickerDefinition(definitionFile, presetData, stickerId, validStickerItemDataList, downloadFolderPath, callListener);
            } else {
                //v1, v2, v3 구분해서 읽기처리.
                loadMetadata(stickerId, validStickerItemDataList, downloadFolderPath, callListener);
            }

        } else {
            if (definitionFile.exists()) {
                processStickerDefinition(definitionFile, null, stickerId, validStickerItemDataList, downloadFolderPath, callListener);
            } else {
                //v1, v2, v3 구분해서 읽기처리.
                loadMetadata(stickerId, validStickerItemDataList, downloadFolderPath, callListener);
            }
        }
    }

    /**
     * Picks the newest metadata file present: metadata_v3.json, then metadata_v2.json, then
     * metadata.json as version 1. Version 3 has its own parser, and versions 1 and 2 share one.
     */
    private void loadMetadata(String stickerId, List<AbsStickerItem> validStickerItemDataList, String downloadFolderPath, StickerDownloadHelper.ResultListener callListener) {
        //v1, v2, v3 구분해서 읽기처리.
        int version = 3;
        File metaFile = new File(downloadFolderPath + File.separator + "metadata_v3.json");
        if (!metaFile.exists()) {
            version = 2;
            metaFile = new File(downloadFolderPath + File.separator + "metadata_v2.json");
        }
        if (!metaFile.exists()) {
            version = 1;
            // If none of the three files exists, metadata.json is still chosen, and the FileReader
            // below fails with FileNotFoundException, which is reported.
            metaFile = new File(downloadFolderPath + File.separator + "metadata.json");
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(metaFile));
        } catch (FileNotFoundException e) {
            NLog.error(logTag, "meta file is not available. : " + stickerId, e);
            callListener.onDownloadError(e);
            return;
        }

        try {
            if (version == 3) {
                processV3Metadata(reader, stickerId, downloadFolderPath, validStickerItemDataList, version, callListener);
            } else {
                //v1, v2
                processV2Metadata(reader, stickerId, downloadFolderPath, validStickerItemDataList, version, callListener);
            }
        } finally {
            // Both parsers read fully and synchronously, so the reader can be closed here even
            // when a video sticker later finishes asynchronously.
            closeFile(reader);
        }
    }

    /**
     * Builds items for version 1 or 2 metadata, where every item belongs to group 0 and repeats.
     * Video stickers are added last, and in that case the listener is handed to
     * addVideoStickerItem instead of being signalled here.
     */
    private void processV2Metadata(Reader reader, String stickerId, String downloadFolderPath, List<AbsStickerItem> validStickerItemDataList, int version, StickerDownloadHelper.ResultListener callListener) {
        Gson gson = new Gson();
        StickerItemList stickerItemList = gson.fromJson(reader, StickerItemList.class);
        if (stickerItemList == null) {
            callListener.onDownloadError(new IllegalArgumentException("stickerItemList is Empty"));
            return;
        }

        List<StickerItem> stickerItems = stickerItemList.getItemList();
        List distortionItems = stickerItemList.getDistortionList();
        FaceSwapItem faceSwapItem = stickerItemList.getFaceSwap();
        List<FaceSkinItem> faceSkinItems = stickerItemList.getFaceSkinList();
        StickerLUTFilterItem filterItem = stickerItemList.getFilter();
        List effectItems = stickerItemList.getEffectList();
        StickerItem frameItem = stickerItemList.getFrame();
        StickerReduceItem reduceItem = stickerItemList.getReduce();
        Object3DItem object3DItem = stickerItemList.getObject3d();
        VideoStickerItem videoStickerItem = stickerItemList.getVideoSticker();
        List<StickerItem> floatingStickers = stickerItemList.getFloatingStickers();

        // At least one content kind must be present. The music list is not part of this check, and
        // a floating sticker list passes as soon as it is non-null.
        if ((stickerItems != null && !stickerItems.isEmpty())
                || (distortionItems != null && !distortionItems.isEmpty())
                || faceSwapItem != null
                || (faceSkinItems != null && !faceSkinItems.isEmpty())
                || filterItem != null
                || (effectItems != null && !effectItems.isEmpty())
                || frameItem != null
                || reduceItem != null
                || object3DItem != null
                || videoStickerItem != null || floatingStickers != null) {

            // The add helpers receive the pack id, version, group 0 and the repeat flag; the call
            // order sets the order of items in the list.
            StickerDownloadHelper.addStickerItems(stickerItems, validStickerItemDataList, stickerId, version, 0, true, downloadFolderPath);
            StickerDownloadHelper.addDistortionItems(distortionItems, validStickerItemDataList, stickerId, version, 0, true);
            StickerDownloadHelper.addMusicItems(stickerItemList.getMusicList(), validStickerItemDataList, stickerId, version, 0, true);
            StickerDownloadHelper.addFaceSwapItem(faceSwapItem, validStickerItemDataList, stickerId, version, 0, true);
            StickerDownloadHelper.addFaceSkinItems(faceSkinItems, validStickerItemDataList, stickerId, version, 0, true, downloadFolderPath);
            StickerDownloadHelper.addLutFilterItem(filterItem, validStickerItemDataList, stickerId, version, 0, true, downloadFolderPath);
            StickerDownloadHelper.addCameraEffectItems(effectItems, validStickerItemDataList, stickerId, version, 0);
            StickerDownloadHelper.addStickerItem(frameItem, validStickerItemDataList, stickerId, version, 0, downloadFolderPath);
            StickerDownloadHelper.addStickerReduceItem(reduceItem, validStickerItemDataList, stickerId, version, 0, downloadFolderPath);
            StickerDownloadHelper.addObject3DItem(object3DItem, validStickerItemDataList, stickerId, version, 0, true, downloadFolderPath);

            if (floatingStickers != null) {
                for (StickerItem floatingSticker : floatingStickers) {
                    // Floating stickers are moved up by the reference height before they are
                    // added, which matches the Y adjustment collectLayers applies to type T items
                    // in older definitions.
                    floatingSticker.setY(floatingSticker.getY() - (int) CommonConstants.REFERENCE_SIZE[1]);
                }
            }

            StickerDownloadHelper.addStickerItems(floatingStickers, validStickerItemDataList, stickerId, version, 0, true, downloadFolderPath);

            if (videoStickerItem == null) {
                callListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
            } else {
                // With a video sticker, DOWNLOADED is not reported here; callListener is passed to
                // addVideoStickerItem instead.
                StickerDownloadHelper.addVideoStickerItem(videoStickerItem, validStickerItemDataList, stickerId, version, 0, downloadFolderPath, callListener);
            }
        } else {
            NLog.error(logTag, "sticker items are not available. : " + stickerId);
            callListener.onDownloadError(new IllegalArgumentException("sticker items are not available. : " + stickerId));
        }
    }

    /**
     * Builds items for version 3 metadata. Shared items use group -1 without repeat, floating
     * stickers use group 0, and each entry of the sticker list becomes group i with that entry's
     * own repeat flag.
     */
    private void processV3Metadata(Reader reader, String stickerId, String downloadFolderPath, List<AbsStickerItem> validStickerItemDataList, int version, StickerDownloadHelper.ResultListener callListener) {
        Gson gson = new Gson();
        V3StickerItemList v3StickerItemList = gson.fromJson(reader, V3StickerItemList.class);
        if (v3StickerItemList == null) {
            callListener.onDownloadError(new IllegalArgumentException("stickerItemList is Empty"));
            return;
        }

        StickerDownloadHelper.addMusicItems(v3StickerItemList.getMusicList(), validStickerItemDataList, stickerId, version, -1, false);
        StickerDownloadHelper.addLutFilterItem(v3StickerItemList.getFilter(), validStickerItemDataList, stickerId, version, -1, false, downloadFolderPath);
        StickerDownloadHelper.addRepeatStickerItem(v3StickerItemList.getBackground(), validStickerItemDataList, stickerId, version, -1, false, downloadFolderPath);
        StickerDownloadHelper.addCameraEffectItems(v3StickerItemList.getEffectList(), validStickerItemDataList, stickerId, version, -1);
        StickerDownloadHelper.addStickerItem(v3StickerItemList.getFrame(), validStickerItemDataList, stickerId, version, -1, downloadFolderPath);
        StickerDownloadHelper.addStickerReduceItem(v3StickerItemList.getReduce(), validStickerItemDataList, stickerId, version, -1, downloadFolderPath);

        List<StickerItem> floatingStickers = v3StickerItemList.getFloatingStickers();
        if (floatingStickers != null) {
            for (StickerItem floatingSticker : floatingStickers) {
                floatingSticker.setY(floatingSticker.getY() - (int) CommonConstants.REFERENCE_SIZE[1]);
            }
        }
        // Floating stickers go into group 0 without repeat, the same group number as the first
        // entry of the sticker list below.
        StickerDownloadHelper.addStickerItems(floatingStickers, validStickerItemDataList, stickerId, version, 0, false, downloadFolderPath);

        List<StickerItemList> v3StickerItemLists = v3StickerItemList.getStickerList();
        // With no sticker groups the pack is reported as downloaded right away, and any video
        // sticker in the metadata is not processed on this branch.
        if (v3StickerItemLists == null || v3StickerItemLists.isEmpty()) {
            callListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
            return;
        }

        // The list index is the group number: the third entry adds its items with group 2 and its
        // own repeat flag.
        for (int i = 0; i < v3StickerItemLists.size(); i++) {
            StickerItemList v3ItemList = v3StickerItemLists.get(i);
            boolean isRepeat = v3ItemList.isRepeat();
            StickerDownloadHelper.addStickerItems(v3ItemList.getItemList(), validStickerItemDataList, stickerId, version, i, isRepeat, downloadFolderPath);
            StickerDownloadHelper.addDistortionItems(v3ItemList.getDistortionList(), validStickerItemDataList, stickerId, version, i, isRepeat);
            StickerDownloadHelper.addFaceSwapItem(v3ItemList.getFaceSwap(), validStickerItemDataList, stickerId, version, i, isRepeat);
            StickerDownloadHelper.addFaceSkinItems(v3ItemList.getFaceSkinList(), validStickerItemDataList, stickerId, version, i, isRepeat, downloadFolderPath);
            StickerDownloadHelper.addObject3DItem(v3ItemList.getObject3d(), validStickerItemDataList, stickerId, version, i, isRepeat, downloadFolderPath);
        }

        VideoStickerItem videoStickerItem = v3StickerItemList.getVideoSticker();

        if (videoStickerItem == null) {
            callListener.onDownloadStatus(DownloadStatus.DOWNLOADED);
        } else {
            // The video sticker belongs to the shared group -1, and the listener is passed on
            // instead of reporting status here.
            StickerDownloadHelper.addVideoStickerItem(videoStickerItem, validStickerItemDataList, stickerId, version, -1, downloadFolderPath, callListener);
        }
    }

    /**
     * Reads the layer list for one camera type, marks each item with that type, and adjusts
     * old-format type T items. It appends a dummy item to zoom-out or mask-extract layers, and
     * then adds the layers to outCollect. Item lists are changed in place, so
     * processStickerDefinition later sees the dummy items and the new Y values.
     */
    private void collectLayers(final String stickerId, final StickerDefinition stickerDefinition, final StickerConstants.StickerCameraType item, final List<StickerLayer> outCollect) {
        List<StickerLayer> layers = null;
        switch (item) {
            case FRONT:
                layers = stickerDefinition.getFrontLayerList();
                break;
            case BACK:
                layers = stickerDefinition.getBackLayerList();
                break;
            case ALL:
                layers = stickerDefinition.getLayerList();
                break;
            default:
                break;
        }


        if (layers == null || layers.isEmpty()) {
            return;
        }

        for (StickerLayer layer : layers) {
            List<AbsStickerItem> items = layer.getItems();
            for (AbsStickerItem stickerItem : items) {
                stickerItem.setCameraType(item);
                if (StickerConstants.StickerItemType.T.name().equals(stickerItem.getType())) {
                    // Definitions older than the multi-pipeline version code store type T
                    // positions in a different frame, so Y is lowered by the reference height to
                    // match newer ones.
                    if (stickerDefinition.getVersionCode() < StickerConstants.DefinitionVersionCode.MULTI_PIPELINE.getValue()) {
                        stickerItem.setY(stickerItem.getY() - (int) CommonConstants.REFERENCE_SIZE[1]);
                    }
                }
            }

            // A layer marked for both zoom-out and mask extraction gets only the zoom-out dummy,
            // because this check comes first.
            if (layer.isZoomOutModeLayer()) {
                // The dummy is added after the loop over items, so it is not given a camera type
                // or a Y adjustment here; it takes the camera type as an ordinal instead.
                items.add(new ZoomOutDummyItem(stickerId, item.ordinal()));
            } else if (layer.isMaskExtractLayer()) {
                items.add(new MaskExtractDummyItem(stickerId, item.ordinal()));
            }
        }

        if (outCollect != null) {
            outCollect.addAll(layers);
        }
    }

    /**
     * Returns an error observable for a null or empty list. Otherwise each request becomes its own
     * download observable, and their results are merged in completion order, not request order.
     */
    public Observable<StickerDownloadResultItem> downloadStickers(final List<? extends IDownloadRequestItem> downloadItems, final StickerDownloadManagerListener listener) {
        if (downloadItems == null || downloadItems.isEmpty()) {
            return Observable.error(new Exception("stickerIds is empty"));
        }

        return Observable.from(downloadItems)
                .observeOn(downloadScheduler)
                .flatMap(downloadItem -> StickerDownloader.this.createDownloadObservable(downloadItem, listener).subscribeOn(downloadScheduler), 3);
    }

    /**
     * A checked exception used for request validation failures in createDownloadObservable,
     * delivered through Observable.error rather than thrown.
     */
    public static class StickerDownloadException extends Exception {
        public StickerDownloadException(String message) {
            super(message);
        }
    }

}
