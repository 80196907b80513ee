/*
 * Turns a material's texture file names into GL texture ids by loading each image from the
 * material's directory. Ids go into a caller-supplied map keyed by file name, so a repeated name
 * reuses one texture. Unnamed ambient, diffuse and specular maps take the caller's default id,
 * while reflection, bump and the fo map take -1. The reflection map is built as a cube map from
 * six fixed image names in the directory.
 */
package com.peldatia.nb.common.opengl.obj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.peldatia.nb.common.opengl.obj.builder.Material;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.io.File;
import java.util.Map;

public class ObjParseHelper {
    private static final String TAG = ObjParseHelper.class.getSimpleName();

    /**
     * Builds a cube map from six fixed file names in cacheDir. Any missing face except front is
     * replaced by the front image, so a lone front.jpg still gives all six faces.
     */
    private static int loadCubeMapTexture(String cacheDir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decode at the file's own pixel size, without density scaling.
        bounds.inScaled = false;

        Matrix mat = new Matrix();
        mat.postRotate(180);

        Bitmap front = BitmapFactory.decodeFile(cacheDir + File.separator + "front.jpg", bounds);
        Bitmap top = BitmapFactory.decodeFile(cacheDir + File.separator + "top.jpg", bounds);
        Bitmap bottom = BitmapFactory.decodeFile(cacheDir + File.separator + "bottom.jpg", bounds);
        Bitmap left = BitmapFactory.decodeFile(cacheDir + File.separator + "left.jpg", bounds);
        Bitmap right = BitmapFactory.decodeFile(cacheDir + File.separator + "right.jpg", bounds);
        Bitmap back = BitmapFactory.decodeFile(cacheDir + File.separator + "back.jpg", bounds);
        // Slots hold right, left, top, bottom, front and back, in that order.
        Bitmap[] bitmaps = new Bitmap[6];
        bitmaps[0] = right == null ? front : right;
        bitmaps[1] = left == null ? front : left;
        bitmaps[2] = top == null ? front : top;
        bitmaps[3] = bottom == null ? front : bottom;
        bitmaps[4] = front;
        bitmaps[5] = back == null ? front : back;

        return OpenGlUtils.loadCubeTexture(bitmaps, -1, true);
    }


    /**
     * Fills each texture id field of material and reads and updates texture2IdMap, so passing one
     * map for several materials shares textures among them. A null material does nothing.
     */
    public static void bindMaterialTextures(Material material, int defaultTexture, Map<String, Integer> texture2IdMap) {

        if (material == null) {
            return;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inScaled = false;


        // Without a directory no id field is touched, so each keeps whatever it held before.
        if (!TextUtils.isEmpty(material.dirPath)) {
            // An unnamed ambient map takes defaultTexture; ObbParser passes -1.
            if (TextUtils.isEmpty(material.mapKaFilename)) {
                material.mapKaTextureId = defaultTexture;
            } else if (texture2IdMap.containsKey(material.mapKaFilename)) {
                material.mapKaTextureId = texture2IdMap.get(material.mapKaFilename);

            } else {

                // Backslashes become slashes so that getName keeps only the last segment. For
                // example, textures\skin.png gives skin.png, which is read from dirPath; any
                // subfolders in the name are ignored.
                File mapKaFile = new File(material.mapKaFilename.replace("\\", "/"));
                material.mapKaTextureId = OpenGlUtils.loadTexture(BitmapFactory.decodeFile(new File(material.dirPath, mapKaFile.getName()).getAbsolutePath(), bounds), -1, true);
                texture2IdMap.put(material.mapKaFilename, material.mapKaTextureId);
            }

            if (TextUtils.isEmpty(material.mapKdFilename)) {
                material.mapKdTextureId = defaultTexture;
            } else if (texture2IdMap.containsKey(material.mapKdFilename)) {
                material.mapKdTextureId = texture2IdMap.get(material.mapKdFilename);
            } else {

                File mapKdFile = new File(material.mapKdFilename.replace("\\", "/"));
                material.mapKdTextureId = OpenGlUtils.loadTexture(BitmapFactory.decodeFile(new File(material.dirPath, mapKdFile.getName()).getAbsolutePath(), bounds), -1, true);
                texture2IdMap.put(material.mapKdFilename, material.mapKdTextureId);
            }

            if (TextUtils.isEmpty(material.mapKsFilename)) {
                material.mapKsTextureId = defaultTexture;
            } else if (texture2IdMap.containsKey(material.mapKsFilename)) {
                material.mapKsTextureId = texture2IdMap.get(material.mapKsFilename);  // already loaded
            } else {

                File mapKsFile = new File(material.mapKsFilename.replace("\\", "/"));
                material.mapKsTextureId = OpenGlUtils.loadTexture(BitmapFactory.decodeFile(new File(material.dirPath, mapKsFile.getName()).getAbsolutePath(), bounds), -1, true);
                texture2IdMap.put(material.mapKsFilename, material.mapKsTextureId);
            }

            // Reflection falls back to -1, not defaultTexture. The named file serves only as a
            // cache key, since the cube map always comes from the six fixed images in dirPath.
            if (TextUtils.isEmpty(material.reflFilename)) {
                material.mapRefTextureId = -1;
            } else if (texture2IdMap.containsKey(material.reflFilename)) {
                material.mapRefTextureId = texture2IdMap.get(material.reflFilename);
            } else {

                material.mapRefTextureId = loadCubeMapTexture(material.dirPath);
                // A -1 result is not cached, so the next material with this name tries again.
                if (material.mapRefTextureId != -1) {
                    texture2IdMap.put(material.reflFilename, material.mapRefTextureId);
                }
            }

            if (TextUtils.isEmpty(material.bumpFilename)) {
                material.mapNormalTextureId = -1;
            } else {
                // Only the first whitespace-separated token is the file name, so "normal.png 0.8"
                // gives normal.png. That token is also the cache key.
                String name = material.bumpFilename.split("\\s")[0];
                if (texture2IdMap.containsKey(name)) {
                    material.mapNormalTextureId = texture2IdMap.get(name);
                } else {

                    File mapBumpFile = new File(name.replace("\\", "/"));
                    material.mapNormalTextureId = OpenGlUtils.loadTexture(BitmapFactory.decodeFile(new File(material.dirPath, mapBumpFile.getName()).getAbsolutePath(), bounds), -1, true);
                    texture2IdMap.put(name, material.mapNormalTextureId);
                }
            }

            // As with reflection and bump, an unnamed fo map gets -1 rather than defaultTexture.
            if (TextUtils.isEmpty(material.mapFoFilename)) {
                material.mapFoTextureId = -1;
            } else if (texture2IdMap.containsKey(material.mapFoFilename)) {
                material.mapFoTextureId = texture2IdMap.get(material.mapFoFilename);

            } else {

                File mapFoFile = new File(material.mapFoFilename.replace("\\", "/"));
                material.mapFoTextureId = OpenGlUtils.loadTexture(BitmapFactory.decodeFile(new File(material.dirPath, mapFoFile.getName()).getAbsolutePath(), bounds), -1, true);
                texture2IdMap.put(material.mapFoFilename, material.mapFoTextureId);
            }
        }

    }


}
