/*
 * Lists sticker download states and maps a stored ordinal back to one, returning NOT_YET for any
 * unknown value.
 */
package com.peldatia.nb.common.camera.sticker;

public enum DownloadStatus {
        /** 다운로드 전 */
        NOT_YET,
        /** 다운로드 중 */
        DOWNLOADING,
        /** 다운로드 실패 */
        FAILED,
        /** 다운로드 완료 */
        DOWNLOADED;
        public static DownloadStatus valueOf(int ordinal) {
            for (DownloadStatus x : values())
                if (x.ordinal() == ordinal)
                    return x;
            return NOT_YET;
        }
    }
