package com.peldatia.snow.object.event;

/**
 * Carries no data: the trash cleaner finished a pass.
 */
public class TrashCleanerEvent {
}
