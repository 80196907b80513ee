/*
 * Stores in Realm an object placed at a fixed position: one position vector, a scale, render flags
 * and a list of animations. As in the particle group model, public accessors go through
 * realmGet$/realmSet$ so a Realm proxy can redirect them. setPrimaryKey stores the key and then
 * keys the position and the animations from it, so those must be assigned first. getNewInstance
 * deep-copies the object and sets the key last for that reason.
 */
package com.peldatia.snow.database.model;

import com.peldatia.nb.common.camera.sticker.SnowStickerConstants;
import com.snowcorp.snow.camera.engine.object.IWorldGroupObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WorldPlacedObjectModelRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * 시작부터 좌표가 정해져 있는 경우 사용된다.
 */

public class WorldPlacedObjectModel extends RealmObject implements IWorldGroupObject,
        WorldPlacedObjectModelRealmProxyInterface {

    /**
     * Realm key, which must be non-null; setChildPrimaryKey uses it as the prefix for the position
     * and animation keys.
     */
    @PrimaryKey
    @Required
    protected String primaryKey;

    protected int order;
    protected boolean billboard;
    protected String itemId;
    protected String objId;

    private VectorModel position;

    //애니메이션은 한 대상이 여러 개를 가질 수 있도록 되어 있다.
    protected RealmList<Meta3DAnimationModel> animations;

    private float scale;
    protected float opacity;

    //참조변수와 primitive 타입 변수를 구분하여 insert 한다.
    @Ignore
    private SnowStickerConstants.Snow3DBlendMode blendModeObj;
    protected int blendMode;

    protected boolean depthTest;
    protected boolean cullFace;
    /**
     * Has no public getter or setter in this class; it is reached only through
     * realmGet$useRotateSensor and realmSet$useRotateSensor, as getNewInstance does.
     */
    protected boolean useRotateSensor;

    /**
     * The proxy check runs before the setter call, so a proxy has its context when order is set to
     * 0.
     */
    public WorldPlacedObjectModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$order(0);
    }

    public List<Meta3DAnimationModel> getAnimations() {
        return realmGet$animations();
    }

    public int getBlendMode() {
        return realmGet$blendMode();
    }

    /**
     * Memory-only value: null after loading or copying until setBlendModeObj is called.
     */
    public SnowStickerConstants.Snow3DBlendMode getBlendModeObj() {
        return blendModeObj;
    }

    public String getItemId() {
        return realmGet$itemId();
    }

    /**
     * Returns an unmanaged copy that shares no position or animation objects with this one. The
     * position must be non-null, or the copy stops with a NullPointerException.
     */
    public WorldPlacedObjectModel getNewInstance() {
        WorldPlacedObjectModel instance = new WorldPlacedObjectModel();
        instance.setBillboard(realmGet$billboard());
        instance.setItemId(realmGet$itemId());
        instance.setObjId(realmGet$objId());
        instance.setScale(realmGet$scale());
        instance.setPosition(realmGet$position().getNewInstance());
        instance.setBlendMode(realmGet$blendMode());

        // A null list stays null. Otherwise each animation is copied with copyInstance into a new
        // RealmList.
        if (realmGet$animations() != null) {
            RealmList<Meta3DAnimationModel> animationArrayList = new RealmList<>();
            for (Meta3DAnimationModel model : realmGet$animations()) {
                animationArrayList.add(model.copyInstance());
            }
            instance.setAnimations(animationArrayList);
        } else {
            instance.setAnimations(null);
        }
        instance.setDepthTest(realmGet$depthTest());
        instance.setOpacity(realmGet$opacity());
        instance.setCullFace(realmGet$cullFace());
        // Uses the realmSet$ method directly because no public setter exists for this flag.
        instance.realmSet$useRotateSensor(realmGet$useRotateSensor());
        instance.setOrder(realmGet$order());
        // Comes last, after position and animations are set on the copy, because setPrimaryKey
        // rekeys those children immediately.
        instance.setPrimaryKey(realmGet$primaryKey());
        return instance;
    }

    public String getObjId() {
        return realmGet$objId();
    }

    public float getOpacity() {
        return realmGet$opacity();
    }

    public int getOrder() {
        return realmGet$order();
    }

    public VectorModel getPosition() {
        return realmGet$position();
    }

    public String getPrimaryKey() {
        return realmGet$primaryKey();
    }

    public float getScale() {
        return realmGet$scale();
    }

    public boolean isBillboard() {
        return realmGet$billboard();
    }

    public boolean isCullFace() {
        return realmGet$cullFace();
    }

    public boolean isDepthTest() {
        return realmGet$depthTest();
    }

    /**
     * Plain field accessors that satisfy the proxy interface; Realm's generated proxy overrides
     * them for managed objects.
     */
    public RealmList<Meta3DAnimationModel> realmGet$animations() {
        return animations;
    }

    public boolean realmGet$billboard() {
        return billboard;
    }

    public int realmGet$blendMode() {
        return blendMode;
    }

    public boolean realmGet$cullFace() {
        return cullFace;
    }

    public boolean realmGet$depthTest() {
        return depthTest;
    }

    public String realmGet$itemId() {
        return itemId;
    }

    public String realmGet$objId() {
        return objId;
    }

    public float realmGet$opacity() {
        return opacity;
    }

    public int realmGet$order() {
        return order;
    }

    public VectorModel realmGet$position() {
        return position;
    }

    public String realmGet$primaryKey() {
        return primaryKey;
    }

    public float realmGet$scale() {
        return scale;
    }

    public boolean realmGet$useRotateSensor() {
        return useRotateSensor;
    }

    public void realmSet$animations(RealmList<Meta3DAnimationModel> animations) {
        this.animations = animations;
    }

    public void realmSet$billboard(boolean billboard) {
        this.billboard = billboard;
    }

    public void realmSet$blendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void realmSet$cullFace(boolean cullFace) {
        this.cullFace = cullFace;
    }

    public void realmSet$depthTest(boolean depthTest) {
        this.depthTest = depthTest;
    }

    public void realmSet$itemId(String itemId) {
        this.itemId = itemId;
    }

    public void realmSet$objId(String objId) {
        this.objId = objId;
    }

    public void realmSet$opacity(float opacity) {
        this.opacity = opacity;
    }

    public void realmSet$order(int order) {
        this.order = order;
    }

    public void realmSet$position(VectorModel position) {
        this.position = position;
    }

    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void realmSet$scale(float scale) {
        this.scale = scale;
    }

    public void realmSet$useRotateSensor(boolean useRotateSensor) {
        this.useRotateSensor = useRotateSensor;
    }

    public void setAnimations(RealmList<Meta3DAnimationModel> animations) {
        realmSet$animations(animations);
    }

    public void setBillboard(boolean billboard) {
        realmSet$billboard(billboard);
    }

    public void setBlendMode(int blendMode) {
        realmSet$blendMode(blendMode);
    }

    public void setBlendModeObj(SnowStickerConstants.Snow3DBlendMode blendModeObj) {
        this.blendModeObj = blendModeObj;
    }

    protected void setChildPrimaryKey() {
        // Key "k1" gives the position "k1position". Each animation derives its key from "k1" via
        // generatePrimaryKey, and a null animation list is skipped.
        realmGet$position().setPrimaryKey(realmGet$primaryKey() + "position");
        if (realmGet$animations() != null) {
            for(Meta3DAnimationModel animation : realmGet$animations()){
                animation.generatePrimaryKey(realmGet$primaryKey());
            }
        }
    }

    public void setCullFace(boolean cullFace) {
        realmSet$cullFace(cullFace);
    }

    public void setDepthTest(boolean depthTest) {
        realmSet$depthTest(depthTest);
    }

    public void setItemId(String itemId) {
        realmSet$itemId(itemId);
    }

    public void setObjId(String objId) {
        realmSet$objId(objId);
    }

    public void setOpacity(float opacity) {
        realmSet$opacity(opacity);
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public void setPosition(VectorModel position) {
        realmSet$position(position);
    }

    public void setPrimaryKey(String primaryKey) {
        realmSet$primaryKey(primaryKey);
        setChildPrimaryKey();
    }

    /**
     * Concatenates the identifiers with itemId and objId: "u"+"c"+"item"+"obj" gives "ucitemobj",
     * and a null part becomes the text "null". The child keys are then rebuilt from the result.
     */
    public void setPrimaryKey(String userIdentifier, String categoryIdentifier) {
        realmSet$primaryKey(userIdentifier + categoryIdentifier + realmGet$itemId() + realmGet$objId());
        setChildPrimaryKey();
    }

    public void setScale(float scale) {
        realmSet$scale(scale);
    }

}
