/*
 * Loads the device's JPEG/PNG images, GIFs and MP4 videos from the MediaStore as gallery items and
 * serves them as one newest-first stream, as per-bucket folders or as the items of one bucket.
 * Each media query first fetches a thumbnail map (media id to thumbnail path) and attaches
 * matching paths to the mapped items. getItems merges the image and video sources, sorts them and
 * stores the result in a static list shared by all instances, together with the requested types.
 * Later calls with the same types replay that list until clearCache empties it. getFolders and
 * getItemsInBucket both build on getItems.
 */
package com.peldatia.snow.feature.gallery.model;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Pair;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.media.MediaType;
import com.squareup.sqlbrite.BriteContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class GalleryMediaLoader {

    /**
     * Reads one row of the image query; the column lookups rely on imageProjection naming every
     * column read here. The values are stored crosswise: the MediaStore id goes through
     * setDateAdded, the date in milliseconds through setSize, the mime type through setBucketId,
     * the bucket id through setDuration and the folder name through setMimeType. The rest of this
     * class reads them back the same way.
     */
    private static final Func1<Cursor, GalleryImageItem> imageMapper = cursor -> {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        // DATE_ADDED is in seconds; for example a value of 5 becomes 5000 ms, and this is the
        // value sortComparator orders by.
        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000L;
        String mimeType = cursor.getString(cursor
                .getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
        String folder = cursor.getString(cursor
                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        long bucketId = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

        int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
        GalleryImageItem image = new GalleryImageItem();
        image.setDateAdded(id);
        image.setPath(path);
        image.setSize(dateAdded);
        image.setBucketId(mimeType);
        image.setDuration(bucketId);
        image.setMimeType(folder);
        image.setOrientation(orientation);

        return image;
    };

    /**
     * Same row layout as imageMapper, also fed by imageProjection, but it does not read the
     * orientation column.
     */
    private static final Func1<Cursor, GalleryGifItem> gifMapper = cursor -> {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000L;
        String mimeType = cursor.getString(cursor
                .getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
        String folder = cursor.getString(cursor
                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        long bucketId = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

        GalleryGifItem image = new GalleryGifItem();
        image.setDateAdded(id);
        image.setPath(path);
        image.setSize(dateAdded);
        image.setBucketId(mimeType);
        image.setDuration(bucketId);
        image.setMimeType(folder);
        return image;
    };

    /**
     * Turns a thumbnail row into a (source image id, thumbnail file path) pair for the lookup map.
     */
    private static final Func1<Cursor, Pair<Long, String>> imageThumbnailMapper = cursor -> {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
        return new Pair<>(id, path);
    };


    private static final Func1<Cursor, Pair<Long, String>> videoThumbnailMapper = cursor -> {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        return new Pair<>(id, path);
    };

    /**
     * Video counterpart of imageMapper with the same crosswise setter use, plus the DURATION
     * column stored through setVideoLength.
     */
    private static final Func1<Cursor, GalleryVideoItem> videoMapper = cursor -> {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        long dateAdded = cursor
                .getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
        String mimeType = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
        String folder = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        long bucketId = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        long length = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Video.Media.DURATION));
        GalleryVideoItem video = new GalleryVideoItem();
        video.setDateAdded(id);
        video.setPath(path);
        video.setSize(dateAdded);
        video.setBucketId(mimeType);
        video.setDuration(bucketId);
        video.setMimeType(folder);
        video.setVideoLength(length);
        return video;
    };

    /**
     * Column order does not matter to the mappers, which look up each column by name, but every
     * column a mapper reads must be listed here.
     */
    private static final String[] imageProjection = new String[] { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION };

    private static final String[] videoProjection = new String[] { MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION };


    private static final String[] imageThumbnailProjection = new String[]{ MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};


    private static final String[] videoThumbnailProjection = new String[]{ MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA};

    // Sorted items of the last full load, shared by all loaders until cleared
    static final List<BaseGalleryItem> cachedItems = new ArrayList<>();

    // Media types requested by the load that filled cachedItems
    private static MediaType[] cachedTypes;

    /**
     * Every query in this class goes through this resolver; sqlbrite queries emit once on
     * subscribe and again on each content change, so callers below cut them with take(1).
     */
    private BriteContentResolver contentResolver;

    public GalleryMediaLoader(BriteContentResolver contentResolver) {
        this.contentResolver = contentResolver;

    }

    /**
     * Keeps only rows with mime type image/gif and a size above zero, then attaches thumbnail
     * paths by looking up the id held in getDateAdded.
     */
    private Observable<List<GalleryGifItem>> loadGifs(Map<Long, String> thumbnailMap) {
        Observable<List<GalleryGifItem>> gifs = contentResolver.createQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, MediaStore.Images.Media.SIZE + " > 0 AND "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/gif" },
                MediaStore.Images.Media.DATE_ADDED, true).mapToList(gifMapper).flatMap(list -> {
            return Observable.from(list).doOnNext(gifItem -> {
                if (thumbnailMap.containsKey(gifItem.getDateAdded())) {
                    gifItem.setThumbnailPath(thumbnailMap.get(gifItem.getDateAdded()));
                }
            }).toList();
        });
        return gifs;
    }

    /**
     * Queries JPEG and PNG rows of non-zero size and tags each item with the given type, either
     * IMAGE or LOCAL_IMAGE.
     */
    private Observable<List<GalleryImageItem>> loadImages(Map<Long, String> thumbnailMap, MediaType mediaType) {
        Observable<List<GalleryImageItem>> images = contentResolver.createQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, MediaStore.Images.Media.SIZE + " > 0 AND ("
                        + MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + MediaStore.Images.Media.MIME_TYPE + "=?)",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED,
                true).mapToList(imageMapper).flatMap(list -> {
            return Observable.from(list).doOnNext(imageItem -> {
                // The media type is set whether or not a thumbnail is found.
                imageItem.setMediaType(mediaType);
                if(thumbnailMap.containsKey(imageItem.getDateAdded())) {
                   imageItem.setThumbnailPath(thumbnailMap.get(imageItem.getDateAdded()));
                }
            }).toList();
        });
        return images;
    }

    /**
     * Clearing forces the next getItems call to query the MediaStore again, for whatever types it
     * asks for.
     */
    public static void clearCache() {
        cachedItems.clear();
    }

    /**
     * Enum constants are compared by identity; an empty others array always yields false.
     */
    private boolean containsType(MediaType mediaType, MediaType... others) {
        for (MediaType other : others) {
            if (other == mediaType)
                return true;
        }
        return false;
    }

    /**
     * Only the first emission is used, so the map is a snapshot. If two rows share an image id,
     * the later row's path replaces the earlier one.
     */
    private Observable<Map<Long, String>> loadImageThumbnails() {
        return contentResolver.createQuery(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageThumbnailProjection, null, null, null, false)
                .mapToList(imageThumbnailMapper).take(1)
                .map(list -> {
                    Map<Long, String> map = new HashMap<>();
                    // Observable.from over a list runs synchronously here, so the map is complete
                    // before it is returned.
                    Observable.from(list).subscribe(pair -> map.put(pair.first, pair.second));
                    return map;
                });
    }

    /**
     * Accepts only video/mp4 rows whose size and duration are both above zero.
     */
    private Observable<List<GalleryVideoItem>> loadVideos(Map<Long, String> thumbnailMap, MediaType mediaType) {
        return contentResolver.createQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, MediaStore.Video.Media.SIZE
                + "> 0 AND " + MediaStore.Video.Media.DURATION
                + "> 0 AND " + MediaStore.Video.Media.MIME_TYPE + "=?", new String[] {"video/mp4" }, MediaStore.Video.Media.DATE_ADDED,
                true).mapToList(videoMapper).flatMap(list -> {
            // As for images, every video gets its media type whether or not a thumbnail exists.
            return Observable.from(list).doOnNext(item -> {
                item.setMediaType(mediaType);
                if(thumbnailMap.containsKey(item.getDateAdded())) {
                    item.setThumbnailPath(thumbnailMap.get(item.getDateAdded()));
                }
            }).toList();
        });
    }

    private Observable<Map<Long, String>> loadVideoThumbnails() {
        return contentResolver.createQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoThumbnailProjection, null, null, null, false)
                .mapToList(videoThumbnailMapper).take(1)
                .map(list -> {
                    Map<Long, String> map = new HashMap<>();
                    Observable.from(list).subscribe(pair -> map.put(pair.first, pair.second));
                    return map;
                });
    }

    /**
     * The thumbnail map is loaded once and shared by the image and GIF queries. IMAGE takes
     * precedence: if both IMAGE and LOCAL_IMAGE are requested, the images are loaded once and
     * tagged IMAGE.
     */
    private Observable<BaseGalleryItem> loadImageItems(MediaType... mediaTypes) {
        return loadImageThumbnails().flatMap(thumbnailMap -> {
            Observable<BaseGalleryItem> item = Observable.empty();
            if(containsType(MediaType.IMAGE, mediaTypes)){
                // take(1) makes the otherwise endless query complete, which toSortedList in
                // getItems needs before it can emit.
                item = item.mergeWith(loadImages(thumbnailMap, MediaType.IMAGE).take(1).flatMap(list->Observable.from(list)));
            } else if(containsType(MediaType.LOCAL_IMAGE, mediaTypes)) {
                item = item.mergeWith(loadImages(thumbnailMap, MediaType.LOCAL_IMAGE).take(1).flatMap(list->Observable.from(list)));
            }
            // GIFs are added independently of the JPEG/PNG branch, so LOCAL_GIF combines with
            // either image type.
            if(containsType(MediaType.LOCAL_GIF, mediaTypes)) {
                item = item.mergeWith(loadGifs(thumbnailMap).take(1).flatMap(list->Observable.from(list)));
            }
            return item;
        });
    }

    /**
     * Same structure as loadImageItems; VIDEO wins over LOCAL_VIDEO when both are present.
     */
    private Observable<BaseGalleryItem> loadVideoItems(MediaType... mediaTypes) {
        return loadVideoThumbnails().flatMap(thumbnailMap -> {
            Observable<BaseGalleryItem> item = Observable.empty();
            if(containsType(MediaType.VIDEO, mediaTypes)){
                item = item.mergeWith(loadVideos(thumbnailMap, MediaType.VIDEO).take(1).flatMap(list->Observable.from(list)));
            } else if (containsType(MediaType.LOCAL_VIDEO, mediaTypes)) {
                item = item.mergeWith(loadVideos(thumbnailMap, MediaType.LOCAL_VIDEO).take(1).flatMap(list->Observable.from(list)));
            }
            return item;
        });
    }


    /**
     * Orders by getSize, which holds the date added in ms, newest first, with nulls last. For
     * example, sizes 5000 and 3000 give -1, so the 5000 item comes first.
     */
    private Func2<BaseGalleryItem, BaseGalleryItem, Integer> sortComparator = (o1, o2) -> {
        if (o1 == null && o2 == null) {
            return 0;
        } else if (o1 == null) {
            return 1;
        } else if (o2 == null) {
            return -1;
        } else if (o1.getSize() > o2.getSize()) {
            return -1;
        } else if (o1.getSize() < o2.getSize()) {
            return 1;
        } else {
            return 0;
        }
    };

    /**
     * Builds the synthetic "all" folder with bucket id -1, using the newest item for its
     * thumbnail, path, type and orientation.
     */
    final Observable<GalleryFolderItem> getAllFolder(MediaType... mediaTypes) {
        // cache() lets first() and count() share one subscription, so the MediaStore is queried
        // once. first() fails on an empty stream, which is why getFolders calls this only when
        // bucket folders exist.
        Observable<BaseGalleryItem> items = getItems(mediaTypes).cache();
        return Observable.zip(items.first(), items.count(), (o, count) -> GalleryFolderItem.builder()
                .bucketId(-1L)
                .bucketName(NbApplication.getAppContext().getString(R.string.all_folder))
                .count(count)
                .thumbnailPath(o.getThumbnailPath())
                .filePath(o.getPath())
                .mediaType(o.getMediaType())
                .orientation(o.getOrientation())
                .build());
    }

    /**
     * Groups items by the bucket id held in getDuration. Since getItems is sorted, each group's
     * first item is its newest, and that item supplies the folder's name (from getMimeType) and
     * its thumbnail.
     */
    private Observable<GalleryFolderItem> getFoldersByBucket(MediaType... mediaTypes) {
        return getItems(mediaTypes).groupBy(baseGalleryItem -> baseGalleryItem.getDuration())
                .flatMap(item -> {
                    // Each group is cached so that first() and count() see the same elements.
                    Observable<BaseGalleryItem> children = item.cache();
                    return Observable.zip(children.first(), children.count(), (o, count) -> GalleryFolderItem.builder()
                                    .bucketId(o.getDuration())
                                    .bucketName(o.getMimeType())
                                    .count(count)
                                    .thumbnailPath(o.getThumbnailPath())
                                    .filePath(o.getPath())
                                    .mediaType(o.getMediaType())
                                    .orientation(o.getOrientation())
                                    .build()
                    );
                });
    }

    /**
     * Runs the full getItems pipeline, cached or queried, and keeps only the items whose
     * getDuration equals bucketId.
     */
    public Observable<BaseGalleryItem> getItemsInBucket(long bucketId, MediaType... mediaTypes) {
        return getItems(mediaTypes).filter(baseGalleryItem -> baseGalleryItem.getDuration() == bucketId);
    }

    /**
     * mediaTypes may mix image and video types; a source is queried only when at least one of its
     * types is requested.
     */
    public Observable<BaseGalleryItem> getItems(MediaType... mediaTypes) {
        Observable<BaseGalleryItem> items;
        // The MediaStore is queried while the cache is empty or was filled for other media types.
        // Otherwise, the stored list is replayed.
        if(cachedItems.isEmpty() || !Arrays.equals(cachedTypes, mediaTypes)) {
            items = Observable.empty();
            if (containsType(MediaType.IMAGE, mediaTypes) || containsType(MediaType.LOCAL_GIF, mediaTypes) || containsType(MediaType.LOCAL_IMAGE, mediaTypes)) {
                items = items.mergeWith(loadImageItems(mediaTypes));
            }
            if (containsType(MediaType.VIDEO, mediaTypes) || containsType(MediaType.LOCAL_VIDEO, mediaTypes)) {
                items = items.mergeWith(loadVideoItems(mediaTypes));
            }
            // toSortedList waits until every merged source completes, then emits the whole sorted
            // list once, replacing the shared cache.
            items = items.toSortedList(sortComparator)
                    .doOnNext(list -> {
                        cachedItems.clear();
                        cachedItems.addAll(list);
                        // A copy is kept so later changes to the caller's array cannot affect the
                        // cache comparison.
                        cachedTypes = mediaTypes.clone();
                    }).concatMapIterable(baseGalleryItems -> baseGalleryItems);
        } else {
            // Replays the stored list as it is; MediaStore changes since the load are not seen
            // until clearCache runs.
            items = Observable.from(cachedItems);
        }

        return items;
    }

    // Prepends the "all" folder whenever at least one bucket folder exists
    public Observable<GalleryFolderItem> getFolders(MediaType... mediaTypes) {
        // The bucket folders are cached because they are subscribed twice, once by isEmpty and
        // once as the second part of the concat.
        Observable<GalleryFolderItem> folders = getFoldersByBucket(mediaTypes).cache();
        // concat emits the "all" folder before the bucket folders. getAllFolder runs its own
        // getItems, which replays cachedItems only if the bucket load has already stored its list,
        // and queries again otherwise.
        return Observable.concat(folders.isEmpty().filter(empty -> !empty).flatMap(empty->getAllFolder(mediaTypes)),
                folders);
    }

}
