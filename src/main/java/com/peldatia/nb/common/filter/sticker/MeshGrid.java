/*
 * Builds, once per instance, a regular grid mesh spanning clip space and keeps its vertex, texture
 * coordinate and triangle index buffers for drawing. buildGrid fills all three, and the getters
 * return null until it has run.
 */
package com.peldatia.nb.common.filter.sticker;

import com.peldatia.nb.common.opengl.gles.GlUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class MeshGrid {
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ShortBuffer indexBuffer;

	public FloatBuffer getVertexBuffer() {
		return this.vertexBuffer;
	}

	public void buildGrid(int width, int height) {
		// Later calls return at once, so a grid built for one size is kept even if a different
		// width or height is passed.
		if (vertexBuffer != null && texCoordBuffer != null) {
			return;
		}

        // One vertex per 20 pixels in each direction; e.g. 400x300 gives a 20 by 15 vertex grid.
        final int offsetU = width / 20;
        final int offsetV = height / 20;

        final int gridSize = offsetU * offsetV;

		float []vertices = new float[gridSize * 2];
		float []texCoords = new float[gridSize * 2];
		short []indices = new short[gridSize * 3 * 2];

		int verticesIndex = 0;
		int texCoordsIndex = 0;
		int indicesIndex = 0;

		/**
		 * - create vertex
		 **/
		for (int y=0; y<offsetV; y++) {
			for (int x=0; x<offsetU; x++) {
				// Texture coordinates run from 0 at the first vertex to 1 at the last; positions
				// map these onto -1..1 through t*2-1.
				texCoords[texCoordsIndex++] = (float)x / (float)(offsetU - 1);
				texCoords[texCoordsIndex++] = (float)y / (float)(offsetV - 1);
				
				vertices[verticesIndex++] = texCoords[texCoordsIndex - 2] * 2 - 1;
				vertices[verticesIndex++] = texCoords[texCoordsIndex - 1] * 2 - 1;
				
				// The last row and column have no cell to their lower right, so they add vertices
				// but no triangles.
				if (x >= offsetU - 1 || y >= offsetV -1) {
					continue;
				}

				int pos = x + (y * offsetU);
				// Each cell emits two triangles that share the edge from pos+1 to pos+offsetU.
				indices[indicesIndex++] = (short)pos;
				indices[indicesIndex++] = (short)(pos + 1);
				indices[indicesIndex++] = (short)(pos + offsetU);
				
				indices[indicesIndex++] = (short)(pos + 1);
				indices[indicesIndex++] = (short)(pos + offsetU);
				indices[indicesIndex++] = (short)((pos + offsetU) + 1);
			}
		}
				
		vertexBuffer = GlUtil.createFloatBuffer(vertices);
		texCoordBuffer = GlUtil.createFloatBuffer(texCoords);
		indexBuffer = GlUtil.createShortBuffer(indices);
	}

	public FloatBuffer getTexCoordBuffer() {
		return this.texCoordBuffer;
	}
	
	public ShortBuffer getIndexBuffer() {
		return this.indexBuffer;
	}
}
