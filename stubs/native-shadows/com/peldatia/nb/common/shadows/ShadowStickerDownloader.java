// Stand-in, as a Robolectric shadow, for the native library StickerDownloader loads when its class
// is initialised (the C++ runtime the 7-Zip engine needs on Android; on the JVM the 7-Zip jar
// brings its own). Register it in robolectric.properties (shadows=...).
package com.peldatia.nb.common.shadows;

import com.peldatia.nb.common.service.helper.download.StickerDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executors;

import rx.schedulers.Schedulers;

/** The class initialiser without the library load: the shared pool of three download threads. */
@Implements(value = StickerDownloader.class, isInAndroidSdk = false)
public class ShadowStickerDownloader {

    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(StickerDownloader.class, "downloadScheduler",
                Schedulers.from(Executors.newFixedThreadPool(3)));
    }
}
