package me.snow.voip.db.sticker;

/** Downloads call stickers. */
public interface IVoipStickerDownloader {
}
