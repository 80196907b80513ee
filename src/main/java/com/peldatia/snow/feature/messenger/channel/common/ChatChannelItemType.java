/*
 * Lists the eight kinds of rows in the chat channel list, and find maps an integer view type back
 * to a constant by its ordinal.
 */
package com.peldatia.snow.feature.messenger.channel.common;

/**
 * Context of chat channel list.
 */
public enum  ChatChannelItemType {

    /*
     * Please use ChatChannelItemType.find(viewType)
     */

    TurnUpNotification,
    SendingGroup,
    ChatChannel,
    StartGroupRecommend,
    RecommendFriend,
    AddFriendNone,
    AddFriendWhatever,
    Empty
    ;

    public static ChatChannelItemType find(int viewType){
        // A linear search by ordinal; a value outside 0 to 7, such as -1 or 8, falls back to
        // ChatChannel, and reordering the constants changes which number maps to which row.
        for (ChatChannelItemType chatItemType : ChatChannelItemType.values()){
            if (chatItemType.ordinal() == viewType){
                return chatItemType;
            }
        }
        return ChatChannelItemType.ChatChannel;
    }
}
