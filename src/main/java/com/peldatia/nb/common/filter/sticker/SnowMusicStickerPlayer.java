/*
 * Keeps one process-wide audio player that plays a sticker's background music and fans each
 * decoder event out to registered listeners. The track is chosen by sticker data, camera facing or
 * video sticker play type. The player exists only on legacy camera devices; on others every play,
 * seek and stop call does nothing and listener registration is ignored. Applying or changing a
 * sticker stops the current track and may start a new one, while scene state updates seek the
 * track whenever the background sequence re-enters its first ten frames. The stopped flag, set by
 * suspend and release and cleared by applySticker and onStickerChanged, blocks every play path in
 * between.
 */
package com.peldatia.nb.common.filter.sticker;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.decoder.AudioPlayer;
import com.peldatia.nb.common.filter.snow.facefilter.util.FaceOnlyDrawerHelper;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.object.sticker.scenario.StickerScenarioConstants;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.snowcorp.snow.camera.state.StateInfo;
import com.snowcorp.snow.camera.sticker.ISceneManagerReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 스티커 음악을 재생하는 싱글톤 플레이어
 */
public class SnowMusicStickerPlayer implements ISceneManagerReceiver {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SnowMusicStickerPlayer instance = null;
    /**
     * Null on non-legacy devices; every method that uses it checks for null first.
     */
    private final AudioPlayer audioPlayer;
    /**
     * When true, playFile, playMusicItem and playVideoSticker return without playing; stopAudio
     * itself never changes it.
     */
    private boolean stopped = false;

    /**
     * Single relay handed to the decoder in every prepare call; it passes each event to all
     * callbacks first, then to all scopedCallbacks, each map in HashMap iteration order.
     */
    private AudioPlayer.AudioPlayerCallback playerCallback = null;

    private Map<String, AudioPlayer.AudioPlayerCallback> callbacks = new HashMap<String, AudioPlayer.AudioPlayerCallback>();
    /**
     * Keys have the form scope + "_" + key, so addScopedCallback can tell one scope group from
     * another by prefix.
     */
    private Map<String, AudioPlayer.AudioPlayerCallback> scopedCallbacks = new HashMap<String, AudioPlayer.AudioPlayerCallback>();
    /**
     * Latch so the seek fires once per pass through the first ten frames of the background
     * sequence, not on every scene update inside that window.
     */
    private boolean musicTriggered = false;

    private SnowMusicStickerPlayer() {
        // legacy 기기인 경우에만 audioPlayer를 생성한다.
        if (CameraUtils.isLegacyCameraDevice()) {
            audioPlayer = new AudioPlayer();
        } else {
            audioPlayer = null;
        }

        this.playerCallback = new AudioPlayer.AudioPlayerCallback() {
            @Override
            public void onDecodeStart(AudioPlayer audioPlayer) {
                for (AudioPlayer.AudioPlayerCallback callback : callbacks.values()) {
                    callback.onDecodeStart(audioPlayer);
                }

                for (AudioPlayer.AudioPlayerCallback callback : scopedCallbacks.values()) {
                    callback.onDecodeStart(audioPlayer);
                }
            }

            @Override
            public void onBuffer(AudioPlayer audioPlayer, byte[] buffer, int offset, int size, long pts, int bufferFlag) {
                for (AudioPlayer.AudioPlayerCallback callback : callbacks.values()) {
                    callback.onBuffer(audioPlayer, buffer, offset, size, pts, bufferFlag);
                }

                for (AudioPlayer.AudioPlayerCallback callback : scopedCallbacks.values()) {
                    callback.onBuffer(audioPlayer, buffer, offset, size, pts, bufferFlag);
                }
            }

            @Override
            public void onLoop(AudioPlayer audioPlayer) {
                for (AudioPlayer.AudioPlayerCallback callback : callbacks.values()) {
                    callback.onLoop(audioPlayer);
                }

                for (AudioPlayer.AudioPlayerCallback callback : scopedCallbacks.values()) {
                    callback.onLoop(audioPlayer);
                }
            }

            @Override
            public void onComplete(AudioPlayer audioPlayer) {
                for (AudioPlayer.AudioPlayerCallback callback : callbacks.values()) {
                    callback.onComplete(audioPlayer);
                }

                for (AudioPlayer.AudioPlayerCallback callback : scopedCallbacks.values()) {
                    callback.onComplete(audioPlayer);
                }
            }
        };

        if (audioPlayer != null) {
            // The same relay is also passed again to each prepare call below.
            audioPlayer.setCallback(playerCallback);
        }
    }

    public static SnowMusicStickerPlayer getInstance() {
        // Locking the class object makes concurrent first calls build only one instance.
        synchronized (SnowMusicStickerPlayer.class) {
            if (instance == null) {
                instance = new SnowMusicStickerPlayer();
            }

            return instance;
        }
    }

    private void handleStateInfo(StateInfo stateInfo) {
        int start = stateInfo.getItemDescStart();
        int end = stateInfo.getItemDescEnd();

        // A range of 0..0 is treated as a state without a music range, so nothing is seeked.
        if (start == 0 && end == 0) {
            return;
        }

        int frames = end - start + 1;
        // Wraps the running index into the range: with start 0 and end 99 there are 100 frames, so
        // index 250 maps to 50 and index 203 maps to 3.
        int position = stateInfo.getCurrentSequenceIndex() % frames + start;

        // Only the first ten frames after start count as the loop start; with the range above,
        // position 3 seeks once and position 50 clears the latch so the next wrap seeks again.
        if (position < start + 10) {
            if (!musicTriggered) {
                musicTriggered = true;

                // 프레임당 41.666668ms(24fps) 기준 길이를 마이크로초 단위로 계산한다.
                long duration = (long) (1000.0F * (41.666668F * stateInfo.getItemDescFrames()));
                // Scales the full duration by the start's share of all frames: 240 frames give
                // 1000 × 41.666668 × 240 ≈ 10,000,000, and a start of 48 gives 48 / 240 of that ≈
                // 2,000,000, which is passed to seekTo.
                long offsetMs = (long) ((float) stateInfo.getItemDescStart() / stateInfo.getItemDescFrames() * duration);
                seekTo(offsetMs);
            }
        } else {
            musicTriggered = false;
        }
    }

    public void seekTo(long position) {
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.seekTo(position);
            }
        }
    }

    private void playFile(File musicFile) {
        synchronized (this) {
            // A missing file, a stopped player or a device without a player ends the call
            // silently.
            if (musicFile == null || !musicFile.exists() || stopped || audioPlayer == null) {
                return;
            }

            // The same stop, prepare, restart order is used by playMusicItem and playVideoSticker.
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }

            audioPlayer.prepare(musicFile, true, playerCallback);
            audioPlayer.restart();
        }
    }

    /**
     * @param sticker       적용할 스티커
     * @param isForce       scenario와 관계없이 재생할지 여부
     * @param isFrontCamera 전면카메라 여부
     */
    private void playStickerMusic(Sticker sticker, boolean isForce, boolean isFrontCamera) {
        // 강제 재생이거나 음악 스티커인 경우 음악을 재생한다.
        if (isForce || StickerBO.isValidMusicSticker(sticker)) {
            // sticker musicItem Check
            List<MusicItem> musicItems = StickerBO.getMusicItems(DataReadWorkerHandler.getRealm(), sticker.getStickerId());
            // Stays null when items exist but none fits the camera, in which case nothing plays.
            MusicItem musicItem = null;

            // Takes the first item in list order whose camera type is ALL or matches the current
            // facing; on the back camera a FRONT item is skipped and a later BACK item is chosen.
            for (MusicItem item : musicItems) {
                if (item.getCameraType() == StickerConstants.StickerCameraType.ALL || (isFrontCamera && item.getCameraType() == StickerConstants.StickerCameraType.FRONT) || (!isFrontCamera && item.getCameraType() == StickerConstants.StickerCameraType.BACK)) {
                    musicItem = item;
                    break;
                }
            }

            // 값이 없으면 기존 music파일로 재생시킨다.
            if (musicItems == null || musicItems.isEmpty()) {
                // With no music items the sticker's own music file is used, which playFile skips
                // if it is null or absent.
                playFile(sticker.getMusicFile());
            } else if (musicItem != null) {
                // A matched item plays only when its schema version is 3 or it needs no trigger;
                // otherwise the track stays stopped.
                if (musicItem.getSchemaVersion() == 3 || musicItem.getTriggerObj() == StickerConstants.Trigger.NONE) {
                    playMusicItem(sticker, musicItem);
                }
            }
        }
    }

    /**
     * @param sticker       적용할 스티커
     * @param isforce       scenario와 관계없이 재생할지 여부
     * @param isFrontCamera 전면카메라 여부
     */
    public void applySticker(Sticker sticker, boolean isforce, boolean isFrontCamera) {
        // Clearing stopped lets a sticker applied after suspend or release play again; the track
        // is always stopped first, so a null sticker or one carrying its own video sound ends up
        // silent.
        synchronized (this) {
            stopped = false;
            stopAudio();
            if (sticker != null && !sticker.isHasSoundOnVideoSticker()) {
                playStickerMusic(sticker, isforce, isFrontCamera);
            }
        }
    }

    public void onVideoStickerItem(VideoStickerItem videoStickerItem) {
        if (videoStickerItem != null) {
            // Only DRAW_ANYTIME video stickers start their audio here; other play types play
            // nothing from this method.
            FaceOnlyDrawerHelper.VIDEO_STICKER_PLAY_TYPE type = FaceOnlyDrawerHelper.findPlayType(videoStickerItem.getPlayType());
            if (type == FaceOnlyDrawerHelper.VIDEO_STICKER_PLAY_TYPE.DRAW_ANYTIME) {
                playVideoSticker(videoStickerItem);
            }
        }
    }

    public void removeCallback(String key) {
        synchronized (this) {
            if (callbacks.containsKey(key)) {
                callbacks.remove(key);
            }
        }
    }

    public void addCallback(String key, AudioPlayer.AudioPlayerCallback callback) {
        synchronized (this) {
            // On devices without a player the registration is dropped, and an existing key keeps
            // its first callback rather than being replaced.
            if (audioPlayer != null && !callbacks.containsKey(key)) {
                callbacks.put(key, callback);
            }
        }
    }

    public void removeScopedCallback(String scope, String key) {
        // Builds the same scope + "_" + key form that addScopedCallback stores, so the entry can
        // be found.
        String hash = scope + "_" + key;

        synchronized (this) {
            if (scopedCallbacks.containsKey(hash)) {
                scopedCallbacks.remove(hash);
            }
        }
    }

    public void addScopedCallback(String scope, String key, AudioPlayer.AudioPlayerCallback callback) {
        synchronized (this) {
            if (audioPlayer != null) {
                String hash = scope + "_" + key;

                // 다른 scope의 콜백이 남아 있으면 모두 지운다.
                if (!scopedCallbacks.isEmpty()) {
                    for (String s : scopedCallbacks.keySet()) {
                        if (!s.startsWith(scope)) {
                            scopedCallbacks.clear();
                        }

                        break;
                    }
                }

                if (!scopedCallbacks.containsKey(hash)) {
                    scopedCallbacks.put(hash, callback);
                }
            }
        }
    }

    @Override
    public void onSceneStates(HashMap<Integer, List<StateInfo>> map) {
        // Scene updates are ignored when no player exists.
        if (audioPlayer != null) {
            List<StateInfo> bgStates = map.get(StickerScenarioConstants.PlayerId.BG.getCode());
            if (bgStates != null && !bgStates.isEmpty()) {
                // Only the first background state drives seeking.
                StateInfo bgStateInfo = bgStates.get(0);
                handleStateInfo(bgStateInfo);
            }
        }
    }

    public void release() {
        synchronized (this) {
            // Unlike suspend, also drops all listeners, so callers must add them again after
            // release.
            stopped = true;
            stopAudio();
            callbacks.clear();
            scopedCallbacks.clear();
        }
    }

    public void onStickerChanged(Sticker sticker) {
        synchronized (this) {
            // Stops the track only for stickers with a music item or video sound, and clears
            // stopped so the next play call can start.
            if (sticker.isHasMusicItem() || sticker.isHasSoundOnVideoSticker()) {
                stopped = false;
                stopAudio();
            }
        }
    }

    public void playVideoSticker(VideoStickerItem videoStickerItem) {
        synchronized (this) {
            if (videoStickerItem == null || stopped || audioPlayer == null) {
                return;
            }

            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            // The audio track sits in the video sticker's folder under the AUDIO file name.
            audioPlayer.prepare(new File(videoStickerItem.getLocalFilePath(), StickerConstants.VideoStickerFileName.AUDIO.getFileName()), true, playerCallback);
            audioPlayer.restart();
        }
    }

    public void playMusicItem(Sticker sticker, MusicItem musicItem) {
        synchronized (this) {
            if (sticker == null || musicItem == null || stopped || audioPlayer == null) {
                return;
            }

            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }

            // A music.mp3 inside the sticker's folder wins over the item's own file; if the item
            // has no file name, music.mp3 is looked up in the item's folder instead.
            File stickerMusicFile = new File(sticker.getLocalFilePath(), "music.mp3");

            if (stickerMusicFile.exists()) {
                audioPlayer.prepare(stickerMusicFile, true, playerCallback);
            } else {
                audioPlayer.prepare(new File(musicItem.getLocalFilePath(), musicItem.getFileName() == null ? "music.mp3" : musicItem.getFileName()), true, playerCallback);
            }

            audioPlayer.restart();
        }
    }

    public void stopAudio() {
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
    }

    public void suspend() {
        synchronized (this) {
            // Leaves listeners registered, unlike release; playback is allowed again only after
            // applySticker or onStickerChanged clears the flag.
            stopped = true;
            stopAudio();
        }
    }

    public boolean isPlaying() {
        synchronized (this) {
            if (audioPlayer == null) {
                return false;
            }

            return audioPlayer.isPlaying();
        }
    }

    public boolean isStopped() {
        return stopped;
    }
}
