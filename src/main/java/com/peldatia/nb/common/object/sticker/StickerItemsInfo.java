/*
 * Builds one StickerItemsGroup per group from a map of group number to sticker items, along with a
 * summary that callers query: group numbers in ascending order, the groups that repeat, the groups
 * that repeat without distortion, has-flags for each item kind, and the collected title and BnF
 * sticker items. Group -1 is not a group of its own; its items are configuration passed to group
 * 0. setFaceItemGroupNo later uses these lists, together with the device distortion limit read at
 * construction, to write a group number onto each detected face.
 */
package com.peldatia.nb.common.object.sticker;

import com.peldatia.nb.common.camera.facedetection.FaceInfo;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class StickerItemsInfo {
    private int schemaVersion;
    private int deviceDistortionItemCapacity; // 장치별 distortion 아이템 수 최대값

    // 스티커 순서대로 정렬된 key값
    private List<Integer> stickerGroupNoList;
    // 반복되는 key값
    private List<Integer> repeatableNoList;
    // 반복되는 key 값 중 distortion 효과가 아닌 것
    private List<Integer> nonDistortionRepeatableNoList;

    // 그룹번호를 key로 갖는 map
    private Map<Integer, StickerItemsGroup> stickerItemGroupMap;

    /**
     * Each has-flag starts false and, once any group sets it true during construction, stays true.
     */
    private boolean hasDistortion;
    private boolean hasVideoSticker;
    private boolean hasFaceSkinItem;
    private boolean has3DObject;
    private boolean hasGallerySkinItem;
    private boolean hasFaceSwapItem;
    private boolean hasLUTStickerFilterItem;
    private boolean hasFrameItem;
    private boolean hasCameraEffectItem;
    private boolean hasReduceItem;
    private boolean hasMusicItem;
    private boolean hasTitleStickerItem;
    private boolean hasBnFStickerItem;
    private boolean hasMusicTrigger;
    /**
     * Either trigger flag makes setFaceItemGroupNo give group 0 to the first face only.
     */
    boolean hasBGTrigger;

    /**
     * Both lists are filled in ascending group order: stickerItemList items of every group go to
     * bnFStickerItems, and floating items go to titleStickerItems.
     */
    private List<StickerItem> bnFStickerItems;
    private List<StickerItem> titleStickerItems;

    /**
     * Leaves every list empty and every flag false, with schemaVersion and the distortion capacity
     * at 0; the mapping constructor runs this first.
     */
    public StickerItemsInfo() {
        hasBGTrigger = false;

        stickerGroupNoList = new ArrayList<>();
        repeatableNoList = new ArrayList<>();
        nonDistortionRepeatableNoList = new ArrayList<>();
        stickerItemGroupMap = new HashMap<>();
        hasMusicTrigger = false;

        hasDistortion = false;
        hasVideoSticker = false;
        hasFaceSkinItem = false;
        has3DObject = false;
        hasGallerySkinItem = false;
        hasFaceSwapItem = false;
        hasLUTStickerFilterItem = false;
        hasFrameItem = false;
        hasCameraEffectItem = false;
        hasReduceItem = false;
        hasMusicItem = false;
        hasTitleStickerItem = false;
        hasBnFStickerItem = false;
        bnFStickerItems = new ArrayList<>();
        titleStickerItems = new ArrayList<>();
    }

    public StickerItemsInfo(int schemaVersion, Map<Integer, List<AbsStickerItem>> integerListMap) {
        this();
        this.schemaVersion = schemaVersion;
        // The capacity is read before the map is examined, so it is set even when the map has no
        // keys.
        deviceDistortionItemCapacity = CommonInfoSharedPref.getPrefs().getMaxDistortionItemCount();

        Set<Integer> keySet = integerListMap.keySet();
        // An empty map returns here, leaving all lists empty and every flag false.
        if (keySet == null || keySet.isEmpty()) {
            return;
        }
        Integer[] keySetArray = keySet.toArray(new Integer[keySet.size()]);
        // The ascending sort puts -1 first, so configList is already held when key 0 arrives; for
        // example, keys {2, 0, -1} are visited as -1, 0, 2, so group 0 is built with the config
        // items and group 2 without them.
        Arrays.sort(keySetArray);
        boolean isClearRepeat = false; // clearRepeat 그룹이 하나라도 있는지 체크

        // 정렬된 그룹번호 순서대로 그룹 정보를 구성
        // -1 그룹은 설정 아이템으로 보관했다가 0번 그룹 생성 시 함께 전달
        List<AbsStickerItem> configList = null;
        for (int key : keySetArray) {
            // Group -1 never enters stickerGroupNoList, the repeat lists or the group map.
            if (key == -1) {
                configList = integerListMap.get(key);
                continue;
            }

            List<AbsStickerItem> absStickerItemList = integerListMap.get(key);
            StickerItemsGroup stickerItemsGroup;

            // If there is no -1 key, group 0 is built without configuration.
            if (key == 0 && configList != null) {
                stickerItemsGroup = new StickerItemsGroup(schemaVersion, key, configList, absStickerItemList);
            } else {
                stickerItemsGroup = new StickerItemsGroup(schemaVersion, key, absStickerItemList);
            }

            // 그룹번호 리스트에 추가
            if (!stickerGroupNoList.contains(key)) {
                stickerGroupNoList.add(key);
            }

            if (stickerItemsGroup.isRepeatable() && !repeatableNoList.contains(key)) {
                repeatableNoList.add(key);
            }

            // A repeatable group with no distortion items also goes here; setFaceItemGroupNo
            // cycles this list once the distortion capacity would be exceeded.
            if (stickerItemsGroup.isRepeatable() && stickerItemsGroup.getDistortionItemCount() < 1
                && !nonDistortionRepeatableNoList.contains(key)) {
                nonDistortionRepeatableNoList.add(key);
            }

            if (stickerItemsGroup.isClearRepeat()) {
                isClearRepeat = true;
            }

            // 아래는 0번 그룹에서만 확인하는 정보
            if (key == 0) {

                // These eight flags are taken from group 0 only; items of the same kinds in other
                // groups do not set them.
                hasVideoSticker = hasVideoSticker ? hasVideoSticker : stickerItemsGroup.getVideoStickerItem() != null;
                hasGallerySkinItem = hasGallerySkinItem ? hasGallerySkinItem : stickerItemsGroup.getGallerySkinItem() != null;
                hasFaceSwapItem = hasFaceSwapItem ? hasFaceSwapItem : stickerItemsGroup.getFaceSwapItem() != null;
                hasLUTStickerFilterItem = hasLUTStickerFilterItem ? hasLUTStickerFilterItem : stickerItemsGroup.getLutItem() != null;
                hasFrameItem = hasFrameItem ? hasFrameItem : stickerItemsGroup.getFrameItem() != null;
                hasCameraEffectItem = hasCameraEffectItem ? hasCameraEffectItem : stickerItemsGroup.getCameraEffectItemList().size() > 0;
                hasReduceItem = hasReduceItem ? hasReduceItem : stickerItemsGroup.getReduceItem() != null;
                hasMusicItem = hasMusicItem ? hasMusicItem : stickerItemsGroup.getMusicItems().size() > 0;
            }

            // The flags from here down are taken from every group.
            hasDistortion = hasDistortion ? hasDistortion : stickerItemsGroup.getDistortionItemList().size() > 0;
            hasFaceSkinItem = hasFaceSkinItem ? hasFaceSkinItem : stickerItemsGroup.getFaceSkinItem() != null;
            has3DObject = has3DObject ? has3DObject : stickerItemsGroup.getObject3DItem() != null;
            hasTitleStickerItem = hasTitleStickerItem ? hasTitleStickerItem : stickerItemsGroup.getFloatingStickerItems().size() > 0;
            hasBnFStickerItem = hasBnFStickerItem ? hasBnFStickerItem : stickerItemsGroup.getStickerItemList().size() > 0;
            hasBGTrigger = hasBGTrigger ? hasBGTrigger : stickerItemsGroup.isHasBGTrigger();
            hasMusicTrigger = hasMusicTrigger ? hasMusicTrigger : stickerItemsGroup.isHasMusicTrigger();

            if (stickerItemsGroup.getFloatingStickerItems().size() > 0) {
                titleStickerItems.addAll(stickerItemsGroup.getFloatingStickerItems());
            }

            if (stickerItemsGroup.getStickerItemList().size() > 0) {
                bnFStickerItems.addAll(stickerItemsGroup.getStickerItemList());
            }

            stickerItemGroupMap.put(key, stickerItemsGroup);
        }

        // clearRepeat 옵션이 켜져 있는 경우 반복 리스트를 비움
        if (isClearRepeat) {
            // A single clearRepeat group empties repeatableNoList for all groups, so faces past
            // the sorted list get no group unless the distortion fallback applies;
            // nonDistortionRepeatableNoList is kept.
            repeatableNoList.clear();
        }

        NLog.debug("##", "## StickerItemsInfo.StickerItemsInfo # sticker list : " + stickerGroupNoList);
        NLog.debug("##", "## StickerItemsInfo.StickerItemsInfo # repeatable list : " + repeatableNoList);
        NLog.debug("##", "## StickerItemsInfo.StickerItemsInfo # nondistortion repeatable list : " + nonDistortionRepeatableNoList);
        NLog.debug("##", "## StickerItemsInfo.StickerItemsInfo # has music trigger : " + hasMusicTrigger);
        NLog.debug("##", "## StickerItemsInfo.StickerItemsInfo # has bg trigger : " + hasBGTrigger);
    }


    //Getter Method
    public int getSchemaVersion() {
        return schemaVersion;
    }

    public int getDeviceDistortionItemCapacity() {
        return deviceDistortionItemCapacity;
    }

    /**
     * The getters return the internal lists and map themselves, so changes a caller makes alter
     * what setFaceItemGroupNo uses.
     */
    public List<Integer> getStickerGroupNoList() {
        return stickerGroupNoList;
    }

    public List<Integer> getRepeatableNoList() {
        return repeatableNoList;
    }

    public List<Integer> getNonDistortionRepeatableNoList() {
        return nonDistortionRepeatableNoList;
    }

    public Map<Integer, StickerItemsGroup> getStickerItemGroupMap() {
        return stickerItemGroupMap;
    }

    public boolean isHasDistortion() {
        return hasDistortion;
    }

    public boolean isHasVideoSticker() {
        return hasVideoSticker;
    }

    public boolean isHasFaceSkinItem() {
        return hasFaceSkinItem;
    }

    public boolean isHas3DObject() {
        return has3DObject;
    }

    public boolean isHasGallerySkinItem() {
        return hasGallerySkinItem;
    }

    public boolean isHasFaceSwapItem() {
        return hasFaceSwapItem;
    }

    public boolean isHasLUTStickerFilterItem() {
        return hasLUTStickerFilterItem;
    }

    public boolean isHasFrameItem() {
        return hasFrameItem;
    }

    public boolean isHasCameraEffectItem() {
        return hasCameraEffectItem;
    }

    public boolean isHasReduceItem() {
        return hasReduceItem;
    }

    public boolean isHasMusicItem() {
        return hasMusicItem;
    }

    public boolean isHasTitleStickerItem() {
        return hasTitleStickerItem;
    }

    public boolean isHasBnFStickerItem() {
        return hasBnFStickerItem;
    }

    public boolean isHasMusicTrigger() {
        return hasMusicTrigger;
    }

    public boolean isHasBGTrigger() {
        return hasBGTrigger;
    }

    public List<StickerItem> getBnFStickerItems() {
        return bnFStickerItems;
    }

    public List<StickerItem> getTitleStickerItems() {
        return titleStickerItems;
    }

    /**
     * Assigns group numbers to faces in list order, writing each number on the face and on its
     * original face info when present; a face that gets no group keeps whatever number it held
     * before.
     */
    public void setFaceItemGroupNo(List<FaceInfo> faceInfoList) {
        if (faceInfoList == null || faceInfoList.isEmpty()) {
            return;
        }

        // 디바이스 distortion capacity 합계
        int distortionItemSum = 0;

        // distortion 제한 때문에 반복아이템을 모두 반복하지 못하면 nondistortion 아이템들만 반복
        boolean recheckNonDistortionRepeatable = false;

        // 그룹 리스트를 순회하는 index (반복 구간에서는 stickerGroupNoList 크기 이후 값)
        int repeatableIndex = 0;

        // 트리거가 있으면 첫 번째 얼굴에만 0번 그룹을 적용
        if (hasMusicTrigger || hasBGTrigger) {
            // Only the first face is given group 0, and only if group 0 exists and its distortion
            // items fit the device capacity; all other faces are left unchanged.
            int faceInfoIndex = 0;
            StickerItemsGroup stickerItemsGroup = stickerItemGroupMap.get(faceInfoIndex);
            if (stickerItemsGroup != null && stickerItemsGroup.getDistortionItemCount() <= deviceDistortionItemCapacity) {
                FaceInfo faceInfo = faceInfoList.get(faceInfoIndex);
                if (faceInfo.getOriginalFaceInfo() != null) {
                    faceInfo.getOriginalFaceInfo().setItemGroupNo(faceInfoIndex);
                }
                faceInfo.setItemGroupNo(faceInfoIndex);
            }

            return;
        }

        // faceInfoList 루프 수행
        for (int faceInfoIndex = 0; faceInfoIndex < faceInfoList.size(); faceInfoIndex++, repeatableIndex++) {

            // faceInfoList의 루프에서 매칭하는 그룹 정보
            int faceMatchedItemGroup = Integer.MIN_VALUE;

            // 그룹정보를 설정해주어야 하는 경우는 두 가지 경우.
            // 1. 기본 리스트를 다 사용하고도 리스트가 남았을 때
            // 2. distortion 제한때문에 non distortion 반복아이템 리스트만큼만 돌아야함
            if (repeatableIndex >= stickerGroupNoList.size() || recheckNonDistortionRepeatable) {
                // This is the offset past the end of the sorted list; taking it modulo the chosen
                // list's size makes the repeatable groups cycle.
                int currentItemGroup = repeatableIndex - stickerGroupNoList.size();
                if (recheckNonDistortionRepeatable) {
                    // An empty fallback list leaves MIN_VALUE, so this face and every later face
                    // are skipped.
                    if (!nonDistortionRepeatableNoList.isEmpty()) {
                        faceMatchedItemGroup = nonDistortionRepeatableNoList.get(currentItemGroup % nonDistortionRepeatableNoList.size());
                    }
                } else {
                    if (!repeatableNoList.isEmpty()) {
                        faceMatchedItemGroup = repeatableNoList.get(currentItemGroup % repeatableNoList.size());
                    }
                }
            } else {
                faceMatchedItemGroup = stickerGroupNoList.get(repeatableIndex);
            }

            // repeatable 정보나 스티커 정보로 처리하지못해 faceMatchedItemGroup 값이 그대로면 스킵
            if (faceMatchedItemGroup < 0) {
                continue;
            }

            // faceInfoList를 루프하다 발건한 itemGroupMap 찾기
            StickerItemsGroup stickerItemsGroup = stickerItemGroupMap.get(faceMatchedItemGroup);
            if (stickerItemsGroup == null) {
                continue;
            }

            int distortionItemCount = stickerItemsGroup.getDistortionItemCount();
            // The sum counts the distortion items of every face assigned so far, and a group is
            // accepted only if adding its count stays within the device capacity.
            if (distortionItemSum + distortionItemCount > deviceDistortionItemCapacity) {
                NLog.debug("##", "## StickerItemsInfo.setFaceItemGroupNo # distortion item overflow recheck nondistortion repeatable");

                // distortion 제한 때문에 반복아이템을 모두 반복하지 못하면 nondistortion repeatable  아이템만큼 반복
                recheckNonDistortionRepeatable = true;
                // Decrementing cancels the loop's increment, so the same face is matched again,
                // this time from the non-distortion list; the flag stays set for all later faces.
                faceInfoIndex--;
                repeatableIndex = stickerGroupNoList.size();

                continue;
            }

            distortionItemSum += distortionItemCount;

            FaceInfo faceInfo = faceInfoList.get(faceInfoIndex);
            // The original face info receives the same group so that both copies agree.
            if (faceInfo.getOriginalFaceInfo() != null) {
                faceInfo.getOriginalFaceInfo().setItemGroupNo(faceMatchedItemGroup);
            }
            faceInfo.setItemGroupNo(faceMatchedItemGroup);
        }
    }
}
