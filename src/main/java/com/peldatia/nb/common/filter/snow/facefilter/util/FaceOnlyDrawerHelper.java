/*
 * Turns stored integer codes into video sticker drawing choices: a mesh instance for a mesh-type
 * code, and a play mode for a play-type code. Both lookups match the integer against enum ordinals
 * and fall back to a default when nothing matches. Because of this, reordering or inserting enum
 * constants changes the meaning of codes that are already stored.
 */
package com.peldatia.nb.common.filter.snow.facefilter.util;

import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.FaceEyeMouthMaskingMesh;
import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.FaceMaskingMesh;
import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable.BaseFlipableMesh;
import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable.FlipableAlphaMapMesh;
import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable.FlipableFaceMesh;
import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable.FlipableRatioMesh;

public class FaceOnlyDrawerHelper {

    /**
     * Returns a new mesh on each call. Unknown codes resolve to DEFAULT_MESH, which is built the
     * same way as RATIO_MESH.
     */
    public static BaseFlipableMesh createMesh(int type) {
        BaseFlipableMesh mesh = null;
        switch (VideoStickerMeshType.find(type)) {
            case FACE_MESH:
                mesh = new FlipableFaceMesh();
                break;
            case ALPHA_MESH:
                mesh = new FlipableAlphaMapMesh();
                break;
            case FACE_MASKING_MESH:
                mesh = new FaceMaskingMesh();
                break;
            case EYE_MOUTH_MESH:
                mesh = new FaceEyeMouthMaskingMesh();
                break;
            case DEFAULT_MESH:
            case RATIO_MESH:
            default:
                mesh = new FlipableRatioMesh();
        }
        return mesh;
    }

    /**
     * A code outside the known ordinals draws anytime.
     */
    public static VIDEO_STICKER_PLAY_TYPE findPlayType(int playType) {
        VIDEO_STICKER_PLAY_TYPE[] playTypes = VIDEO_STICKER_PLAY_TYPE.values();
        for (VIDEO_STICKER_PLAY_TYPE findPlayType : playTypes) {
            if (findPlayType.ordinal() == playType) {
                return findPlayType;
            }
        }
        return VIDEO_STICKER_PLAY_TYPE.DRAW_ANYTIME;
    }

    public enum VIDEO_STICKER_PLAY_TYPE {
        DRAW_ANYTIME, ONLY_DRAW_WITH_FACE;
    }

    /**
     * Constant order is the stored mesh code, starting at 0 for DEFAULT_MESH.
     */
    public enum VideoStickerMeshType {
        DEFAULT_MESH, RATIO_MESH, FACE_MESH, ALPHA_MESH, FACE_MASKING_MESH, EYE_MOUTH_MESH;

        public static VideoStickerMeshType find(int meshType) {
            VideoStickerMeshType[] noStickerEffectTypes = values();
            for (VideoStickerMeshType findType : noStickerEffectTypes) {
                if (findType.ordinal() == meshType) {
                    return findType;
                }
            }
            return VideoStickerMeshType.DEFAULT_MESH;
        }
    }
}
