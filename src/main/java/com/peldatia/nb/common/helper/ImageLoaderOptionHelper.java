package com.peldatia.nb.common.helper;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderOptionHelper {
    public static enum ProfileSize {
        VerySmall, Small, Medium, Medium_square, Large, VeryLarge
    }

    /**
     * One row of sizeVariantCount ids for each ProfileSize, in ordinal order. The enum order and
     * the row order must match.
     */
    private static final int[] variantImageIds;

    /**
     * This must equal the row length of variantImageIds. Changing it alone shifts every row index.
     */
    private static int sizeVariantCount = 10;

    private static final int[] sizeDefaultImageIds = new int[]{
            2130838433, 2130838434, 2130838430, 2130838429, 2130838431, 2130838432
    };

    static {
        // 프로필 크기별로 sizeVariantCount 개씩 배열
        variantImageIds = new int[]{
                2130838458, 2130838463, 2130838448, 2130838478, 2130838438, 2130838453, 2130838473, 2130838483, 2130838443, 2130838468,
                2130838459, 2130838464, 2130838449, 2130838479, 2130838439, 2130838454, 2130838474, 2130838484, 2130838444, 2130838469,
                2130838455, 2130838460, 2130838445, 2130838475, 2130838435, 2130838450, 2130838470, 2130838480, 2130838440, 2130838465,
                2130838247, 2130838248, 2130838245, 2130838251, 2130838243, 2130838246, 2130838250, 2130838252, 2130838244, 2130838249,
                2130838456, 2130838461, 2130838446, 2130838476, 2130838436, 2130838451, 2130838471, 2130838481, 2130838441, 2130838466,
                2130838457, 2130838462, 2130838447, 2130838477, 2130838437, 2130838452, 2130838472, 2130838482, 2130838442, 2130838467
        };
    }

    /**
     * The resolved id is always passed to showImageForEmptyUri. It is also passed to
     * showImageOnLoading only when providerUserId is not empty.
     */
    public static DisplayImageOptions.Builder buildOptions(String providerUserId, ProfileSize profileSize) {
        int imageId = resolveImageId(providerUserId, profileSize);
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

    public static DisplayImageOptions getDefaultOptions() {
        return getUnroundedOptions();
    }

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
     * Builds the same options as getBasicOptions.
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

    public static DisplayImageOptions getProfileOptions(boolean original) {
        DisplayImageOptions options;
        // Uses the id stored in MyInfoSharedPref, so the placeholder matches what buildOptions
        // picks for that id.
        String providerUserId = MyInfoSharedPref.getPrefs().getUserId2();
        int imageId;
        if (original) {
            // original selects the Large image and otherwise the Small one.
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

    private static int getDefaultImageId(ProfileSize profileSize) {
        // Takes index 1 of the size's row. For example, Medium (ordinal 2) reads index 21.
        return variantImageIds[1 + (profileSize.ordinal() * sizeVariantCount)];
    }

    private static int getVariantImageId(ProfileSize profileSize, int hashId) {
        // The column is |hash| % 10. For example, Small (ordinal 1) with hash -37 reads 10 + 7 =
        // 17.
        return variantImageIds[(profileSize.ordinal() * sizeVariantCount) + Math.abs(hashId % sizeVariantCount)];
    }

    private static int getSizeDefaultImageId(ProfileSize profileSize) {
        return sizeDefaultImageIds[profileSize.ordinal()];
    }

    public static int resolveImageId(String providerUserId, ProfileSize size) {
        int imageId;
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
