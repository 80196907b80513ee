/*
 * An empty event class, so subscribers can react only to its type.
 */
package com.peldatia.nb.common.object.event;

public class FaceFromMediaScannerFinishEvent {

}
