/*
 * Three kinds of change to an item: add, remove, update.
 */
package com.peldatia.snow.feature.messenger.chat.struct;

public enum Event {
    ADD, REMOVE, UPDATE;
}
