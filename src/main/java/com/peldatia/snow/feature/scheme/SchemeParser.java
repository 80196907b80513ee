package com.peldatia.snow.feature.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.peldatia.nb.common.component.dialog.friend.FriendDialogHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.HomePageMoveToEvent;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Reads the app's links (see SnowScheme) and carries them out: a home page link moves
 * MainActivity to that page through the bus, a chat link opens the chat room, a friend link with
 * an id opens the friend's profile, a live cast link opens the viewer. Web links open in the
 * browser.
 */
public class SchemeParser {

    static boolean isSnowScheme(Uri uri) {
        return uri != null && SnowScheme.SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    private static boolean hasHost(Uri uri, String host) {
        return isSnowScheme(uri) && host.equalsIgnoreCase(uri.getHost());
    }

    /** A live cast link: it is shown before any walkthrough. */
    public static boolean isPriorityScheme(Uri uri) {
        return hasHost(uri, SnowScheme.HOST_LIVECAST);
    }

    public static boolean isChatScheme(Uri uri) {
        return hasHost(uri, SnowScheme.HOST_CHAT);
    }

    public static boolean isLandingScheme(Uri uri) {
        return hasHost(uri, SnowScheme.HOST_LANDING);
    }

    public static String getChannelId(Uri uri) {
        return isChatScheme(uri) ? uri.getQueryParameter(SnowScheme.PARAM_CID) : null;
    }

    /** The home page a link lands on; the camera for no link or a link naming no page. */
    public static HomePageType getHomePageType(Uri uri) {
        if (!isSnowScheme(uri) || uri.getHost() == null) {
            return HomePageType.CAMERA;
        }
        switch (uri.getHost().toLowerCase()) {
            case SnowScheme.HOST_CHAT:
            case SnowScheme.HOST_SCREEN_SHOT:
                return HomePageType.CHANNEL;
            case SnowScheme.HOST_FRIEND:
                return HomePageType.FRIEND;
            case SnowScheme.HOST_STORY:
            case SnowScheme.HOST_LIVECAST:
                return HomePageType.STORY;
            case SnowScheme.HOST_LANDING:
                String page = uri.getQueryParameter(SnowScheme.PARAM_PAGE);
                for (HomePageType type : HomePageType.values()) {
                    if (type != HomePageType.CHAT && type.name().equalsIgnoreCase(page)) {
                        return type;
                    }
                }
                return HomePageType.CAMERA;
            default:
                return HomePageType.CAMERA;
        }
    }

    public static void handleScheme(Context context, Uri uri) {
        handleScheme(context, uri, true, null);
    }

    public static void execute(Context context, Uri uri) {
        handleScheme(context, uri, true, null);
    }

    public static void parse(Context context, Uri uri) {
        handleScheme(context, uri, true, null);
    }

    /**
     * fragmentManager is needed only to show a friend's profile; without it a friend link just
     * moves to the friend page.
     */
    public static void handleScheme(Context context, Uri uri, boolean smoothScroll, FragmentManager fragmentManager) {
        if (uri == null) {
            return;
        }
        if (!isSnowScheme(uri)) {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        if (isChatScheme(uri)) {
            String cid = getChannelId(uri);
            if (!TextUtils.isEmpty(cid) && TextUtils.isDigitsOnly(cid)) {
                BusProvider.getInstance().post(new HomePageMoveToEvent(HomePageType.CHAT, smoothScroll, true, Long.parseLong(cid)));
                return;
            }
        } else if (isPriorityScheme(uri)) {
            String seq = uri.getQueryParameter(SnowScheme.PARAM_SEQ);
            if (!TextUtils.isEmpty(seq) && TextUtils.isDigitsOnly(seq)) {
                // The watch screen needs the cast the link names; a cast not found lands on the story page.
                LiveCastBO.getLiveCastListItem(Long.parseLong(seq))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(item -> LiveCastParticipantActivity.start(context, item.getLiveCastSeq(), item, LiveCastParticipantActivity.Path.SHARE),
                                error -> BusProvider.getInstance().post(new HomePageMoveToEvent(HomePageType.STORY, smoothScroll, true)));
                return;
            }
        } else if (hasHost(uri, SnowScheme.HOST_FRIEND)) {
            String friendId = uri.getQueryParameter(SnowScheme.PARAM_ID);
            if (!TextUtils.isEmpty(friendId) && fragmentManager != null) {
                FriendDialogHelper.showFriendDialog(fragmentManager, friendId, null, null, FromWhere.FRIEND_LIST_IN_ACTIVITY);
            }
        }
        BusProvider.getInstance().post(new HomePageMoveToEvent(getHomePageType(uri), smoothScroll, true));
    }
}
