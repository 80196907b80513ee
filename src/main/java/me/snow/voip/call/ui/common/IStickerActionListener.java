package me.snow.voip.call.ui.common;

/** The screen a sticker chooser reports to. */
public interface IStickerActionListener {
    String getCurrentStickerId();

    String getCurrentText();

    void onStickerSelected(String stickerId);

    void onEmptySelection();
}
