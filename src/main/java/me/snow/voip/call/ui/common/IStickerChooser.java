package me.snow.voip.call.ui.common;

/** A sticker chooser shown during a call. */
public interface IStickerChooser {
}
