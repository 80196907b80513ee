/*
 * Sticker item for a 3D object: model file location, lights, animations, gamma, blending and
 * matrix settings. The model constructor deep-copies lights and animations and defaults a
 * non-positive source gamma to 1; getModel reverses this, stamping primary keys on each light and
 * animation before attaching them. Helpers locate the object file and keyframe file inside
 * localFilePath, and a nested Gson adapter converts animation RealmLists to and from JSON arrays.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.Light3DModel;
import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.peldatia.snow.database.model.StickerItemModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter @ToString
public class Object3DItem extends AbsStickerItem {
    private String localFilePath;

    // 광원
    private List<Light3DModel> lights;

    private boolean useCullFace;
    private float ambientLightRatio;
    private float sourceGamma;
    private float gamma;
    /**
     * Defaults to 1 for items made with the no-argument constructor; the model constructor
     * overwrites it.
     */
    private float perspectiveRatio = 1.0f;

    // 오브젝트 애니메이션 데이터
    private List<Meta3DAnimationModel> animations;
    /**
     * Defaults to true for items made with the no-argument constructor.
     */
    private boolean useRemovalFace = true;

    // open gles blend mode 설정
    private int blendMode;

    private int depthMatrixType = 0;

    private int matrixType = 0;

    private boolean useSupersampling;

    /**
     * Lets Gson read and write a RealmList of animations as a plain JSON array, delegating each
     * element to the context.
     */
    public static class Meta3DAnimationJsonAdapter implements JsonDeserializer<RealmList<Meta3DAnimationModel>>,
            JsonSerializer<RealmList<Meta3DAnimationModel>> {

        @Override
        public RealmList<Meta3DAnimationModel> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            RealmList<Meta3DAnimationModel> meta3DAnimationModelRealmList = new RealmList<>();
            // The JSON must be an array; any other element type makes getAsJsonArray throw.
            JsonArray jArray = json.getAsJsonArray();
            for (JsonElement element : jArray) {
                meta3DAnimationModelRealmList.add((Meta3DAnimationModel) context.deserialize(element, Meta3DAnimationModel.class));
            }
            return meta3DAnimationModelRealmList;
        }

        @Override
        public JsonElement serialize(RealmList<Meta3DAnimationModel> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray jArray = new JsonArray();
            for (Meta3DAnimationModel element : src) {
                JsonElement je = context.serialize(element);
                jArray.add(je);
            }
            return jArray;
        }
    }

    public Object3DItem() {
    }

    public Object3DItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
        setLocalFilePath(stickerItemModel.getLocalFilePath());

        // Lights are copied via getNewInstance so this item does not share the stored model's
        // light objects; null or empty becomes null.
        if (stickerItemModel.getLights() != null && !stickerItemModel.getLights().isEmpty()) {
            lights = new ArrayList<>();
            for (Light3DModel light3D : stickerItemModel.getLights()) {
                lights.add(light3D.getNewInstance());
            }
        } else
            lights = null;
        setUseCullFace(stickerItemModel.isUseCullFace());
        setAmbientLightRatio(stickerItemModel.getAmbientLightRatio());
        // Zero or negative source gamma is replaced by 1.0, e.g. 0 becomes 1.0 while 2.2 is kept.
        if (stickerItemModel.getSourceGamma() > 0) {
            setSourceGamma(stickerItemModel.getSourceGamma());
        } else {
            setSourceGamma(1.0f);
        }
        setGamma(stickerItemModel.getGamma());
        setPerspectiveRatio(stickerItemModel.getPerspectiveRatio());

        RealmList<Meta3DAnimationModel> stickerAnimations = stickerItemModel.getMeta3DAnimations();
        // Animations are copied with copyInstance; null or empty stays null.
        if (stickerAnimations != null && !stickerAnimations.isEmpty()) {
            animations = new ArrayList<>();
            for (Meta3DAnimationModel anim : stickerAnimations) {
                animations.add(anim.copyInstance());
            }
        } else
            animations = null;
        setUseRemovalFace(stickerItemModel.isUseRemovalFace());

        setBlendMode(stickerItemModel.getGlBlendMode());
        setDepthMatrixType(stickerItemModel.getDepthHeadMatrixType());
        setMatrixType(stickerItemModel.getStickerMatrixType());
        setUseSupersampling(stickerItemModel.isUseSupersampling());
    }

    @Override
    public StickerItemModel getModel() {
        StickerItemModel stickerItemModel = super.getModel();

        stickerItemModel.setLocalFilePath(localFilePath);
        // Each light gets its primary key from stickerId and itemId before being attached, so
        // those ids must be set first.
        if (lights != null && !lights.isEmpty()) {
            for (Light3DModel light : lights) {
                light.setPrimaryKey(getStickerId(), getItemId());
            }
            RealmList<Light3DModel> list3D = new RealmList<>();
            list3D.addAll(lights);
            stickerItemModel.setLights(list3D);
        } else
            stickerItemModel.setLights(null);
        stickerItemModel.setUseCullFace(useCullFace);
        stickerItemModel.setAmbientLightRatio(ambientLightRatio);
        stickerItemModel.setSourceGamma(sourceGamma);
        stickerItemModel.setGamma(gamma);
        stickerItemModel.setPerspectiveRatio(perspectiveRatio);

        if (animations != null && !animations.isEmpty()) {
            for (Meta3DAnimationModel anim : animations) {
                // Animation keys are derived from stickerId only.
                anim.generatePrimaryKey(getStickerId());
            }
            RealmList<Meta3DAnimationModel> animList = new RealmList<>();
            animList.addAll(animations);
            stickerItemModel.setMeta3DAnimations(animList);
        } else
            stickerItemModel.setMeta3DAnimations(null);

        stickerItemModel.setUseRemovalFace(useRemovalFace);
        stickerItemModel.setGlBlendMode(blendMode);
        stickerItemModel.setDepthHeadMatrixType(depthMatrixType);
        stickerItemModel.setStickerMatrixType(matrixType);
        stickerItemModel.setUseSupersampling(useSupersampling);

        return stickerItemModel;

    }

    /**
     * Checks localFilePath/folderName with ".obcn", then ".obc"; if neither exists it returns the
     * ".obb" path without checking it exists.
     */
    public String getObjectFilePath() {
        String objectFormatPath = getLocalFilePath() + File.separator + getFolderName();
        if(new File(objectFormatPath + ".obcn").exists()) {
            return objectFormatPath + ".obcn";
        } else if(new File(objectFormatPath + ".obc").exists()) {
            return objectFormatPath + ".obc";
        } else {
            objectFormatPath = getLocalFilePath() + File.separator + getFolderName() + ".obb";
        }
        return objectFormatPath;
    }

    public String getKeyFrameFilePath() {
        // listFiles returns null when localFilePath is not a readable directory, which makes the
        // loop throw; the directory must exist.
        File[] files = new File(getLocalFilePath()).listFiles();
        String keyFrameFilePath = null;
        for (int i = 0; i < files.length; i++) {
            // Returns the first ".keyframe" file in listing order, which the platform does not
            // guarantee, or null if none matches.
            if (files[i].getAbsolutePath().endsWith(".keyframe")) {
                keyFrameFilePath = files[i].getAbsolutePath();
                break;
            }
        }
        return keyFrameFilePath;
    }

    @Override
    protected void makePrimaryKey() {
        // Example: stickerId "s1", folderName "cube" gives "s1:cube" with no itemId, or
        // "s1:i2:cube" with itemId "i2".
        if (TextUtils.isEmpty(getItemId())) {
            setPrimaryKey(getStickerId() + ":" + getFolderName());
        } else {
            setPrimaryKey(getStickerId() + ":" + getItemId() + ":" + getFolderName());
        }
    }

    public String indexKey() {
        return getPrimaryKey();
    }
}
