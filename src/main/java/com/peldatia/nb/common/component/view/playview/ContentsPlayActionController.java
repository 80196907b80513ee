/*
 * Saves a played item's media to an output file off the main thread and tracks which inputs are
 * still being saved. saveMedia records the input path in a shared synchronized list, then takes
 * one of three paths. A video is re-encoded through VideoPostEncoder when CameraUtils reports a
 * surface fallback, a video is copied otherwise, and anything else is re-saved as a watermarked
 * JPEG. Each path's success and error handlers call finishSave, which drops the path from the list
 * and posts a SaveFinishedEvent on the bus. isPending lets callers ask whether an input is still
 * listed.
 */
package com.peldatia.nb.common.component.view.playview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.encoder.video_filter.VideoPostEncoder;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.media.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentsPlayActionController {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not a set: saving the same path twice adds it twice, and since remove drops one occurrence,
     * isPending stays true until both saves finish.
     */
    private static final List<String> pendingSaves = Collections.synchronizedList(new ArrayList<String>());

    /**
     * timestamp is used only for images and overlayPath only for fallback videos; listener may be
     * null, and on success it receives inputPath rather than the output path.
     */
    public static void saveMedia(final MediaType mediaType, final String inputPath, final String overlayPath, final File outputFile, final long timestamp, final SimpleListener<String> listener) {
        // Added before any work starts, so isPending is already true when this method returns.
        pendingSaves.add(inputPath);
        if (mediaType == MediaType.VIDEO && CameraUtils.needsSurfaceFallback()) {
            final VideoPostEncoder.Builder builder = new VideoPostEncoder.Builder();
            builder.setInputPath(inputPath)
                    .setOutputPath(outputFile.getAbsolutePath())
                    .setOverlayPath(overlayPath)
                    .enableDeferredStart();

            // Fallback-encoded videos get a watermark only when AppUtils.isNotKoreaOrJapan is
            // true; copied videos get none, and images always get one.
            if(AppUtils.isNotKoreaOrJapan()){
                builder.enableWatermark();
            }

            // The encoder is built inside flatMap so a build exception reaches the error action
            // below instead of escaping saveMedia.
            Observable.just(builder)
                    .flatMap(new Func1<VideoPostEncoder.Builder, Observable<VideoPostEncoder>>() {
                        @Override
                        public Observable<VideoPostEncoder> call(VideoPostEncoder.Builder builder) {
                            try {
                                return Observable.just(builder.build());
                            } catch (final Exception e) {
                                return Observable.error(e);
                            }
                        }
                    })
                    .doOnNext(new Action1<VideoPostEncoder>() {
                        // Runs before observeOn, so start is called on an io thread; the encode
                        // outcome is reported through these listener callbacks rather than through
                        // the stream.
                        @Override
                        public void call(VideoPostEncoder encoder) {
                            encoder.start(new SimpleListenerOnUiThread<String>() {
                                @Override
                                public void onErrorUiThread(final Throwable e) {
                                    if (listener != null) {
                                        listener.onError(e);
                                    }

                                    finishSave(inputPath);
                                }

                                @Override
                                public void onSuccessUiThread(String path) {

                                    ImageProcess.scanMediaFile(NbApplication.getAppContext(), outputFile.getAbsolutePath());
                                    NbApplication.getInstance().logResource(R.string.log_media_save);

                                    if (listener != null) {
                                        // Reports inputPath, not the encoder's path, so listeners
                                        // see the same key that isPending and SaveFinishedEvent
                                        // use.
                                        listener.onSuccess(inputPath);
                                    }

                                    finishSave(inputPath);
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Object>() {
                                // Empty because success is signalled by the encoder callbacks;
                                // this subscription only reports build or start failures.
                                @Override
                                public void call(Object o) {
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                    finishSave(inputPath);
                                }
                            }
                    );
        } else if (mediaType == MediaType.VIDEO) {
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws IOException {
                    // Copy and scan run on an io thread; an IOException from the copy is routed to
                    // the error action.
                    FileUtils.copyFile(new File(inputPath), outputFile);
                    ImageProcess.scanMediaFile(NbApplication.getAppContext(), outputFile.getAbsolutePath());
                    return inputPath;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String inputPath) {
                                    NbApplication.getInstance().logResource(R.string.log_media_save);
                                    if (listener != null) {
                                        listener.onSuccess(inputPath);
                                    }
                                    finishSave(inputPath);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                    finishSave(inputPath);
                                }
                            }
                    );

        } else {
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    // The image is decoded as RGB_565, then copied into a mutable ARGB_8888 bitmap
                    // for the watermark, and the decoded one is recycled to release its pixels; a
                    // null decode would make copy throw, which fromCallable routes to the error
                    // action.
                    Bitmap inputBmp = ImageProcess.decodeBitmapRgb565(inputPath);
                    Bitmap originalBmp = inputBmp.copy(Bitmap.Config.ARGB_8888, true);
                    inputBmp.recycle();
                    ImageProcess.addWatermark(originalBmp);
                    // timestamp is passed only here, alongside the output path.
                    ImageProcess.saveJpegWithExifDate(originalBmp, outputFile.getAbsolutePath(), timestamp);
                    ImageProcess.scanMediaFile(NbApplication.getAppContext(), outputFile.getAbsolutePath());
                    return inputPath;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<String>() {
                                @Override
                                public void call(String inputPath) {
                                    NbApplication.getInstance().logResource(R.string.log_media_save);
                                    if (listener != null) {
                                        listener.onSuccess(inputPath);
                                    }
                                    finishSave(inputPath);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                    finishSave(inputPath);
                                }
                            }
                    );
        }
    }

    public static boolean isPending(String inputPath) {
        // Locks the list's own monitor, the same one its synchronized methods use.
        synchronized (pendingSaves) {
            return pendingSaves.contains(inputPath);

        }
    }

    /**
     * Removes one occurrence before posting, so a subscriber calling isPending from the event sees
     * the updated list unless the same path is still saving again.
     */
    static void finishSave(String fileName) {
        pendingSaves.remove(fileName);
        BusProvider.getInstance().post(SaveFinishedEvent.newBuilder().setFileName(fileName).build());
    }

    /**
     * fileName carries the saved input path, since finishSave is always given inputPath.
     */
    public static class SaveFinishedEvent {
        private String fileName;

        SaveFinishedEvent(String fileName) {
            this.fileName = fileName;
        }

        public static SaveFinishedEventBuilder newBuilder() {
            return new SaveFinishedEventBuilder();
        }

        public String getFileName() {
            return fileName;
        }

        public static class SaveFinishedEventBuilder {
            private String fileName;

            SaveFinishedEventBuilder() {
            }

            public SaveFinishedEventBuilder setFileName(String fileName) {
                this.fileName = fileName;
                return this;
            }

            public ContentsPlayActionController.SaveFinishedEvent build() {
                return new ContentsPlayActionController.SaveFinishedEvent(fileName);
            }

            public String toString() {
                return "ContentsPlayActionController.SaveFinishedEvent.SaveFinishedEventBuilder(fileName=" + this.fileName + ")";
            }
        }
    }

}
