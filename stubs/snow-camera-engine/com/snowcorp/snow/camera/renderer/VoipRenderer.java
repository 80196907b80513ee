// Stand-in for the camera engine's video-call effect renderer, which the VoIP engine asks for
// through EffectModuleHelper. Neither engine is part of this build, so it draws no effects.
package com.snowcorp.snow.camera.renderer;

import jp.quatenex.line.android.common.effect.module.IEffectRenderer;

public class VoipRenderer implements IEffectRenderer {
}
