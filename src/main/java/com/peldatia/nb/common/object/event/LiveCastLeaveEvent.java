/*
 * A fieldless event with a Lombok builder and toString, carrying no data.
 */
package com.peldatia.nb.common.object.event;

import lombok.Builder;
import lombok.ToString;

@Builder
@ToString
public class LiveCastLeaveEvent {
}
