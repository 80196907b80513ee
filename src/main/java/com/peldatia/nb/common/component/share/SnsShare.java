package com.peldatia.nb.common.component.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.SnowJsonUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class SnsShare {

    public enum SnsAppType {

        LINE("jp.quatenex.line.android", true, R.drawable.line, "line"),
        FACEBOOK("com.facebook.katana", false, R.drawable.facebook, "fb"),
        TWITTER("com.twitter.android", false, R.drawable.twitter, "twt"),
        INSTAGRAM("com.instagram.android", true, R.drawable.instagram, "insta"),
        KAKAOTALK("com.kakao.talk", true, R.drawable.kakaotalk, "kakao"),
        /**
         * These two carry -1 as their icon id and appear in no list from getShareAppList.
         */
        FACEBOOK_MESSENGER("com.facebook.orca", true, -1, "fb_messenger"),
        /**
         * MOMENTS and WECHAT share the package com.tencent.mm, so install checks and setPackage
         * reach the same app; only the hash tag flag, icon and analytics name differ.
         */
        MOMENTS("com.tencent.mm", false, R.drawable.moments, "moments"),
        WECHAT("com.tencent.mm", true, R.drawable.wechat, "wechat"),
        /**
         * QQ overrides getPackageName so that shares go to whichever QQ variant is installed.
         */
        QQZONE("com.qzone", false, R.drawable.qqzone_4d8, "qqzone"), QQ("com.tencent.mobileqq", true, R.drawable.qqzone, "qq") {
            private String resolvedPackageName;

            @Override
            public String getPackageName() {

                // The first match is cached for the life of the constant; while none is found,
                // every call queries the PackageManager again, up to five times.
                if (resolvedPackageName == null) {
                    if (isPackageInstalled("com.tencent.mobileqq")) {
                        this.resolvedPackageName = "com.tencent.mobileqq";
                    } else if (isPackageInstalled("com.tencent.minihd.qq")) {
                        this.resolvedPackageName = "com.tencent.minihd.qq";
                    } else if (isPackageInstalled("com.tencent.qqlite")) {
                        this.resolvedPackageName = "com.tencent.qqlite";
                    } else if (isPackageInstalled("com.tencent.hd.qq")) {
                        this.resolvedPackageName = "com.tencent.hd.qq";
                    } else if (isPackageInstalled("com.tencent.mobileqqi")) {
                        this.resolvedPackageName = "com.tencent.mobileqqi";
                    }
                }

                // With no variant installed, the constructor's "com.tencent.mobileqq" is returned.
                return resolvedPackageName != null ? resolvedPackageName : super.getPackageName();
            }
        },
        QQ_LOGIN("com.tencent.mobileqq", false, -1, "qq"),
        WEIBO("com.sina.weibo", false, R.drawable.weibo, "weibo"),
        MEIPAI("com.meitu.meipaimv", true, R.drawable.meipai, "meipai"),
        /**
         * The package string here names no real package; isAppInstalled returns true for this
         * entry without a query, and its empty analytics name means no Flurry event.
         */
        SEND_INTENT_CHOOSER("send_intent_chooser", true, R.drawable.send_intent_chooser, "");


        private String mPackageName;
        private final boolean mWithHashTag;
        private int snsImgResId;
        private String appNameForFlurry; //flurry 이벤트 생성에 필요한 이름


        SnsAppType(String packageName, boolean withHashTag, int snsImgResId, String appNameForFlurry) {
            mPackageName = packageName;
            this.mWithHashTag = withHashTag;
            this.snsImgResId = snsImgResId;
            this.appNameForFlurry = appNameForFlurry;

        }


        /**
         * Matches against name(), not toString(), which returns the package name; null or unknown
         * input falls back to SEND_INTENT_CHOOSER.
         */
        public static SnsAppType valueOfEnumName(String valStr) {
            SnsAppType[] arr = values();
            for (SnsAppType type : arr) {
                if (StringUtils.isEqual(valStr, type.name())) {
                    return type;
                }
            }
            return SnsAppType.SEND_INTENT_CHOOSER;
        }

        public String getAppNameForFlurry() {
            return appNameForFlurry;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public boolean isWithHashTag() {
            return mWithHashTag;
        }

        public int getSnsImgResId() {
            return snsImgResId;
        }

        @Override
        public String toString() {
            return mPackageName;
        }
    }

    public static String buildShareText( String contentMessage, String creatorMemberId ) {
        String serverUrl = "http://" + "share.example";

        StringBuilder sb = new StringBuilder();
        sb.append( contentMessage ).append( "\n" ).append( serverUrl ).append( "/livecast/creator/" ).append( creatorMemberId );

        return sb.toString();
    }

    /**
     * All three orders list the same 11 entries and end with SEND_INTENT_CHOOSER. Global with
     * isTntEnabled puts TWITTER second and FACEBOOK fourth, global without it swaps those two, and
     * non-global starts with KAKAOTALK and moves LINE to fifth. Arrays.asList returns fixed-size
     * lists, so add or remove throws.
     */
    public static List< SnsShare.SnsAppType > getShareAppList( boolean isGlobal, boolean isTntEnabled ) {
        List< SnsShare.SnsAppType > shareAppList;
        if( isGlobal ) {
            if( isTntEnabled ) {
                shareAppList = Arrays.asList( SnsShare.SnsAppType.LINE, SnsShare.SnsAppType.TWITTER, SnsShare.SnsAppType.INSTAGRAM,
                        SnsShare.SnsAppType.FACEBOOK, SnsAppType.KAKAOTALK, SnsAppType.WECHAT, SnsAppType.MOMENTS, SnsAppType.WEIBO, SnsAppType.QQ,
                        SnsAppType.QQZONE, SnsShare.SnsAppType.SEND_INTENT_CHOOSER );
            } else {
                shareAppList = Arrays.asList( SnsShare.SnsAppType.LINE, SnsShare.SnsAppType.FACEBOOK, SnsShare.SnsAppType.INSTAGRAM,
                        SnsShare.SnsAppType.TWITTER, SnsAppType.KAKAOTALK, SnsAppType.WECHAT, SnsAppType.MOMENTS, SnsAppType.WEIBO, SnsAppType.QQ,
                        SnsAppType.QQZONE, SnsShare.SnsAppType.SEND_INTENT_CHOOSER );
            }
        } else {
            shareAppList = Arrays.asList( SnsAppType.KAKAOTALK, SnsShare.SnsAppType.FACEBOOK, SnsShare.SnsAppType.INSTAGRAM,
                    SnsShare.SnsAppType.TWITTER, SnsShare.SnsAppType.LINE, SnsAppType.WECHAT, SnsAppType.MOMENTS, SnsAppType.WEIBO, SnsAppType.QQ,
                    SnsAppType.QQZONE, SnsShare.SnsAppType.SEND_INTENT_CHOOSER );
        }

        return shareAppList;
    }

    public static boolean isLineInstalled() {
        return SnsShare.isAppInstalled( SnsAppType.LINE );
    }

    public static boolean isKakaotalkInstalled() {
        return SnsShare.isAppInstalled( SnsAppType.KAKAOTALK );
    }

    public static boolean isFacebookMessengerInstalled() {
        return SnsShare.isAppInstalled( SnsAppType.FACEBOOK_MESSENGER );
    }

    public static boolean isAppInstalled( SnsAppType type ) {
        switch( type ) {
            case SEND_INTENT_CHOOSER:
                return true;
            case MEIPAI:
                return AppUtils.isPackageInstalled( SnsAppType.MEIPAI.getPackageName() );
        }

        // For QQ, getPackageName may itself run several installation queries before this one.
        return isPackageInstalled( type.getPackageName() );
    }

    private static boolean isPackageInstalled( final String packageName ) {
        return hasShareActivity( packageName, ShareIntentMimeType.PHOTO.getType() );
    }

    // Matches either the activity name or the package name of any ACTION_SEND handler
    private static boolean hasShareActivity( final String packageName, final String intentType ) {
        // The PackageManager is queried fresh on every call, with no caching.
        PackageManager pm = NbApplication.getAppContext().getPackageManager();
        Intent shareIntent = new Intent( Intent.ACTION_SEND );
        shareIntent.setType( intentType );
        List< ResolveInfo > resInfos = pm.queryIntentActivities( shareIntent, PackageManager.GET_META_DATA );
        if( resInfos.size() != 0 ) {
            for( ResolveInfo info : resInfos ) {
                // Entries with a null activity, activity name or package name are skipped, and
                // matches are exact string comparisons.
                if( info != null && info.activityInfo != null && info.activityInfo.name != null && info.activityInfo.packageName != null ) {
                    if( info.activityInfo.name.contentEquals( packageName ) ) {
                        return true;
                    } else if( info.activityInfo.packageName.contentEquals( packageName ) ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * For example, a stored value of ["meipai","line"] returns true, and a missing preference
     * returns false.
     */
    public static boolean isMeipaiShareEnabled() {
        String shareIDs = CommonInfoSharedPref.getPrefs().getShareIdList(); // JSON string list

        if( shareIDs != null ) {
            Type type = new TypeToken< List< String > >() {}.getType();
            List< String > meipaiList = SnowJsonUtil.getGson().fromJson( shareIDs, type );

            return meipaiList.contains( "meipai" );
        }

        return false;
    }
}
