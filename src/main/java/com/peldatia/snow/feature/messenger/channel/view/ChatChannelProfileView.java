/*
 * Renders a chat channel's avatar as one to four profile tiles inside one frame, or as a single
 * default, resource or URL image. setProfiles chooses a layout from the list size and the chat
 * type. Each layout reorders the list so the current user's profile goes last, toggles the four
 * image views and the right layout, and calls loadProfileImage once per tile. Each tile gets a
 * displayer chosen from its count and position; the displayer shapes both the downloaded bitmap
 * and a cached placeholder, so loading and empty states keep the tile's shape. Every constructor
 * calls initView, so the view fields are bound before any show or set method runs.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.messenger.channel.view.displayer.BaseProfileBitmapDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.LeftBottomBitmapDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.LeftCenterVerticalBitmapDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.LeftTopBitmapDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.ProfileRoundedDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.RightBottomBitmapDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.RightCenterVerticalBitmapDisplayer;
import com.peldatia.snow.feature.messenger.channel.view.displayer.RightTopBitmapDisplayer;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ChatType;
import me.snow.olaf.common.util.CidUtils;

/**
 * 채널의 프로필 썸네일을 최대 4개까지 보여주는 뷰
 */
public class ChatChannelProfileView extends FrameLayout {

    private static final String TAG = ChatChannelProfileView.class.getSimpleName();


    /**
     * Border width in whole pixels given to every displayer: half of one dip, truncated, so at
     * density 1.0 it is (int) 0.5 = 0 and at density 3.0 it is (int) 1.5 = 1.
     */
    private static final int halfPixel = (int) (ScreenUtil.dipToPixels(1.0F) / 2.0F); /* 프로필 썸네일 사이사이 흰색선 용 1px */

    @BindView(R.id.imageView1)
    ImageView mImageView1;

    @BindView(R.id.imageView2)
    ImageView mImageView2;

    @BindView(R.id.imageView3)
    ImageView mImageView3;

    @BindView(R.id.imageView4)
    ImageView mImageView4;

    @BindView(R.id.rightLayout)
    LinearLayout mRightLayout;

    public ChatChannelProfileView(Context context) {
        this(context, null);
    }

    public ChatChannelProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatChannelProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public ChatChannelProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * @param userCount 프로필이 몇장이 들어가는지
     * @param position 프로필이 순서에서 어디에 들어갈 위치
     */
    private Drawable loadProfileDrawable(final String profilePath, final String profileImageKey, BaseProfileBitmapDisplayer displayer, int userCount, int position) {
        ImageLoader loader = ImageLoader.getInstance();
        MemoryCache cache = loader.getMemoryCache();
        // Count and position are part of the key, so one user placed in different tile slots gets
        // separate entries; for example "a.jpg" + "k" + 3 + 1 gives "a.jpgk31".
        String key = profilePath + profileImageKey + userCount + position;
        Bitmap bitmap = cache.get(key);

        Drawable drawable;
        // On a miss or a recycled bitmap, the default image resolved from the image key at medium
        // square size is turned into a bitmap and cached under the same key for the next call.
        if(bitmap == null || bitmap.isRecycled())
        {
            /* load default image */
            bitmap = ImageProcess.drawableToBitmap(ImageLoaderOptionHelper.resolveImageId(profileImageKey,ImageLoaderOptionHelper.ProfileSize.Medium_square));
            cache.put(key, bitmap);
        }
        // The displayer wraps the placeholder so it already has the tile's shape and border before
        // the real image arrives.
        drawable = displayer.createDrawable(bitmap);

        return drawable;
    }


    /**
     * 프로필 디스플레이어 만들기
     */
    private BaseProfileBitmapDisplayer createDisplayer(int userCount,int position)
    {
        BaseProfileBitmapDisplayer displayer = null;

        // Maps count and position to a tile shape. With 2, position 1 is right center and any
        // other is left center. With 3, position 1 is right top, 2 is right bottom and any other
        // is left center. With 4 or more, positions 0 to 3 are left top, left bottom, right top
        // and right bottom.
        if (userCount == 2) {
            if(position == 1)
            {
                displayer = new RightCenterVerticalBitmapDisplayer();
            } else {
                displayer = new LeftCenterVerticalBitmapDisplayer();
            }
        } else if (userCount == 3) {
            if(position == 1) {
                displayer = new RightTopBitmapDisplayer();
            } else if(position == 2){
                displayer = new RightBottomBitmapDisplayer();
            } else {
                displayer = new LeftCenterVerticalBitmapDisplayer();
            }
        } else if (userCount >= 4) {
            if(position == 0)
            {
                displayer = new LeftTopBitmapDisplayer();
            }
            else if(position == 1)
            {
                displayer = new LeftBottomBitmapDisplayer();
            }
            else if(position == 2)
            {
                displayer = new RightTopBitmapDisplayer();
            }
            else if(position == 3)
            {
                displayer = new RightBottomBitmapDisplayer();
            }

        }

        // Any other case, such as count 1 or position 4 with four tiles, falls back to a rounded
        // displayer.
        if (displayer == null) {
            displayer = new ProfileRoundedDisplayer(1000,0);
        }

        return displayer;
    }

    private DisplayImageOptions buildDisplayOptions(final String profilePath, final String profileImageKey,
                                                    int userCount,int position)
    {
        // One displayer instance both builds the placeholder and displays the loaded image, so its
        // border must be set before loadProfileDrawable uses it.
        BaseProfileBitmapDisplayer displayer = createDisplayer(userCount,position);
        displayer.setBorderWidth(halfPixel);

        Drawable drawable = loadProfileDrawable(profilePath, profileImageKey,displayer,userCount,position);

        // The shaped placeholder is shown while loading and for an empty URI.
        // resetViewBeforeLoading clears the image view's previous bitmap before the new load
        // starts.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .displayer(displayer).build();

        return options;
    }

    private void loadProfileImage(long userSeq, String profilePath, final String profileImageKey,
                                  ImageView imageView, int userCount,int position)
    {
        //자기자신은 저장된 프로필 경로를.
        if (UserBO.isCurrentUserSeq(userSeq)) {
            // For the current user, the path saved in settings replaces the path carried by the
            // profile.
            profilePath = SettingsSharePref.getPrefs().getProfilePath();
        }

        String finalImagePath = profilePath;
        // Only a non-empty path is expanded to a full URL through the pop server; an empty path
        // stays empty, so the loader shows the showImageForEmptyUri placeholder.
        if(StringUtils.isNotEmpty(finalImagePath))
        {
            finalImagePath = NbApplication.getInstance().getPopServer().getFullUrl(finalImagePath);
        }

        // Before layout this view reports a width or height of 0, so the loader picks the target
        // size itself. Once laid out, the whole view's width and height are passed as the decode
        // size for every tile, not the tile's own size.
        if(getWidth() <= 0 || getHeight() <= 0) {
            ImageLoader.getInstance().displayImage(finalImagePath, imageView, buildDisplayOptions(finalImagePath,profileImageKey,userCount,position));
        }
        else
        {
            ImageSize imageSize = new ImageSize(getWidth(),getHeight());
            ImageLoader.getInstance().displayImage(finalImagePath, new ImageViewAware(imageView), buildDisplayOptions(finalImagePath,profileImageKey,userCount,position), imageSize, null, null);
        }
    }


    private void initView(Context context) {
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.v_chat_channel_item_thumbnail_profiles, this, true);
        ButterKnife.bind(this, contentView);
    }


    private void showSingleProfile(List<SnowProfile> profileList){

        // Only lists of one or two are handled; any other size returns without touching the views.
        if(profileList.size() != 1 && profileList.size() != 2) return;

        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(GONE);
        mImageView4.setVisibility(GONE);
        mRightLayout.setVisibility(GONE);

        String profilePath = "";
        String profileImageKey = "";
        long userSeq = 0L;

        // A single profile is shown as is, even if it belongs to the current user. With two, the
        // first profile that is not the current user's is used; if none qualifies, the empty
        // defaults below are passed on and the empty-URI placeholder appears.
        if(profileList.size() == 1)
        {
            userSeq = profileList.get(0).getUserSeq();
            profileImageKey = profileList.get(0).getProfileImageKey();
            profilePath = profileList.get(0).getProfilePath();
        }
        else
        {
            //프로필이 2개라면 자기자신 프로필 이외의 프로필을 보여준다.

            for(SnowProfile profile : profileList)
            {
                if(UserBO.isCurrentUserSeq(profile.getUserSeq())==false)
                {
                    userSeq = profile.getUserSeq();
                    profilePath = profile.getProfilePath();
                    profileImageKey = profile.getProfileImageKey();
                    break;
                }
            }
        }

        // Count 1 with position 0 selects the rounded displayer.
        loadProfileImage(userSeq,profilePath,profileImageKey,mImageView1,1,0);
    }

    private void showDefaultImage(){
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(GONE);
        mImageView4.setVisibility(GONE);
        mRightLayout.setVisibility(GONE);

        // A null URI makes the loader show whatever the medium options set for an empty URI.
        ImageLoader.getInstance().displayImage(null, mImageView1,
                ImageLoaderOptionHelper.getMediumOptions(new Date().toString()));
    }

    private void showPairProfiles(List<SnowProfile> profileList){
        // Only a list of exactly two is handled.
        if(profileList.size() != 2) return;

        //본인 프로필은 목록의 마지막으로 옮겨준다.
        // 본인 프로필이 하나만 있으므로 사이즈 2 이상의 배열에서는 마지막것이 자기프로필이다
        List<SnowProfile> fixedProfileList = new ArrayList<SnowProfile>();
        SnowProfile myProfile = null;

        // Other profiles keep their order and the current user's is appended, for example [me, A]
        // becomes [A, me], so A takes the left tile and the current user the right; if neither is
        // the current user, the order is unchanged.
        for(SnowProfile profile : profileList)
        {
            if(UserBO.isCurrentUserSeq(profile.getUserSeq()))
            {
                myProfile = profile;
            }
            else
            {
                fixedProfileList.add(profile);
            }

        }

        if(myProfile != null)
        {
            fixedProfileList.add(myProfile);
        }

        // View 1 becomes the left-center tile at position 0 and view 3 the right-center tile at
        // position 1.
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(VISIBLE);
        mImageView4.setVisibility(GONE);
        mRightLayout.setVisibility(VISIBLE);

        // Index i is both the tile slot and the displayer position passed with count 2.
        for(int i = 0; i < 2 ; i++)
        {
            long userSeq = fixedProfileList.get(i).getUserSeq();
            // This local holds the profile image key and is passed as the image-key argument.
            String profileImagePath = fixedProfileList.get(i).getProfileImageKey();
            String profilePath = fixedProfileList.get(i).getProfilePath();

            ImageView targetImageView = null;
            if(i == 0)
            {
                targetImageView = mImageView1;
            }
            else if(i == 1)
            {
                targetImageView = mImageView3;
            }

            if(targetImageView != null)
            {
                loadProfileImage(userSeq,profilePath,profileImagePath,targetImageView,2,i);
            }
        }
    }

    private void showThreeProfiles(List<SnowProfile> profileList){

        // Only a list of exactly three is handled.
        if(profileList.size() != 3) return;

        //본인 프로필은 목록의 마지막으로 옮겨준다.
        // 본인 프로필이 하나만 있으므로 사이즈 3 이상의 배열에서는 마지막것이 자기프로필이다
        List<SnowProfile> fixedProfileList = new ArrayList<SnowProfile>();
        SnowProfile myProfile = null;

        // Same reordering as for pairs: [A, me, B] becomes [A, B, me], so the current user lands
        // in the right-bottom tile.
        for(SnowProfile profile : profileList)
        {
            if(UserBO.isCurrentUserSeq(profile.getUserSeq()))
            {
                myProfile = profile;
            }
            else
            {
                fixedProfileList.add(profile);
            }
        }

        if(myProfile != null)
        {
            fixedProfileList.add(myProfile);
        }


        // View 1 is the left-center tile and views 3 and 4 are right top and right bottom; view 2
        // stays hidden.
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(VISIBLE);
        mImageView4.setVisibility(VISIBLE);
        mRightLayout.setVisibility(VISIBLE);

        for(int i = 0; i < 3 ; i++)
        {
            long userSeq = fixedProfileList.get(i).getUserSeq();
            String profileImagePath = fixedProfileList.get(i).getProfileImageKey();
            String profilePath = fixedProfileList.get(i).getProfilePath();

            ImageView targetImageView = null;
            if(i == 0)
            {
                targetImageView = mImageView1;
            }
            else if(i == 1)
            {
                targetImageView = mImageView3;
            }
            else if(i == 2)
            {
                targetImageView = mImageView4;
            }

            if(targetImageView != null)
            {
                loadProfileImage(userSeq,profilePath,profileImagePath,targetImageView,3,i);
            }
        }
    }

    private void showFourProfiles(List<SnowProfile> profileList){


        //다른 사람 프로필을 최대 4개까지 모으고, 목록이 4개일 때만 본인 프로필을 마지막에 넣는다.
        List<SnowProfile> fixedProfileList = new ArrayList<SnowProfile>();
        SnowProfile myProfile = null;

        // Other profiles are gathered in list order. The current user is kept only when the input
        // has exactly four entries, and then goes last: [me, A, B, C] becomes [A, B, C, me]. With
        // five entries that include the current user, four others fill every tile and the current
        // user is dropped.
        for(SnowProfile profile : profileList)
        {
            if(UserBO.isCurrentUserSeq(profile.getUserSeq()))
            {
                if(profileList.size() == 4) {
                    myProfile = profile;
                }
            }
            else
            {
                fixedProfileList.add(profile);
            }

            // The check runs after each profile, so once four others are found, the rest of the
            // list is never examined.
            if(fixedProfileList.size() == 4)
            {
                break;
            }
        }

        if(myProfile != null)
        {
            fixedProfileList.add(myProfile);
        }


        // Views 1 to 4 take positions 0 to 3: left top, left bottom, right top, right bottom.
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(VISIBLE);
        mImageView3.setVisibility(VISIBLE);
        mImageView4.setVisibility(VISIBLE);
        mRightLayout.setVisibility(VISIBLE);


        for(int i = 0; i < 4 ; i++)
        {
            long userSeq = fixedProfileList.get(i).getUserSeq();
            String profileImagePath = fixedProfileList.get(i).getProfileImageKey();
            String profilePath = fixedProfileList.get(i).getProfilePath();

            ImageView targetImageView = null;
            if(i == 0)
            {
                targetImageView = mImageView1;
            }
            else if(i == 1)
            {
                targetImageView = mImageView2;
            }
            else if(i == 2)
            {
                targetImageView = mImageView3;
            }
            else if(i == 3)
            {
                targetImageView = mImageView4;
            }

            if(targetImageView != null)
            {
                loadProfileImage(userSeq,profilePath,profileImagePath,targetImageView,4,i);
            }
        }
    }


    public void showResourceImage(int resId){
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(GONE);
        mImageView4.setVisibility(GONE);
        mRightLayout.setVisibility(GONE);
        // Set directly on view 1 without going through the image loader.
        mImageView1.setImageResource(resId);
    }


    public void setProfiles(final long channelId, List<SnowProfile> profileList) {

        // Null or empty lists show the default image. A list of two shows both tiles only for
        // one-to-one channels; other chat types show the single non-self profile. Three shows
        // three tiles, and four or more shows four tiles, with extra entries dropped. channelId is
        // used only to find the chat type.
        if(profileList == null)
        {
            showDefaultImage();
            return;
        }
        int profileSize = profileList.size();


        if(profileSize == 1)
        {
            showSingleProfile(profileList);
        }
        else if(profileSize == 2)
        {
            if (CidUtils.getChatType(channelId) == ChatType.ONE_TO_ONE)
            {
                showPairProfiles(profileList);
            }
            else
            {
                showSingleProfile(profileList);
            }

        }
        else if(profileSize == 3)
        {
            showThreeProfiles(profileList);
        }
        else if(profileSize >= 4)
        {
            showFourProfiles(profileList);
        }
        else
        {
            showDefaultImage();
        }
    }


    public void setProfileImage(String profilePath)
    {
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(GONE);
        mImageView4.setVisibility(GONE);
        mRightLayout.setVisibility(GONE);

        // Single tile from a raw path: a non-empty path is expanded to a full URL, and the medium
        // options are used instead of a per-tile displayer.
        if(StringUtils.isNotEmpty(profilePath))
        {
            profilePath = NbApplication.getInstance().getPopServer().getFullUrl(profilePath);
        }
        ImageLoader.getInstance().displayImage(profilePath, mImageView1,
                ImageLoaderOptionHelper.getMediumOptions(null));
    }

    public void setImageWithFallback(String profilePath, final int fallbackResId)
    {
        mImageView1.setVisibility(VISIBLE);
        mImageView2.setVisibility(GONE);
        mImageView3.setVisibility(GONE);
        mImageView4.setVisibility(GONE);
        mRightLayout.setVisibility(GONE);

        if(StringUtils.isNotEmpty(profilePath))
        {
            profilePath = NbApplication.getInstance().getPopServer().getFullUrl(profilePath);
        }

        // Works like setProfileImage, except that a failed load replaces view 1 with
        // fallbackResId; the other callbacks do nothing.
        ImageLoader.getInstance().displayImage(profilePath, mImageView1,
                ImageLoaderOptionHelper.getMediumOptions(null), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        try{
                            // Any exception from setting the fallback is logged at debug level
                            // instead of reaching the loader's callback.
                            mImageView1.setImageResource(fallbackResId);
                        }
                        catch (Exception e)
                        {
                            NLog.debug(TAG, Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
    }
}
