/*
 * Models the non-friend rows of the add-friend list: headers, find and invite options, and a
 * search row. FindType carries each option's title, icon and permission flag. Its onClick takes a
 * RequestFrom, passes it to FromWhere.convert together with a per-option FromWhere value, and
 * hands the result to the screen it starts. Each constructor derives a long id by hashing the type
 * name joined with either the section position or the option name, so two models built from the
 * same values get the same id. setSelected is the only mutator.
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
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.MyIdAreaViewModel;
import com.peldatia.snow.feature.friends.newfriends.addbyfacebook.AddByFacebookActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addbyusername.AddByUserNameActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.object.FromWhere;

public class EtcDataViewModel implements HeaderItemViewModel, MyIdAreaViewModel {

    public enum Type {
        HEADER, FIND, SEARCH
    }

    public enum FindType {
        FIND_USERNAME(R.string.find_username, R.drawable.icon_choose_08) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                FlurryHelper.logEvent("addfriends.add.id");
                // The second argument to convert differs per option, for example
                // ADD_FRIEND_BY_NAME here and ADD_FRIEND_FROM_CONTACT for the address book.
                AddByUserNameActivity.start(activity, FromWhere.convert(requestFrom, FromWhere.ADD_FRIEND_BY_NAME));
            }
        },
        INVITE_ADDRESSBOOK(R.string.address_book, R.drawable.icon_choose_02, true) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                FlurryHelper.logEvent("addfriends.add.addressbook");
                AddFromContactActivity.startForResultFrom(activity, FromWhere.convert(requestFrom, FromWhere.ADD_FRIEND_FROM_CONTACT));
            }
        },
        INVITE_KAKAOTALK(R.string.invite_kakaotalk, R.drawable.icon_choose_10) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                FlurryHelper.logEvent("addfriends.invite.kakaotalk");
                AbstractSnsShare snsShare = SnsShareFactory.getShare(SnsShare.SnsAppType.KAKAOTALK);
                // KakaoTalkShare and LineShare start the share from setActivity.
                snsShare.setActivity(activity);
            }
        },
        INVITE_LINE(R.string.invite_line, R.drawable.icon_choose_11) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                FlurryHelper.logEvent("addfriends.invite.line");
                AbstractSnsShare snsShare = SnsShareFactory.getShare(SnsShare.SnsAppType.LINE);
                snsShare.setActivity(activity);
            }
        },
        SNOW_ID(R.string.snow_id, R.drawable.icon_choose_06) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                FlurryHelper.logEvent("addfriends.invite.snowid");
                // Two lines, both formatted with the current user's id and joined by a newline.
                // requestFrom is not used by this option or by the two share options above it.
                String sendMessage = activity.getResources().getString(R.string.sns_share_message,
                        MyInfoSharedPref.getPrefs().getUserId());
                sendMessage += "\n" + activity.getResources().getString(R.string.sns_share_message_snowid,
                        MyInfoSharedPref.getPrefs().getUserId());
                ShareManager.shareText(activity, "", sendMessage);
            }
        },
        FACEBOOK(R.string.facebook, R.drawable.icon_choose_03) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                FlurryHelper.logEvent("addfriends.add.fb");
                AddByFacebookActivity.startFrom(activity, FromWhere.convert(requestFrom, FromWhere.ADD_FRIEND_BY_FACEBOOK));
            }
        },
        LINE(R.string.line, R.drawable.icon_choose_05) {
            @Override
            public void onClick(Activity activity, RequestFrom requestFrom) {
                // This is the only option here that logs no analytics event before starting its
                // screen.
                AddByLineActivity.startForResultWithFrom(activity, FromWhere.convert(requestFrom, FromWhere.ADD_FRIEND_BY_LINE));
            }
        };

        int leftIconResId;
        int titleResId;
        boolean needPermission;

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

        public boolean isNeedPermission() {
            return needPermission;
        }

        public abstract void onClick(Activity activity, RequestFrom requestFrom);
    }

    /**
     * Derived in every constructor from name strings. String.hashCode is an int widened to long,
     * so distinct inputs can still collide.
     */
    private long id;
    /**
     * Holds the section position passed to the constructor and is returned by getCount. It is zero
     * for models built from a FindType.
     */
    private int count;
    private Type type;
    private FindType findType;
    private boolean selected;
    /**
     * False unless the three-argument constructor passes true; read by isMyIdShown.
     */
    private boolean visible;

    public EtcDataViewModel(Type type, int sectionPosition) {
        this(type, sectionPosition, false);
        id = (type.name() + sectionPosition).hashCode();
    }

    public EtcDataViewModel(Type type, int sectionPosition, boolean visible) {
        this.type = type;
        this.count = sectionPosition;
        this.visible = visible;
        // For example, Type.HEADER at position 2 hashes the string "HEADER2", so the same type and
        // position always give the same id.
        id = (type.name() + sectionPosition).hashCode();
    }

    public EtcDataViewModel(FindType findType) {
        // Type is fixed to FIND, and the id hashes "FIND" joined with the option name, as in
        // "FINDFIND_USERNAME".
        this.type = Type.FIND;
        this.findType = findType;
        id = (type.name() + findType.name()).hashCode();
    }

    /**
     * Lets a FindType be paired with another Type such as SEARCH. The id then hashes that type's
     * name with the option name, so the same option under FIND and under SEARCH gets different
     * ids.
     */
    public EtcDataViewModel(Type type, FindType findType) {
        this.type = type;
        this.findType = findType;
        id = (type.name() + findType.name()).hashCode();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isMyIdShown() {
        return visible;
    }

    public long getId() {
        return id;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getSpanSize() {
        // Always zero for these rows, whatever their type.
        return 0;
    }

    public Type getType() {
        return type;
    }

    public FindType getFindType() {
        return findType;
    }

    public boolean isSelected() {
        return selected;
    }

}
