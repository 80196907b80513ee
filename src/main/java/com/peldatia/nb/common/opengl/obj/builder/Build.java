package com.peldatia.nb.common.opengl.obj.builder;

import com.peldatia.nb.common.camera.sticker.SnowStickerConstants;
import com.peldatia.nb.common.opengl.obj.parser.BuilderInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the materials of one model while it is parsed. Setters apply to the material opened
 * by the last newMtl; before any newMtl they are dropped.
 */
public class Build implements BuilderInterface {

    private String objFilename;
    private boolean done;
    private final Map<String, Material> materialLib = new HashMap<>();
    private Material currentMaterial;

    public void setObjFilename(String filename) {
        this.objFilename = filename;
    }

    /**
     * Closes the current material; later setter calls are ignored.
     */
    public void doneParsingObj(String filename) {
        if (objFilename == null) {
            objFilename = filename;
        }
        currentMaterial = null;
        done = true;
    }

    @Override
    public void newMtl(String name) {
        if (done) {
            return;
        }
        Material material = materialLib.get(name);
        if (material == null) {
            material = new Material(name);
            materialLib.put(name, material);
        }
        currentMaterial = material;
    }

    private float[] colorOf(int type) {
        switch (type) {
            case 0:
                return currentMaterial.ka;
            case 1:
                return currentMaterial.kd;
            case 2:
                return currentMaterial.ks;
            default:
                return currentMaterial.tf;
        }
    }

    @Override
    public void setXYZ(int type, float x, float y, float z) {
        setRGB(type, x, y, z);
    }

    @Override
    public void setRGB(int type, float r, float g, float b) {
        if (currentMaterial == null) {
            return;
        }
        float[] color = colorOf(type);
        color[0] = r;
        color[1] = g;
        color[2] = b;
    }

    @Override
    public void setIllum(int illum) {
        if (currentMaterial != null) {
            currentMaterial.illum = illum;
        }
    }

    @Override
    public void setD(boolean halo, float factor) {
        if (currentMaterial != null) {
            currentMaterial.dHalo = halo;
            currentMaterial.d = factor;
        }
    }

    @Override
    public void setNs(float exponent) {
        if (currentMaterial != null) {
            currentMaterial.ns = exponent;
        }
    }

    @Override
    public void setSharpness(float value) {
        if (currentMaterial != null) {
            currentMaterial.sharpness = value;
        }
    }

    @Override
    public void setNi(float opticalDensity) {
        if (currentMaterial != null) {
            currentMaterial.ni = opticalDensity;
        }
    }

    @Override
    public void setMapDecalDispBump(int index, String filename) {
        if (currentMaterial == null) {
            return;
        }
        switch (index) {
            case 0:
                currentMaterial.mapKaFilename = filename;
                break;
            case 1:
                currentMaterial.mapKdFilename = filename;
                break;
            case 2:
                currentMaterial.mapKsFilename = filename;
                break;
            case 3:
                currentMaterial.mapNsFilename = filename;
                break;
            case 4:
                currentMaterial.mapDFilename = filename;
                break;
            case 5:
                currentMaterial.decalFilename = filename;
                break;
            case 6:
                currentMaterial.dispFilename = filename;
                break;
            case 7:
                currentMaterial.bumpFilename = filename;
                break;
            case 8:
                currentMaterial.mapFoFilename = filename;
                break;
            default:
                break;
        }
    }

    @Override
    public void setRefl(int type, String filename) {
        if (currentMaterial != null) {
            currentMaterial.reflType = type;
            currentMaterial.reflFilename = filename;
        }
    }

    @Override
    public void setRf(float rf) {
        if (currentMaterial != null) {
            currentMaterial.rf = rf;
        }
    }

    @Override
    public void setBlendMode(SnowStickerConstants.Snow3DBlendMode blendMode) {
        if (currentMaterial != null) {
            currentMaterial.blendMode = blendMode;
        }
    }

    @Override
    public void setUseCameraTexture(boolean use) {
        if (currentMaterial != null) {
            currentMaterial.useCameraTexture = use;
        }
    }

    @Override
    public void setUseDepthTest(boolean use) {
        if (currentMaterial != null) {
            currentMaterial.useDepthTest = use;
        }
    }

    @Override
    public void setTexBlendSource(int type) {
        if (currentMaterial != null) {
            currentMaterial.texBlendSource = type;
        }
    }

    @Override
    public void setTexBlendEffect(int type) {
        if (currentMaterial != null) {
            currentMaterial.texBlendEffect = type;
        }
    }

    @Override
    public void setTexBlendCrop(int type) {
        if (currentMaterial != null) {
            currentMaterial.texBlendCrop = type;
        }
    }

    @Override
    public void setTexBlendOrder(int order) {
        if (currentMaterial != null) {
            currentMaterial.texBlendOrder = order;
        }
    }

    @Override
    public void setTexBlendSize(int width, int height) {
        if (currentMaterial != null) {
            currentMaterial.texBlendWidth = width;
            currentMaterial.texBlendHeight = height;
        }
    }
}
