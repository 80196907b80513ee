/*
 * Chooses Universal Image Loader display options, mostly for profile pictures. A placeholder
 * drawable is picked for each ProfileSize from two tables indexed by the enum ordinal. One is a
 * 6-by-10 grid of variants where a user id's hash selects the column, and the other holds one
 * image per size for "@snowman". The profile builders round the image and cache it in memory and
 * on disk with exact scaling, while the plain variants only cache and scale.
 */
package com.peldatia.nb.common.helper;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderOptionHelper {
    /**
     * Each constant's ordinal indexes both image tables, so reordering constants changes which
     * drawables are chosen, and a seventh constant would index past their ends.
     */
    public static enum ProfileSize {
        VerySmall, Small, Medium, Medium_square, Large, VeryLarge
    }

    /**
     * Row r holds the sizeVariantCount placeholders for the ProfileSize whose ordinal is r, so the
     * array must keep 6 rows of 10.
     */
    private static final int[] variantImageIds;

    /**
     * Serves both as the row width of variantImageIds and as the modulus that picks a column.
     */
    private static int sizeVariantCount = 10;

    /**
     * One entry per ProfileSize, in ordinal order.
     */
    private static final int[] sizeDefaultImageIds = new int[]{
            R.drawable.image_loader_option_helper_3a1, R.drawable.image_loader_option_helper_3a2, R.drawable.image_loader_option_helper_39e, R.drawable.image_loader_option_helper_39d, R.drawable.image_loader_option_helper_39f, R.drawable.image_loader_option_helper_3a0
    };

    static {
        // 프로필 크기별로 sizeVariantCount 개씩 배열
        variantImageIds = new int[]{
                R.drawable.image_loader_option_helper_3ba, R.drawable.image_loader_option_helper_3bf, R.drawable.image_loader_option_helper_3b0, R.drawable.image_loader_option_helper_3ce, R.drawable.image_loader_option_helper_3a6, R.drawable.image_loader_option_helper_3b5, R.drawable.image_loader_option_helper_3c9, R.drawable.image_loader_option_helper_3d3, R.drawable.image_loader_option_helper_3ab, R.drawable.image_loader_option_helper_3c4,
                R.drawable.image_loader_option_helper_3bb, R.drawable.image_loader_option_helper_3c0, R.drawable.image_loader_option_helper_3b1, R.drawable.image_loader_option_helper_3cf, R.drawable.image_loader_option_helper_3a7, R.drawable.image_loader_option_helper_3b6, R.drawable.image_loader_option_helper_3ca, R.drawable.image_loader_option_helper_3d4, R.drawable.image_loader_option_helper_3ac, R.drawable.image_loader_option_helper_3c5,
                R.drawable.image_loader_option_helper_3b7, R.drawable.image_loader_option_helper_3bc, R.drawable.image_loader_option_helper_3ad, R.drawable.image_loader_option_helper_3cb, R.drawable.image_loader_option_helper_3a3, R.drawable.image_loader_option_helper_3b2, R.drawable.image_loader_option_helper_3c6, R.drawable.image_loader_option_helper_3d0, R.drawable.image_loader_option_helper_3a8, R.drawable.image_loader_option_helper_3c1,
                R.drawable.image_loader_option_helper_2e7, R.drawable.image_loader_option_helper_2e8, R.drawable.image_loader_option_helper_2e5, R.drawable.image_loader_option_helper_2eb, R.drawable.image_loader_option_helper, R.drawable.image_loader_option_helper_2e6, R.drawable.image_loader_option_helper_2ea, R.drawable.image_loader_option_helper_2ec, R.drawable.image_loader_option_helper_2e4, R.drawable.image_loader_option_helper_2e9,
                R.drawable.image_loader_option_helper_3b8, R.drawable.image_loader_option_helper_3bd, R.drawable.image_loader_option_helper_3ae, R.drawable.image_loader_option_helper_3cc, R.drawable.image_loader_option_helper_3a4, R.drawable.image_loader_option_helper_3b3, R.drawable.image_loader_option_helper_3c7, R.drawable.image_loader_option_helper_3d1, R.drawable.image_loader_option_helper_3a9, R.drawable.image_loader_option_helper_3c2,
                R.drawable.image_loader_option_helper_3b9, R.drawable.image_loader_option_helper_3be, R.drawable.image_loader_option_helper_3af, R.drawable.image_loader_option_helper_3cd, R.drawable.image_loader_option_helper_3a5, R.drawable.image_loader_option_helper_3b4, R.drawable.image_loader_option_helper_3c8, R.drawable.image_loader_option_helper_3d2, R.drawable.image_loader_option_helper_3aa, R.drawable.image_loader_option_helper_3c3
        };
    }

    /**
     * The resolved id is always passed to showImageForEmptyUri. It is also passed to
     * showImageOnLoading only when providerUserId is not empty.
     */
    public static DisplayImageOptions.Builder buildOptions(String providerUserId, ProfileSize profileSize) {
        // Resolved once, so the empty-URI and loading placeholders are the same drawable.
        int imageId = resolveImageId(providerUserId, profileSize);
        // RoundedBitmapDisplayer(1000) draws the bitmap with a corner radius of 1000 pixels.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(imageId)
                .displayer(new RoundedBitmapDisplayer(1000));

        if (!StringUtils.isEmpty(providerUserId)) {
            builder.showImageOnLoading(imageId);
        }
        return builder;
    }

    /**
     * Returns the unrounded options, which keep the previous image in the view while a new one
     * loads.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return getUnroundedOptions();
    }

    /**
     * Each size getter builds fresh options through buildOptions for its ProfileSize;
     * Medium_square has no getter.
     */
    public static DisplayImageOptions getVerySmallOptions(String providerUserId) {
        return buildOptionsForSize(providerUserId, ProfileSize.VerySmall);
    }

    public static DisplayImageOptions getSmallOptions(String providerUserId) {
        return buildOptionsForSize(providerUserId, ProfileSize.Small);
    }

    public static DisplayImageOptions getMediumOptions(String providerUserId) {
        return buildOptionsForSize(providerUserId, ProfileSize.Medium);
    }

    public static DisplayImageOptions getLargeOptions(String providerUserId) {
        return buildOptionsForSize(providerUserId, ProfileSize.Large);
    }

    public static DisplayImageOptions getVeryLargeOptions(String providerUserId) {
        return buildOptionsForSize(providerUserId, ProfileSize.VeryLarge);
    }

    private static DisplayImageOptions buildOptionsForSize(String providerUserId, ProfileSize profileSize) {
        return buildOptions(providerUserId, profileSize).build();
    }

    private static DisplayImageOptions getUnroundedOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(false) // 이거만 다르다.
                .build();
    }

    /**
     * Caches and scales exactly, with no placeholders or rounding; getBasicOptions builds the same
     * settings.
     */
    public static DisplayImageOptions getPlainOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .build();
    }

    public static DisplayImageOptions getBasicOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Uses the stored id of the current user; original picks the Large placeholder and otherwise
     * Small. Unlike buildOptions, this sets the placeholder for loading even when the id is empty,
     * and also sets it for failure.
     */
    public static DisplayImageOptions getProfileOptions(boolean original) {
        DisplayImageOptions options;
        String providerUserId = MyInfoSharedPref.getPrefs().getUserId();
        int imageId;
        if (original) {
            imageId = resolveImageId(providerUserId, ProfileSize.Large);
        } else {
            imageId = resolveImageId(providerUserId, ProfileSize.Small);
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(imageId)
                .showImageForEmptyUri(imageId)
                .showImageOnFail(imageId)
                .displayer(new RoundedBitmapDisplayer(1000))
                .build();
        return options;

    }

    /**
     * Takes the second entry of the size's row; e.g. Medium, ordinal 2, reads index 1 + 2 * 10 =
     * 21.
     */
    private static int getDefaultImageId(ProfileSize profileSize) {
        return variantImageIds[1 + (profileSize.ordinal() * sizeVariantCount)];
    }

    private static int getVariantImageId(ProfileSize profileSize, int hashId) {
        // hashId % 10 lies in -9..9 for any int, so Math.abs yields a column from 0 to 9; e.g.
        // hash -23 on Small (ordinal 1) gives 10 + 3 = 13.
        return variantImageIds[(profileSize.ordinal() * sizeVariantCount) + Math.abs(hashId % sizeVariantCount)];
    }

    private static int getSizeDefaultImageId(ProfileSize profileSize) {
        return sizeDefaultImageIds[profileSize.ordinal()];
    }

    public static int resolveImageId(String providerUserId, ProfileSize size) {
        int imageId;
        // StringUtils.isEmpty decides this branch, so a null id and an empty id both take the
        // default.
        if (StringUtils.isEmpty(providerUserId)) {
            imageId = getDefaultImageId(size); // 디폴트 이미지
        } else if (StringUtils.isEqual(providerUserId, "@snowman")) {
            imageId = getSizeDefaultImageId(size); // 스노우맨 이미지
        } else {
            imageId = getVariantImageId(size, providerUserId.hashCode());
        }
        return imageId;
    }
}
