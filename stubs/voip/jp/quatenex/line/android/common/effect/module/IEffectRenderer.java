// Stand-in for the VoIP engine (native, not part of this build): a call rings but is never
// answered, and the settings the app hands it are only kept.
package jp.quatenex.line.android.common.effect.module;

/** A renderer the engine draws call video effects with; nothing calls into it without the engine. */
public interface IEffectRenderer {
}
