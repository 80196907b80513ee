/*
 * Downloads a chat sticker pack, unpacks it, and records it in the sticker store. start() puts a
 * URL path, pack sequence, size and ResultReceiver into an Intent. onHandleIntent checks them and
 * calls download, which fetches the archive on the service thread and then hands
 * processStickerPack to a three-thread pool. That method opens the file as a 7-Zip archive, using
 * a key from StickerKeyHelper as passphrase, extracts each item under the pack directory and
 * untars each extracted file there. It then reads stickerInfo.meta to fill per-sticker paths and
 * order and to mark the pack downloaded. The receiver gets code 1 after each untar, 2 on failure
 * and 3 on success.
 */
package com.peldatia.nb.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.service.helper.StickerKeyHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.apache.compress.IOUtils;
import com.peldatia.nb.common.util.apache.compress.TarArchiveEntry;
import com.peldatia.nb.common.util.apache.compress.TarArchiveInputStream;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDataModel;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDownloadRule;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;
import com.peldatia.snow.network.api.MediaTransferHelper;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.snow.chat.extra.ExtraHelper;
import me.snow.json.Json;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Chat sticker pack를 다운로드 받는 서비스
 */
public class ChatStickerDownloadService extends IntentService {

    /**
     * Configured in the static block to write null fields and to exclude only transient fields.
     */
    public static final Gson gson;

    /**
     * Created once per service instance in the constructor and shared by every intent this
     * instance handles; shut down in onDestroy.
     */
    private ExecutorService executor;

    static {
        // Loaded in the static initializer, so the native library is in place before any SevenZip
        // call in this class.
        System.loadLibrary("c++_shared");

        gson = new GsonBuilder().serializeNulls().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
    }

    public ChatStickerDownloadService() {
        // The name is used for the IntentService worker thread that runs onHandleIntent.
        super(ChatStickerDownloadService.class.getSimpleName());
        // Three threads let up to three downloaded packs be extracted and saved at once while the
        // worker thread goes on to the next intent.
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Writes one 7-Zip item under targetPath and returns its File, which is the directory itself
     * for folder items. It returns null after reporting through outStream.onError when the path
     * escapes, a directory can't be made or extraction is not OK. IOExceptions from opening or
     * closing the output propagate to the caller.
     */
    private File extractItem(final SimpleListener<Object> outStream, String targetPath, String passphrase, final ISimpleInArchiveItem item) throws IOException {
        File file = null;

        String fileName = item.getPath();
        String filePath = targetPath + File.separator + fileName;
        // Entries such as "../x" canonicalize outside targetPath and are rejected before anything
        // is written.
        if(!isInsideDirectory(targetPath, filePath)) {
            outStream.onError(new IllegalStateException("Invalid entry path. :" + fileName));
            return null;
        }
        if(item.isFolder()) {
            File f = new File(filePath);
            if(!f.exists()) {
                if(!f.mkdirs()) {
                    outStream.onError(new IllegalStateException("Couldn't create directory. :" + filePath));
                    return file;
                }
            }
        }
        else {
            // Only the first path segment is prepared here: for "a/b.png" it makes targetPath/a,
            // and if a regular file named a is in the way it is deleted and replaced by a
            // directory.
            if(fileName.contains("/")) {
                String[] totalPath = fileName.split("/");
                File tmpPath = new File(targetPath+ File.separator + totalPath[0]);
                if(!tmpPath.exists()) {
                    tmpPath.mkdirs();
                }
                else if(!tmpPath.isDirectory()) {
                    tmpPath.delete();
                    tmpPath.mkdirs();
                }
            }

            // FileOutputStream truncates any file already at this path, so a re-download
            // overwrites earlier output.
            final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(filePath));
            ExtractOperationResult result;
            try {
                // The binding decodes the item with the passphrase and pushes the data in chunks
                // to write, which appends each chunk to the buffered file.
                result = item.extractSlow(new ISequentialOutStream() {
                    @Override
                    public int write(byte[] data) throws SevenZipException {
                        try {
                            outputStream.write(data);
                        }
                        catch(IOException e) {
                            e.printStackTrace();
                            // Turning the IOException into a SevenZipException aborts extraction
                            // inside the binding.
                            throw new SevenZipException(e.getMessage());
                        }
                        // Returning the full length tells the binding the whole chunk was
                        // consumed.
                        return data.length;
                    }
                }, passphrase);
            }
            finally {
                // Closing in finally flushes the buffer and releases the file even when
                // extractSlow throws.
                outputStream.close();
            }

            if(result == ExtractOperationResult.OK) {
                // In processStickerPack the listener's onSuccess does nothing, so only failures
                // reach the receiver.
                outStream.onSuccess(null);
            }else{
                outStream.onError(new IllegalAccessException("Couldn't extract 7zip file : " + result.name()));
                return null;
            }
        }

        file = new File(filePath);
        return file;
    }

    public static void stopDownloadService(){
        Context context = NbApplication.getAppContext();
        Intent intent = new Intent(context, ChatStickerDownloadService.class);
        // Uses the application context, so it can be called from anywhere without an Activity.
        context.stopService(intent);
    }

    /**
     * Runs on an executor thread. An exception while extracting sends code 2 and returns before
     * the store is touched. In every case the finally block closes the archive and the file and
     * deletes the "_trying" path.
     */
    final void processStickerPack(final int packSeq,final ResultReceiver receiver, final String stickerPackPath, final File downloadFile, final String tryingPath) {
        IInArchive inArchive = null;
        RandomAccessFile randomAccessFile = null;

        try {
            // The same key is the passphrase for every item of the archive.
            String stickerKey = StickerKeyHelper.getStickerKey();

            // Initialization happens on each call, before the archive is opened.
            SevenZip.initSevenZipFromPlatformJAR();

            // Open a new random acess file. Use it as a random access
            // stream (IInStream) for opening the archive.
            randomAccessFile = new RandomAccessFile(downloadFile, "r");

            inArchive = SevenZip.openInArchive(ArchiveFormat.SEVEN_ZIP,
                    new RandomAccessFileInStream(randomAccessFile));

            ISimpleInArchiveItem[] items = inArchive.getSimpleInterface()
                    .getArchiveItems();

            for (ISimpleInArchiveItem item : items) {
                // A failed item sends code 2 with an "error" entry, but the loop goes on with the
                // next item, so several code 2 messages can arrive for one pack.
                File extractedFile = extractItem(new SimpleListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(receiver != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("error","");
                            receiver.send(2, bundle);
                        }
                    }
                },stickerPackPath,stickerKey,item);

                // Null (failed) results and folders are skipped; each extracted regular file is
                // treated as a tar and unpacked into the pack directory.
                if (extractedFile != null && extractedFile.isFile()) {
                    unzip(extractedFile, stickerPackPath,receiver);
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
            // Failures thrown by unzip or by the binding end up here, stopping extraction of any
            // remaining items.
            if(receiver != null){
                Bundle bundle = new Bundle();
                bundle.putString("error","");
                receiver.send(2, bundle);
            }
            return;

        } finally {
            // The archive is closed before the RandomAccessFile it reads from.
            if (inArchive != null) {
                try {
                    inArchive.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (randomAccessFile != null) {
                closeQuietly(randomAccessFile);
            }
            // Errors while deleting the marker are ignored so they can't hide the outcome above.
            try {
                File tryingFile = new File(tryingPath);
                if(tryingFile.exists()){
                    tryingFile.delete();
                }

            }catch(Exception e){

            }

        }

        // Stays null if the meta file is missing or unreadable, which sends the pack into the
        // NOT_DOWNLOAD branch below.
        ChatStickerDataModel chatStickerDataModel = null;
        File jsonFile = new File(stickerPackPath + File.separator + "stickerInfo.meta");
        if (jsonFile.exists()) {

            ObjectMapper objectMapper;
            // Maps by fields only: getters and setters are ignored, fields of any visibility are
            // read, unknown keys are tolerated and Json values use the ExtraHelper mix-in.
            objectMapper = new ObjectMapper()
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                    .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                    .addMixIn(Json.class, ExtraHelper.JsonMixIn.class);
            InputStream inputStream = null;

            try {
                inputStream = new FileInputStream(jsonFile);
                chatStickerDataModel = objectMapper.readValue(inputStream, ChatStickerDataModel.class);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        final ChatStickerLoader chatStickerLoader = new ChatStickerLoader();
        chatStickerLoader.open();
        // Metadata whose pack sequence differs from the requested one counts as a failure.
        if (null != chatStickerDataModel && chatStickerDataModel.getPackSeq() == packSeq) {

            // Zipping with range pairs each sticker with its index, so sortOrder follows list
            // order; the third sticker with id s3 gets path stickerPackPath/s3, key path
            // stickerPackPath/s3_key and sortOrder 2. No scheduler is set, so these changes are
            // made on this thread before saveStickerData runs.
            Observable.from(chatStickerDataModel.getStickers())
                    .zipWith(Observable.range(0, chatStickerDataModel.getStickers().size()), new Func2<ChatStickerModel, Integer, ChatStickerModel>() {
                        @Override
                        public ChatStickerModel call(ChatStickerModel chatStickerModel, Integer index) {
                            String stickerId = chatStickerModel.getId();
                            String targetPath = stickerPackPath + File.separator + stickerId;
                            String keyFilePath = stickerPackPath + File.separator + stickerId + "_key";
                            chatStickerModel.setKeyFilePath(keyFilePath);
                            chatStickerModel.setFilePath(targetPath);
                            chatStickerModel.setSortOrder(index);
                            return chatStickerModel;
                        }
                    })
                    .subscribe(new Action1<ChatStickerModel>() {
                        @Override
                        public void call(ChatStickerModel chatStickerModel) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

            // Saved only after every sticker's paths and order have been filled in above.
            chatStickerLoader.saveStickerData(chatStickerDataModel);
            // The class-wide lock keeps two pack tasks in this process from reading the same
            // maximum sort order and both taking it.
            synchronized (ChatStickerDownloadService.class) {
                ChatStickerPackModel chatStickerPackModel = chatStickerLoader.getPack(String.valueOf(chatStickerDataModel.getPackSeq()));
                // Only a pack not yet marked downloaded is moved to the end: with a current
                // maximum of 4 it gets 5, while a re-download keeps its place.
                if (chatStickerPackModel.getDownloaded() != ChatStickerPackModel.DownloadStatus.DOWNLOADED.getType()) {
                    chatStickerPackModel.setSortOrder(chatStickerLoader.getMaxSortOrder() + 1);
                }
                chatStickerPackModel.setDownloaded(ChatStickerPackModel.DownloadStatus.DOWNLOADED.getType());

                File tabThumbnail = new File(stickerPackPath+ File.separator +"tab");
                if(tabThumbnail.exists()){
                    // The tab thumbnail path is set only when a "tab" file was unpacked.
                    chatStickerPackModel.setTabThumbnail(stickerPackPath + File.separator +"tab");
                }
                chatStickerLoader.savePack(chatStickerPackModel);
            }
            if(receiver != null){
                // Success is sent as code 3 with no bundle.
                receiver.send(3,null);
            }
        } else {
            ChatStickerPackModel chatStickerPackModel = chatStickerLoader.getPack(String.valueOf(packSeq));
            // A missing or mismatched meta file leaves the pack marked not downloaded and reports
            // code 2 with no bundle.
            chatStickerPackModel.setDownloaded(ChatStickerPackModel.DownloadStatus.NOT_DOWNLOAD.getType());
            chatStickerLoader.savePack(chatStickerPackModel);
            if(receiver != null){
                receiver.send(2,null);
            }
        }
        // Closed after either branch; the early return above happens before the loader is opened.
        chatStickerLoader.close();
    }

    /**
     * Reads zipFile as a tar stream and writes its entries under targetDirectory. Whatever
     * happens, the finally block deletes zipFile and sends code 1, so only the unpacked contents
     * remain. Any failure is rethrown to processStickerPack.
     */
    private void unzip(File zipFile, String targetDirectory, ResultReceiver receiver) throws Exception {
        TarArchiveInputStream tarArchiveInputStream = null;
        try {
            tarArchiveInputStream = new TarArchiveInputStream(new FileInputStream(zipFile));
            TarArchiveEntry tarArchiveEntry = null;
            while((tarArchiveEntry = tarArchiveInputStream.getNextTarEntry()) != null) {
                String fileName = tarArchiveEntry.getName();
                String filePath = targetDirectory + File.separator + fileName;
                // A single escaping entry aborts the whole tar, leaving entries already written in
                // place.
                if(!isInsideDirectory(targetDirectory, filePath)) {
                    throw new Exception("Invalid entry path : " + fileName);
                }
                if(tarArchiveEntry.isDirectory()) {
                    File f = new File(filePath);
                    if(!f.exists()) {
                        if(!f.mkdirs()) {
                            throw new Exception("Dir Fail");
                        }
                    }
                }
                else {
                    // As in extractItem, only the first segment of a nested name is created or
                    // turned back into a directory.
                    if(fileName.contains("/")) {
                        String[] totalPath = fileName.split("/");
                        File tmpPath = new File(targetDirectory+ File.separator + totalPath[0]);
                        if(!tmpPath.exists()) {
                            tmpPath.mkdirs();
                        }
                        else if(!tmpPath.isDirectory()) {
                            tmpPath.delete();
                            tmpPath.mkdirs();
                        }
                    }

                    final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(filePath));
                    try {
                        // The copy stops at the end of the current entry, since the tar stream
                        // only yields that entry's bytes until getNextTarEntry is called.
                        IOUtils.copy(tarArchiveInputStream, outputStream);
                    }
                    finally {
                        outputStream.close();
                    }
                }
            }
        } catch(Exception e) {

            // Rethrown unchanged so the caller's catch reports code 2.
            throw e;
        }
        finally {
            if(tarArchiveInputStream != null) {
                try {
                    tarArchiveInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Sent even when unpacking failed, with UNZIP true and progress 1 of 1, before any
            // code 2 from the caller.
            if(receiver != null){
                Bundle bundle = new Bundle();
                bundle.putBoolean("UNZIP",true);
                bundle.putInt("progress",1);
                bundle.putInt("total",1);
                receiver.send(1, bundle);
            }
            if(zipFile != null) {
                zipFile.delete();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links; for base /d/7 the entry "../8/x" becomes
     * /d/8/x, which has no "/d/7/" prefix, so the result is false. Appending the separator also
     * keeps /d/70 from counting as inside /d/7.
     */
    private static boolean isInsideDirectory(String baseDirectory, String filePath) throws IOException {
        String base = new File(baseDirectory).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdown lets packs already submitted finish but accepts no new tasks.
            executor.shutdown();
        }
    }

    /**
     * Logs a close failure so that cleanup in the finally block goes on.
     */
    private void closeQuietly(RandomAccessFile randomAccessFile) {
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * startUrl is a path relative to the download domain, resolved later by getDownloadUrl. The
     * receiver travels in the Intent as a Parcelable.
     */
    public static void start(String startUrl, int packSeq, long packSize, ResultReceiver receiver){
        Context context = NbApplication.getAppContext();
        Intent intent = new Intent(context, ChatStickerDownloadService.class);
        intent.putExtra("chatStickerPackPath",startUrl);
        intent.putExtra("chatStickerPackSeq",packSeq);
        intent.putExtra("chatStickerPackSize",packSize);
        intent.putExtra("chatStickerReceiver",receiver);
        context.startService(intent);
    }
    /**
     * Runs on the IntentService thread and blocks until the file is fetched; extraction then moves
     * to the executor, so the next queued intent can start downloading.
     */
    private void download(final String path, final int packSeq, final long packSize, final ResultReceiver receiver){
        // Null when no download rule is stored.
        final String downloadUrl = getDownloadUrl(path);
        final File downloadFile;
        final String stickerPackPath = getStickerPackPath(packSeq);
        // Marker path inside the pack directory, removed by processStickerPack once extraction
        // ends.
        final String tryingPath = stickerPackPath+File.separator+"_trying";
        try {
            // A failed download sends code 2 and returns before any extraction is queued.
            downloadFile = MediaTransferHelper.download(stickerPackPath,  downloadUrl,  receiver,  packSize);
        } catch (Exception e) {
            e.printStackTrace();
            if(receiver != null){
                Bundle bundle = new Bundle();
                bundle.putString("error","");
                receiver.send(2, bundle);
            }
            return;
        }

        if(executor != null){
            executor.execute(new Runnable(){

                @Override
                public void run() {
                    processStickerPack( packSeq, receiver, stickerPackPath, downloadFile, tryingPath);
                }
            });
        }

    }

    public String getStickerPackPath(int seq) {
        File stickerPackPath = DirectoryManager.getDirectory(DirectoryManager.Dirs.CHAT_STICKER);
        // For seq 12 this gives the CHAT_STICKER directory followed by "/12".
        return stickerPackPath.getAbsoluteFile() + File.separator + String.valueOf(seq);
    }
    /**
     * Joins the stored domain and the path with no separator added, so the domain must end with
     * "/": domain D plus "/packs/9" gives D + "packs/9". Returns null when no rule is stored.
     */
    public String getDownloadUrl(String path){
        ChatStickerDownloadRule chatStickerDownloadRule = CommonInfoSharedPref.getPrefs().getChatStickerDownloadRule();
        if(chatStickerDownloadRule == null) return null;
        // Only one leading slash is removed, so the result has no doubled separator after the
        // domain.
        if (path.startsWith("/"))
            path = path.substring(1);

        StringBuilder sb = new StringBuilder(chatStickerDownloadRule.getDomain());
        sb.append(path);

        return sb.toString();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null) return ;
        String chatStickerPackPath = intent.getStringExtra("chatStickerPackPath");
        int chatStickerPackSeq = intent.getIntExtra("chatStickerPackSeq",-1);
        long chatStickerPackSize = intent.getLongExtra("chatStickerPackSize",-1L);
        ResultReceiver receiver = intent.getParcelableExtra("chatStickerReceiver");
        if(StringUtils.isNotEmpty(chatStickerPackPath) && chatStickerPackSeq != -1 && chatStickerPackSize != -1L){
            download( chatStickerPackPath,  chatStickerPackSeq,  chatStickerPackSize,  receiver);
        }


    }

}
