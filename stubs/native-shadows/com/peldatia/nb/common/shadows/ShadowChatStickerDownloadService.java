// Stand-in, as a Robolectric shadow, for the native library ChatStickerDownloadService loads when
// its class is initialised (the C++ runtime its sticker unpacking needs on Android). Register it in
// robolectric.properties (shadows=...).
package com.peldatia.nb.common.shadows;

import com.google.gson.GsonBuilder;
import com.peldatia.nb.common.service.ChatStickerDownloadService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Modifier;

/** The class initialiser without the library load: the shared Gson that leaves transient fields out. */
@Implements(value = ChatStickerDownloadService.class, isInAndroidSdk = false)
public class ShadowChatStickerDownloadService {

    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(ChatStickerDownloadService.class, "gson",
                new GsonBuilder().serializeNulls().excludeFieldsWithModifiers(Modifier.TRANSIENT).create());
    }
}
