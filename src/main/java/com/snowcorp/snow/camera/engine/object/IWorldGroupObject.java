package com.snowcorp.snow.camera.engine.object;

/** Marks the objects a world sticker places in a group: placed objects and particle groups. */
public interface IWorldGroupObject {
}
