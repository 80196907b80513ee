/*
 * Lists the picker tabs in display order; ordinal order is the position used by both tab adapters.
 * Each constant keeps a thumbnail string-resource id and the pack id string, which it resolves
 * right away. The thumbnail string is turned into a drawable id by name only when asked.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.tab;

import com.peldatia.nb.common.R;
import com.peldatia.nb.common.NbApplication;

public enum PostStickerTabType {

    RECENT(R.string.res_history_thumbnail, R.string.res_history_packid),
    _001(R.string.res_001_thumbnail, R.string.res_001_packid),
    _002(R.string.res_002_thumbnail, R.string.res_002_packid),
    _003(R.string.res_003_thumbnail, R.string.res_003_packid);

    int thumbnailResId;
    String packId;

    PostStickerTabType(int thumbnailId, int packId) {
        this.thumbnailResId = thumbnailId;
        // Resolved while the enum class initializes, so the application context must exist before
        // any constant is first used.
        this.packId = NbApplication.getAppContext().getResources().getString(packId);
    }

    public static int indexOf(PostStickerTabType tabType) {
        // Linear scan over a new values() copy; null or no match gives -1.
        for (int index = 0; index < PostStickerTabType.values().length; index++) {
            if (PostStickerTabType.values()[index] == tabType) {
                return index;
            }
        }
        return -1;
    }

    public int getColumnCount() {
        // Five columns for the "emoji" and "history" packs, four for any other.
        return "emoji".equals(packId) || "history".equals(packId) ? 5 : 4;
    }

    public String getPackId() {
        return packId;
    }

    public int getThumbnailResId() {
        int resId = 0;
        try {
            String resName = NbApplication.getAppContext().getResources().getString(thumbnailResId);
            // getIdentifier returns 0 when no drawable has that name, and any exception also gives
            // 0, which callers treat as no image.
            resId = NbApplication.getAppContext().getResources().getIdentifier(resName, "drawable", NbApplication.getInstance()
                    .getPackageName());
        } catch (Exception e) {
            resId = 0;
        }

        return resId;
    }

    public int getThumbnailResId(boolean selected) {
        int resId = 0;
        try {
            // Adds a state suffix: resource name n becomes n_on when selected and n_off otherwise.
            String resName = NbApplication.getAppContext().getResources().getString(thumbnailResId) + (selected ? "_on" : "_off");
            resId = NbApplication.getAppContext().getResources().getIdentifier(resName, "drawable", NbApplication.getInstance()
                    .getPackageName());
        } catch (Exception e) {
            resId = 0;
        }

        return resId;
    }
}
