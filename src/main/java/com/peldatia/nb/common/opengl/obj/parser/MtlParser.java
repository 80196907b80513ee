/*
 * Reads a material definition file and reports each recognized setting to a BuilderInterface, one
 * call per line, in file order. parseMtlFile trims each line, skips blanks and '#' comments, and
 * picks a handler by the line's leading keyword. Each handler strips that keyword, parses the rest
 * and calls a single builder setter, with newmtl lines going to newMtl. The parser keeps no state
 * between lines. Unknown keywords are ignored, and malformed numbers throw NumberFormatException
 * out of parseMtlFile after the reader is closed.
 */
package com.peldatia.nb.common.opengl.obj.parser;

import android.support.annotation.Keep;

import com.peldatia.nb.common.camera.sticker.SnowStickerConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/*
    Material file parser
*/
@Keep
public class MtlParser {
    /**
     * Keywords are matched with case-sensitive startsWith, so the order of checks in parseMtlFile
     * decides which handler a line reaches.
     */
    private static final String MTL_NEWMTL = "newmtl";
    private static final String MTL_KD = "Kd";//Diffuse Reflectivity
    private static final String MTL_KA = "Ka";//Ambient Reflectivity
    private static final String MTL_KS = "Ks";//Specular Reflectivity
    private static final String MTL_NS = "Ns";//Specular exponent
    private static final String MTL_D = "d";//Dissolve
    private static final String MTL_ILLUM = "illum";//illumination
    /**
     * Optional flag that processD accepts right after the d keyword.
     */
    private static final String MTL_D_DASHHALO = "-halo";
    private static final String MTL_SHARPNESS = "sharpness";//Specular Highlight
    private static final String MTL_NI = "Ni";//Optical density
    private static final String MTL_TF = "Tf";//Transmission Filter

    /**
     * processMapDecalDispBump turns these texture keywords into indices 0 to 8.
     */
    private static final String MTL_MAP_KD = "map_Kd";
    private static final String MTL_MAP_KA = "map_Ka";
    private static final String MTL_MAP_KS = "map_Ks";
    private static final String MTL_MAP_NS = "map_Ns";
    private static final String MTL_MAP_D = "map_d";
    private static final String MTL_DISP = "disp";
    private static final String MTL_DECAL = "decal";
    private static final String MTL_MAP_FO = "map_fo";
    private static final String MTL_BUMP = "bump";

    /**
     * processRefl maps these type names to indices 0 to 6 in the order listed.
     */
    private static final String MTL_REFL = "refl";
    private static final String MTL_REFL_TYPE_SPHERE = "sphere";
    private static final String MTL_REFL_TYPE_CUBE_TOP = "cube_top";
    private static final String MTL_REFL_TYPE_CUBE_BOTTOM = "cube_bottom";
    private static final String MTL_REFL_TYPE_CUBE_FRONT = "cube_front";
    private static final String MTL_REFL_TYPE_CUBE_BACK = "cube_back";
    private static final String MTL_REFL_TYPE_CUBE_LEFT = "cube_left";
    private static final String MTL_REFL_TYPE_CUBE_RIGHT = "cube_right";
    private static final String MTL_MAP_REFL = "map_refl";

    private static final String MTL_RF = "Rf";//Reflectivity

    private static final String MTL_BLEND_MODE = "Blend";

    private static final String MTL_USE_CAMERA_TEXTURE = "UseCameraTexture";
    private static final String MTL_USE_DEPTH_TEST = "UseDepthTest";

    /**
     * Each tex_blend keyword carries integers that are passed through unchanged, except Size,
     * which takes two.
     */
    private static final String MTL_TEX_BLEND_SOURCE = "tex_blend_SourceType";
    private static final String MTL_TEX_BLEND_EFFECT = "tex_blend_EffectType";
    private static final String MTL_TEX_BLEND_CROP = "tex_blend_CropType";
    private static final String MTL_TEX_BLEND_ORDER = "tex_blend_Order";
    private static final String MTL_TEX_BLEND_SIZE = "tex_blend_Size";


    /**
     * The file is opened with FileReader, so it is decoded with the platform default charset.
     */
    public static void parseMtlFile(String filePath, BuilderInterface builder) throws IOException {
        int lineNumber = 0;

        BufferedReader reader = new BufferedReader(new FileReader(new File(filePath)));
        try {
        while (true) {
            String line = reader.readLine();
            if (line == null)
                break;

            // Trimming lets keywords be indented and removes trailing spaces from file names and
            // values.
            line = line.trim();

            // skip blank lines and comments
            if (line.length() == 0 || line.startsWith("#"))
                continue;

            // Order matters because matching is by prefix: the d branch excludes disp and decal,
            // since otherwise 'disp bumps.png' would reach processD and fail in Float.parseFloat.
            if (line.startsWith(MTL_NEWMTL))
                processNewmtl(builder, line);
            else if (line.startsWith(MTL_KA))
                processReflectivityTransmissivity(builder, MTL_KA, line);
            else if (line.startsWith(MTL_KD))
                processReflectivityTransmissivity(builder, MTL_KD, line);
            else if (line.startsWith(MTL_KS))
                processReflectivityTransmissivity(builder, MTL_KS, line);
            else if (line.startsWith(MTL_TF))
                processReflectivityTransmissivity(builder, MTL_TF, line);
            else if (line.startsWith(MTL_ILLUM))
                processIllum(builder, line);
            else if (line.startsWith(MTL_D) && !line.startsWith(MTL_DISP) && !line.startsWith(MTL_DECAL))
                processD(builder, line);
            else if (line.startsWith(MTL_NS))
                processNs(builder, line);
            else if (line.startsWith(MTL_SHARPNESS))
                processSharpness(builder, line);
            else if (line.startsWith(MTL_NI))
                processNi(builder, line);
            else if (line.startsWith(MTL_MAP_KA))
                processMapDecalDispBump(builder, MTL_MAP_KA, line);
            else if (line.startsWith(MTL_MAP_KD))
                processMapDecalDispBump(builder, MTL_MAP_KD, line);
            else if (line.startsWith(MTL_MAP_KS))
                processMapDecalDispBump(builder, MTL_MAP_KS, line);
            else if (line.startsWith(MTL_MAP_NS))
                processMapDecalDispBump(builder, MTL_MAP_NS, line);
            else if (line.startsWith(MTL_MAP_D))
                processMapDecalDispBump(builder, MTL_MAP_D, line);
            else if (line.startsWith(MTL_DISP))
                processMapDecalDispBump(builder, MTL_DISP, line);
            else if (line.startsWith(MTL_DECAL))
                processMapDecalDispBump(builder, MTL_DECAL, line);
            else if (line.startsWith(MTL_BUMP))
                processMapDecalDispBump(builder, MTL_BUMP, line);
            else if (line.startsWith(MTL_REFL))
                processRefl(builder, line);
            else if (line.startsWith(MTL_MAP_REFL))
                processMapRefl(builder, line);
            else if (line.startsWith(MTL_RF))
                processRf(builder, line);
            else if (line.startsWith(MTL_BLEND_MODE))
                processBlendMode(builder, line);
            else if (line.startsWith(MTL_USE_CAMERA_TEXTURE)) {
                processUseCameraMode(builder, line);
            } else if (line.startsWith(MTL_USE_DEPTH_TEST)) {
                processUseDepthTest(builder, line);
            } else if (line.startsWith(MTL_TEX_BLEND_SOURCE)) {
                processTexBlendSource(builder, line);
            } else if (line.startsWith(MTL_TEX_BLEND_EFFECT)) {
                processTexBlendEffect(builder, line);
            } else if (line.startsWith(MTL_TEX_BLEND_CROP)) {
                processTexBlendCrop(builder, line);
            } else if (line.startsWith(MTL_TEX_BLEND_ORDER)) {
                processTexBlendOrder(builder, line);
            } else if (line.startsWith(MTL_TEX_BLEND_SIZE)) {
                processTexBlendSize(builder, line);
            } else if (line.startsWith(MTL_MAP_FO)) {
                processMapDecalDispBump(builder, MTL_MAP_FO, line);
            }

            lineNumber++;
        }

        } finally {
            reader.close();
        }
    }

    private static void processBlendMode(BuilderInterface builder, String line) {
        // Parses the integer after Blend and converts it with Snow3DBlendMode.valueOf(int); a
        // non-integer throws NumberFormatException.
        SnowStickerConstants.Snow3DBlendMode blendMode = SnowStickerConstants.Snow3DBlendMode.valueOf(Integer.parseInt(line.substring(MTL_BLEND_MODE.length()).trim()));
        builder.setBlendMode(blendMode);
    }

    private static void processD(BuilderInterface builder, String line) {
        boolean halo = false;

        String remainLine = line.substring(MTL_D.length()).trim();
        // The remainder is trimmed before this check, so 'd 0.8' gives halo false and 0.8, while
        // 'd -halo 0.8' strips the flag and gives halo true and 0.8.
        if (remainLine.startsWith(MTL_D_DASHHALO)) {
            halo = true;
            remainLine = remainLine.substring(MTL_D_DASHHALO.length()).trim();
        }

        float d = Float.parseFloat(remainLine);

        builder.setD(halo, d);
    }

    private static void processIllum(BuilderInterface builder, String line) {
        int illum = Integer.parseInt(line.substring(MTL_ILLUM.length()).trim());

        // Values outside 0 to 10 are dropped without a builder call; a non-integer has already
        // thrown in parseInt.
        if (illum >= 0 && illum <= 10)
            builder.setIllum(illum);
    }

    private static void processMapDecalDispBump(BuilderInterface builder, String mapType, String line) {
        int index = 0;

        // Keyword to index: map_Ka keeps 0, map_Kd 1, map_Ks 2, map_Ns 3, map_d 4, decal 5, disp
        // 6, bump 7, map_fo 8.
        if (mapType.equals(MTL_MAP_KD))
            index = 1;
        else if (mapType.equals(MTL_MAP_KS))
            index = 2;
        else if (mapType.equals(MTL_MAP_NS))
            index = 3;
        else if (mapType.equals(MTL_MAP_D))
            index = 4;
        else if (mapType.equals(MTL_DECAL))
            index = 5;
        else if (mapType.equals(MTL_DISP))
            index = 6;
        else if (mapType.equals(MTL_BUMP))
            index = 7;
        else if (mapType.equals(MTL_MAP_FO))
            index = 8;

        int mapTypeLength = mapType.length();

        // Everything after the keyword becomes the file name, so option flags placed before it are
        // not split off; 'map_Kd skin.png' gives index 1 and skin.png.
        String fileName = line.substring(mapTypeLength).trim();

        builder.setMapDecalDispBump(index, fileName);
    }

    private static void processMapRefl(BuilderInterface builder, String line) {
        String fileName = line.substring(MTL_MAP_REFL.length()).trim();
        // Reported with type 0, the same index that processRefl assigns to sphere.
        builder.setRefl(0, fileName);
    }

    private static void processNewmtl(BuilderInterface builder, String line) {
        // Everything after newmtl, trimmed but including inner spaces, becomes the material name.
        String nameGroup = line.substring(MTL_NEWMTL.length()).trim();

        builder.newMtl(nameGroup);
    }

    /**
     * Ni, Ns, Rf and sharpness are each a single float with no range check; anything else throws
     * NumberFormatException.
     */
    private static void processNi(BuilderInterface builder, String line) {
        float ni = Float.parseFloat(line.substring(MTL_NI.length()).trim());
        builder.setNi(ni);
    }

    private static void processNs(BuilderInterface builder, String line) {
        float ns = Float.parseFloat(line.substring(MTL_NS.length()).trim());
        builder.setNs(ns);
    }

    private static void processRefl(BuilderInterface builder, String line) {
        // Stays -1 when the line has no -type option, so 'refl env.png' reports -1 with env.png.
        int reflType = -1;

        //Parsing refl -type...
        line = line.substring(MTL_REFL.length()).trim();
        if (line.startsWith("-type")) {
            line = line.substring("-type".length()).trim();

            if (line.startsWith(MTL_REFL_TYPE_SPHERE)) {
                reflType = 0;
                line = line.substring(MTL_REFL_TYPE_SPHERE.length()).trim();
            } else if (line.startsWith(MTL_REFL_TYPE_CUBE_TOP)) {
                reflType = 1;
                line = line.substring(MTL_REFL_TYPE_CUBE_TOP.length()).trim();
            } else if (line.startsWith(MTL_REFL_TYPE_CUBE_BOTTOM)) {
                reflType = 2;
                line = line.substring(MTL_REFL_TYPE_CUBE_BOTTOM.length()).trim();
            } else if (line.startsWith(MTL_REFL_TYPE_CUBE_FRONT)) {
                reflType = 3;
                line = line.substring(MTL_REFL_TYPE_CUBE_FRONT.length()).trim();
            } else if (line.startsWith(MTL_REFL_TYPE_CUBE_BACK)) {
                reflType = 4;
                line = line.substring(MTL_REFL_TYPE_CUBE_BACK.length()).trim();
            } else if (line.startsWith(MTL_REFL_TYPE_CUBE_LEFT)) {
                reflType = 5;
                line = line.substring(MTL_REFL_TYPE_CUBE_LEFT.length()).trim();
            } else if (line.startsWith(MTL_REFL_TYPE_CUBE_RIGHT)) {
                reflType = 6;
                line = line.substring(MTL_REFL_TYPE_CUBE_RIGHT.length()).trim();
            } else {
                // An unknown -type name ends the method without any builder call.
                return;
            }
        }

        // line now holds only the text after the type name; for example, 'refl -type cube_top
        // top.png' gives type 1 and top.png.
        builder.setRefl(reflType, line);
    }

    private static void processReflectivityTransmissivity(BuilderInterface builder, String valueType, String line) {
        // Ka keeps 0; Kd becomes 1, Ks 2 and Tf 3, and the same number is passed to setXYZ or
        // setRGB.
        int type = 0;
        if (valueType.equals(MTL_KD))
            type = 1;
        else if (valueType.equals(MTL_KS))
            type = 2;
        else if (valueType.equals(MTL_TF))
            type = 3;

        String value = line.substring(valueType.length());

        String[] vals = StringUtils.splitTokens(value);

        // A keyword with nothing after it returns without a builder call.
        if (vals == null || vals.length <= 0)
            return;

        // A spectral line makes no builder call.
        if (vals[0].equals("spectral")) {
            // spectral values are ignored
        } else if (vals[0].equals("xyz")) {
            if (vals.length < 2)
                return;
            else {
                float x = Float.parseFloat(vals[1]);
                // Missing y and z repeat x, so 'Ka xyz 0.2' sets 0.2, 0.2, 0.2; tokens past the
                // fourth are ignored.
                float y = (vals.length > 2) ? Float.parseFloat(vals[2]) : x;
                float z = (vals.length > 3) ? Float.parseFloat(vals[3]) : x;

                builder.setXYZ(type, x, y, z);
            }

        } else {
            float r = Float.parseFloat(vals[0]);
            // Missing g and b repeat r, so 'Kd 0.5' becomes 0.5, 0.5, 0.5 and 'Kd 0.1 0.2 0.3'
            // keeps all three; extra tokens are ignored.
            float g = (vals.length > 1) ? Float.parseFloat(vals[1]) : r;
            float b = (vals.length > 2) ? Float.parseFloat(vals[2]) : r;

            builder.setRGB(type, r, g, b);
        }
    }

    private static void processRf(BuilderInterface builder, String line) {
        float rf = Float.parseFloat(line.substring(MTL_RF.length()).trim());
        builder.setRf(rf);
    }

    private static void processSharpness(BuilderInterface builder, String line) {
        float sharpness = Float.parseFloat(line.substring(MTL_SHARPNESS.length()).trim());
        builder.setSharpness(sharpness);
    }

    private static void processUseCameraMode(BuilderInterface builder, String line) {
        String val = line.substring(MTL_USE_CAMERA_TEXTURE.length()).trim();
        int use = Integer.parseInt(val);
        // Any positive integer turns the camera texture on; zero or a negative value turns it off.
        builder.setUseCameraTexture(use > 0);
    }

    private static void processUseDepthTest(BuilderInterface builder, String line) {
        String val = line.substring(MTL_USE_DEPTH_TEST.length()).trim();
        int use = Integer.parseInt(val);
        // Same rule as the camera texture: a value greater than zero enables depth testing.
        builder.setUseDepthTest(use > 0);
    }

    /**
     * The source, effect, crop and order values are passed through as raw integers without range
     * checks.
     */
    private static void processTexBlendSource(BuilderInterface builder, String line) {
        String val = line.substring(MTL_TEX_BLEND_SOURCE.length()).trim();
        int texBlendSourceType = Integer.parseInt(val);
        builder.setTexBlendSource(texBlendSourceType);
    }

    private static void processTexBlendEffect(BuilderInterface builder, String line) {
        String val = line.substring(MTL_TEX_BLEND_EFFECT.length()).trim();
        int texBlendEffectType = Integer.parseInt(val);
        builder.setTexBlendEffect(texBlendEffectType);
    }

    private static void processTexBlendCrop(BuilderInterface builder, String line) {
        String val = line.substring(MTL_TEX_BLEND_CROP.length()).trim();
        int texBlendCrop = Integer.parseInt(val);
        builder.setTexBlendCrop(texBlendCrop);
    }

    private static void processTexBlendOrder(BuilderInterface builder, String line) {
        String val = line.substring(MTL_TEX_BLEND_ORDER.length()).trim();
        int texBlendOrder = Integer.parseInt(val);
        builder.setTexBlendOrder(texBlendOrder);
    }

    private static void processTexBlendSize(BuilderInterface builder, String line) {
        String val = line.substring(MTL_TEX_BLEND_SIZE.length()).trim();
        // Splits on single whitespace characters, so the two values must be separated by exactly
        // one; 'tex_blend_Size 256 128' gives 256 and 128, while a double space yields an empty
        // token that parseInt rejects.
        String[] vals = val.split("\\s");
        // Fewer than two values makes no builder call; values past the second are ignored.
        if(vals.length>=2)
            builder.setTexBlendSize(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]));
    }
}
