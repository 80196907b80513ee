/*
 * Helpers used on a RealmObjectSchema during migration to drop a field, recast a field as a
 * transformed String primary key, add a missing index, or make a field the primary key. Each
 * returns without change on a null schema. All but transformField also do nothing for an empty
 * field name, so migration steps can call them without checking the schema first.
 */
package com.peldatia.snow.database;

import android.text.TextUtils;

import com.peldatia.nb.common.util.StringUtils;

import io.realm.RealmFieldType;
import io.realm.RealmObjectSchema;

import rx.functions.Func1;

public class RealmDataMoverUtil {

    private static final String TAG = RealmDataMoverUtil.class.getSimpleName();

    /**
     * 해당 필드가 RealmSchema 에 존재한다면, 삭제한다.
     *
     * @param fieldName         삭제할 필드명
     */
    public static void removeFieldIfExists(RealmObjectSchema realmObjectSchema, String fieldName) {
        if (realmObjectSchema == null) return;
        if (StringUtils.isEmpty(fieldName)) return;

        if (realmObjectSchema.hasField(fieldName)) {
            realmObjectSchema.removeField(fieldName);
        }
    }

    /**
     * 해당 필드의 타입을 String 으로 바꾸고, 값을 변환한다.
     */
    public static void transformField(RealmObjectSchema realmObjectSchema, String fieldName, Func1<String, String> transformer) {
        if (realmObjectSchema == null) return;
        // The value is copied into fieldName_temp, the original column is removed, and the temp
        // column is renamed back, e.g. id to id_temp to id. Rows with a null or empty original
        // leave the new column unset. The result becomes the primary key, so the transformed
        // values must differ across rows.
        final String tempField = fieldName + "_temp";

        realmObjectSchema.addField(tempField, String.class)
                .transform(obj -> {
                    String origin = obj.getString(fieldName);
                    if (!TextUtils.isEmpty(origin)) {
                        obj.setString(tempField, transformer.call(origin));
                    }
                }).removeField(fieldName)
                .renameField(tempField, fieldName)
                .addPrimaryKey(fieldName);
    }

    public static void addIndexIfMissing(RealmObjectSchema realmObjectSchema, String fieldName) {
        if (realmObjectSchema == null) return;
        if (StringUtils.isEmpty(fieldName)) return;

        if (realmObjectSchema.hasField(fieldName) && !realmObjectSchema.hasIndex(fieldName)) {
            realmObjectSchema.addIndex(fieldName);
        }
    }

    public static void makePrimaryKey(RealmObjectSchema realmObjectSchema, String fieldName) {
        if (realmObjectSchema == null) return;
        if (StringUtils.isEmpty(fieldName)) return;

        if (!realmObjectSchema.hasField(fieldName)) return;
        // The field already is the primary key.
        if (realmObjectSchema.hasPrimaryKey() && !StringUtils.isNotEqual(realmObjectSchema.getPrimaryKey(), fieldName)) return;

        RealmObjectSchema toBeOperated = realmObjectSchema;

        // A different field holds the key, so it is removed first, since a schema has at most one
        // primary key.
        if (realmObjectSchema.hasPrimaryKey() && StringUtils.isNotEqual(realmObjectSchema.getPrimaryKey(), fieldName)) {
            toBeOperated = realmObjectSchema.removePrimaryKey();
        }

        toBeOperated.addPrimaryKey(fieldName);

        // string field 에 대해 setRequired 작업을 해주어야 한다
        if (toBeOperated.getFieldType(fieldName) == RealmFieldType.STRING) {
            toBeOperated.setRequired(fieldName, true);
        }
    }
}
