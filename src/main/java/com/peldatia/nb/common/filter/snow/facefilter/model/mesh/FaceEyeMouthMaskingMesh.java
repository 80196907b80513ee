package com.peldatia.nb.common.filter.snow.facefilter.model.mesh;

import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable.FlipableFaceMesh;

/**
 * Face mesh that masks out the eyes and the mouth as well as the area outside the face: eye
 * landmarks (52..63, 72..77, 104, 105) and mouth landmarks (84..103) get weight 0.
 */
public class FaceEyeMouthMaskingMesh extends FlipableFaceMesh {

    @Override
    protected float weightOf(int index) {
        boolean eye = (index >= 52 && index <= 63) || (index >= 72 && index <= 77) || index == 104 || index == 105;
        boolean mouth = index >= 84 && index <= 103;
        return eye || mouth ? 0.0f : super.weightOf(index);
    }
}
