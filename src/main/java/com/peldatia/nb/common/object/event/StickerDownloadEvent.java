/*
 * Pairs a set of sticker ids with a DownloadStatus. Both are stored as passed, without copying or
 * null checks, and are exposed through Lombok getters.
 */
package com.peldatia.nb.common.object.event;

import com.peldatia.nb.common.camera.sticker.DownloadStatus;

import java.util.Set;

import lombok.Getter;

/**
 * 스티커 다운로드 이벤트
 */
public class StickerDownloadEvent {

    @Getter
    private Set<String> stickerIdSet;
    @Getter
    private DownloadStatus downloadStatus;

    public StickerDownloadEvent(Set<String> stickerIdSet, DownloadStatus downloadStatus) {
        this.stickerIdSet = stickerIdSet;
        this.downloadStatus = downloadStatus;
    }

    @Override
    public String toString() {
        // Reads both fields through their getters, so the set's own toString formats the ids.
        return "StickerDownloadEvent(stickerIdSet=" + this.getStickerIdSet() + ", downloadStatus=" + this.getDownloadStatus() + ")";
    }
}
