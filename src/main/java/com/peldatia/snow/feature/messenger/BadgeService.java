package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.business.ShortcutBadgeBO;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.messenger.push.ChatPushUtil;

/**
 * Keeps the app icon's badge at the number of unread chat messages and missed calls.
 */
public class BadgeService {

    public void update() {
        ShortcutBadgeBO.setBadgeCount(NbApplication.getAppContext(),
                ChatPushUtil.getBadgeCount(0) + CommonInfoSharedPref.getPrefs().getUnreadVoipList());
    }
}
