package com.peldatia.snow.feature.gallery.model;

import com.peldatia.snow.media.MediaType;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * 갤러리 앨범 Item
 */

@ToString
public class GalleryFolderItem {


    /**
     * 해당 앨범의 사진 OR 동영상 파일 경로
     */
    @Getter
    private String filePath;

    /**
     * 해당 앨범의 썸네일 파일 경로
     */
    @Getter
    private String thumbnailPath;

    /**
     * 해당 앨범의 bucketId
     */
    @Getter
    private long bucketId;

    /**
     * 해당 앨범의 이름
     */
    @Getter
    private String bucketName;

    /**
     * 해당 앨범의 미디어 파일 수
     */
    @Getter
    private long count;

    @Getter
    private MediaType mediaType;
    
    /**
     * Orientation is stored as given; no range is checked here.
     */
    @Getter
    private int orientation;

    /**
     * Package-private constructor. Lombok builds the builder from its parameters, and since the
     * fields have getters only, the item cannot change after build.
     */
    @Builder
    GalleryFolderItem(String filePath, String thumbnailPath, long bucketId, String bucketName, long count, MediaType mediaType, int orientation) {

        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.count = count;
        this.mediaType = mediaType;
        this.orientation = orientation;
    }
}
