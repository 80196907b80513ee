/*
 * An event built through its Lombok builder and read through getters, with no setters. eventType
 * and target default to ALL unless the builder sets them. Both id sets stay null unless given.
 */
package com.peldatia.nb.common.object.event;

import java.util.Set;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class StickerDataChangeEvent {

	@Builder.Default
	private EventType eventType = EventType.ALL;
	private Set<String> stickerIdSet;
	private Set<String> stickerPackIdSet;
	@Builder.Default
	private Target target = Target.ALL;

	public enum Target {
		ALL,
		STICKER,
		BOKEH
	}

	public enum EventType {
		ALL,
		PARTITIALLY,
		DELETE,
		ADD
	}
}
