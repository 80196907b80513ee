package com.peldatia.snow.feature.messenger.voip.sticker.ui.adapter;

/**
 * Remembers the call sticker pack last opened, so a call screen opened again shows it; the app
 * going to the background forgets it.
 */
public class VoipStickerPackAdapter {
    private static volatile String lastPackId;

    public static String getLastPackId() {
        return lastPackId;
    }

    public static void setLastPackId(String packId) {
        lastPackId = packId;
    }

    public static void onAppBackground() {
        lastPackId = null;
    }
}
