package me.snow.voip.db.sticker;

/** Loads call stickers. */
public interface IVoipStickerLoader {
}
