/*
 * Desc for resourceIds starting with 'E', adding no fields to ScenarioDesc.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

public class ScenarioEffectDesc extends ScenarioDesc {
}
