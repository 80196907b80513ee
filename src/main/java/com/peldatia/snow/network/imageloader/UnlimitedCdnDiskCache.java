package com.peldatia.snow.network.imageloader;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.peldatia.nb.common.DirectoryManager;

import java.io.File;

/**
 * The image loader's disk cache, never trimmed (the trash cleaner removes what nothing uses). CDN
 * URLs carry changing query keys, so an image is cached under its URL without the query.
 */
public class UnlimitedCdnDiskCache extends UnlimitedDiskCache {

    public UnlimitedCdnDiskCache() {
        super(DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_STATIC_IMAGE_CACHE), null, new UrlFileNameGenerator());
    }

    @Override
    protected File getFile(String imageUri) {
        int query = imageUri.indexOf('?');
        return super.getFile(query < 0 ? imageUri : imageUri.substring(0, query));
    }
}
