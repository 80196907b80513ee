/*
 * Stores in Realm how a group of particles behaves: where they spawn, how many appear, their
 * ranges of scale, velocity, acceleration, lifetime, fade and rotation, plus shared render flags
 * and a list of animations. Every public getter and setter goes through its realmGet$/realmSet$
 * pair, so a Realm proxy subclass can send reads and writes to the database, while an unmanaged
 * instance just uses its own fields. setPrimaryKey stores the key and then calls
 * setChildPrimaryKey, which derives keys for the eight vector children and for the animations.
 * Those children must therefore be assigned before any key is set. getNewInstance builds a
 * detached deep copy and sets the key last for the same reason.
 */
package com.peldatia.snow.database.model;

import com.peldatia.nb.common.camera.sticker.SnowStickerConstants;
import com.snowcorp.snow.camera.engine.object.IWorldGroupObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WorldParticleGroupModelRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * 허리케인, 눈보라 등과 같이 Particle 들의 집합을 하나의 object 의 옵션으로 넣을 때 사용
 */

public class WorldParticleGroupModel extends RealmObject implements IWorldGroupObject,
        WorldParticleGroupModelRealmProxyInterface {

    @Required
    @PrimaryKey
    protected String primaryKey;

    /**
     * Starts at 0 from the constructor and is carried over by getNewInstance.
     */
    protected int order;

    protected String itemId;
    protected String objId;

    protected RealmList<Meta3DAnimationModel> animations;
    protected boolean billboard;
    protected float opacity;

    @Ignore
    private SnowStickerConstants.Snow3DBlendMode blendModeObj;
    protected int blendMode;

    protected boolean depthTest;
    protected boolean cullFace;
    private boolean useRandomPath;

    //particle 시작 범위
    private VectorModel genPosition; // 동적으로 particle 이 생성될 기준 위치
    private VectorModel genRange; // 위 position 기준으로 어느정도 radius 에서 generate 되는가

    private int maxUnit; // 최대로 생성될 수 있는 particle 의 개수
    private int countPerSecond; // 1초에 몇개 생성하는가
    private float minScale;
    private float maxScale;

    //particle 동작
    private VectorModel minVelocity;
    private VectorModel maxVelocity; // particle 하나가 생성되었을 때 어떤 방향으로 얼마나 빠르기로 이동하는가
    private VectorModel minAcceleration;
    private VectorModel maxAcceleration; // particle 하나가 생성되었을 때 어떤 가속도로 움직이는가

    private int minDuration;
    private int maxDuration; //몇 ms 를 살아 있을것인가
    private int fadeInDuration; // particle 하나가 처음에 나타날 때 어느 정도의 duration 으로 fade in 될 것인가.
    private int fadeOutDuration;// particle 하나가 없어 질 때 어느 정도의 duration 으로 fade out 될 것인가.

    /**
     * The rotation bounds; minRotate and maxRotate are vector children like the velocity and
     * acceleration ones, so they get derived keys and must be non-null whenever a key is set or
     * the group is copied.
     */
    private float minRotateSpeed;
    private float maxRotateSpeed;
    private VectorModel minRotate;
    private VectorModel maxRotate;

    /**
     * Realm creates instances through this constructor, both plain ones and generated proxies.
     */
    public WorldParticleGroupModel() {
        // The proxy check comes first so that a proxy has its object context before any realmSet$
        // call runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the setter rather than the field, so on a proxy the default 0 reaches the
        // proxy's storage.
        realmSet$order(0);
    }

    /**
     * Returns the stored RealmList itself as a List, not a copy, so edits through it change this
     * group; the result is null when no list was set.
     */
    public List<Meta3DAnimationModel> getAnimations() {
        return realmGet$animations();
    }

    public int getBlendMode() {
        return realmGet$blendMode();
    }

    /**
     * Lives only in memory: after loading or copying it is null until setBlendModeObj is called.
     */
    public SnowStickerConstants.Snow3DBlendMode getBlendModeObj() {
        return blendModeObj;
    }

    public int getCountPerSecond() {
        return realmGet$countPerSecond();
    }

    public int getFadeInDuration() {
        return realmGet$fadeInDuration();
    }

    public int getFadeOutDuration() {
        return realmGet$fadeOutDuration();
    }

    public VectorModel getGenPosition() {
        return realmGet$genPosition();
    }

    public VectorModel getGenRange() {
        return realmGet$genRange();
    }

    public String getItemId() {
        return realmGet$itemId();
    }

    public VectorModel getMaxAcceleration() {
        return realmGet$maxAcceleration();
    }

    public int getMaxDuration() {
        return realmGet$maxDuration();
    }

    public VectorModel getMaxRotate() {
        return realmGet$maxRotate();
    }

    public float getMaxRotateSpeed() {
        return realmGet$maxRotateSpeed();
    }

    public float getMaxScale() {
        return realmGet$maxScale();
    }

    public int getMaxUnit() {
        return realmGet$maxUnit();
    }

    public VectorModel getMaxVelocity() {
        return realmGet$maxVelocity();
    }

    public VectorModel getMinAcceleration() {
        return realmGet$minAcceleration();
    }

    public int getMinDuration() {
        return realmGet$minDuration();
    }

    public VectorModel getMinRotate() {
        return realmGet$minRotate();
    }

    public float getMinRotateSpeed() {
        return realmGet$minRotateSpeed();
    }

    public float getMinScale() {
        return realmGet$minScale();
    }

    public VectorModel getMinVelocity() {
        return realmGet$minVelocity();
    }

    /**
     * Builds a new unmanaged group with the same values, cloning child objects instead of sharing
     * them. Scalars and strings are copied first, then the vectors and animations, and only after
     * that the primary key, because setPrimaryKey rewrites the children's keys and needs them in
     * place.
     */
    public WorldParticleGroupModel getNewInstance() {
        WorldParticleGroupModel instance = new WorldParticleGroupModel();
        instance.setItemId(realmGet$itemId());
        instance.setObjId(realmGet$objId());
        instance.setMaxUnit(realmGet$maxUnit());
        // Each vector is cloned with its own getNewInstance, so no VectorModel is shared between
        // the two groups. All eight vector fields must be non-null here, otherwise the copy stops
        // with a NullPointerException.
        instance.setGenPosition(realmGet$genPosition().getNewInstance());
        instance.setGenRange(realmGet$genRange().getNewInstance());
        instance.setCountPerSecond(realmGet$countPerSecond());
        instance.setMinScale(realmGet$minScale());
        instance.setMaxScale(realmGet$maxScale());
        instance.setMinVelocity(realmGet$minVelocity().getNewInstance());
        instance.setMaxVelocity(realmGet$maxVelocity().getNewInstance());
        instance.setMinAcceleration(realmGet$minAcceleration().getNewInstance());
        instance.setMaxAcceleration(realmGet$maxAcceleration().getNewInstance());
        instance.setBillboard(realmGet$billboard());
        instance.setRandomPath(realmGet$useRandomPath());
        instance.setMinDuration(realmGet$minDuration());
        instance.setMaxDuration(realmGet$maxDuration());
        instance.setFadeInDuration(realmGet$fadeInDuration());
        instance.setFadeOutDuration(realmGet$fadeOutDuration());
        instance.setMinRotateSpeed(realmGet$minRotateSpeed());
        instance.setMaxRotateSpeed(realmGet$maxRotateSpeed());
        instance.setMinRotate(realmGet$minRotate().getNewInstance());
        instance.setMaxRotate(realmGet$maxRotate().getNewInstance());
        instance.setBlendMode(realmGet$blendMode());

        // A null list stays null on the copy. Otherwise each animation is copied with copyInstance
        // into a fresh RealmList, so editing the copy's animations leaves this group's unchanged.
        if (realmGet$animations() != null) {
            RealmList<Meta3DAnimationModel> animationArrayList = new RealmList<>();
            for (Meta3DAnimationModel model : realmGet$animations()) {
                animationArrayList.add(model.copyInstance());
            }
            instance.setAnimations(animationArrayList);
        } else {
            instance.setAnimations(null);
        }

        // Must follow the vector and animation setters above: setPrimaryKey calls
        // setChildPrimaryKey, which reads those children from the copy and would fail on unset
        // vectors.
        instance.setPrimaryKey(realmGet$primaryKey());
        instance.setDepthTest(realmGet$depthTest());
        instance.setCullFace(realmGet$cullFace());
        instance.setOpacity(realmGet$opacity());
        instance.setOrder(realmGet$order());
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

    public String getPrimaryKey() {
        return realmGet$primaryKey();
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

    public boolean isRandomPath() {
        return realmGet$useRandomPath();
    }

    /**
     * The realmGet$/realmSet$ methods from here on implement the proxy interface with plain field
     * access; Realm's generated proxy overrides them for managed objects, which is why every
     * public accessor calls them instead of the fields.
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

    public int realmGet$countPerSecond() {
        return countPerSecond;
    }

    public boolean realmGet$cullFace() {
        return cullFace;
    }

    public boolean realmGet$depthTest() {
        return depthTest;
    }

    public int realmGet$fadeInDuration() {
        return fadeInDuration;
    }

    public int realmGet$fadeOutDuration() {
        return fadeOutDuration;
    }

    public VectorModel realmGet$genPosition() {
        return genPosition;
    }

    public VectorModel realmGet$genRange() {
        return genRange;
    }

    public String realmGet$itemId() {
        return itemId;
    }

    public VectorModel realmGet$maxAcceleration() {
        return maxAcceleration;
    }

    public int realmGet$maxDuration() {
        return maxDuration;
    }

    public VectorModel realmGet$maxRotate() {
        return maxRotate;
    }

    public float realmGet$maxRotateSpeed() {
        return maxRotateSpeed;
    }

    public float realmGet$maxScale() {
        return maxScale;
    }

    public int realmGet$maxUnit() {
        return maxUnit;
    }

    public VectorModel realmGet$maxVelocity() {
        return maxVelocity;
    }

    public VectorModel realmGet$minAcceleration() {
        return minAcceleration;
    }

    public int realmGet$minDuration() {
        return minDuration;
    }

    public VectorModel realmGet$minRotate() {
        return minRotate;
    }

    public float realmGet$minRotateSpeed() {
        return minRotateSpeed;
    }

    public float realmGet$minScale() {
        return minScale;
    }

    public VectorModel realmGet$minVelocity() {
        return minVelocity;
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

    public String realmGet$primaryKey() {
        return primaryKey;
    }

    public boolean realmGet$useRandomPath() {
        return useRandomPath;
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

    public void realmSet$countPerSecond(int countPerSecond) {
        this.countPerSecond = countPerSecond;
    }

    public void realmSet$cullFace(boolean cullFace) {
        this.cullFace = cullFace;
    }

    public void realmSet$depthTest(boolean depthTest) {
        this.depthTest = depthTest;
    }

    public void realmSet$fadeInDuration(int fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public void realmSet$fadeOutDuration(int fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public void realmSet$genPosition(VectorModel genPosition) {
        this.genPosition = genPosition;
    }

    public void realmSet$genRange(VectorModel genRange) {
        this.genRange = genRange;
    }

    public void realmSet$itemId(String itemId) {
        this.itemId = itemId;
    }

    public void realmSet$maxAcceleration(VectorModel maxAcceleration) {
        this.maxAcceleration = maxAcceleration;
    }

    public void realmSet$maxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void realmSet$maxRotate(VectorModel maxRotate) {
        this.maxRotate = maxRotate;
    }

    public void realmSet$maxRotateSpeed(float maxRotateSpeed) {
        this.maxRotateSpeed = maxRotateSpeed;
    }

    public void realmSet$maxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void realmSet$maxUnit(int maxUnit) {
        this.maxUnit = maxUnit;
    }

    public void realmSet$maxVelocity(VectorModel maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void realmSet$minAcceleration(VectorModel minAcceleration) {
        this.minAcceleration = minAcceleration;
    }

    public void realmSet$minDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void realmSet$minRotate(VectorModel minRotate) {
        this.minRotate = minRotate;
    }

    public void realmSet$minRotateSpeed(float minRotateSpeed) {
        this.minRotateSpeed = minRotateSpeed;
    }

    public void realmSet$minScale(float minScale) {
        this.minScale = minScale;
    }

    public void realmSet$minVelocity(VectorModel minVelocity) {
        this.minVelocity = minVelocity;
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

    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void realmSet$useRandomPath(boolean useRandomPath) {
        this.useRandomPath = useRandomPath;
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

    /**
     * Gives each child a key derived from this group's key, so the children of different groups do
     * not collide. It reads the current primaryKey, so it has to run after the key is stored, as
     * both setPrimaryKey overloads do.
     */
    protected void setChildPrimaryKey() {
        // Appends the field name to the parent key: a group key "k1" gives genPosition
        // "k1genPosition" and genRange "k1genRange". A null vector here throws a
        // NullPointerException.
        realmGet$genPosition().setPrimaryKey(realmGet$primaryKey() + "genPosition");
        realmGet$genRange().setPrimaryKey(realmGet$primaryKey() + "genRange");
        realmGet$minVelocity().setPrimaryKey(realmGet$primaryKey() + "minVelocity");
        realmGet$maxVelocity().setPrimaryKey(realmGet$primaryKey() + "maxVelocity");
        realmGet$minAcceleration().setPrimaryKey(realmGet$primaryKey() + "minAcceleration");
        realmGet$maxAcceleration().setPrimaryKey(realmGet$primaryKey() + "maxAcceleration");
        realmGet$minRotate().setPrimaryKey(realmGet$primaryKey() + "minRotate");
        realmGet$maxRotate().setPrimaryKey(realmGet$primaryKey() + "maxRotate");

        // A null animation list is skipped. Otherwise each animation builds its own key from the
        // parent key via generatePrimaryKey.
        if (realmGet$animations() != null) {
            for(Meta3DAnimationModel animation : realmGet$animations()){
                animation.generatePrimaryKey(realmGet$primaryKey());
            }
        }
    }

    public void setCountPerSecond(int countPerSecond) {
        realmSet$countPerSecond(countPerSecond);
    }

    public void setCullFace(boolean cullFace) {
        realmSet$cullFace(cullFace);
    }

    public void setDepthTest(boolean depthTest) {
        realmSet$depthTest(depthTest);
    }

    public void setFadeInDuration(int fadeInDuration) {
        realmSet$fadeInDuration(fadeInDuration);
    }

    public void setFadeOutDuration(int fadeOutDuration) {
        realmSet$fadeOutDuration(fadeOutDuration);
    }

    public void setGenPosition(VectorModel genPosition) {
        realmSet$genPosition(genPosition);
    }

    public void setGenRange(VectorModel genRange) {
        realmSet$genRange(genRange);
    }

    public void setItemId(String itemId) {
        realmSet$itemId(itemId);
    }

    public void setMaxAcceleration(VectorModel maxAcceleration) {
        realmSet$maxAcceleration(maxAcceleration);
    }

    public void setMaxDuration(int maxDuration) {
        realmSet$maxDuration(maxDuration);
    }

    public void setMaxRotate(VectorModel maxRotate) {
        realmSet$maxRotate(maxRotate);
    }

    public void setMaxRotateSpeed(float maxRotateSpeed) {
        realmSet$maxRotateSpeed(maxRotateSpeed);
    }

    public void setMaxScale(float maxScale) {
        realmSet$maxScale(maxScale);
    }

    public void setMaxUnit(int maxUnit) {
        realmSet$maxUnit(maxUnit);
    }

    public void setMaxVelocity(VectorModel maxVelocity) {
        realmSet$maxVelocity(maxVelocity);
    }

    public void setMinAcceleration(VectorModel minAcceleration) {
        realmSet$minAcceleration(minAcceleration);
    }

    public void setMinDuration(int minDuration) {
        realmSet$minDuration(minDuration);
    }

    public void setMinRotate(VectorModel minRotate) {
        realmSet$minRotate(minRotate);
    }

    public void setMinRotateSpeed(float minRotateSpeed) {
        realmSet$minRotateSpeed(minRotateSpeed);
    }

    public void setMinScale(float minScale) {
        realmSet$minScale(minScale);
    }

    public void setMinVelocity(VectorModel minVelocity) {
        realmSet$minVelocity(minVelocity);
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

    /**
     * Stores the key and then rekeys every child, so the vectors must already be assigned.
     */
    public void setPrimaryKey(String primaryKey) {
        realmSet$primaryKey(primaryKey);
        setChildPrimaryKey();
    }

    /**
     * Builds the key by plain concatenation, so itemId and objId should be set first:
     * "u"+"c"+"item"+"obj" gives "ucitemobj", and a null part adds the text "null". Child keys
     * then follow, such as "ucitemobjminVelocity".
     */
    public void setPrimaryKey(String userIdentifier, String categoryIdentifier) {
        realmSet$primaryKey(userIdentifier + categoryIdentifier + realmGet$itemId() + realmGet$objId());
        setChildPrimaryKey();
    }

    /**
     * Writes useRandomPath, which isRandomPath reads back and getNewInstance copies.
     */
    public void setRandomPath(boolean random) {
        realmSet$useRandomPath(random);
    }

}
