package com.peldatia.snow.media;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.object.model.identifier.ContentIdentifier;
import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.HomePageType;

import me.snow.chat.struct.chat.PickpocketType;

/**
 * The screenshot observer of the message player: a screenshot of a message is reported to the
 * chat as a screenshot pickpocket on that message, whichever page the player was opened from.
 */
public class MessageScreenshotObserver extends NewScreenshotObserver {
    private static final String TAG = MessageScreenshotObserver.class.getSimpleName();

    public MessageScreenshotObserver(HomePageType homePageType) {
    }

    @Override
    protected void onScreenshotTaken(ContentIdentifier identifier, int contentTypeCode) {
        if (contentTypeCode == DataModelConstants.ContentType.MESSAGE.getCode() && identifier instanceof MessageIdentifier) {
            MessageIdentifier message = (MessageIdentifier) identifier;
            NbApplication.getInstance().getAppComponent().chatService()
                    .pickpocket(message.getCid(), message.getUid(), message.getLid(), PickpocketType.SCREENSHOT)
                    .subscribe(response -> { }, throwable -> NLog.error(TAG, throwable));
        } else {
            super.onScreenshotTaken(identifier, contentTypeCode);
        }
    }
}
