/*
 * Builds the single RealmConfiguration for the snow.realm database at schema version 34, together
 * with the migration that upgrades older files to it. The configuration is created once under the
 * class lock and then reused. On migration, the old and new versions are recorded in
 * CommonInfoSharedPref, RealmMigrationHelper adjusts the schema, and RealmDataMover applies one
 * data step for each version threshold the old file is below. Steps run in ascending order and add
 * up: a file at version 20 runs the steps guarded by < 21 through < 34, fourteen in all.
 */
package com.peldatia.snow.database;

import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmHelper {
    private static RealmConfiguration configuration;

    public static RealmConfiguration getConfiguration() {
        synchronized (RealmHelper.class) {
            if (configuration == null) {
                // Raising schemaVersion makes Realm run the migration for older files; a data step
                // for the new number goes last, guarded by oldVersion below it. The file name is
                // also what InvalidRealmFileRemover's fallback matches.
                configuration = new RealmConfiguration.Builder()
                    .schemaVersion(34)
                    .name("snow.realm")
                    .migration(createMigration())
                    .build();
            }
            return configuration;
        }
    }

    public static RealmMigration createMigration() {
        return new RealmMigration() {
            @Override
            public void migrate(final DynamicRealm dynamicRealm, long oldVersion, long newVersion) {
                // Stored before any schema or data change, so the versions are recorded even if a
                // later step throws.
                CommonInfoSharedPref.getPrefs().setRealmPreviousVersion(oldVersion);
                CommonInfoSharedPref.getPrefs().setRealmCurrentVersion(newVersion);

                RealmSchema schema = dynamicRealm.getSchema();

                // Schema changes run once, ahead of every version-specific data step.
                RealmMigrationHelper migrationHelper = new RealmMigrationHelper();
                migrationHelper.migrateSchema(schema);
                migrationHelper.clearFieldLists();

                RealmDataMover mover = new RealmDataMover();

                // A file below 8, say version 7, passes every check and runs all steps to the end.
                if (oldVersion < 8) {
                    mover.migrateNoop(dynamicRealm);
                    mover.clearFriendChecksum(dynamicRealm);
                }

                if (oldVersion < 9) {
                    mover.migrateFaceSwapFlags(dynamicRealm);
                }

                if (oldVersion < 14) {
                    mover.updateEmojiIdField(dynamicRealm);
                }

                if (oldVersion < 15) {
                    mover.resetFriendChecksumFirst(dynamicRealm);
                }

                if (oldVersion < 16) {
                    mover.migrateFriendAndStickerFields(dynamicRealm);
                }

                if (oldVersion < 17) {
                    mover.migrateLiveChecksums(dynamicRealm);
                }

                if (oldVersion < 18) {
                    mover.setStickerItemIntensityDefaults(dynamicRealm);
                }

                if (oldVersion < 19) {
                    mover.migrateFriendSchema(dynamicRealm);
                }

                if (oldVersion < 20) {
                    mover.migrateStickerAndChatConfig(dynamicRealm);
                }

                if (oldVersion < 21) {
                    mover.migrateStickerPackKeys(dynamicRealm);
                }

                if (oldVersion < 22) {
                    mover.addMissingPrimaryKeys(dynamicRealm);
                }

                if (oldVersion < 23) {
                    mover.addExploreItemPrimaryKey(dynamicRealm);
                }

                if (oldVersion < 24) {
                    mover.removeEncodingStatusAndSettings(dynamicRealm);
                }

                if (oldVersion < 25) {
                    mover.setStickerItemCustomIntensityDefaults(dynamicRealm);
                }

                if (oldVersion < 26) {
                    mover.generateMissingStickerItemIds(dynamicRealm);
                }

                if (oldVersion < 27) {
                    mover.migrateFilterAndChecksum(dynamicRealm);
                }

                if (oldVersion < 28) {
                    mover.migrateStoryAllowFromType(dynamicRealm);
                }

                if (oldVersion < 29) {
                    mover.clearAudioModulationConfig(dynamicRealm);
                }
                if (oldVersion < 30) {
                    mover.migrateSegmentDefaults(dynamicRealm);
                }
                if (oldVersion < 31) {
                    mover.setFaceMaskDefaults(dynamicRealm);
                }
                if (oldVersion < 32) {
                    mover.setTextureDefaults(dynamicRealm);
                }
                if (oldVersion < 33) {
                    mover.migrateFilterSettings(dynamicRealm);
                }

                // The last guard equals the configured schemaVersion, 34.
                if (oldVersion < 34) {
                    mover.setVhsDefaults(dynamicRealm);
                }
            }
        };
    }
}
