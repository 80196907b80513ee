/*
 * Hands out one share handler per app type and builds each lazily on first request. A static map
 * caches what the switch creates, so every later call for the same type returns that same instance
 * rather than a new one.
 */
package com.peldatia.nb.common.component.share;

import com.peldatia.nb.common.component.share.china.MeipaiShare;
import com.peldatia.nb.common.component.share.china.MomentsShare;
import com.peldatia.nb.common.component.share.china.QqShare;
import com.peldatia.nb.common.component.share.china.QqzoneShare;
import com.peldatia.nb.common.component.share.china.WechatShare;
import com.peldatia.nb.common.component.share.china.WeiboShare;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.component.share.global.FacebookMessengerShare;
import com.peldatia.nb.common.component.share.global.FacebookShare;
import com.peldatia.nb.common.component.share.global.InstagramShare;
import com.peldatia.nb.common.component.share.global.KakaoTalkShare;
import com.peldatia.nb.common.component.share.global.LineShare;
import com.peldatia.nb.common.component.share.global.TwitterShare;

import java.util.HashMap;

public class SnsShareFactory {

    /**
     * Shared by all callers for the life of the class; holds at most one entry per enum constant,
     * and an entry may hold null.
     */
    private static final HashMap<SnsShare.SnsAppType, AbstractSnsShare> sharesByType = new HashMap<SnsShare.SnsAppType, AbstractSnsShare>();

    /**
     * Returns the cached handler, or null for a type the switch does not cover.
     */
    public static AbstractSnsShare getShare(SnsShare.SnsAppType shareType) {
        // Uses containsKey rather than a null check on get, so a cached null counts as present and
        // is not rebuilt.
        if (!sharesByType.containsKey(shareType)) {
            AbstractSnsShare share = null;
            // A null shareType gets past containsKey but throws NullPointerException here, since
            // switching on a null enum does.
            switch (shareType) {
                case FACEBOOK:
                    share = new FacebookShare();
                    break;
                case FACEBOOK_MESSENGER:
                    share = new FacebookMessengerShare();
                    break;
                case INSTAGRAM:
                    share = new InstagramShare();
                    break;
                case KAKAOTALK:
                    share = new KakaoTalkShare();
                    break;
                case LINE:
                    share = new LineShare();
                    break;
                case MEIPAI:
                    share = new MeipaiShare();
                    break;
                case QQ:
                    share = new QqShare();
                    break;
                case QQZONE:
                    share = new QqzoneShare();
                    break;
                case SEND_INTENT_CHOOSER:
                    share = new SendIntentChooserShare();
                    break;
                case TWITTER:
                    share = new TwitterShare();
                    break;
                case WEIBO:
                    share = new WeiboShare();
                    break;
                case MOMENTS:
                    share = new MomentsShare();
                    break;
                case WECHAT:
                    share = new WechatShare();
                    break;
                // Leaves share as null, which is then cached for this type.
                default:
                    break;
            }

            sharesByType.put(shareType, share);
        }

        // Read back from the map even on the first call, so both paths share one return.
        return sharesByType.get(shareType);
    }
}
