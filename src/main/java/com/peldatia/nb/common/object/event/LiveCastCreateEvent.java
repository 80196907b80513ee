/*
 * Holds a sequence number, a channel name and a channel password, with a builder, accessors and
 * toString supplied by Lombok.
 */
package com.peldatia.nb.common.object.event;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
public class LiveCastCreateEvent {
	long liveCastSeq;
	String channelName;
	String channelPassword;

}
