/*
 * Builds display strings for chat channel rows. getChatChannelTitle picks a title from a channel's
 * member profiles according to the chat type, and getReceiverTitle joins receiver names for
 * pending sends. Both pass the text they build through toNonBreaking. Placeholder texts come from
 * app resources through NbApplication's context, and the user's own name comes from
 * SettingsSharePref.
 */
package com.peldatia.snow.feature.messenger.channel.util;

import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ChatType;
import me.snow.olaf.common.util.CidUtils;

public class ChatChannelUtil {

    /**
     * The result is the stored user name made non-breaking, then a space and the my_memo label in
     * parentheses; the label itself is not converted.
     */
    private static String getSelfDisplayName() {
        return toNonBreaking(SettingsSharePref.getPrefs().getName()) + " (" + NbApplication.getAppContext().getResources().getString(R.string.my_memo) + ")";
    }

    public static String getChatChannelTitle(long chatId, String title, Collection<SnowProfile> profiles) {
        // Null or empty profiles give placeholder_no_person for every chat type, before the chat
        // id is looked at.
        if (profiles == null || profiles.isEmpty()) {
            return NbApplication.getAppContext().getResources().getString(R.string.placeholder_no_person);
        }
        // The chat type is derived from the chat id alone.
        ChatType chatType = CidUtils.getChatType(chatId);
        if (chatType == ChatType.SELF) {
            return getSelfDisplayName();
        } else if (chatType == ChatType.GROUP) {
            // A non-empty group title skips this block and is returned as-is at the end, without
            // non-breaking conversion.
            if (!StringUtils.isNotEmpty(title)) {
                // For example, profiles me, Ann and Bob give "Ann, Bob" in the collection's
                // iteration order, unsorted, with the current user and nameless profiles left out.
                // If none remain, the join is "".
                if (profiles.size() > 1) {
                    List<String> names = new ArrayList<>();
                    for (SnowProfile profile : profiles) if (profile != null && !UserBO.isCurrentUserId(profile.getFriendId()) && !StringUtils.isEmpty(profile.getName())) names.add(profile.getName());
                    title = TextUtils.join(", ", names);

                    return toNonBreaking(title);
                }
                // A group with no title and at most one profile shows placeholder_no_person.
                return NbApplication.getAppContext().getResources().getString(R.string.placeholder_no_person);
            }
        }
        else {
            // Any chat that is neither self nor group, and whose only profile is the current user,
            // is shown like the self chat.
            if (profiles.size() == 1 && UserBO.isCurrentUserId(profiles.iterator().next().getFriendId())) {
                return getSelfDisplayName();
            }
            // Otherwise the first named profile that is not the current user wins; for example, me
            // and Ann give "Ann".
            for (SnowProfile profile: profiles) {
                if (profile != null && !UserBO.isCurrentUserId(profile.getFriendId()) && !StringUtils.isEmpty(profile.getName())) return toNonBreaking(profile.getName());
            }
            return NbApplication.getAppContext().getString(R.string.placeholder_no_name);
        }
        return title;
    }

    // Swaps spaces for narrow no-break spaces and ASCII hyphens for the non-breaking hyphen.
    public static String toNonBreaking(String title) {
        // "[-]" is a regex class that matches only the ASCII hyphen, so "Mary-Jane Lee" comes back
        // with both the hyphen and the space replaced. Null and empty input is returned unchanged.
        if (!StringUtils.isEmpty(title)) return title.replaceAll(" ", "\u202F").replaceAll("[-]", "\u2011");
        return title;
    }

    public static String getReceiverTitle(String title, List<Receiver> receivers) {

        // A non-empty title is returned untouched; only a missing title is built from the
        // receivers.
        if (!StringUtils.isNotEmpty(title)) {
            if (receivers == null || receivers.isEmpty()) {
                return "";
            }

            List<String> names = new ArrayList<>();
            for (Receiver receiver : receivers) {
                if (receiver != null && !StringUtils.isEmpty(receiver.getDisplayName())) {
                    names.add(receiver.getDisplayName());
                }
            }
            // Names sort in natural String order, so Bob and Ann become "Ann, Bob" before
            // conversion. Null receivers and empty display names are dropped, and if none remain
            // the result is "".
            Collections.sort(names);
            title = TextUtils.join(", ", names);
            return toNonBreaking(title);
        }

        return title;
    }
}
