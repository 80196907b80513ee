/*
 * Maps the frames of a sticker, face skin or video sticker animation to PNG paths and turns a
 * frame position into an OpenGL texture ID, decoding each PNG on first use. Paths come from
 * filling a frame number into a folder pattern. Loaded texture IDs go into a map supplied by the
 * caller, so players sharing that map reuse textures. A setter fills the path list and passes its
 * size and loop bounds to the base player's playback range; getTexture, getTextureUnsafe and
 * playFrameRange then return textures, with -1 meaning no texture.
 */
package com.peldatia.nb.common.filter.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.util.CameraUtils;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.gl.OpenGlUtils;
import com.snowcorp.snow.camera.sticker.player.PlayResultInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StickerTextureSequencePlayer extends SequencePlayer {
    /**
     * Index is the frame number; emptied by resetPosition and by every setFrameSequence call.
     */
    private final List<String> frameNames;
    /**
     * <경로명, 텍스처ID>의 맵.
     */
    private final Map<String, Integer> textureIds;
    private String currentPath = null;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();


    public StickerTextureSequencePlayer(Map<String, Integer> textureIds) {
        this.frameNames = new ArrayList<String>();
        this.textureIds = textureIds;
        // Non-legacy devices without pixel buffer support decode at sample size 2, which halves
        // width and height and leaves a quarter of the pixels.
        if (CameraUtils.isLegacyCameraDevice() || CameraUtils.isPixelBufferUsable()) {
            this.decodeOptions.inSampleSize = 1;
        } else {
            this.decodeOptions.inSampleSize = 2;
        }
    }

    private int loadTexture(String path) {
        // Stays -1 when decoding fails, which callers read as no texture.
        int texId = -1;
        Bitmap bitmap = null;
        // 이미 읽어들인 텍스처가 있으면 그대로 아이디를 반환한다.
        if (textureIds.containsKey(path)) {
            texId = textureIds.get(path);
            return texId;
        }
        // 없으면 PNG를 텍스처에 로딩한다.
        decodeOptions.inBitmap = null;
        // Clearing inBitmap means every decode allocates a fresh bitmap rather than reusing one
        // from an earlier call.
        decodeOptions.inMutable = true;
        bitmap = BitmapFactory.decodeFile(path, decodeOptions);
        // 디코딩된 비트맵이 없으면 그냥 아이디를 넘기자.
        if (bitmap == null) {
            return texId;
        }
        // bitmap의 configuration이 null이 아닐 경우에만 반환해준다.
        if (bitmap.getConfig() == null) {
            // A config-less bitmap is logged and recycled but not cached, so the same path is
            // decoded again on the next request.
            NeloLog.info("StickerPngSequencePlayer Decode Log", String.format(Locale.US, "config is null, path=%s", path));
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            // 비트맵을 텍스처에 로딩한다.
            texId = OpenGlUtils.loadTexture(bitmap, texId, true);

            // 로딩한 결과를 저장한다.
            textureIds.put(path, texId);
        }
        return texId;
    }

    @Override
    public void resetPosition() {
        super.resetPosition();
        this.frameNames.clear();
    }

    /**
     * 프레임 위치의 텍스처 ID를 반환한다. 범위를 넘으면 마지막 프레임을 사용한다.
     */
    public int getTexture(int absFramePos) {
        int texId = -1;
        synchronized (this) {
            if (frameNames.isEmpty() || absFramePos < 0) {
                return texId;
            }
            // Positions past the end clamp to the last frame: with 30 frames, position 45 returns
            // frame 29's texture.
            if (absFramePos >= frameNames.size()) {
                absFramePos = frameNames.size() - 1;
            }
            String path = frameNames.get(absFramePos);
            texId = loadTexture(path);
            return texId;
        }
    }

    /**
     * 프레임 재생 결과를 받아 텍스처를 읽는다.
     *
     * @return 원소가 채워진 넘겨받은 결과 인스턴스.
     */
    public PlayResultInfo fillTexture(PlayResultInfo result) {
        if (result == null) {
            return null;
        }
        synchronized (this) {
            // Looks up the frame index already carried by the result.
            String path = frameNames.get(result.getFrameIndex());
            int texId = loadTexture(path);
            result.setTextureId(texId);
            return result;
        }
    }

    public void setFrameSequence(int num, String fileNamePatternProtocol, int loopStart, int loopEnd) {
        synchronized (this) {
            reset();
            frameNames.clear();
            // A negative count, as sent by the setters for a null item, leaves the list empty and
            // skips the playback range update.
            if (num < 0) {
                return;
            }
            for (int i = 0; i < num; i++) {
                // The pattern takes one integer per frame: a pattern ending in _%03d.png yields
                // _000.png, _001.png and so on, so frame 7 becomes _007.png.
                String frameName = String.format(Locale.US, fileNamePatternProtocol, i);
                frameNames.add(frameName);
            }

            setPlaybackRange(frameNames.size(), loopStart, loopEnd);
        }
    }

    public void setFaceSkin(FaceSkinItem skin) {
        if (skin == null) {
            setFrameSequence(-1, null, -1, -1);
        } else {
            setFrameSequence(skin.getFrames(), skin.getLocalFilePath() + File.separator + skin.getFolderName() + "_%03d.png", skin.getLoopStart(), skin.getLoopEnd());
        }
    }

    public void setStickerItem(StickerItem item) {
        if (item == null) {
            setFrameSequence(-1, null, -1, -1);
        } else {
            setFrameSequence(item.getFrames(), item.getLocalFilePath() + File.separator + item.getFolderName() + "_%03d.png", item.getLoopStart(), item.getLoopEnd());
        }
    }

    public void setVideoStickerItem(VideoStickerItem item) {
        if (item == null) {
            setFrameSequence(-1, null, -1, -1);
        } else {
            // Video stickers pass -1 for both loop bounds instead of reading loop fields.
            setFrameSequence(item.getFrames(), item.getLocalFilePath() + File.separator + item.getFolderName() + "_%03d.png", -1, -1);
        }
    }

    public int getTextureUnsafe(int framePos) {
        int texId = -1;
        // Out-of-range positions return -1 here instead of being clamped as in getTexture; the
        // size check runs before the lock is taken.
        if (framePos >= frameNames.size() || framePos < 0) {
            return texId;
        }
        synchronized (this) {
            String path = frameNames.get(framePos);
            texId = loadTexture(path);
            return texId;
        }
    }

    public PlayResultInfo playFrameRange(long fromFrame, long toFrame, PlayResultInfo result) {
        synchronized (this) {
            // A negative start frame returns the passed result untouched, without any texture
            // lookup.
            if (fromFrame < 0) {
                return result;
            }
            result = fillPlayResult(fromFrame, toFrame, result);
            result = fillTexture(result);
            return result;
        }
    }
}
