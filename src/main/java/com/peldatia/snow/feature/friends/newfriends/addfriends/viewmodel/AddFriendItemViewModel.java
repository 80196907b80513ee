/*
 * Defines the kinds of add-friend list item and the find and invite options such an item can show.
 * Type lists the item kinds. Each FindType constant carries a title string, a left icon and a
 * permission flag, plus an onClick that logs an analytics event and then opens a screen, starts a
 * share or shares a text for the given activity. The interface getters each return one private
 * field.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel;

import android.app.Activity;

import com.peldatia.nb.common.component.share.ShareManager;
import com.peldatia.nb.common.component.share.AbstractSnsShare;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFactory;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;

public class AddFriendItemViewModel implements FriendItemViewModel, HeaderItemViewModel {

    public enum Type {
        HEADER, ADDED_ME, RECOMMEND, YOU_MAY_KNOW, FIND, SEARCH, ADDED_ME_MORE
    }

    public enum FindType {
        /**
         * Constants built with two arguments default needPermission to false. Of all the
         * constants, only INVITE_ADDRESSBOOK passes true.
         */
        FIND_USERNAME(R.string.find_username, R.drawable.icon_choose_08) {
            @Override
            public void onClick(Activity activity) {
                FlurryHelper.logEvent("addfriends.add.id");
                AddByUserNameActivity.start(activity);
            }
        },
        INVITE_ADDRESSBOOK(R.string.address_book, R.drawable.icon_choose_02, true) {
            @Override
            public void onClick(Activity activity) {
                FlurryHelper.logEvent("addfriends.add.addressbook");
                AddFromContactActivity.startForResult(activity);
            }
        },
        INVITE_KAKAOTALK(R.string.invite_kakaotalk, R.drawable.icon_choose_10) {
            @Override
            public void onClick(Activity activity) {
                FlurryHelper.logEvent("addfriends.invite.kakaotalk");
                // The factory picks the share implementation by app type, and setActivity is the
                // only call made on it here.
                AbstractSnsShare snsShare = SnsShareFactory.getShare(SnsShare.SnsAppType.KAKAOTALK);
                // KakaoTalkShare and LineShare start the share from setActivity.
                snsShare.setActivity(activity);
            }
        },
        INVITE_LINE(R.string.invite_line, R.drawable.icon_choose_11) {
            @Override
            public void onClick(Activity activity) {
                FlurryHelper.logEvent("addfriends.invite.line");
                AbstractSnsShare snsShare = SnsShareFactory.getShare(SnsShare.SnsAppType.LINE);
                snsShare.setActivity(activity);
            }
        },
        SNOW_ID(R.string.snow_id, R.drawable.icon_choose_06) {
            @Override
            public void onClick(Activity activity) {
                FlurryHelper.logEvent("addfriends.invite.snowid");
                // Builds a two-line message. The general share text comes first and the ID text
                // second, each formatted with the user's id from MyInfoSharedPref and joined by a
                // newline. The result is then passed to ShareManager.shareText.
                String sendMessage = activity.getResources().getString(R.string.sns_share_message,
                        MyInfoSharedPref.getPrefs().getUserId());
                sendMessage += "\n" + activity.getResources().getString(R.string.sns_share_message_snowid,
                        MyInfoSharedPref.getPrefs().getUserId());
                ShareManager.shareText(activity, "", sendMessage);
            }
        },
        FACEBOOK(R.string.facebook, R.drawable.icon_choose_03) {
            @Override
            public void onClick(Activity activity) {
                FlurryHelper.logEvent("addfriends.add.fb");
                AddByFacebookActivity.start(activity);
            }
        },
        LINE(R.string.line, R.drawable.icon_choose_05) {
            @Override
            public void onClick(Activity activity) {
                // Unlike the other constants, this one logs no analytics event before starting its
                // screen.
                AddByLineActivity.startForResult(activity);
            }
        };

        int leftIconResId;
        int titleResId;
        boolean needPermission;

        /**
         * Delegates to the three-argument constructor with needPermission set to false.
         */
        FindType(int titleResId, int leftIconResId) {
            this(titleResId, leftIconResId, false);
        }

        FindType(int titleResId, int leftIconResId, boolean needPermission) {
            this.titleResId = titleResId;
            this.leftIconResId = leftIconResId;
            this.needPermission = needPermission;
        }

        public int getLeftIconResId() {
            return leftIconResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        /**
         * Returns true only for INVITE_ADDRESSBOOK.
         */
        public boolean isNeedPermission() {
            return needPermission;
        }

        /**
         * Every constant overrides this, so no option exists without a click action.
         */
        public abstract void onClick(Activity activity);
    }

    private int count;
    private int iconResId;
    private String name;
    private String description;
    private String profileImageUrl;

    @Override
    public String getId() {
        return name;
    }

    @Override
    public String getName() {
        return description;
    }

    @Override
    public int getCount() {
        return iconResId;
    }

    @Override
    public int getSpanSize() {
        return count;
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
