/*
 * Reconciles a Realm schema with the model classes during a migration, using reflection over their
 * declared fields. migrateSchema walks modelClasses in order and handles only classes that extend
 * RealmObject directly. A class missing from the schema is created from its fields. For a class
 * already in the schema, fields it declares but the schema lacks are added, and schema fields it
 * no longer declares are removed, except a primary key. Per-field attributes and skips come from
 * static key lists that the constructor fills, so an instance must be built before migrateSchema
 * runs, and clearFieldLists empties those lists for every instance.
 */
package com.peldatia.snow.database;

import android.text.TextUtils;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.database.model.CameraEffectSequenceModel;
import com.peldatia.snow.database.model.ChatConfigAction;
import com.peldatia.snow.database.model.ChatConfigCommand;
import com.peldatia.snow.database.model.ChatConfigModel;
import com.peldatia.snow.database.model.ChatDownloadMediaInfoModel;
import com.peldatia.snow.database.model.ChecksumModel;
import com.peldatia.snow.database.model.ColorDivisionBoundsModel;
import com.peldatia.snow.database.model.ColorDivisionCellModel;
import com.peldatia.snow.database.model.ColorDivisionColorModel;
import com.peldatia.snow.database.model.ColorDivisionEdgeModel;
import com.peldatia.snow.database.model.ContactModel;
import com.peldatia.snow.database.model.DownloadMediaModel;
import com.peldatia.snow.database.model.EmojiModel;
import com.peldatia.snow.database.model.EmojiPackModel;
import com.peldatia.snow.database.model.EventModel;
import com.peldatia.snow.database.model.FaceModificationModel;
import com.peldatia.snow.database.model.FavoriteKeywordModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.GeoFilterLocationModel;
import com.peldatia.snow.database.model.GeoFilterModel;
import com.peldatia.snow.database.model.GeoOpenLiveInfoModel;
import com.peldatia.snow.database.model.Light3DModel;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.MediaScanInfoModel;
import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.peldatia.snow.database.model.NetworkStatModel;
import com.peldatia.snow.database.model.OpenLiveInfo;
import com.peldatia.snow.database.model.PopInfoModel;
import com.peldatia.snow.database.model.PopMappingModel;
import com.peldatia.snow.database.model.PostFilterModel;
import com.peldatia.snow.database.model.ReceiverModel;
import com.peldatia.snow.database.model.ReferenceIndexModel;
import com.peldatia.snow.database.model.StickerItemModel;
import com.peldatia.snow.database.model.StickerKeywordModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.model.StickerStatModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.model.StoryViewModel;
import com.peldatia.snow.database.model.UploadMediaModel;
import com.peldatia.snow.database.model.UploadingStoryItemModel;
import com.peldatia.snow.database.model.VectorModel;
import com.peldatia.snow.database.model.WorldParticleGroupModel;
import com.peldatia.snow.database.model.WorldPlacedObjectModel;
import com.peldatia.snow.feature.story.viewer.StoryViewerModel;

import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmMigrationHelper {
    /**
     * Entries are keys from fieldKey, e.g.
     * "com.peldatia.snow.database.model.BannerModel.bannerSeq". The lists are static but filled
     * by the constructor, so a second instance appends duplicates; lookups only use contains, so
     * the duplicates change no result.
     */
    private static final List<String> primaryKeyFields;
    /**
     * Keys of fields that buildFieldAttributes marks with FieldAttribute.INDEXED.
     */
    private static final List<String> indexedFields;
    /**
     * Keys of fields that buildFieldAttributes marks with FieldAttribute.REQUIRED.
     */
    private static final List<String> requiredFields;
    /**
     * Keys of fields that addFieldIfNeeded never adds to the schema. Because updateClassSchema
     * only removes names a class no longer declares, an ignored field already in the schema is
     * left in place.
     */
    private static final Set<String> ignoredFields;
    /**
     * Processed in array order by migrateSchema. A list or object field's target class is looked
     * up by its simple name when the referencing class is handled, so the target must already be
     * in the schema at that point.
     */
    private static final Class[] modelClasses;

    static {
        primaryKeyFields = new ArrayList<>();
        indexedFields = new ArrayList<>();
        requiredFields = new ArrayList<>();
        ignoredFields = new HashSet<>();
        modelClasses = new Class[]{
                BannerModel.class,
                ChecksumModel.class,
                ContactModel.class,
                EventModel.class,
                FriendModel.class,
                LiveItemModel.class,
                LiveModel.class,
                UploadMediaModel.class,
                NetworkStatModel.class,
                OpenLiveInfo.class,
                PopInfoModel.class,
                PopMappingModel.class,
                PostFilterModel.class,

                Light3DModel.class,
                Meta3DAnimationModel.class,
                CameraEffectSequenceModel.class,
                VectorModel.class,
                WorldParticleGroupModel.class,
                WorldPlacedObjectModel.class,

                FavoriteKeywordModel.class,
                StickerKeywordModel.class,
                ColorDivisionEdgeModel.class,
                ColorDivisionBoundsModel.class,
                ColorDivisionColorModel.class,
                ColorDivisionCellModel.class,
                FaceModificationModel.class,
                ReferenceIndexModel.class,

                StickerItemModel.class,
                StickerModel.class,
                StickerPackModel.class,

                StoryViewerModel.class,
                StoryItemModel.class,
                StoryModel.class,

                EmojiModel.class,
                EmojiPackModel.class,
                MediaScanInfoModel.class,
                GeoFilterLocationModel.class,
                GeoFilterModel.class,
                GeoOpenLiveInfoModel.class,
                StoryViewModel.class,
                StickerStatModel.class,
                ReceiverModel.class,
                DownloadMediaModel.class,
                ChatConfigAction.class,
                ChatConfigCommand.class,
                ChatConfigModel.class,
                UploadingStoryItemModel.class,
                ChatDownloadMediaInfoModel.class,
        };
    }

    /**
     * Fills the static lists by reflection, one getDeclaredField call per key.
     */
    public RealmMigrationHelper() {
        try {
            // Each key is built from the declaring class and the field name, so a renamed field
            // makes getDeclaredField throw rather than silently register a stale name.
            primaryKeyFields.add(fieldKey(BannerModel.class.getDeclaredField("bannerSeq")));
            primaryKeyFields.add(fieldKey(ContactModel.class.getDeclaredField("mobile")));
            primaryKeyFields.add(fieldKey(EventModel.class.getDeclaredField("eventSeq")));
            primaryKeyFields.add(fieldKey(FriendModel.class.getDeclaredField("friendId")));
            primaryKeyFields.add(fieldKey(LiveItemModel.class.getDeclaredField("storyId")));
            primaryKeyFields.add(fieldKey(LiveModel.class.getDeclaredField("liveId")));
            primaryKeyFields.add(fieldKey(UploadMediaModel.class.getDeclaredField("tid")));
            primaryKeyFields.add(fieldKey(NetworkStatModel.class.getDeclaredField("seq")));
            primaryKeyFields.add(fieldKey(OpenLiveInfo.class.getDeclaredField("liveUserId")));
            primaryKeyFields.add(fieldKey(PopInfoModel.class.getDeclaredField("popId")));
            primaryKeyFields.add(fieldKey(PopMappingModel.class.getDeclaredField("regionCode")));
            primaryKeyFields.add(fieldKey(PostFilterModel.class.getDeclaredField("filterSeq")));

            primaryKeyFields.add(fieldKey(StickerItemModel.class.getDeclaredField("primaryKey")));

            primaryKeyFields.add(fieldKey(CameraEffectSequenceModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(Light3DModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(Meta3DAnimationModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(StickerModel.class.getDeclaredField("stickerId")));
            primaryKeyFields.add(fieldKey(StickerPackModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(StoryItemModel.class.getDeclaredField("storyId")));
            primaryKeyFields.add(fieldKey(StoryModel.class.getDeclaredField("userId")));

            primaryKeyFields.add(fieldKey(EmojiModel.class.getDeclaredField("emojiId")));
            primaryKeyFields.add(fieldKey(EmojiPackModel.class.getDeclaredField("emojiPackId")));
            primaryKeyFields.add(fieldKey(GeoFilterModel.class.getDeclaredField("filterId")));
            primaryKeyFields.add(fieldKey(GeoOpenLiveInfoModel.class.getDeclaredField("liveUserId")));
            primaryKeyFields.add(fieldKey(StickerStatModel.class.getDeclaredField("stickerId")));

            primaryKeyFields.add(fieldKey(ReceiverModel.class.getDeclaredField("key")));
            primaryKeyFields.add(fieldKey(DownloadMediaModel.class.getDeclaredField("url")));
            primaryKeyFields.add(fieldKey(ChatConfigAction.class.getDeclaredField("id")));
            primaryKeyFields.add(fieldKey(ChatConfigCommand.class.getDeclaredField("code")));
            primaryKeyFields.add(fieldKey(ChatConfigModel.class.getDeclaredField("id")));
            primaryKeyFields.add(fieldKey(UploadingStoryItemModel.class.getDeclaredField("tid")));

            primaryKeyFields.add(fieldKey(WorldParticleGroupModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(WorldPlacedObjectModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(VectorModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(ChatDownloadMediaInfoModel.class.getDeclaredField("url")));

            primaryKeyFields.add(fieldKey(ColorDivisionBoundsModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(ColorDivisionColorModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(ColorDivisionCellModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(ColorDivisionEdgeModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(FaceModificationModel.class.getDeclaredField("primaryKey")));
            primaryKeyFields.add(fieldKey(ReferenceIndexModel.class.getDeclaredField("primaryKey")));

            // FriendModel gets two indexed fields; ChatDownloadMediaInfoModel, whose primary key
            // is url, also indexes lid.
            indexedFields.add(fieldKey(FriendModel.class.getDeclaredField("friendSeq")));
            indexedFields.add(fieldKey(FriendModel.class.getDeclaredField("cid")));
            indexedFields.add(fieldKey(ChatDownloadMediaInfoModel.class.getDeclaredField("lid")));

            ignoredFields.add(fieldKey(WorldParticleGroupModel.class.getDeclaredField("blendModeObj")));
            ignoredFields.add(fieldKey(WorldPlacedObjectModel.class.getDeclaredField("blendModeObj")));
            ignoredFields.add(fieldKey(StickerPackModel.class.getDeclaredField("thumbnailDownloadStatus")));
            ignoredFields.add(fieldKey(StickerPackModel.class.getDeclaredField("thumbNailResId")));
            ignoredFields.add(fieldKey(StickerPackModel.class.getDeclaredField("thumbNailOffResId")));
            ignoredFields.add(fieldKey(StickerModel.class.getDeclaredField("thumbnailDownloadStatus")));
        } catch (NoSuchFieldException e) {
            // The first missing field ends the whole try block, so every key listed after it is
            // not registered. Those fields then get no attributes and are not skipped.
            e.printStackTrace();
        }
    }

    /**
     * Adds a field of a non-Realm type, with the attributes its key earns. For example,
     * FriendModel.friendSeq gets [INDEXED] and BannerModel.bannerSeq gets [PRIMARY_KEY].
     */
    private void addPlainField(RealmObjectSchema schema, Field field) {
        FieldAttribute[] fieldAttributes = buildFieldAttributes(field);

        boolean isPrimaryField = false;

        // Scans the attribute array only to learn whether PRIMARY_KEY is present, for the
        // StickerPackModel special case below.
        for (FieldAttribute attribute : fieldAttributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                isPrimaryField = true;
                break;
            }
        }

        // An empty array means the key is in none of the attribute lists.
        if (fieldAttributes.length == 0) {
            schema.addField(field.getName(), field.getType());
        } else if (TextUtils.equals("StickerPackModel", schema.getClassName()) && isPrimaryField) {
            // the primary key of StickerPackModel is added without attributes
            schema.addField(field.getName(), field.getType());
        } else {
            // Reached for every field with attributes, except a StickerPackModel primary key.
            schema.addField(field.getName(), field.getType(), fieldAttributes);
        }
    }

    /**
     * Links the list to the schema class named after the list's type argument. For example,
     * RealmList<StickerModel> resolves to the schema class "StickerModel".
     */
    private void addListField(RealmSchema realmSchema, RealmObjectSchema schema, Field field) {
        schema.addRealmListField(field.getName(), realmSchema.get(getListElementClass(field).getSimpleName()));
    }

    /**
     * Adds fields first, then removes the ones the class no longer declares. A field already in
     * the schema is never retyped and never gets its attributes changed here.
     */
    private void updateClassSchema(RealmSchema realmSchema, Class clazz) {
        RealmObjectSchema schema = realmSchema.get(clazz.getSimpleName());

        Set<String> originFieldNames = schema.getFieldNames();

        // getDeclaredFields returns only this class's own fields, including static and synthetic
        // ones. addFieldIfNeeded filters those out.
        List<Field> fields = Arrays.asList(clazz.getDeclaredFields());

        for (Field field : fields) {
            // Only names absent from the schema are passed on, so existing columns keep their
            // current definitions.
            if (!originFieldNames.contains(field.getName())) {
                addFieldIfNeeded(field, realmSchema, schema);
            }
        }

        // These names include static, synthetic and ignored fields, so a schema field sharing one
        // of those names is kept.
        List<String> fieldNames = CollectionUtils.map(fields, field -> field.getName());
        for (String originFieldName : originFieldNames) {
            if (!fieldNames.contains(originFieldName)) {
                // A primary key is never removed, even when the class no longer declares it.
                if (!schema.isPrimaryKey(originFieldName)) {
                    schema.removeField(originFieldName);
                }
            }
        }
    }

    /**
     * Routes a field to the list, object or plain adder, after skipping ignored, synthetic and
     * static fields.
     */
    private void addFieldIfNeeded(Field field, RealmSchema realmSchema, RealmObjectSchema schema) {
        if (ignoredFields.contains(fieldKey(field))) return;
        if (field.isSynthetic()) return;
        if (Modifier.isStatic(field.getModifiers())) return;

        // Matches only the exact type RealmList.
        if (field.getType() == RealmList.class) {
            addListField(realmSchema, schema, field);
        } else if (field.getType() == RealmObject.class || (field.getType().getSuperclass() != null && field.getType().getSuperclass() == RealmObject.class)) {
            addObjectField(realmSchema, schema, field);
        } else {
            addPlainField(schema, field);
        }
    }

    /**
     * Builds the attributes in a fixed order: PRIMARY_KEY, then INDEXED, then REQUIRED. It returns
     * an empty array when the key is in none of the lists.
     */
    private FieldAttribute[] buildFieldAttributes(Field field) {
        String fieldKey = fieldKey(field);
        List<FieldAttribute> attrList = new ArrayList<>();
        if (primaryKeyFields.contains(fieldKey)) attrList.add(FieldAttribute.PRIMARY_KEY);
        if (indexedFields.contains(fieldKey)) attrList.add(FieldAttribute.INDEXED);
        if (requiredFields.contains(fieldKey)) attrList.add(FieldAttribute.REQUIRED);
        return attrList.toArray(new FieldAttribute[attrList.size()]);
    }

    /**
     * Uses the fully qualified declaring class, so fields with the same name in different models
     * get distinct keys. For example, WorldParticleGroupModel.blendModeObj and
     * WorldPlacedObjectModel.blendModeObj are separate entries.
     */
    private static String fieldKey(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }

    /**
     * Resolves the target schema class for a RealmObject field and links it by name.
     */
    private void addObjectField(RealmSchema realmSchema, RealmObjectSchema schema, Field field) {

        RealmObjectSchema schemaAdd = null;
        try {
            // A plain object field's generic type is a Class, not a ParameterizedType, so this
            // cast throws and is caught below.
            schemaAdd = realmSchema.get(getListElementClass(field).getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fall back to the field's own type when it has no type argument
        if (schemaAdd == null) {
            schemaAdd = realmSchema.get(field.getType().getSimpleName());
        }
        schema.addRealmObjectField(field.getName(), schemaAdd);
    }

    /**
     * Creates the schema class under the model's simple name, then adds each eligible declared
     * field.
     */
    private void createClassSchema(RealmSchema realmSchema, Class clazz) {
        RealmObjectSchema schema = realmSchema.create(clazz.getSimpleName());

        for (Field field : clazz.getDeclaredFields()) {
            addFieldIfNeeded(field, realmSchema, schema);
        }
    }

    /**
     * Takes the first type argument, e.g. StickerModel for RealmList<StickerModel>. It throws
     * ClassCastException when the field's type is not parameterized.
     */
    private Class getListElementClass(Field field) {
        return (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    /**
     * The lists are static, so clearing affects every instance. A later migrateSchema then adds
     * fields with no attributes and skips none until a constructor refills the lists.
     */
    public void clearFieldLists() {
        primaryKeyFields.clear();
        indexedFields.clear();
        requiredFields.clear();
        ignoredFields.clear();
    }

    /**
     * Schema classes are matched to models by simple name, so two models with the same simple name
     * in different packages would map to one schema class.
     */
    public void migrateSchema(RealmSchema update) {
        for (Class modelClz : modelClasses) {
            // Classes whose superclass is not exactly RealmObject are skipped entirely.
            if (modelClz.getSuperclass() != null && modelClz.getSuperclass() == RealmObject.class) {
                if (update.contains(modelClz.getSimpleName())) {
                    updateClassSchema(update, modelClz);
                } else {
                    createClassSchema(update, modelClz);
                }
            }
        }
    }
}
