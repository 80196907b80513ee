/*
 * Plays a texture-sequence animation. A sticker texture player built on the caller's texture id
 * map is given the frame sequence. advance moves it along the timeline, and getTextureId looks up
 * the texture for a layer time index.
 */
package com.peldatia.nb.common.opengl.obj.animation;

import com.peldatia.nb.common.filter.sticker.StickerTextureSequencePlayer;
import com.snowcorp.snow.camera.sticker.player.PlayResultInfo;

import java.util.Map;

public class TexturePlayer extends Abs3DPlayer {

    private final StickerTextureSequencePlayer textureSequencePlayer;
    private PlayResultInfo playResult = null;

    public TexturePlayer(final int lastIndex, final String baseUri, final int extension, int textureCount, Map<String, Integer> textureIdMap) {
        super(new StickerTextureSequencePlayer(textureIdMap), lastIndex);

        // With lastIndex of 0 or less, no sequence is set and getTextureId always returns -1.
        if (lastIndex > 0) {
            textureSequencePlayer = ((StickerTextureSequencePlayer) player);
            textureSequencePlayer.setFrameSequence(lastIndex, baseUri, extension, textureCount);
        } else {
            textureSequencePlayer = null;
        }
    }

    // returns -1 when there is no texture sequence
    public int getTextureId(int layerTimeIndex) {
        if (textureSequencePlayer == null) {
            return -1;
        }
        return textureSequencePlayer.getTexture(layerTimeIndex);
    }

    /**
     * Passes the previous result back in and returns its frame index.
     */
    public int advance(long timelineTimeMs, long renderDeltaTimeMs) {
        playResult = textureSequencePlayer.playFrameRange(timelineTimeMs, renderDeltaTimeMs, playResult);
        return playResult.getFrameIndex();
    }

}
