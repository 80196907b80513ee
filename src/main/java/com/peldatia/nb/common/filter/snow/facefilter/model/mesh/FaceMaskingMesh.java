package com.peldatia.nb.common.filter.snow.facefilter.model.mesh;

import com.peldatia.nb.common.filter.snow.facefilter.model.mesh.flipable.FlipableFaceMesh;

/**
 * Face mesh that keeps only the face: points inside the contour (the 106 landmarks) have weight
 * 1 and everything outside it 0.
 */
public class FaceMaskingMesh extends FlipableFaceMesh {
}
