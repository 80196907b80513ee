/*
 * Keeps the set of channel holders registered for the reply animation. Adding the same holder
 * twice stores it once, and removing a holder that is not present does nothing.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import com.peldatia.snow.feature.messenger.channel.viewholder.ChatChannelViewChannelHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * 답장보내기 애니메이션 대상 홀더를 보관한다
 */
public class ReplyAnimationItemManager {

    private Set<ChatChannelViewChannelHolder> holders = new HashSet<ChatChannelViewChannelHolder>();

    public void addHolder(ChatChannelViewChannelHolder holder) {
        holders.add(holder);
    }

    public void removeHolder(ChatChannelViewChannelHolder holder) {
        holders.remove(holder);
    }

}
