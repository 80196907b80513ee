/*
 * Empty marker interface; it declares no methods.
 */
package com.peldatia.nb.common.object.model;

public interface IAbsStickerItem {
}
