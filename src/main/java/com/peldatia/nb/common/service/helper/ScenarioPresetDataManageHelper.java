/*
 * Builds sticker scenario presets and stores them as AES-encrypted JSON. preparePreset sets
 * version fields, creates missing lists and maps, may append a local music item, and hands the
 * item list to buildPresetStates. buildPresetStates gives most item types one state machine each
 * and 3D objects several, filling the preset's shared descriptor map as it goes;
 * normalizeFrameCounts then evens out frame counts per state position. Each state names its
 * descriptor by a string key, and the paired add-state and put-descriptor helpers compute that key
 * for the state side and the map side. resolveTrigger and resolveTriggerType read trigger settings
 * back out of a built preset, and the file methods serialize through the lazily built Gson and
 * encrypt with the key from getSecretKey.
 */
package com.peldatia.nb.common.service.helper;

import android.util.Base64;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.peldatia.nb.common.DirectoryManager;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.ColorDivisionItem;
import com.peldatia.nb.common.object.model.DistortionItem;
import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.Live2dItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.SegmentationItem;
import com.peldatia.nb.common.object.model.Sticker;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.object.sticker.scenario.ScenarioDescItemJsonAdapter;
import com.peldatia.nb.common.object.sticker.scenario.StickerScenarioConstants;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioDistortionDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioEffectDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioFilterDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioImageDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioMusicDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioObj3dDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioState;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioStateMachine;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioStateTransition;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioVideoDesc;
import com.peldatia.nb.common.object.sticker.scenario.preset.StickerLocalScenarioPreset;
import com.peldatia.nb.common.object.sticker.scenario.preset.StickerScenarioPreset;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.FileUtils;
import com.peldatia.nb.common.util.SnowCommon;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static and no per-call state is kept between calls; the mutable statics are the
 * lazily created gson and the iv array shared by both AES directions.
 */
public class ScenarioPresetDataManageHelper {
    private static final String tag = ScenarioPresetDataManageHelper.class.getSimpleName();

    /**
     * Initialization vector used by both encryptAes and decryptAes; because one array serves both
     * directions, bytes written by one can be read back by the other only while this array and the
     * key stay unchanged.
     */
    private static final byte[] iv = new byte[16];

    /**
     * Maps a face TriggerType ordinal to the TransitionCondition ordinal for entering the active
     * state: MOUTH becomes MOUTH_OPEN, BLINK stays BLINK, and every other value, including NONE
     * and unknown numbers, becomes NORMAL. The result is only ever used as the condition argument
     * of createTransition.
     */
    private static int toTransitionCondition(int triggerType) {
        if (triggerType == StickerConstants.TriggerType.MOUTH.ordinal()) {
            return StickerScenarioConstants.TransitionCondition.MOUTH_OPEN
                    .ordinal();
        } else if (triggerType == StickerConstants.TriggerType.BLINK.ordinal()) {
            return StickerScenarioConstants.TransitionCondition.BLINK.ordinal();
        } else {
            return StickerScenarioConstants.TransitionCondition.NORMAL.ordinal();
        }
    }

    /**
     * Recovers a Trigger ordinal (NONE, ON, OFF or KEEP) from a built preset for one resource
     * folder and camera target. Only machines with that resource id, that camera target and at
     * least two states count, since a single-state machine has no trigger edges. From each one,
     * the transitions of the first state are gathered as bit masks and decoded in order. Every
     * matching mask overwrites the result, so the last one gathered decides, and a mask that
     * matches no branch leaves the previous value in place.
     */
    public static int resolveTrigger(List<ScenarioStateMachine> stateMachines, int cameraExtensions, String typeFolderName) {
        int trigger = StickerConstants.Trigger.NONE.ordinal();

        List<Integer> triggerList = new ArrayList<>();
        for (ScenarioStateMachine stateMachine : stateMachines) {
            if (stateMachine.getResourceId().equals(typeFolderName)
                    && stateMachine.getCameraTarget() == cameraExtensions
                    && stateMachine.getStates() != null
                    && stateMachine.getStates().size() > 1) {

                List<ScenarioState> scenarioStates = stateMachine.getStates();
                // Sorts the machine's own list in place, so calling this reorders the preset's
                // states as a side effect; get(0) is then the first state in ScenarioState's
                // natural ordering rather than the first one added.
                Collections.sort(scenarioStates);

                ScenarioState scenarioState = scenarioStates.get(0);
                if (scenarioState.getTransitions() != null) {
                    for (ScenarioStateTransition scenarioStateTransition : scenarioState.getTransitions()) {
                        triggerList.add(scenarioStateTransition.getTransitionTrigger());
                    }
                }
            }
        }

        // With no gathered masks the result stays NONE.
        if (triggerList.size() > 0) {
            for (int transitionId : triggerList) {
                // A mask carrying SEQUENCE_END together with a mouth or blink bit gives KEEP;
                // SEQUENCE_END without any face bit leaves the current result untouched instead of
                // resetting it.
                if ((transitionId & StickerScenarioConstants.TransitionConditionValue.SEQUENCE_END.getCode()) != 0) {
                    if ((transitionId & StickerScenarioConstants.TransitionConditionValue.MOUTH_OPEN.getCode()) != 0
                            || (transitionId & StickerScenarioConstants.TransitionConditionValue.MOUTH_CLOSE.getCode()) != 0
                            || (transitionId & StickerScenarioConstants.TransitionConditionValue.BLINK.getCode()) != 0) {
                        trigger = StickerConstants.Trigger.KEEP.ordinal();
                    }
                } else if ((transitionId & StickerScenarioConstants.TransitionConditionValue.MOUTH_OPEN.getCode()) != 0
                        || (transitionId & StickerScenarioConstants.TransitionConditionValue.BLINK.getCode()) != 0) {
                    trigger = StickerConstants.Trigger.ON.ordinal();
                } else if ((transitionId & StickerScenarioConstants.TransitionConditionValue.MOUTH_CLOSE.getCode()) != 0) {
                    // Reached only when neither mouth-open nor blink is set, so a mask carrying
                    // both the open and the close bit counts as ON, not OFF.
                    trigger = StickerConstants.Trigger.OFF.ordinal();
                }
            }
        }
        return trigger;
    }

    /**
     * Recovers the TriggerType ordinal (NONE, MOUTH or BLINK) with the same machine selection,
     * in-place sort and first-state mask gathering as resolveTrigger. Each mask is tested for
     * mouth bits and then for blink, so a mask carrying both yields BLINK, and a later mask
     * overrides an earlier one. With no masks, or none with face bits, the result stays NONE.
     */
    public static int resolveTriggerType(List<ScenarioStateMachine> stateMachines, int cameraTarget, String typeFolderName) {
        int triggerType = StickerConstants.TriggerType.NONE.ordinal();

        List<Integer> triggerList = new ArrayList<>();
        for (ScenarioStateMachine stateMachine : stateMachines) {
            if (stateMachine.getResourceId().equals(typeFolderName)
                    && stateMachine.getCameraTarget() == cameraTarget
                    && stateMachine.getStates() != null
                    && stateMachine.getStates().size() > 1) {

                List<ScenarioState> scenarioStates = stateMachine.getStates();
                Collections.sort(scenarioStates);

                ScenarioState scenarioState = scenarioStates.get(0);
                if (scenarioState.getTransitions() != null) {
                    for (ScenarioStateTransition scenarioStateTransition : scenarioState.getTransitions()) {
                        triggerList.add(scenarioStateTransition.getTransitionTrigger());
                    }
                }
            }
        }

        if (triggerList.size() > 0) {
            for (int transitionId : triggerList) {
                if ((transitionId & StickerScenarioConstants.TransitionConditionValue.MOUTH_OPEN.getCode()) != 0
                        || (transitionId & StickerScenarioConstants.TransitionConditionValue.MOUTH_CLOSE.getCode()) != 0) {
                    triggerType = StickerConstants.TriggerType.MOUTH.ordinal();
                }
                if ((transitionId & StickerScenarioConstants.TransitionConditionValue.BLINK.getCode()) != 0) {
                    triggerType = StickerConstants.TriggerType.BLINK.ordinal();
                }
            }
        }
        return triggerType;
    }

    /**
     * Linear search for the stored pair whose type and item id both match; it returns that very
     * set element, which can then key objectToStateMachineMap, or null when nothing matches.
     * itemId must not be null, since equals is called on it.
     */
    private static Pair<Integer, String> findPair(Set<Pair<Integer, String>> set, int targetType, String itemId) {
        for (Pair<Integer, String> data : set) {
            if (itemId.equals(data.second) && data.first == targetType) {
                return data;
            }
        }
        return null;
    }

    /**
     * Key of placeholder descriptors. It contains "empty", which is what addState, putDesc,
     * createObj3dDesc and the other state and descriptor helpers test to keep a placeholder under
     * its own id; any resource id containing that substring is treated the same way.
     */
    private static String getEmptyResourceKey() {
        return "empty_resource";
    }

    /**
     * Resolved once when the class loads, through DirectoryManager, so every path built here hangs
     * off the same root.
     */
    private static final String stickerRootPath = DirectoryManager.getDirectory(DirectoryManager.Dirs.SNOW_STICKER).getAbsolutePath();
    /**
     * The root plus the lowercased simple name of Sticker, that is a "sticker" folder;
     * getStickerSubDir adds one folder per sticker id below it.
     */
    private static final String stickerDirPath = stickerRootPath + File.separator + Sticker.class.getSimpleName().toLowerCase();

    /**
     * Returns the absolute path of stickerDirPath/stickerId and creates both levels if they are
     * missing, so even lookups such as createMusicDesc and getItemFrames touch the file system.
     */
    private static String getStickerSubDir(String stickerId) {
        return ensureDirectory(ensureDirectory(stickerDirPath) + File.separator + stickerId);
    }

    /**
     * Makes sure path names a directory and returns its absolute path; an existing directory is
     * left as it is.
     */
    private static String ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // a plain file in the way is replaced by a directory
        if (!directory.isDirectory()) {
            directory.delete();
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Shared Gson instance, created on first use by getGson; every serialize and parse in this
     * class goes through it, so ScenarioDesc values always pass through the registered adapter.
     */
    private static Gson gson;

    /**
     * True if any machine's resource id equals fileName. buildPresetStates uses it in incremental
     * mode to skip items whose folder already has a machine; matching is by exact string, so it
     * depends on getItemFolderName giving the same name every time.
     */
    private static boolean hasMachineForResource(final String fileName, List<ScenarioStateMachine> scenarioStateMachines) {
        for (ScenarioStateMachine scenarioStateMachine : scenarioStateMachines) {
            if (scenarioStateMachine.getResourceId().equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a machine, appends it to the preset at once and returns it with an empty state list
     * for the caller to fill. The preset's machine list must already exist, which preparePreset
     * ensures. A negative item group number is stored as 0, so -1 becomes 0, and the resource id
     * is the item folder name that resolveTrigger and hasMachineForResource later match on.
     */
    private static ScenarioStateMachine createMachine(AbsStickerItem stickerItem, int pointerId, StickerScenarioPreset scenarioPreset) {
        int itemGroupNo = stickerItem.getItemGroupNo() < 0 ? 0 : stickerItem.getItemGroupNo();

        ScenarioStateMachine stateMachine = new ScenarioStateMachine();
        scenarioPreset.getStateMachines().add(stateMachine);
        stateMachine.setCameraTarget(stickerItem.getCameraType().ordinal());
        stateMachine.setDrawingType(getPlayerType(stickerItem).getCode());
        stateMachine.setRandomAttachIndex(itemGroupNo);
        stateMachine.setMachineId(pointerId);
        stateMachine.setResourceId(getItemFolderName(stickerItem));
        stateMachine.setStates(new ArrayList<>());

        return stateMachine;
    }

    /**
     * Adds a state whose descKey points at scenarioDesc and stores the descriptor in the shared
     * map. A placeholder keeps its own id as key; otherwise the key comes from getItemResourceKey,
     * which putDesc also applies to image descriptors, so for a 30-frame StickerItem in folder
     * F_star both sides use "F_star[0_29]". Other descriptors go into the map under their resource
     * id. A later descriptor with the same key replaces the earlier one.
     */
    private static ScenarioState addState(int stateId, int animationFrames, ScenarioDesc scenarioDesc, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs, AbsStickerItem stickerItem) {

        String key = scenarioDesc.getResourceId().contains("empty") ? scenarioDesc.getResourceId() : getItemResourceKey(stickerItem);

        ScenarioState scenarioState = createState(stateId, animationFrames, key);
        scenarioStates.add(scenarioState);

        putDesc(scenarioDescs, scenarioDesc, scenarioDesc.getResourceId(), stickerItem);
        return scenarioState;
    }

    /**
     * Creates the shared Gson on first call and registers ScenarioDescItemJsonAdapter for
     * ScenarioDesc, so descriptor values are written and read through that adapter.
     */
    private static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(ScenarioDesc.class, new ScenarioDescItemJsonAdapter());
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Builds one edge to transitionStateId. The trigger stored on it is the bit mask from
     * toTransitionValue, which is what resolveTrigger and resolveTriggerType decode later.
     */
    private static ScenarioStateTransition createTransition(int transitionStateId, int condition, int transitionType, boolean end) {
        ScenarioStateTransition scenarioStateTransition = new ScenarioStateTransition();
        scenarioStateTransition.setTransitionTrigger(toTransitionValue(condition, transitionType, end));
        scenarioStateTransition.setTransitionStateId(transitionStateId);
        return scenarioStateTransition;
    }

    /**
     * Returns the FACE condition-type ordinal for mouth and blink triggers and the NONE ordinal
     * for everything else, including NONE and -1.
     */
    private static int toConditionType(int triggerType) {
        return triggerType == StickerConstants.TriggerType.MOUTH.ordinal() ||
                triggerType == StickerConstants.TriggerType.BLINK.ordinal() ?
                StickerScenarioConstants.TransitionConditionType.FACE
                        .ordinal() : StickerScenarioConstants.TransitionConditionType.NONE
                .ordinal();
    }

    /**
     * Folds a condition and a condition type into one bit mask. It starts from EMPTY, and only a
     * FACE type adds the mouth-open, blink or mouth-close bit for the matching condition; any
     * other condition adds nothing. end then ORs in SEQUENCE_END on top of whatever face bit was
     * chosen.
     */
    private static int toTransitionValue(int condition, int transitionType, boolean end) {
        int transitionValue = StickerScenarioConstants.TransitionConditionValue.EMPTY
                .getCode();

        if (transitionType == StickerScenarioConstants.TransitionConditionType.FACE
                .getCode()) {
            if (condition == StickerScenarioConstants.TransitionCondition.MOUTH_OPEN
                    .getCode()) {
                transitionValue = StickerScenarioConstants.TransitionConditionValue.MOUTH_OPEN
                        .getCode();
            } else if (condition == StickerScenarioConstants.TransitionCondition.BLINK
                    .getCode()) {
                transitionValue = StickerScenarioConstants.TransitionConditionValue.BLINK
                        .getCode();
            } else if (condition == StickerScenarioConstants.TransitionCondition.MOUTH_CLOSE
                    .getCode()) {
                transitionValue = StickerScenarioConstants.TransitionConditionValue.MOUTH_CLOSE
                        .getCode();
            }
        }

        if (end) {
            transitionValue = transitionValue
                    | StickerScenarioConstants.TransitionConditionValue.SEQUENCE_END
                    .getCode();
        }

        return transitionValue;
    }

    /**
     * Image descriptor for frames start to end of the resource. Callers pass a zero-based range
     * ending at the last frame, so a 30-frame item gives 0 to 29 and a placeholder gives 0 to 0.
     */
    private static ScenarioDesc createImageDesc(String resId, int start, int end) {
        ScenarioImageDesc imageDesc = new ScenarioImageDesc();
        imageDesc.setResourceId(resId);
        imageDesc.setStart(start);
        imageDesc.setEnd(end);
        return imageDesc;
    }

    /**
     * Stores a descriptor under key. Only an image descriptor with a non-placeholder key is
     * re-keyed to getItemResourceKey, so its key carries the frame range and matches the key
     * addState gives the state.
     */
    private static void putDesc(Map<String, ScenarioDesc> scenarioDescs, ScenarioDesc scenarioDesc, String key, AbsStickerItem stickerItem) {
        if (scenarioDesc instanceof ScenarioImageDesc) {
            if (!key.contains("empty")) {
                key = getItemResourceKey(stickerItem);
            }
        }
        scenarioDescs.put(key, scenarioDesc);
    }

    /**
     * Same as putDesc for model states: a non-placeholder image descriptor is re-keyed with
     * getAnimationResourceKey, and anything else stays under the key passed in.
     */
    private static void putModelDesc(Map<String, ScenarioDesc> scenarioDescs, ScenarioDesc scenarioDesc, String key, AbsStickerItem stickerItem, Meta3DAnimationModel animation) {
        if (scenarioDesc instanceof ScenarioImageDesc) {
            if (!key.contains("empty")) {
                key = getAnimationResourceKey(stickerItem, animation);
            }
        }
        scenarioDescs.put(key, scenarioDesc);
    }

    /**
     * State with its id, frame count and descriptor key; transitions are attached later through
     * addTransition, which creates the list on first use.
     */
    private static ScenarioState createState(int stateId, int animationFrames, String key) {
        ScenarioState scenarioState = new ScenarioState();
        scenarioState.setDescKey(key);
        scenarioState.setStateId(stateId);
        scenarioState.setTotalFrameCount(animationFrames);
        return scenarioState;
    }

    private static ScenarioEffectDesc createEffectDesc(String effectId) {
        ScenarioEffectDesc effectDesc = new ScenarioEffectDesc();
        effectDesc.setResourceId(effectId);
        return effectDesc;
    }

    /**
     * Music descriptor with its length in frames. A null item gives the placeholder with 1 frame.
     * Otherwise the file is looked up under the sticker's sub-directory, inside folderName when
     * one is set, and the duration from getMusicItemDuration times the FRAME_24 code is floored.
     * This path does not use the item's local file path, while getItemFrames, which sets the
     * state's frame count, checks the local path first.
     */
    private static ScenarioMusicDesc createMusicDesc(MusicItem musicItem) {
        ScenarioMusicDesc musicDesc = new ScenarioMusicDesc();

        int frames = 1;
        if (musicItem == null) {
            musicDesc.setResourceId(getEmptyResourceKey());
        } else {
            String folderName = musicItem.getFolderName();
            String filePath = folderName == null ? getStickerSubDir(musicItem.getStickerId()) +
                    File.separator + musicItem.getFileName() : getStickerSubDir(musicItem.getStickerId())
                    + File.separator + folderName + File.separator + musicItem.getFileName();
            float duration = musicItem.getMusicItemDuration(new File(filePath));
            frames = (int) Math.floor(duration * StickerScenarioConstants.AnimationFrameRate.FRAME_24.getCode());
            musicDesc.setResourceId(getItemFolderName(musicItem));
        }
        musicDesc.setFrames(frames);
        return musicDesc;
    }

    /**
     * LUT filter descriptor; createItemDesc gives real filters 24 frames and createDefaultDesc
     * gives the placeholder 1.
     */
    private static ScenarioDesc createFilterDesc(String key, int frames) {
        ScenarioFilterDesc filterDesc = new ScenarioFilterDesc();
        filterDesc.setResourceId(key);
        filterDesc.setFrames(frames);
        return filterDesc;
    }

    /**
     * 3D-object descriptor. A placeholder key gets only its resource id. Without an animation the
     * range is 0 to 0 and the item id is the key itself; with one the range spans the whole
     * animation, so 48 frames give 0 to 47, and the target type and item id come from the
     * animation.
     */
    private static ScenarioDesc createObj3dDesc(String key, Meta3DAnimationModel animation) {
        ScenarioObj3dDesc obj3dDesc = new ScenarioObj3dDesc();

        if (key.contains("empty")) {
            obj3dDesc.setResourceId(key);
        } else {
            if (animation == null) {
                obj3dDesc.setStart(0);
                obj3dDesc.setEnd(0);
                obj3dDesc.setItemId(key);
            } else {
                obj3dDesc.setStart(0);
                obj3dDesc.setEnd(getModelFrames(animation) - 1);
                obj3dDesc.setType(animation.getAnimationTargetType());
                obj3dDesc.setItemId(animation.getItemId());
            }
            obj3dDesc.setResourceId(key);
        }
        return obj3dDesc;
    }

    /**
     * Descriptor for the loop section of a model animation, always keyed by the item's folder
     * name. A loop start of -1 becomes 0 and a loop end of -1 becomes the last frame, so start 10
     * and end -1 on a 60-frame animation give 10 to 59.
     */
    private static ScenarioObj3dDesc createObj3dLoopDesc(AbsStickerItem stickerItem, Meta3DAnimationModel animation) {
        ScenarioObj3dDesc obj3dDesc = new ScenarioObj3dDesc();
        String key = getItemFolderName(stickerItem);
        if (key.contains("empty")) {
            obj3dDesc.setResourceId(key);
        } else {
            if (animation == null) {
                obj3dDesc.setStart(0);
                obj3dDesc.setEnd(0);
                obj3dDesc.setItemId(key);
            } else {

                int start = animation.getLoopStart() == -1 ? 0 : animation.getLoopStart();
                int end = animation.getLoopEnd() == -1 ? getModelFrames(animation) - 1 : animation.getLoopEnd();
                obj3dDesc.setStart(start);
                obj3dDesc.setEnd(end);
                obj3dDesc.setType(animation.getAnimationTargetType());
                obj3dDesc.setItemId(animation.getItemId());
            }
            obj3dDesc.setResourceId(key);
        }
        return obj3dDesc;
    }

    private static ScenarioVideoDesc createVideoDesc(String key, int frames) {
        ScenarioVideoDesc videoDesc = new ScenarioVideoDesc();
        videoDesc.setResourceId(key);
        videoDesc.setFrames(frames);
        return videoDesc;
    }

    private static ScenarioDistortionDesc createDistortionDesc(String key, int frames) {
        ScenarioDistortionDesc distortionDesc = new ScenarioDistortionDesc();
        distortionDesc.setResourceId(key);
        distortionDesc.setFrames(frames);
        return distortionDesc;
    }

    /**
     * Serializes the preset and writes it as sticker.local.scenario in the sticker sub-directory
     * named folderName, replacing any earlier file. The JSON bytes in the default charset are
     * AES-encrypted with getSecretKey; if encryption throws, the unencrypted JSON bytes are
     * written instead and the error is logged. The stream is closed on every path.
     */
    public static void writePresetToFile(String folderName, StickerScenarioPreset stickerScenarioPreset) {
        String scenarioJson = getGson().toJson(stickerScenarioPreset);

        File scenarioFile = new File(getStickerSubDir(folderName) + File.separator
                + "sticker.local.scenario");
        FileOutputStream scenarioPresetFileOutputStream = null;
        try {
            if (scenarioFile.exists()) {
                scenarioFile.delete();
            }
            scenarioFile.createNewFile();
            scenarioPresetFileOutputStream = new FileOutputStream(scenarioFile);

            byte[] scenarioJsonBytes = null;
            try {
                scenarioJsonBytes = encryptAes(getSecretKey().getBytes(), scenarioJson.getBytes());
            } catch (Exception e) {
                scenarioJsonBytes = scenarioJson.getBytes();
                NLog.error(tag, "writeScenarioPresetToFile encodeFail " + e);
            }

            scenarioPresetFileOutputStream.write(scenarioJsonBytes);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written or empty file, so no truncated preset is left behind.
            scenarioFile.delete();
        } finally {
            if (scenarioPresetFileOutputStream != null) {
                try {
                    scenarioPresetFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Entry point that fills preset from stickerItems. Version fields are set first, and missing
     * containers are created so the later add calls never meet null. A music item may be appended
     * to the caller's own list before states are built. With isFull true, machines are built for
     * every item without removing the preset's existing machines; with false, only items not yet
     * covered get new machines.
     */
    public static void preparePreset(
            List<AbsStickerItem> stickerItems,
            Sticker sticker,
            StickerScenarioPreset preset,
            boolean isFull
    ) {
        if (preset instanceof StickerLocalScenarioPreset) {
            ((StickerLocalScenarioPreset) preset)
                    .setLocalScenarioVersion(3);
        }
        preset.setVersionCode(2);

        if (preset.getStateMachines() == null)
            preset.setStateMachines(new ArrayList<>());

        if (preset.getDescMap() == null)
            preset.setDescMap(new HashMap<>());

        // Must run before buildPresetStates so the appended music item is handled by the M case
        // and gets its own machine.
        boolean hasLocalMusic = hasLocalMusic(stickerItems, sticker);
        if (hasLocalMusic)
            addMusicItem(stickerItems, sticker);

        buildPresetStates(stickerItems, sticker.getStickerId(), preset, isFull);
    }

    /**
     * True only when all three hold, checked in order with short-circuit evaluation: the device
     * uses the legacy camera path, the list has no MusicItem, and music.mp3 exists in the
     * sticker's local folder. The list is scanned and the file probed only when the earlier
     * conditions pass.
     */
    public static boolean hasLocalMusic(List<AbsStickerItem> stickerItems, Sticker sticker) {
        return CameraUtils.isLegacyCameraDevice() &&
                Stream.of(stickerItems).filter(item -> item instanceof MusicItem).count() <= 0 &&
                new File(sticker.getLocalFilePath() + File.separator + "music.mp3").exists();
    }

    /**
     * Appends a MusicItem for music.mp3 in the sticker's local folder, typed M so
     * buildPresetStates gives it a music machine. Because a local path is set, getItemFrames
     * measures that file. The value returned by getPrimaryKey is discarded.
     */
    public static void addMusicItem(List<AbsStickerItem> stickerItems, Sticker sticker) {
        MusicItem musicItem = new MusicItem();
        musicItem.setLocalFilePath(sticker.getLocalFilePath());
        musicItem.setFileName("music.mp3");
        musicItem.setTitle(sticker.getStickerId());
        musicItem.setType(StickerConstants.StickerItemType.M.name());
        musicItem.setStickerId(sticker.getStickerId());
        musicItem.getPrimaryKey();
        stickerItems.add(musicItem);
    }

    /**
     * Creates machines and states for items. In incremental mode (isFull false and machines
     * already present) new ids continue after the largest existing id, and items whose folder name
     * already has a machine are skipped; otherwise ids start at 0 and every item is processed.
     * After the loop, frame counts are evened out across all machines, old ones included.
     */
    private static void buildPresetStates(List<AbsStickerItem> items, String folderName, StickerScenarioPreset scenarioPreset, boolean isFull) {

        boolean hasStateMachine = false;
        if (!isFull && scenarioPreset.getStateMachines() != null && scenarioPreset.getStateMachines().size() > 0) {
            hasStateMachine = true;
        }

        int stateMachinePtr = 0;
        if (hasStateMachine) {
            List<Integer> machineIndexList = new ArrayList<>();
            for (ScenarioStateMachine scenarioStateMachine : scenarioPreset.getStateMachines()) {
                machineIndexList.add(scenarioStateMachine.getMachineId());
            }
            Collections.sort(machineIndexList);
            // Largest existing id plus one, so ids 0, 3 and 7 make new machines start at 8.
            stateMachinePtr = machineIndexList.get(machineIndexList.size() - 1) + 1;
        }

        for (AbsStickerItem item : items) {
            if (hasStateMachine && hasMachineForResource(getItemFolderName(item), scenarioPreset.getStateMachines())) {
                continue;
            }

            // valueOf throws IllegalArgumentException for a type string that names no
            // StickerItemType. Types G, R, W, AUDIO and ZOOMOUT get no machine. O is handed to
            // buildObject3dStates, which numbers its own machines from 1000, and every other
            // listed type gets one machine from stateMachinePtr, filled by buildItemStates.
            switch (StickerConstants.StickerItemType.valueOf(item.getType())) {
                case G:
                    break;
                case P:
                    ScenarioStateMachine stateMachineForPanorama = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForPanorama.getStates(), scenarioPreset.getDescMap());
                    break;
                case O:
                    buildObject3dStates(item, scenarioPreset);
                    break;
                case L:
                    ScenarioStateMachine stateMachineForLut = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForLut.getStates(), scenarioPreset.getDescMap());
                    break;
                case D:
                    ScenarioStateMachine stateMachineForDistortion = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForDistortion.getStates(), scenarioPreset.getDescMap());
                    break;
                case V:
                    ScenarioStateMachine stateMachineForVideo = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForVideo.getStates(), scenarioPreset.getDescMap());
                    break;
                case E:
                    ScenarioStateMachine stateMachineForCameraEffect = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForCameraEffect.getStates(), scenarioPreset.getDescMap());
                    break;
                case M:
                    ScenarioStateMachine stateMachineForMusic = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForMusic.getStates(), scenarioPreset.getDescMap());
                    break;
                case F:
                case T:
                case K:
                case B:
                    ScenarioStateMachine stateMachineForLayer = createMachine(item, stateMachinePtr++, scenarioPreset);
                    buildItemStates(item, stateMachineForLayer.getStates(), scenarioPreset.getDescMap());
                    break;
                case R:
                case W:
                case AUDIO:
                case ZOOMOUT:
                    break;
            }
        }
        // Runs once, after every item, so the per-position maximum covers all machines in the
        // preset.
        normalizeFrameCounts(scenarioPreset);
    }

    // every state index gets the largest frame count found for that index across all machines
    private static void normalizeFrameCounts(StickerScenarioPreset scenarioPreset) {
        // Positions in each list are compared, not state ids: machines with frame counts [1, 30]
        // and [1, 48, 20] give maxima 1, 48 and 20, so the first becomes [1, 48] and the second
        // [1, 48, 20]. Machines with no states are skipped in both passes, and a machine that was
        // already in the preset can have its counts changed too.
        List<ScenarioStateMachine> stateMachines = scenarioPreset.getStateMachines();
        Map<Integer, Integer> maxFrameCounts = new HashMap<>();
        if (stateMachines != null) {
            for (int i = 0; i < stateMachines.size(); i++) {
                List<ScenarioState> states = stateMachines.get(i).getStates();
                if (states != null && states.size() != 0) {
                    for (int stateIndex = 0; stateIndex < states.size(); stateIndex++) {
                        int totalFrameCount = states.get(stateIndex).getTotalFrameCount();
                        if (!maxFrameCounts.containsKey(stateIndex)) {
                            maxFrameCounts.put(stateIndex, totalFrameCount);
                        } else if (totalFrameCount > maxFrameCounts.get(stateIndex)) {
                            maxFrameCounts.put(stateIndex, totalFrameCount);
                        }
                    }
                }
            }
            for (ScenarioStateMachine stateMachine : stateMachines) {
                List<ScenarioState> states = stateMachine.getStates();
                if (states != null && states.size() != 0) {
                    for (int i = 0; i < states.size(); i++) {
                        states.get(i).setTotalFrameCount(maxFrameCounts.get(i));
                    }
                }
            }
        }
    }

    /**
     * Builds machines for one 3D-object item. Ids start at 1000, or one above the largest existing
     * id of at least 1000, so existing ids 1000 and 1002 make new ones start at 1003. Without
     * animations the item gets one machine with a single default state. With animations it gets a
     * base machine holding the default state plus one machine per distinct pair of animation
     * target type and item id, and animations sharing a pair add their states to the same machine.
     * The map and set are local, so pairs are merged only within one item.
     */
    private static void buildObject3dStates(AbsStickerItem item, StickerScenarioPreset scenarioPreset) {
        int stateMachinePtr = 1000;
        for (ScenarioStateMachine existingMachine : scenarioPreset.getStateMachines()) {
            if (existingMachine.getMachineId() >= stateMachinePtr) {
                stateMachinePtr = existingMachine.getMachineId() + 1;
            }
        }
        Map<Pair<Integer, String>, ScenarioStateMachine> objectToStateMachineMap = new HashMap<>();
        Set<Pair<Integer, String>> objectToItem = new HashSet<>();
        // The casts here assume every type-O item is an Object3DItem.
        if (((Object3DItem) item).getAnimations() == null) {
            Pair<Integer, String> objectPair = new Pair<>(-1, item.getItemId());
            objectToItem.add(objectPair);

            if (objectToStateMachineMap.get(objectPair) == null) {
                objectToStateMachineMap.put(objectPair, createMachine(item, stateMachinePtr, scenarioPreset));
            }
            List<ScenarioState> states = objectToStateMachineMap.get(objectPair).getStates();
            addModelDefaultStates(item, null, states, scenarioPreset.getDescMap());
        } else {

            Pair<Integer, String> basePair = new Pair<>(-1, item.getItemId());

            objectToItem.add(basePair);
            if (objectToStateMachineMap.get(basePair) == null) {
                objectToStateMachineMap.put(basePair, createMachine(item, stateMachinePtr++, scenarioPreset));
            }
            List<ScenarioState> baseStates = objectToStateMachineMap.get(basePair).getStates();

            addModelDefaultStates(item, null, baseStates, scenarioPreset.getDescMap());

            for (Meta3DAnimationModel model : ((Object3DItem) item).getAnimations()) {
                String modeName = model.getItemId();
                Pair<Integer, String> modelPair = new Pair<>(model.getAnimationTargetType(), modeName);

                objectToItem.add(modelPair);
                if (objectToStateMachineMap.get(modelPair) == null) {
                    objectToStateMachineMap.put(modelPair, createMachine(item, stateMachinePtr++, scenarioPreset));
                }
            }

            for (Meta3DAnimationModel animation : ((Object3DItem) item).getAnimations()) {

                // 각 대상모델 파일명별 3D객체 스테이트머신이 작성된다.
                ScenarioStateMachine stateMachine = objectToStateMachineMap.get(findPair(objectToItem, animation.getAnimationTargetType(), animation.getItemId()));

                List<ScenarioState> scenarioStates = stateMachine.getStates();
                int trigger = animation.getTrigger();
                if (hasModelLoopRange(animation)) {
                    addLoopModelStates(item, animation, scenarioStates, scenarioPreset.getDescMap());
                } else if (trigger == StickerConstants.Trigger.NONE.ordinal()) {
                    addModelDefaultStates(item, animation, scenarioStates, scenarioPreset.getDescMap());
                } else if (trigger == StickerConstants.Trigger.ON.ordinal()) {
                    addTriggerModelStates(item, animation, scenarioStates, scenarioPreset.getDescMap());
                } else if (trigger == StickerConstants.Trigger.OFF.ordinal()) {
                    addOffModelStates(item, animation, scenarioStates, scenarioPreset.getDescMap());
                } else if (trigger == StickerConstants.Trigger.KEEP.ordinal()) {
                    addLoopModelStates(item, animation, scenarioStates, scenarioPreset.getDescMap());
                } else {
                    addModelDefaultStates(item, animation, scenarioStates, scenarioPreset.getDescMap());
                }
            }
        }
    }

    /**
     * Adds the single state 0 for a model. Without an animation it lasts 1 frame and its
     * descriptor covers frame 0 only; with one it lasts the animation's frame count. The state key
     * comes from getAnimationResourceKey and the descriptor's resource id is the item's folder
     * name.
     */
    private static void addModelDefaultStates(AbsStickerItem item, Meta3DAnimationModel animation, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int frames = 1;
        if (animation != null) {
            frames = getModelFrames(animation);
        }

        addModelState(0, frames, createObj3dDesc(getItemFolderName(item), animation), scenarioStates, scenarioDescs, item, animation);

    }

    /**
     * Chooses the state layout for a non-3D item. Camera effects derive the trigger from their
     * action type: NONE with a positive total duration becomes the internal value -1, NONE
     * otherwise becomes Trigger.NONE, TRIGGER_ON becomes ON, and TRIGGER_KEEP and SEQUENCES both
     * become KEEP. Any other action type keeps the item's own trigger.
     */
    private static void buildItemStates(AbsStickerItem stickerItem, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {

        int trigger = stickerItem.getTrigger();

        if (stickerItem instanceof CameraEffectItem) {
            int actionType = ((CameraEffectItem) stickerItem).getEffectActionType();
            if (actionType == StickerConstants.CameraEffectActionType.NONE.ordinal()) {
                if (((CameraEffectItem) stickerItem).getEffectTotalDuration() > 0) {
                    trigger = -1;
                } else {
                    trigger = StickerConstants.Trigger.NONE.ordinal();
                }
            } else if (actionType == StickerConstants.CameraEffectActionType.TRIGGER_ON.ordinal()) {
                trigger = StickerConstants.Trigger.ON.ordinal();
            } else if (actionType == StickerConstants.CameraEffectActionType.TRIGGER_KEEP.ordinal()) {
                trigger = StickerConstants.Trigger.KEEP.ordinal();
            } else if (actionType == StickerConstants.CameraEffectActionType.SEQUENCES.ordinal()) {
                trigger = StickerConstants.Trigger.KEEP.ordinal();
            }
        }

        // A loop range takes precedence over the trigger, so a looping image item always gets keep
        // states. -1 leads to play-once states only for camera effects, and any unrecognised
        // trigger falls back to a single frame state.
        if (hasLoopRange(stickerItem)) {
            buildKeepStates(stickerItem, scenarioStates, scenarioDescs);
        } else if (trigger == StickerConstants.Trigger.NONE.ordinal()) {
            buildFrameStates(stickerItem, scenarioStates, scenarioDescs);
        } else if (trigger == StickerConstants.Trigger.ON.ordinal()) {
            buildOnStates(stickerItem, scenarioStates, scenarioDescs);
        } else if (trigger == StickerConstants.Trigger.OFF.ordinal()) {
            buildOffStates(stickerItem, scenarioStates, scenarioDescs);
        } else if (trigger == StickerConstants.Trigger.KEEP.ordinal()) {
            buildKeepStates(stickerItem, scenarioStates, scenarioDescs);
        } else if (trigger == -1) {
            if (stickerItem instanceof CameraEffectItem) {
                buildTriggerStates(stickerItem, scenarioStates, scenarioDescs);
            } else {
                buildFrameStates(stickerItem, scenarioStates, scenarioDescs);
            }
        } else {
            buildFrameStates(stickerItem, scenarioStates, scenarioDescs);
        }

    }

    /**
     * Placeholder descriptor shown while an item is hidden, under the empty resource key: an image
     * range of 0 to 0, and one frame for the types that take a count. Returns null for item types
     * not listed.
     */
    private static ScenarioDesc createDefaultDesc(AbsStickerItem stickerItem) {
        ScenarioDesc scenarioDesc = null;
        if (stickerItem instanceof StickerItem || stickerItem instanceof FaceSkinItem) {
            scenarioDesc = createImageDesc(getEmptyResourceKey(), 0, 0);
        } else if (stickerItem instanceof DistortionItem) {
            scenarioDesc = createDistortionDesc(getEmptyResourceKey(), 1);
        } else if (stickerItem instanceof CameraEffectItem) {
            scenarioDesc = createEffectDesc(getEmptyResourceKey());
        } else if (stickerItem instanceof MusicItem) {
            scenarioDesc = createMusicDesc(null);
        } else if (stickerItem instanceof StickerLUTFilterItem) {
            scenarioDesc = createFilterDesc(getEmptyResourceKey(), 1);
        } else if (stickerItem instanceof VideoStickerItem) {
            scenarioDesc = createVideoDesc(getEmptyResourceKey(), 1);
        }
        return scenarioDesc;
    }

    /**
     * Descriptor for the item's real content, with its folder name as resource id. Image items
     * span 0 to frames - 1. A distortion with an animation gets floor(24 x duration) frames, so
     * 1.5 gives 36, and 1 frame without one. A LUT filter is fixed at 24 frames, and a video takes
     * its own frame count. Returns null for types not listed.
     */
    private static ScenarioDesc createItemDesc(AbsStickerItem stickerItem) {
        ScenarioDesc scenarioDesc = null;
        if (stickerItem instanceof StickerItem) {
            scenarioDesc = createImageDesc(getItemFolderName(stickerItem), 0, ((StickerItem) stickerItem).getFrames() - 1);
        } else if (stickerItem instanceof FaceSkinItem) {
            scenarioDesc = createImageDesc(getItemFolderName(stickerItem), 0, ((FaceSkinItem) stickerItem).getFrames() - 1);
        } else if (stickerItem instanceof DistortionItem) {
            int frames = 1;
            if (((DistortionItem) stickerItem).getAnimation() != null) {
                frames = (int) Math.floor(24.0F * ((DistortionItem) stickerItem).getAnimation().getDuration());
            }
            scenarioDesc = createDistortionDesc(getItemFolderName(stickerItem), frames);
        } else if (stickerItem instanceof CameraEffectItem) {
            scenarioDesc = createEffectDesc(getItemFolderName(stickerItem));
        } else if (stickerItem instanceof MusicItem) {
            scenarioDesc = createMusicDesc((MusicItem) stickerItem);
        } else if (stickerItem instanceof StickerLUTFilterItem) {
            scenarioDesc = createFilterDesc(getItemFolderName(stickerItem), 24);
        } else if (stickerItem instanceof VideoStickerItem) {
            scenarioDesc = createVideoDesc(getItemFolderName(stickerItem), ((VideoStickerItem) stickerItem).getFrames());
        }
        return scenarioDesc;
    }

    private static int getModelLoopStart(Meta3DAnimationModel animation) {
        return animation.getLoopStart();
    }

    private static int getModelLoopEnd(Meta3DAnimationModel animation) {
        return animation.getLoopEnd();
    }

    private static int getModelFrames(Meta3DAnimationModel animation) {
        return animation.getFrames();
    }

    /**
     * Only StickerItem and FaceSkinItem carry loop points; every other type reports -1, which
     * keeps hasLoopRange false for them.
     */
    private static int getItemLoopStart(AbsStickerItem stickerItem) {
        int loopStart = -1;
        if (stickerItem instanceof StickerItem) {
            loopStart = ((StickerItem) stickerItem).getLoopStart();
        } else if (stickerItem instanceof FaceSkinItem) {
            loopStart = ((FaceSkinItem) stickerItem).getLoopStart();
        }
        return loopStart;
    }

    private static int getItemLoopEnd(AbsStickerItem stickerItem) {
        int loopEnd = -1;
        if (stickerItem instanceof StickerItem) {
            loopEnd = ((StickerItem) stickerItem).getLoopEnd();
        } else if (stickerItem instanceof FaceSkinItem) {
            loopEnd = ((FaceSkinItem) stickerItem).getLoopEnd();
        }
        return loopEnd;
    }

    /**
     * Frame count that becomes the state's totalFrameCount. Camera effects treat a total duration
     * of 0 as 1, so 0 gives 24 frames and 2.5 gives 60. Music is measured from the item's local
     * path when one is set and from the sticker sub-directory otherwise, and a missing file counts
     * as 1 frame. LUT filters are 24, and types not listed give 0.
     */
    private static int getItemFrames(AbsStickerItem stickerItem) {
        int frames = 0;
        if (stickerItem instanceof StickerItem) {
            frames = ((StickerItem) stickerItem).getFrames();
        } else if (stickerItem instanceof FaceSkinItem) {
            frames = ((FaceSkinItem) stickerItem).getFrames();
        } else if (stickerItem instanceof DistortionItem) {
            if (((DistortionItem) stickerItem).getAnimation() == null) {
                frames = 1;
            } else {
                float duration = ((DistortionItem) stickerItem).getAnimation().getDuration();
                frames = (int) Math.floor(24.0F * duration);
            }
        } else if (stickerItem instanceof CameraEffectItem) {
            float totalDuration = ((CameraEffectItem) stickerItem).getEffectTotalDuration() == 0 ? 1 : ((CameraEffectItem) stickerItem).getEffectTotalDuration();
            frames = (int) Math.floor(totalDuration * 24.0F);
        } else if (stickerItem instanceof MusicItem) {

            File musicFile = ((MusicItem) stickerItem).getLocalFilePath() == null ?
                    new File(getStickerSubDir(stickerItem.getStickerId()) + File.separator + ((MusicItem) stickerItem).getFileName())
                    : new File(((MusicItem) stickerItem).getLocalFilePath() + File.separator + ((MusicItem) stickerItem).getFileName());
            if (musicFile.exists()) {
                float duration = ((MusicItem) stickerItem).getMusicItemDuration(musicFile);
                frames = (int) Math.floor(duration * StickerScenarioConstants.AnimationFrameRate.FRAME_24.getCode());
            } else {
                frames = 1;
            }
        } else if (stickerItem instanceof StickerLUTFilterItem) {
            frames = 24;
        } else if (stickerItem instanceof VideoStickerItem) {
            frames = ((VideoStickerItem) stickerItem).getFrames();
        }
        return frames;
    }

    /**
     * Single state 0 with no transitions, so the item plays without any trigger handling.
     */
    private static void buildFrameStates(AbsStickerItem stickerItem, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        addState(0, getItemFrames(stickerItem), createItemDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);
    }

    /**
     * Play-once layout, reached only for camera effects whose action type is NONE with a positive
     * duration. State 0 plays the effect; its only edge goes to state 1 with condition and type -1
     * and end set. State 1 shows the placeholder for one frame, and no edge leaves it.
     */
    private static void buildTriggerStates(AbsStickerItem stickerItem, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        ScenarioState fromState = addState(0, getItemFrames(stickerItem), createItemDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);

        int transitionCondition = -1;
        int transitionType = -1;
        addTransition(fromState, createTransition(1, transitionCondition, transitionType, true));

        addState(1, 1, createDefaultDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);
    }

    /**
     * Appear-on-trigger layout for a model. State 0 is a 1-frame placeholder, the edge to state 1
     * uses the gesture's start condition (mouth open or blink), and state 1 plays the whole
     * animation. Its edge back to 0 comes from createTransitionForTrigger, which for a mouth
     * trigger uses mouth close.
     */
    private static void addTriggerModelStates(AbsStickerItem stickerItem, Meta3DAnimationModel animation, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int trigger = animation.getTriggerType();

        ScenarioState fromState = addModelState(0, 1, createObj3dDesc(getEmptyResourceKey(), animation), scenarioStates, scenarioDescs, stickerItem, animation);
        int condition = toTransitionCondition(trigger);
        int transitionType = toConditionType(trigger);
        addTransition(fromState, createTransition(1, condition, transitionType, false));

        fromState = addModelState(1, getModelFrames(animation), createObj3dDesc(getItemFolderName(stickerItem), animation), scenarioStates, scenarioDescs, stickerItem, animation);
        addTransition(fromState, createTransitionForTrigger(0, trigger, false));
    }

    /**
     * Same appear-on-trigger layout for ordinary items. A camera effect without a trigger type is
     * treated as a mouth trigger, so its machine opens on mouth open and returns to the
     * placeholder on mouth close.
     */
    private static void buildOnStates(AbsStickerItem stickerItem, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int trigger = stickerItem.getTriggerType();
        if (trigger == StickerConstants.TriggerType.NONE.ordinal() && stickerItem instanceof CameraEffectItem) {
            trigger = StickerConstants.TriggerType.MOUTH.ordinal();
        }

        ScenarioState fromState = addState(0, 1, createDefaultDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);

        int toCondition = toTransitionCondition(trigger);
        int toType = toConditionType(trigger);
        addTransition(fromState, createTransition(1, toCondition, toType, false));

        int frames = getItemFrames(stickerItem);
        fromState = addState(1, frames, createItemDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);

        addTransition(fromState, createTransitionForTrigger(0, trigger, false));
    }

    /**
     * Reverse of addTriggerModelStates: state 0 plays the animation, the gesture's start condition
     * moves to the 1-frame placeholder state 1, and the release edge returns to 0.
     */
    private static void addOffModelStates(AbsStickerItem stickerItem, Meta3DAnimationModel animation, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int trigger = animation.getTriggerType();

        ScenarioState fromState = addModelState(0, getModelFrames(animation), createObj3dDesc(getItemFolderName(stickerItem), animation), scenarioStates, scenarioDescs, stickerItem, animation);
        int condition = toTransitionCondition(trigger);
        int transitionType = toConditionType(trigger);
        addTransition(fromState, createTransition(1, condition, transitionType, false));

        fromState = addModelState(1, 1, createObj3dDesc(getEmptyResourceKey(), animation), scenarioStates, scenarioDescs, stickerItem, animation);
        addTransition(fromState, createTransitionForTrigger(0, trigger, false));
    }

    /**
     * Reverse of buildOnStates for ordinary items, with the same mouth default for camera effects:
     * state 0 shows the item, the gesture hides it, and release shows it again.
     */
    private static void buildOffStates(AbsStickerItem stickerItem, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int trigger = stickerItem.getTriggerType();
        if (trigger == StickerConstants.TriggerType.NONE.ordinal() && stickerItem instanceof CameraEffectItem) {
            trigger = StickerConstants.TriggerType.MOUTH.ordinal();
        }

        ScenarioState fromState = addState(0, getItemFrames(stickerItem), createItemDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);

        int toCondition = toTransitionCondition(trigger);
        int toType = toConditionType(trigger);
        addTransition(fromState, createTransition(1, toCondition, toType, false));

        fromState = addState(1, 1, createDefaultDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);
        addTransition(fromState, createTransitionForTrigger(0, trigger, false));
    }

    /**
     * Keep layout for a model: 1-frame placeholder state 0, full-animation state 1, and the
     * gesture's start condition from 0 to 1. With a loop range, state 2 plays just the loop
     * section and is entered from 1 at sequence end. State 2 always gets a release edge back to 0.
     * Without a loop range, state 1 returns to 0 on the release condition with SEQUENCE_END added.
     */
    private static void addLoopModelStates(AbsStickerItem stickerItem, Meta3DAnimationModel animation, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int trigger = animation.getTriggerType();
        int actionTrigger = animation.getTrigger();

        ScenarioState s0 = addModelState(0, 1, createObj3dDesc(getEmptyResourceKey(), animation), scenarioStates, scenarioDescs, stickerItem, animation);
        ScenarioState s1 = addModelState(1, getModelFrames(animation), createObj3dDesc(getItemFolderName(stickerItem), animation), scenarioStates, scenarioDescs, stickerItem, animation);

        // 0 -> 1
        addTransition(s0, createTransition(1, toTransitionCondition(trigger), toConditionType(trigger), false));

        if (hasModelLoopRange(animation)) {
            int loopStart = getModelLoopStart(animation);
            int loopEnd = getModelLoopEnd(animation);
            ScenarioObj3dDesc obj3dLoopDesc = createObj3dLoopDesc(stickerItem, animation);
            if (obj3dLoopDesc != null) {
                // Loop points are inclusive, so a loop from 10 to 29 gives 1 + 19 = 20 frames.
                int loopFrames = 1 + (loopEnd - loopStart);
                int loopStateId = 2;

                ScenarioState s2 = addLutModelState(loopStateId, loopFrames, obj3dLoopDesc, scenarioStates, scenarioDescs, stickerItem, animation);

                // 1 -> 2 (loopEndFrame)
                addTransition(s1, createTransition(loopStateId, toTransitionCondition(trigger), toConditionType(trigger), true));


                // State 1's release edge comes after its end edge to state 2 in the transition
                // list. It is left out when the action trigger is KEEP or there is no trigger
                // type, and then the end edge is the only way out of state 1.
                if (actionTrigger != StickerConstants.Trigger.KEEP.ordinal()) {
                    if (trigger != StickerConstants.TriggerType.NONE.ordinal()) {
                        addTransition(s1, createTransitionForTrigger(0, trigger, false));
                    }
                }
                addTransition(s2, createTransitionForTrigger(0, trigger, false));
            }

        } else {
            addTransition(s1, createTransitionForTrigger(0, trigger, true));
        }
    }

    /**
     * Keep layout for ordinary items, built like addLoopModelStates with states 0 and 1 and the
     * optional loop state 2. A camera effect without a trigger type counts as a mouth trigger. The
     * loop state is keyed by getItemLoopKey, so folder F_star looping 10 to 29 uses
     * "F_star[10_29]". Unlike the model version, the loop state gets its release edge only when
     * the trigger type is nonzero.
     */
    private static void buildKeepStates(AbsStickerItem stickerItem, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs) {
        int trigger = stickerItem.getTriggerType();
        int actionTrigger = stickerItem.getTrigger();
        if (trigger == StickerConstants.TriggerType.NONE.ordinal() && stickerItem instanceof CameraEffectItem) {
            trigger = StickerConstants.TriggerType.MOUTH.ordinal();
        }

        ScenarioState s0 = addState(0, 1, createDefaultDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);
        ScenarioState s1 = addState(1, getItemFrames(stickerItem), createItemDesc(stickerItem), scenarioStates, scenarioDescs, stickerItem);

        // 0 -> 1
        addTransition(s0, createTransition(1, toTransitionCondition(trigger), toConditionType(trigger), false));

        if (hasLoopRange(stickerItem)) {
            int loopStart = getItemLoopStart(stickerItem);
            int loopEnd = getItemLoopEnd(stickerItem);
            ScenarioDesc loopDesc = createLoopDesc(stickerItem);
            if (loopDesc != null) {
                int loopFrames = 1 + (loopEnd - loopStart);
                int loopStateId = 2;

                ScenarioState s2 = addLutState(loopStateId, loopFrames, loopDesc, scenarioStates, scenarioDescs, stickerItem);

                // 1 -> 2 (loopEndFrame)
                addTransition(s1, createTransition(loopStateId, toTransitionCondition(trigger), toConditionType(trigger), true));


                if (actionTrigger != StickerConstants.Trigger.KEEP.ordinal()) {
                    if (trigger != StickerConstants.TriggerType.NONE.ordinal()) {
                        addTransition(s1, createTransitionForTrigger(0, trigger, false));
                    }
                }
                if (trigger != 0) {
                    addTransition(s2, createTransitionForTrigger(0, trigger, false));
                }

            }

        } else {
            addTransition(s1, createTransitionForTrigger(0, trigger, true));
        }
    }

    /**
     * A loop range exists only when neither point is -1 and they are not both 0: (0, 0) and (-1,
     * 20) give false, and (0, 15) gives true.
     */
    private static boolean hasModelLoopRange(Meta3DAnimationModel animation) {
        int loopStart = getModelLoopStart(animation);
        int loopEnd = getModelLoopEnd(animation);
        return loopStart != -1 && loopEnd != -1 && (loopStart != 0 || loopEnd != 0);
    }

    /**
     * Same rule for items; only StickerItem and FaceSkinItem can pass, since every other type
     * reports -1.
     */
    private static boolean hasLoopRange(AbsStickerItem stickerItem) {
        int loopStart = getItemLoopStart(stickerItem);
        int loopEnd = getItemLoopEnd(stickerItem);
        return loopStart != -1 && loopEnd != -1 && (loopStart != 0 || loopEnd != 0);
    }

    /**
     * Descriptor key for a whole item. Image items append their full frame range, so 30 frames in
     * F_star give "F_star[0_29]". Every other type uses the bare folder name, matching the
     * resource id createItemDesc sets.
     */
    private static String getItemResourceKey(AbsStickerItem stickerItem) {
        String ret;
        if (stickerItem instanceof StickerItem) {
            ret = getItemFolderName(stickerItem) + "[" + 0 + "_" + (((StickerItem) stickerItem).getFrames() - 1) + "]";
        } else if (stickerItem instanceof FaceSkinItem) {
            ret = getItemFolderName(stickerItem) + "[" + 0 + "_" + (((FaceSkinItem) stickerItem).getFrames() - 1) + "]";
        } else {
            ret = getItemFolderName(stickerItem);
        }
        return ret;
    }

    /**
     * The animation's item id with a trailing underscore and single digit removed.
     */
    public static String getModelFolderName(Meta3DAnimationModel animation) {
        return replaceRegularChr(animation.getItemId());
    }

    /**
     * Key for a model state. Without an animation it is the item's folder name. With one it adds
     * the target (T for target type 0, M otherwise), the animation's folder name and its full
     * frame range, so folder cat, type 0, item id wave_2 and 48 frames give "cat[T_wave_0_47]".
     */
    public static String getAnimationResourceKey(AbsStickerItem stickerItem, Meta3DAnimationModel animation) {
        StringBuilder builder = new StringBuilder();
        if (animation == null) {
            builder.append(getItemFolderName(stickerItem));
        } else {
            int lastFrame = animation.getFrames() - 1;
            builder.append(getItemFolderName(stickerItem)).append("[").append(animation.getAnimationTargetType() == 0 ? "T" : "M")
                    .append("_").append(getModelFolderName(animation)).append("_").append(0).append("_").append(lastFrame).append("]");
        }
        return builder.toString();
    }

    /**
     * Folder name that identifies an item, both as a machine resource id and as the base of every
     * descriptor key. Music falls back to "M_music". 3D objects and segmentation use the item id
     * with a trailing underscore and digit removed. LUT filters get an "L_" prefix unless the name
     * already contains one anywhere. Distortions add "D_" the same way before the suffix is
     * removed, so bulge_1 becomes D_bulge. Camera effects, color divisions and Live2D prefer the
     * folder name over the item id and strip the suffix; everything else uses folder name or item
     * id unchanged.
     */
    public static String getItemFolderName(AbsStickerItem stickerItem) {
        String ret;
        if (stickerItem instanceof MusicItem) {
            if (stickerItem.getFolderName() != null) {
                ret = stickerItem.getFolderName();
            } else {
                ret = "M_music";
            }
        } else if (stickerItem instanceof Object3DItem) {
            ret = replaceRegularChr(stickerItem.getItemId());
        } else if (stickerItem instanceof StickerLUTFilterItem) {
            ret = resolveLutFolderName((StickerLUTFilterItem) stickerItem);
            if (!ret.contains("L_")) {
                ret = "L_" + ret;
            }
        } else if (stickerItem instanceof DistortionItem) {
            ret = stickerItem.getItemId();
            if (!ret.contains("D_")) {
                ret = "D_" + ret;
            }
            ret = replaceRegularChr(ret);
        } else if (stickerItem instanceof CameraEffectItem) {
            ret = stickerItem.getFolderName() != null ? stickerItem.getFolderName() : stickerItem.getItemId();
            ret = replaceRegularChr(ret);
        } else if (stickerItem instanceof ColorDivisionItem) {
            ret = stickerItem.getFolderName() != null ? stickerItem.getFolderName() : stickerItem.getItemId();
            ret = replaceRegularChr(ret);
        } else if (stickerItem instanceof Live2dItem) {
            ret = stickerItem.getFolderName() != null ? stickerItem.getFolderName() : stickerItem.getItemId();
            ret = replaceRegularChr(ret);
        } else if (stickerItem instanceof SegmentationItem) {
            ret = replaceRegularChr(stickerItem.getItemId());
        } else {
            if (stickerItem.getFolderName() != null) {
                ret = stickerItem.getFolderName();
            } else {
                ret = stickerItem.getItemId();
            }
        }
        return ret;
    }

    /**
     * Key for the loop state of an image item, for example "F_star[10_29]"; other types get the
     * bare folder name.
     */
    private static String getItemLoopKey(AbsStickerItem stickerItem) {
        String ret;
        if (stickerItem instanceof StickerItem) {
            ret = getItemFolderName(stickerItem) + "[" + ((StickerItem) stickerItem).getLoopStart() + "_" + ((StickerItem) stickerItem).getLoopEnd() + "]";
        } else if (stickerItem instanceof FaceSkinItem) {
            ret = getItemFolderName(stickerItem) + "[" + ((FaceSkinItem) stickerItem).getLoopStart() + "_" + ((FaceSkinItem) stickerItem).getLoopEnd() + "]";
        } else {
            ret = getItemFolderName(stickerItem);
        }
        return ret;
    }

    // strips a trailing "_<digit>" suffix
    private static String replaceRegularChr(String keyStr) {
        // Only a single digit directly after an underscore at the very end is removed: abc_3
        // becomes abc, while abc_12 and abc3 stay as they are.
        return keyStr.replaceAll("[_]\\d$", "");
    }

    /**
     * Name order is folder name, then item id, then filter name. With all three null it builds a
     * base-36 time stamp followed by a base-36 random number, and that value differs on every
     * call, so repeated getItemFolderName calls for such an item return different names.
     */
    private static String resolveLutFolderName(StickerLUTFilterItem stickerLUTFilterItem) {
        String lutFolderName = null;
        if (stickerLUTFilterItem.getFolderName() != null) {
            lutFolderName = stickerLUTFilterItem.getFolderName();
        } else if (stickerLUTFilterItem.getItemId() != null) {
            lutFolderName = stickerLUTFilterItem.getItemId();
        } else if (stickerLUTFilterItem.getFilterName() != null) {
            lutFolderName = stickerLUTFilterItem.getFilterName();
        } else {
            String time = Long.toString(System.currentTimeMillis(), 36);
            String random = Long.toString(1000000L * NbApplication.random.nextLong(), 36);
            lutFolderName = time + random;
        }
        return lutFolderName;
    }

    /**
     * State for a model: a placeholder keeps its own id as key, and anything else uses
     * getAnimationResourceKey. The map side goes through putModelDesc, which uses that same key
     * only for image descriptors and the descriptor's resource id otherwise.
     */
    private static ScenarioState addModelState(int stateId, int animationFrames, ScenarioDesc scenarioDesc, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs, AbsStickerItem stickerItem, Meta3DAnimationModel animation) {

        String descKey = scenarioDesc.getResourceId().contains("empty") ? scenarioDesc.getResourceId() : getAnimationResourceKey(stickerItem, animation);

        ScenarioState scenarioState = createState(stateId, animationFrames, descKey);
        scenarioStates.add(scenarioState);
        putModelDesc(scenarioDescs, scenarioDesc, scenarioDesc.getResourceId(), stickerItem, animation);
        return scenarioState;
    }

    /**
     * Loop state for an ordinary item. The state is keyed by getItemLoopKey, and putLutDesc
     * re-keys image descriptors the same way, so the state and the map entry meet on the
     * loop-range key.
     */
    private static ScenarioState addLutState(int stateId, int animationFrames, ScenarioDesc scenarioDesc, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs, AbsStickerItem stickerItem) {

        String descKey = scenarioDesc.getResourceId().contains("empty") ? scenarioDesc.getResourceId() : getItemLoopKey(stickerItem);

        ScenarioState scenarioState = createState(stateId, animationFrames, descKey);
        scenarioStates.add(scenarioState);

        putLutDesc(scenarioDescs, scenarioDesc, scenarioDesc.getResourceId(), stickerItem);
        return scenarioState;
    }

    /**
     * Loop state for a model, keyed by getModelResourceKey. putLutModelDesc uses the same key for
     * image descriptors and the resource id otherwise.
     */
    private static ScenarioState addLutModelState(int stateId, int animationFrames, ScenarioDesc scenarioDesc, List<ScenarioState> scenarioStates, Map<String, ScenarioDesc> scenarioDescs, AbsStickerItem stickerItem, Meta3DAnimationModel animation) {

        String descKey = scenarioDesc.getResourceId().contains("empty") ? scenarioDesc.getResourceId() : getModelResourceKey(stickerItem, animation);

        ScenarioState scenarioState = createState(stateId, animationFrames, descKey);
        scenarioStates.add(scenarioState);
        putLutModelDesc(scenarioDescs, scenarioDesc, scenarioDesc.getResourceId(), stickerItem, animation);
        return scenarioState;
    }

    private static void putLutModelDesc(Map<String, ScenarioDesc> scenarioDescs, ScenarioDesc scenarioDesc, String key, AbsStickerItem stickerItem, Meta3DAnimationModel animation) {
        String descKey = key;
        if (scenarioDesc instanceof ScenarioImageDesc) {
            if (!descKey.contains("empty")) {
                descKey = getModelResourceKey(stickerItem, animation);
            }
        }
        scenarioDescs.put(descKey, scenarioDesc);
    }

    /**
     * Like getAnimationResourceKey but with the loop points instead of the full range: folder cat,
     * target type 1, item id wave and loop 10 to 29 give "cat[M_wave_10_29]". Without an animation
     * the key is "cat[0_0]".
     */
    private static String getModelResourceKey(AbsStickerItem stickerItem, Meta3DAnimationModel animation) {
        int loopStart = 0;
        int loopEnd = 0;
        StringBuilder builder = new StringBuilder();
        if (animation == null) {
            builder.append(getItemFolderName(stickerItem)).append("[");
        } else {
            loopStart = animation.getLoopStart();
            loopEnd = animation.getLoopEnd();
            builder.append(getItemFolderName(stickerItem)).append("[").append(animation.getAnimationTargetType() == 0 ? "T" : "M")
                    .append("_").append(getModelFolderName(animation)).append("_");
        }
        builder.append(loopStart).append("_").append(loopEnd).append("]");
        return builder.toString();
    }

    /**
     * Like putDesc but with the loop key, matching the key addLutState gives the state.
     */
    private static void putLutDesc(Map<String, ScenarioDesc> scenarioDescs, ScenarioDesc scenarioDesc, String key, AbsStickerItem stickerItem) {
        if (scenarioDesc instanceof ScenarioImageDesc) {
            if (!key.contains("empty")) {
                key = getItemLoopKey(stickerItem);
            }
        }
        scenarioDescs.put(key, scenarioDesc);
    }

    /**
     * Loop range of an image item as a descriptor. Other types get 0 to 0, but buildKeepStates
     * reaches this only when hasLoopRange holds, which only StickerItem and FaceSkinItem can
     * satisfy.
     */
    private static ScenarioDesc createLoopDesc(AbsStickerItem stickerItem) {
        int start = 0;
        int end = 0;
        if (stickerItem instanceof StickerItem) {
            start = ((StickerItem) stickerItem).getLoopStart();
            end = ((StickerItem) stickerItem).getLoopEnd();
        } else if (stickerItem instanceof FaceSkinItem) {
            start = ((FaceSkinItem) stickerItem).getLoopStart();
            end = ((FaceSkinItem) stickerItem).getLoopEnd();
        }
        return createImageDesc(getItemFolderName(stickerItem), start, end);
    }

    /**
     * F, K, D, O and W items are drawn by the face player, and every other valid type uses the
     * background player. valueOf throws for a type string that names no StickerItemType.
     */
    private static StickerScenarioConstants.PlayerType getPlayerType(AbsStickerItem stickerItem) {
        StickerConstants.StickerItemType type = StickerConstants.StickerItemType.valueOf(stickerItem.getType());
        if (type == StickerConstants.StickerItemType.F
                || type == StickerConstants.StickerItemType.K
                || type == StickerConstants.StickerItemType.D
                || type == StickerConstants.StickerItemType.O
                || type == StickerConstants.StickerItemType.W) {
            return StickerScenarioConstants.PlayerType.FACE;
        }

        return StickerScenarioConstants.PlayerType.BG;
    }

    /**
     * Creates the transition list on first use, so createState can leave it null.
     */
    private static void addTransition(ScenarioState scenarioState, ScenarioStateTransition scenarioStateTransition) {
        if (scenarioState.getTransitions() == null)
            scenarioState.setTransitions(new ArrayList<ScenarioStateTransition>());
        scenarioState.getTransitions().add(scenarioStateTransition);
    }

    /**
     * Release edge back to toStateId. A mouth trigger uses face type with MOUTH_CLOSE, blink uses
     * face type with the NORMAL condition, and any other trigger gets no face condition; end adds
     * SEQUENCE_END through createTransition.
     */
    private static ScenarioStateTransition createTransitionForTrigger(int toStateId, int trigger, boolean end) {
        int transitionType = StickerScenarioConstants.TransitionConditionType.NONE.ordinal();
        int condition = StickerScenarioConstants.TransitionCondition.NORMAL.ordinal();
        if (trigger == StickerConstants.TriggerType.MOUTH.ordinal()) {
            transitionType = StickerScenarioConstants.TransitionConditionType.FACE
                    .ordinal();
            condition = StickerScenarioConstants.TransitionCondition.MOUTH_CLOSE.ordinal();
        } else if (trigger == StickerConstants.TriggerType.BLINK.ordinal()) {
            transitionType = StickerScenarioConstants.TransitionConditionType.FACE
                    .ordinal();
        }

        return createTransition(toStateId, condition, transitionType, end);
    }

    /**
     * Encrypts with AES in CBC mode with PKCS5 padding. key holds Base64 text, decoded with the
     * default flags into the raw key; Cipher.init rejects a decoded length other than 16, 24 or 32
     * bytes. The output is the input rounded up to the next multiple of 16, plus a full block when
     * the input is already a multiple, so 100 bytes give 112 and 32 give 48. Any failure is
     * rethrown unchanged through sneakyThrow.
     */
    public static byte[] encryptAes(byte[] key, byte[] aesSource) {
        try {
            byte[] originalKey = key;
            SecretKeySpec skeySpec = new SecretKeySpec(Base64.decode(originalKey, 0), "AES");

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

            byte[] resultBytes = cipher.doFinal(aesSource);
            return resultBytes;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses a plain-text JSON file into clz with the shared Gson. A missing file gives null,
     * parse errors from Gson propagate, and the reader is closed either way.
     */
    public static <T> T loadJsonFile(File scenarioFile, Class<T> clz) {
        BufferedReader scenarioBufferedReader;
        try {
            scenarioBufferedReader = new BufferedReader(new FileReader(
                    scenarioFile));
        } catch (FileNotFoundException e) {
            NLog.debug("StickerScenarioDataManageHelper", "scenario File is not exist. : " + e);
            return null;
        }

        try {
            return getGson().fromJson(scenarioBufferedReader, clz);
        } finally {
            try {
                scenarioBufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses writePresetToFile: reads every byte, decrypts with the same key and iv, decodes the
     * text in the default charset and parses it. Any failure is rethrown through sneakyThrow
     * rather than turned into a null result.
     */
    public static <T> T readEncryptedJson(File file, Class<T> clz) {
        String text = null;
        try {
            byte[] bytes = FileUtils.readBytes(new FileInputStream(file));
            byte[] decryptedBytes = decryptAes(getSecretKey().getBytes(), bytes);
            text = new String(decryptedBytes);
            return getGson().fromJson(text, clz);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Inverse of encryptAes with the same key handling; a wrong key or damaged data normally fails
     * in doFinal with a padding error, which is rethrown through sneakyThrow.
     */
    public static byte[] decryptAes(byte[] key, byte[] aesSource) {
        try {
            byte[] originalKey = key;
            SecretKeySpec skeySpec = new SecretKeySpec(Base64.decode(originalKey, 0), "AES");

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

            byte[] resultBytes = cipher.doFinal(aesSource);
            return resultBytes;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Converts a plain-text scenario file to the encrypted form in place and returns its parsed
     * content. Both reads must happen before the file is deleted, since the file is the only copy
     * of the content. The text written back is the re-read file text, not a re-serialization of
     * the parsed object. If encryption throws, the unencrypted bytes are written back instead, and
     * an IOException leaves whatever was already written in place.
     */
    public static StickerScenarioPreset loadAndEncryptPreset(File scenarioFile) {
        StickerScenarioPreset scenariosObject = loadJsonFile(scenarioFile, StickerScenarioPreset.class);
        String scenariosJson = readFileText(scenarioFile);
        FileOutputStream scenarioPresetFileOutputStream = null;
        try {

            if (scenarioFile.exists()) {
                scenarioFile.delete();
            }
            scenarioFile.createNewFile();
            scenarioPresetFileOutputStream = new FileOutputStream(scenarioFile);

            byte[] scenarioJsonBytes = null;
            try {
                scenarioJsonBytes = encryptAes(getSecretKey().getBytes(), scenariosJson.getBytes());
            } catch (Exception e) {
                scenarioJsonBytes = scenariosJson.getBytes();
                NLog.error(tag, "encryptScenarioFile encodeFail " + e);
            }

            scenarioPresetFileOutputStream.write(scenarioJsonBytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (scenarioPresetFileOutputStream != null) {
                try {
                    scenarioPresetFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return scenariosObject;
    }

    /**
     * Reads the whole file as text and ends every line with "\n", so "\r\n" endings become "\n"
     * and a trailing newline is always present. Returns null when the file is missing or a read
     * fails.
     */
    private static String readFileText(File scenarioFile) {
        BufferedReader scenarioBufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            scenarioBufferedReader = new BufferedReader(new FileReader(scenarioFile));

            String line;
            while ((line = scenarioBufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (FileNotFoundException e) {
            NLog.debug("StickerScenarioDataManageHelper", "scenario File is not exist. : " + e);
            return null;
        } catch (IOException e) {
            NLog.debug("StickerScenarioDataManageHelper", "scenario File read fail. : " + e);
            return null;
        } finally {
            if (scenarioBufferedReader != null) {
                try {
                    scenarioBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Serializes with the same Gson and adapter as the file writers, but without encryption.
     */
    public static String toJson(StickerScenarioPreset scenarioPreset) {
        return getGson().toJson(scenarioPreset);
    }

    /**
     * Builds the AES key string. The Base64 constant is decoded as UTF-8 here, the same constant
     * is passed to a native routine, and SnowCommon.StringXorCalc combines the two results.
     * Callers pass the string's bytes to encryptAes or decryptAes, which Base64-decode them again,
     * so files written and read here agree only while this result stays the same. Failures are
     * rethrown through sneakyThrow.
     */
    private static String getSecretKey() {
        try {
            byte[] keyBytes = Base64.decode("JzU3QXQYWTEtNTYzcAs2PRgmI20XAnwW", 0);
            String key = new String(keyBytes, "UTF-8");
            return SnowCommon.StringXorCalc(key, SnowCommon.stringFromJNI("JzU3QXQYWTEtNTYzcAs2PRgmI20XAnwW"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable, checked or not, propagates
        // unchanged and the method never returns. The RuntimeException return type lets callers
        // write throw sneakyThrow(t), so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
