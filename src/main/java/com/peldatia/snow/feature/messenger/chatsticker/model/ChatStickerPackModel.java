/*
 * A plain data holder for one pack. ChatStickerLoader stores it by seq, keeps its own download,
 * order and thumbnail fields when server copies arrive, and filters on deleteYn.
 */
package com.peldatia.snow.feature.messenger.chatsticker.model;

/**
 * A chat sticker pack as the shop lists it, with what this device knows about it: whether it is
 * downloaded, its place in the chooser and whether the user removed it.
 */
public class ChatStickerPackModel {

    public enum DownloadStatus {
        /**
         * getType gives the int codes 0, 1 and 2 for these statuses.
         */
        NOT_DOWNLOAD(0),
        DOWNLOADING(1),
        DOWNLOADED(2);

        private final int type;

        DownloadStatus(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The pack's number; the loader keys its maps by its text form.
     */
    private int stickerPackSeq;
    private String name;
    private String tabThumbnail;
    /**
     * Chooser order, ascending; on merge the loader keeps the local value over the server's.
     */
    private int sortOrder;
    private int downloaded;
    /**
     * 0 means the pack is shown; loadStickerPacks leaves out any other value unless asked for
     * removed packs.
     */
    private int deleteYn;

    public ChatStickerPackModel() {
    }

    /**
     * Copies all six fields; the strings are shared references to immutable values.
     */
    public ChatStickerPackModel(ChatStickerPackModel source) {
        this.stickerPackSeq = source.stickerPackSeq;
        this.name = source.name;
        this.tabThumbnail = source.tabThumbnail;
        this.sortOrder = source.sortOrder;
        this.downloaded = source.downloaded;
        this.deleteYn = source.deleteYn;
    }

    public int getStickerPackSeq() {
        return stickerPackSeq;
    }

    public String getName() {
        return name;
    }

    public String getTabThumbnail() {
        return tabThumbnail;
    }

    public void setTabThumbnail(String tabThumbnail) {
        this.tabThumbnail = tabThumbnail;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public int getDeleteYn() {
        return deleteYn;
    }

    public void setDeleteYn(int deleteYn) {
        this.deleteYn = deleteYn;
    }
}
