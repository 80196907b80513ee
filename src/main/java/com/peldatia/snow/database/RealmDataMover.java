/*
 * Holds the individual data-migration steps for a Realm database, each taking the DynamicRealm of
 * a migration and changing class schemas, stored objects, or the app's shared preferences. A
 * typical step looks up a class schema by the model's simple class name and does nothing when that
 * class is absent. It then drops, renames or indexes fields, sets primary keys, or uses transform
 * to write default values into every stored object of that class. Several steps also change
 * CommonInfoSharedPref or SettingsSharePref, so running a step changes app preferences as well as
 * the database. The steps keep no state between calls. The filter-related steps share the private
 * disableFilters helper to record turned-off filters.
 */
package com.peldatia.snow.database;

import android.graphics.Color;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.filter.snow.facefilter.model.FaceSwapType;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.constants.CommonConstants;
import com.peldatia.snow.constants.SettingsConstants;
import com.peldatia.snow.database.model.ChatConfigAction;
import com.peldatia.snow.database.model.ChatConfigCommand;
import com.peldatia.snow.database.model.ChecksumModel;
import com.peldatia.snow.database.model.EmojiModel;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.StickerItemModel;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.snowcorp.snow.camera.filter.SupportedFilters;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.List;
import java.util.Set;

import me.snow.db.model.DefaultChatConfigAction;

/**
 * Each method needs a DynamicRealm in a write transaction, because Realm requires one for both
 * schema edits and object setters.
 */
public class RealmDataMover {
    private String tag = RealmDataMover.class.getSimpleName();

    /**
     * Leaves the realm and preferences untouched.
     */
    public void migrateNoop(final DynamicRealm realm) {
    }

    /**
     * ChecksumModel 의 친구 체크섬 초기화
     */
    public void clearFriendChecksum(final DynamicRealm realm) {

        // transform visits every stored ChecksumModel and writes an empty friendChecksum into each
        // one. resetFriendChecksumFirst differs: it touches only the first row.
        RealmObjectSchema checkSumSchema = realm.getSchema().get(ChecksumModel.class.getSimpleName());
        if (checkSumSchema != null) {
            checkSumSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.setString("friendChecksum", "");

                }
            });
        }
    }

    ;

    public void migrateFaceSwapFlags(final DynamicRealm realm) {
        // The StickerModel pass derives face-swap flags from W-type sticker items. The
        // StickerItemModel pass below then overwrites group, schema-version and repeat fields on
        // every item.
        RealmObjectSchema stickerModelSchema = realm.getSchema().get(StickerModel.class.getSimpleName());
        if (stickerModelSchema != null) {
            stickerModelSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // The query sits inside the per-StickerModel callback, so it repeats for each
                    // StickerModel. It only ever sets flags to true, so the outcome is the same
                    // however many times it runs. Items match when type is W and swapType equals
                    // the MIRROR or SHITF ordinal, since the enum is stored by ordinal.
                    RealmResults<DynamicRealmObject> stickerItems = realm.where(StickerItemModel.class.getSimpleName())
                            .equalTo("type", StickerConstants.StickerItemType.W.name())
                            .beginGroup()
                            .equalTo("swapType", FaceSwapType.MIRROR.ordinal())
                            .or()
                            .equalTo("swapType", FaceSwapType.SHITF.ordinal())
                            .endGroup()
                            .findAll();

                    if (stickerItems != null) {
                        for (int i = 0; i < stickerItems.size(); ++i) {
                            DynamicRealmObject stickerItem = stickerItems.get(i);
                            // Each matching item is joined to its parent StickerModel by
                            // stickerId; an item whose sticker row is missing is skipped.
                            DynamicRealmObject stickerModel = realm.where(StickerModel.class.getSimpleName())
                                    .equalTo("stickerId", stickerItem.getString("stickerId")).findFirst();
                            if (stickerModel != null) {
                                // The stored ordinal is turned back into the enum. An item with
                                // SHITF's ordinal sets hasFaceShift on its sticker, and MIRROR
                                // sets hasFaceMirror. A sticker owning both kinds of items ends up
                                // with both flags true.
                                FaceSwapType swapType = FaceSwapType.find(stickerItem.getInt("swapType"));
                                if (swapType == FaceSwapType.SHITF && stickerModel.getBoolean("hasFaceShift") != true) {
                                    stickerModel.setBoolean("hasFaceShift", true);
                                }

                                if (swapType == FaceSwapType.MIRROR && stickerModel.getBoolean("hasFaceMirror") != true) {
                                    stickerModel.setBoolean("hasFaceMirror", true);
                                }
                            }
                        }
                    }
                }
            });
        }

        // 그룹번호, 스키마 버전, 반복 여부 기본값 설정
        RealmObjectSchema stickerItem = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItem != null) {
            stickerItem.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.setInt("itemGroupNo", 0);
                    obj.setInt("schemaVersion", 2);
                    obj.setBoolean("repeatable", true);
                }
            });
        }
    }

    public void updateEmojiIdField(final DynamicRealm realm) {

        // emojiId 값에 접두어 추가
        RealmObjectSchema target = realm.getSchema().get(EmojiModel.class.getSimpleName());

        if (target != null) {
            // Adds a fixed prefix to each emojiId through the lambda; for example, a stored value
            // "123" becomes "sticker_emoji_123".
            RealmDataMoverUtil.transformField(target, "emojiId", value -> "sticker_emoji_" + value);

        }
    }

    ;

    /**
     * 첫 번째 ChecksumModel 의 친구 체크섬 초기화
     */
    public void resetFriendChecksumFirst(final DynamicRealm realm) {

        RealmObjectSchema schema = realm.getSchema().get(ChecksumModel.class.getSimpleName());
        if (schema != null) {
            schema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // transform visits each ChecksumModel, but the body always edits only the row
                    // returned by findFirst. Any further ChecksumModel rows keep their
                    // friendChecksum.
                    DynamicRealmObject dynamicRealmObject = realm
                            .where(ChecksumModel.class.getSimpleName())
                            .findFirst();
                    if (dynamicRealmObject != null) {
                        dynamicRealmObject.setString("friendChecksum", "");
                    }
                }
            });
        }
    }

    ;

    public void migrateFriendAndStickerFields(final DynamicRealm realm) {
        RealmSchema realmSchema = realm.getSchema();
        final String PK_FRIEND_MODEL = FriendModel.class.getSimpleName();

        RealmObjectSchema target = realmSchema.get(PK_FRIEND_MODEL);

        if (target != null) {
            RealmDataMoverUtil.removeFieldIfExists(target, "refereeList");
        }

        RealmObjectSchema stickerItemSchema = realmSchema.get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // sourceGamma 1.0 and useRemovalFace true are written into every stored item,
                    // overwriting whatever the fields held before.
                    obj.setFloat("sourceGamma", 1.0f);
                    obj.setBoolean("useRemovalFace", true);
                }
            });
        }
    }

    /**
     * Before touching the realm, it turns off the new-filter icon preference.
     */
    public void migrateLiveChecksums(final DynamicRealm realm) {
        // 새 필터 아이콘 미표시
        CommonInfoSharedPref.getPrefs().setShowNewFilterIcon(false);

        RealmSchema realmSchema = realm.getSchema();
        RealmObjectSchema liveItem = realmSchema.get(LiveModel.class.getSimpleName());;
        if (liveItem != null) {
            liveItem.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // For every LiveModel, liveShortName receives a copy of liveName, so existing
                    // rows start with a short name equal to the full name. The whole query runs
                    // inside the per-object callback, and repeating the copy gives the same
                    // result.
                    RealmResults<DynamicRealmObject> liveModels = realm.where(LiveModel.class.getSimpleName()).findAll();
                    if (liveModels != null) {
                        for (int i = 0; i < liveModels.size(); ++i) {
                            DynamicRealmObject liveModel = liveModels.get(i);
                            liveModel.setString("liveShortName", liveModel.getString("liveName"));
                        }
                    }
                }
            });
        }

        RealmObjectSchema checksum = realmSchema.get(ChecksumModel.class.getSimpleName());
        if (checksum != null) {
            checksum.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    DynamicRealmObject dynamicRealmObject = realm
                            .where(ChecksumModel.class.getSimpleName())
                            .findFirst();
                    // Only the first ChecksumModel row has its friend, open-live and ongoing-live
                    // checksums emptied.
                    if (dynamicRealmObject != null) {
                        dynamicRealmObject.setString("friendChecksum", "");
                        dynamicRealmObject.setString("openLiveChecksum", "");
                        dynamicRealmObject.setString("ongoingLiveChecksum", "");
                    }
                }
            });
        }

        RealmObjectSchema stickerItem = realmSchema.get(StickerItemModel.class.getSimpleName());
        if (stickerItem != null) {
            stickerItem.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // Every existing sticker item gets order -1 in place of its prior value.
                    obj.setInt("order", -1);
                }
            });
        }
    }

    public void setStickerItemIntensityDefaults(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // intensity 1.0 and opacity 0.8 become the starting values for every existing
                    // sticker item.
                    obj.setFloat("intensity", 1.0f);
                    obj.setFloat("opacity", 0.8f);
                }
            });
        }
    }

    public void migrateFriendSchema(final DynamicRealm realm) {

        // The new-filter icon is switched off. A lastTimer of 0 is treated as unset and replaced
        // by 10, while any non-zero timer is kept.
        CommonInfoSharedPref.getPrefs().setShowNewFilterIcon(false);
        //마지막 채팅 삭제설정 시간 없을 경우
        if (CommonInfoSharedPref.getPrefs().getLastTimer() == 0)
            CommonInfoSharedPref.getPrefs().setLastTimer(10);

        RealmSchema realmSchema = realm.getSchema();
        RealmObjectSchema checksum = realmSchema.get(ChecksumModel.class.getSimpleName());
        if (checksum != null) {
            // Both chat checksum columns are dropped only when present, so the step also runs on a
            // schema that lacks either one.
            if (checksum.hasField("messageChecksum")) checksum.removeField("messageChecksum");
            if (checksum.hasField("chatChannelChecksum"))
                checksum.removeField("chatChannelChecksum");
            checksum.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    DynamicRealmObject dynamicRealmObject = realm
                            .where(ChecksumModel.class.getSimpleName())
                            .findFirst();
                    if (dynamicRealmObject != null) {
                        dynamicRealmObject.setString("friendChecksum", "");
                    }
                }
            });
        }

        RealmObjectSchema friendModel = realmSchema.get(FriendModel.class.getSimpleName());
        if (friendModel != null) {
            //weight변경
            if (friendModel.hasField("mutualFriendCount")) {
                // weight must be removed before the rename, because Realm rejects renaming a field
                // to a name the class already uses. The old weight values are discarded, and
                // mutualFriendCount values live on under the name weight. If mutualFriendCount is
                // absent, weight is left as is.
                friendModel.removeField("weight");
                friendModel.renameField("mutualFriendCount", "weight");
            }
            //isNameModified변경
            if (friendModel.hasField("nameModified")) {
                // Old nameModified values are dropped rather than copied. isNameModified is added
                // as a boxed Boolean, which Realm stores as a nullable field, so existing rows
                // read null.
                friendModel.removeField("nameModified");
            }
            if (!friendModel.hasField("isNameModified")) {
                friendModel.addField("isNameModified", Boolean.class);
            }

            RealmDataMoverUtil.removeFieldIfExists(friendModel, "friendStatus");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "lastMessageDatetime");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "fromMycontact");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "fromFriendcontact");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "fromFacebook");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "best");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "score");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "fromLine");
            RealmDataMoverUtil.removeFieldIfExists(friendModel, "mutualFriendId");

            RealmDataMoverUtil.addIndexIfMissing(friendModel, "friendSeq");
            RealmDataMoverUtil.addIndexIfMissing(friendModel, "cid");
        }

        // 이전 채팅 관련 스키마 삭제
        if (realm.getSchema().contains("ChatChannelModel")) {
            // The four old chat classes are removed by literal name, each guarded by contains so
            // that a class already gone is skipped.
            realm.getSchema().remove("ChatChannelModel");
        }

        if (realm.getSchema().contains("ChannelSettingsModel")) {
            realm.getSchema().remove("ChannelSettingsModel");
        }

        if (realm.getSchema().contains("PartnerModel")) {
            realm.getSchema().remove("PartnerModel");
        }

        if (realm.getSchema().contains("MessageModel")) {
            realm.getSchema().remove("MessageModel");
        }

        RealmObjectSchema storyItem = realmSchema.get(StoryItemModel.class.getSimpleName());
        if (storyItem != null) {
            RealmDataMoverUtil.removeFieldIfExists(storyItem, "tid");
            RealmDataMoverUtil.removeFieldIfExists(storyItem, "remainingPlayTimeMillis");
            RealmDataMoverUtil.removeFieldIfExists(storyItem, "sendStatus");
            RealmDataMoverUtil.removeFieldIfExists(storyItem, "playStatus");
            RealmDataMoverUtil.removeFieldIfExists(storyItem, "screenshotStatus");
            RealmDataMoverUtil.removeFieldIfExists(storyItem, "key");

            // storyId becomes StoryItemModel's key after the old fields are gone. As with any
            // Realm primary key, existing rows must hold distinct storyId values.
            RealmDataMoverUtil.makePrimaryKey(storyItem, "storyId");
        }
    }

    public void migrateStickerAndChatConfig(final DynamicRealm realm) {
        RealmSchema realmSchema = realm.getSchema();
        RealmObjectSchema stickerItemSchema = realmSchema.get(StickerItemModel.class.getSimpleName());

        if (stickerItemSchema != null) {
            // cameraType and glBlendMode are reset to 0 on every item.
            stickerItemSchema.transform(obj -> {
                obj.setInt("cameraType", 0);
                obj.setInt("glBlendMode", 0);
            });
        }

        RealmObjectSchema stickerModel = realmSchema.get(StickerModel.class.getSimpleName());
        if (stickerModel != null) {
            RealmDataMoverUtil.removeFieldIfExists(stickerModel, "hasAudioModulation");
        }

        RealmObjectSchema chatActionModel = realmSchema.get(ChatConfigAction.class.getSimpleName());
        if (chatActionModel != null) {
            chatActionModel.transform(obj -> {
                // sessionUseSsl is forced to true for every stored ChatConfigAction.
                obj.setBoolean("sessionUseSsl", true);
            });
        }
    }

    public void migrateStickerPackKeys(final DynamicRealm realm) {
        // APRICOT and SWEET are stored as false, which also turns off the new-filter icon.
        disableFilters(SupportedFilters.APRICOT, SupportedFilters.SWEET);

        RealmSchema realmSchema = realm.getSchema();
        RealmObjectSchema stickerPackSchema = realmSchema.get(StickerPackModel.class.getSimpleName());

        if (stickerPackSchema != null) {
            if (!stickerPackSchema.isRequired("stickerPackId")) {
                stickerPackSchema.setRequired("stickerPackId", true);
            }

            stickerPackSchema.transform(obj -> {
                // Builds primaryKey for every pack as stickerPackId plus a postfix: BOKEH when
                // isBokehPack is true, STICKER otherwise. A bokeh pack and a sticker pack sharing
                // one id therefore still get different keys. The full set is rebuilt inside the
                // per-object callback, and each rebuild produces the same strings.
                final RealmResults<DynamicRealmObject> stickerPacks = realm
                        .where(StickerPackModel.class.getSimpleName())
                        .findAll();
                for (int i = 0; i < stickerPacks.size(); ++i) {
                    final DynamicRealmObject stickerPack = stickerPacks.get(i);
                    final StringBuilder builder = new StringBuilder(stickerPack.getString("stickerPackId"));

                    if (stickerPack.getBoolean("isBokehPack")) {
                        builder.append(StickerConstants.StickerPackPrimaryKeyPostfix.BOKEH.getPostfix());
                    } else {
                        builder.append(StickerConstants.StickerPackPrimaryKeyPostfix.STICKER.getPostfix());
                    }

                    stickerPack.setString("primaryKey", builder.toString());
                }
            });

            // Must follow the transform, so that every row already holds its built value when
            // primaryKey becomes the primary key.
            RealmDataMoverUtil.makePrimaryKey(stickerPackSchema, "primaryKey");
        }

        RealmObjectSchema chatConfigCommandSchema = realmSchema.get(ChatConfigCommand.class.getSimpleName());
        if(chatConfigCommandSchema != null) {
            chatConfigCommandSchema.transform(obj -> {
                // coolTime 300, requestPageSize 10 and maxProgressTime 5 overwrite the stored
                // values in every ChatConfigCommand.
                obj.setInt("coolTime", 300);
                obj.setInt("requestPageSize", 10);
                obj.setInt("maxProgressTime", 5);
            });
        }
    }

    public void addMissingPrimaryKeys(final DynamicRealm realm) {
        // Walks every class in the schema. Only classes without a primary key get one, taken from
        // a fixed table of class name to field. Classes already keyed are skipped, and names
        // missing from the table are left without a key.
        Set<RealmObjectSchema> schemas = realm.getSchema().getAll();

        for(RealmObjectSchema schema : schemas) {
            if (schema.hasPrimaryKey() == false) {
                String className = schema.getClassName();
                // Names are matched as literal strings, so a renamed model class no longer matches
                // its entry. The named field must exist in the class and, as for any Realm primary
                // key, hold distinct values across existing rows.
                if(TextUtils.equals(className, "BannerModel")) {
                    schema.addPrimaryKey("bannerSeq");
                } else if(TextUtils.equals(className, "CameraEffectSequenceModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "ChatConfigAction")) {
                    schema.addPrimaryKey("id");
                } else if(TextUtils.equals(className, "ChatConfigCommand")) {
                    schema.addPrimaryKey("code");
                } else if(TextUtils.equals(className, "ChatConfigModel")) {
                    schema.addPrimaryKey("id");
                } else if(TextUtils.equals(className, "ContactModel")) {
                    schema.addPrimaryKey("mobile");
                } else if(TextUtils.equals(className, "DownloadMediaModel")) {
                    schema.addPrimaryKey("url");
                } else if(TextUtils.equals(className, "EmojiModel")) {
                    schema.addPrimaryKey("emojiId");
                } else if(TextUtils.equals(className, "EmojiPackModel")) {
                    schema.addPrimaryKey("emojiPackId");
                } else if(TextUtils.equals(className, "EventModel")) {
                    schema.addPrimaryKey("eventSeq");
                } else if(TextUtils.equals(className, "ExploreModel")) {
                    schema.addPrimaryKey("exploreSeq");
                } else if(TextUtils.equals(className, "FriendModel")) {
                    schema.addPrimaryKey("friendId");
                } else if(TextUtils.equals(className, "GeoFilterModel")) {
                    schema.addPrimaryKey("filterId");
                } else if(TextUtils.equals(className, "GeoOpenLiveInfoModel")) {
                    schema.addPrimaryKey("liveUserId");
                } else if(TextUtils.equals(className, "Light3DModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "LiveItemModel")) {
                    schema.addPrimaryKey("storyId");
                } else if(TextUtils.equals(className, "LiveModel")) {
                    schema.addPrimaryKey("liveId");
                } else if(TextUtils.equals(className, "Meta3DAnimationModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "NetworkStatModel")) {
                    schema.addPrimaryKey("seq");
                } else if(TextUtils.equals(className, "OpenLiveInfo")) {
                    schema.addPrimaryKey("liveUserId");
                } else if(TextUtils.equals(className, "PopInfoModel")) {
                    schema.addPrimaryKey("popId");
                } else if(TextUtils.equals(className, "PopMappingModel")) {
                    schema.addPrimaryKey("regionCode");
                } else if(TextUtils.equals(className, "PostFilterModel")) {
                    schema.addPrimaryKey("filterSeq");
                } else if(TextUtils.equals(className, "ReceiverModel")) {
                    schema.addPrimaryKey("key");
                } else if(TextUtils.equals(className, "RecommendStoryItemModel")) {
                    schema.addPrimaryKey("storyId");
                } else if(TextUtils.equals(className, "RecommendStoryModel")) {
                    schema.addPrimaryKey("userId");
                } else if(TextUtils.equals(className, "StickerItemModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "StickerModel")) {
                    schema.addPrimaryKey("stickerId");
                } else if(TextUtils.equals(className, "StickerPackModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "StickerStatModel")) {
                    schema.addPrimaryKey("stickerId");
                } else if(TextUtils.equals(className, "StoryItemModel")) {
                    schema.addPrimaryKey("storyId");
                } else if(TextUtils.equals(className, "StoryModel")) {
                    schema.addPrimaryKey("userId");
                } else if(TextUtils.equals(className, "UploadingStoryItemModel")) {
                    schema.addPrimaryKey("tid");
                } else if(TextUtils.equals(className, "UploadMediaModel")) {
                    schema.addPrimaryKey("tid");
                } else if(TextUtils.equals(className, "VectorModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "WorldParticleGroupModel")) {
                    schema.addPrimaryKey("primaryKey");
                } else if(TextUtils.equals(className, "WorldPlacedObjectModel")) {
                    schema.addPrimaryKey("primaryKey");
                }
            }
        }
    }

    public void addExploreItemPrimaryKey(final DynamicRealm realm) {
        // Follows the same pattern as addMissingPrimaryKeys, limited to ExploreItemModel keyed by
        // exploreItemId. If that class already has a key or is absent, nothing changes.
        Set<RealmObjectSchema> schemas = realm.getSchema().getAll();

        for(RealmObjectSchema schema : schemas) {
            if (schema.hasPrimaryKey() == false) {
                String className = schema.getClassName();
                if(TextUtils.equals(className, "ExploreItemModel")) {
                    schema.addPrimaryKey("exploreItemId");
                }
            }
        }
    }

    public void removeEncodingStatusAndSettings(final DynamicRealm realm) {
        // HEART, MIRACLE and YUM1 are stored as false, and the new-filter icon is turned off.
        disableFilters(SupportedFilters.HEART, SupportedFilters.MIRACLE, SupportedFilters.YUM1);

        RealmSchema realmSchema = realm.getSchema();
        RealmObjectSchema storyItemSchema = realmSchema.get(StoryItemModel.class.getSimpleName());
        if(storyItemSchema.hasField("encodingStatus")) {
            storyItemSchema.removeField("encodingStatus");
        }

        RealmObjectSchema liveItemSchema = realmSchema.get(LiveItemModel.class.getSimpleName());
        if(liveItemSchema.hasField("encodingStatus")) {
            liveItemSchema.removeField("encodingStatus");
        }

        RealmObjectSchema chatModel = realmSchema.get(ChatConfigAction.class.getSimpleName());
        if (chatModel != null) {
            chatModel.transform(obj -> {
                // A fresh DefaultChatConfigAction is made per row, and its snap replay timeouts
                // and play counts are copied in. Stored configs thus take the values that default
                // object reports.
                DefaultChatConfigAction d = new DefaultChatConfigAction();
                obj.setInt("mySnapReplayTimeout", d.getMySnapReplayTimeout()) ;
                obj.setInt("mySnapPlayCount", d.getMySnapPlayCount());
                obj.setInt("otherSnapReplayTimeout", d.getOtherSnapReplayTimeout());
                obj.setInt("otherSnapPlayCount", d.getOtherSnapPlayCount());
            });
        }
        RealmObjectSchema checkSumSchema = realmSchema.get(ChecksumModel.class.getSimpleName());
        if (checkSumSchema != null) {
            checkSumSchema.transform(obj -> {
                // Every ChecksumModel row gets an empty friendChecksum here, not just the first.
                obj.setString("friendChecksum", "");
            });
        }

        // The three settings are removed by literal key string, so each string must match the key
        // it was written under.
        SettingsSharePref.getPrefs().remove("notifiable");
        SettingsSharePref.getPrefs().remove("key_livecast_notification_check");
        SettingsSharePref.getPrefs().remove("myStoryLikePushNotificationType");
    }

    public void setStickerItemCustomIntensityDefaults(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                // Distortion custom intensity and face scale are switched off for every item.
                obj.setBoolean("enableDistortionCustomIntensity", false);
                obj.setBoolean("useFaceScale", false);
            });
        }
    }

    public void generateMissingStickerItemIds(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                // Only items of type D, O or E whose itemId is null or empty (TextUtils.isEmpty
                // covers both) get a new id; all other items keep theirs.
                String type = obj.getString("type");
                String itemId = obj.getString("itemId");

                // itemId 가 없는 D, O, E 타입 아이템에 새 id 부여
                if ((StickerConstants.StickerItemType.D.name().equals(type)
                		|| StickerConstants.StickerItemType.O.name().equals(type)
                		|| StickerConstants.StickerItemType.E.name().equals(type))
                        && TextUtils.isEmpty(itemId)) {
                    // The id is built from four parts: the type, an underscore, the current time
                    // in base 36, and a random long times one million in base 36. The
                    // multiplication wraps on overflow and may be negative, so a '-' can appear.
                    // For example, type "D" at a time of 36 ms gives the prefix "D_10" before the
                    // random part. Items handled in the same millisecond differ only by that
                    // random part.
                    String generatedId = type + "_" + Long.toString(System.currentTimeMillis(), 36) +
                            Long.toString(1000000L * NbApplication.random.nextLong(), 36);

                    obj.setString("itemId", generatedId);
                }
            });
        }
    }

    public void migrateFilterAndChecksum(final DynamicRealm realm) {
        // Nine filters are stored as false, and the new-filter icon is turned off.
        disableFilters(SupportedFilters.PURE, SupportedFilters.GLEAM, SupportedFilters.CLEAN, SupportedFilters.WHITE, SupportedFilters.ALIGHT,
                SupportedFilters.TAMED, SupportedFilters.DREAM, SupportedFilters.PINKY, SupportedFilters.YUM2);

        // key_last_filter is cleared by writing a null value through setValue.
        CommonInfoSharedPref.getPrefs().setValue("key_last_filter", null);

        RealmObjectSchema checkSumSchema = realm.getSchema().get(ChecksumModel.class.getSimpleName());
        if (checkSumSchema != null) {
            checkSumSchema.transform(obj -> {
                // postFilterChecksum is emptied on every ChecksumModel.
                obj.setString("postFilterChecksum", "");
            });
        }
    }

    public void migrateStoryAllowFromType(final DynamicRealm realm) {
        // The stored story-allow setting is rewritten only when it equals "3" and
        // StoryAllowFromType.contain rejects it. In that case it becomes the CUSTOMIZE code. Any
        // other value, including one that contain accepts, is kept.
        String value = SettingsSharePref.getPrefs().getStoryAllowFrom();
        if(SettingsConstants.StoryAllowFromType.contain(value) == false && StringUtils.isEqual(value, "3")) {
            SettingsSharePref.getPrefs().setStoryAllowFrom(SettingsConstants.StoryAllowFromType.CUSTOMIZE.getCodeString());
        }
    }

    public void clearAudioModulationConfig(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if(stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                // audioModulationConfig is set to an empty string on every item.
                obj.setString("audioModulationConfig", "");
            });
        }
    }

    public void migrateSegmentDefaults(final DynamicRealm realm) {
        RealmSchema realmSchema = realm.getSchema();

        RealmObjectSchema checkSumSchema = realmSchema.get(ChecksumModel.class.getSimpleName());
        if(checkSumSchema != null) {
            checkSumSchema.transform(obj -> {
                // chatStickerPackChecksum is emptied on every ChecksumModel.
                obj.setString("chatStickerPackChecksum", "");
            });
        }

        RealmObjectSchema stickerItemSchema = realmSchema.get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                // segSourceIndex becomes -1, and the other segment fields become zero or off.
                // Color.argb(0, 0, 0, 0) is 0, a fully transparent color.
                obj.setInt("segSourceIndex", -1);
                obj.setInt("segTextureType", 0);
                obj.setBoolean("enableSegEdge", false);
                obj.setInt("segOuterEdgeColor", Color.argb(0, 0, 0, 0));
                obj.setInt("segEdgeRatio", 0);
                obj.setInt("segEdgeType", 0);
                obj.setFloat("segMaskAlphaThreshold", 0.0f);
            });
        }
    }

    public void setFaceMaskDefaults(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                obj.setInt("faceMaskBGColor", 0);
                obj.setBoolean("needFaceDetect", false);

                // Each face-mask cell in the item's cells list gets extension 1.0 on both axes and
                // needFaceRect false. Its linked color object gets start and end alpha 1.0. An
                // item whose list is empty skips the loop.
                RealmList<DynamicRealmObject> faceMaskCellModels = obj.getList("cells");
                for (DynamicRealmObject faceMaskCell : faceMaskCellModels) {
                    faceMaskCell.setFloat("extentionX", 1.0f);
                    faceMaskCell.setFloat("extentionY", 1.0f);
                    faceMaskCell.setBoolean("needFaceRect", false);
                    DynamicRealmObject color = faceMaskCell.getObject("color");
                    color.setFloat("startAlpha", 1.0f);
                    color.setFloat("endAlpha", 1.0f);
                }


                obj.setInt("segInterSpaceRatio", 0);
                // segOuterEdgeColor is written as transparent 0 here as well, matching the value
                // migrateSegmentDefaults sets.
                obj.setInt("segOuterEdgeColor", Color.argb(0, 0, 0, 0));
                obj.setInt("segOuterEdgeRatio", 0);
                obj.setFloat("blurRadius", 4.0f);
                obj.setFloat("texelSpacingMultiplier", 1.0f);
                obj.setFloat("downsampleFactor", 1.0f);
                obj.setInt("maskType", 0);
                obj.setFloat("baseScale", 0.0f);
                obj.setFloat("extensionScale", 0.0f);
            });
        }
    }

    public void setTextureDefaults(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                // Texture count, the face-position and mirror-yaw flags, and both offsets are
                // reset to zero or off for every item.
                obj.setInt("numberOfTextures", 0);
                obj.setBoolean("useFacePosition", false);
                obj.setBoolean("useMirrorYaw", false);
                obj.setFloat("deltaX", 0.0f);
                obj.setFloat("deltaY", 0.0f);
            });
        }
    }

    public void migrateFilterSettings(final DynamicRealm realm) {
        // Twelve filters are stored as false, which also turns off the new-filter icon.
        disableFilters(SupportedFilters.MOMO, SupportedFilters.P1, SupportedFilters.P2, SupportedFilters.P3, SupportedFilters.P4,
                SupportedFilters.E1, SupportedFilters.E2, SupportedFilters.E3, SupportedFilters.CS1, SupportedFilters.CS2,
                SupportedFilters.CS3, SupportedFilters.CS4);

        RealmSchema realmSchema = realm.getSchema();

        // The StickerItemModel schema is not touched here.
        RealmObjectSchema stickerSchema = realmSchema.get(StickerModel.class.getSimpleName());
        // Each thumbnailDownloadStatus removal checks both the schema and the field first, so
        // either the class or the field may be missing.
        if(stickerSchema != null && stickerSchema.hasField("thumbnailDownloadStatus")) {
            stickerSchema.removeField("thumbnailDownloadStatus");
        }

        RealmObjectSchema stickerPackSchema = realmSchema.get(StickerPackModel.class.getSimpleName());
        if(stickerPackSchema != null && stickerPackSchema.hasField("thumbnailDownloadStatus")) {
            stickerPackSchema.removeField("thumbnailDownloadStatus");
        }

        RealmObjectSchema checkSumSchema = realmSchema.get(ChecksumModel.class.getSimpleName());
        if (checkSumSchema != null) {
            checkSumSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // myStoryChecksum is emptied on every ChecksumModel.
                    obj.setString("myStoryChecksum", "");
                }
            });
        }

        // Three CommonInfoSharedPref keys are removed by literal string, and the emoji version is
        // reset to "0".
        CommonInfoSharedPref.getPrefs().remove("key_last_filter");
        CommonInfoSharedPref.getPrefs().remove("key_unread_chat_coach_mark_last_show_time");
        CommonInfoSharedPref.getPrefs().remove("key_unread_story_coach_mark_last_show_time");
        CommonInfoSharedPref.getPrefs().setEmojiVersion("0");
    }

    public void setVhsDefaults(final DynamicRealm realm) {
        RealmObjectSchema stickerItemSchema = realm.getSchema().get(StickerItemModel.class.getSimpleName());
        if (stickerItemSchema != null) {
            stickerItemSchema.transform(obj -> {
                obj.setInt("segDilationRatio", 0);

                obj.setBoolean("useSupersampling", false);

                // hasField is checked first so that distortionGroupId is only read when the class
                // has that field. A null value becomes -1, and a value already set is kept.
                if (stickerItemSchema.hasField("distortionGroupId") && obj.isNull("distortionGroupId")) {
                    obj.setInt("distortionGroupId", -1);
                }

                String type = obj.getString("type");
                // Only T items are shifted: y drops by the second entry of
                // CommonConstants.REFERENCE_SIZE, and the cast keeps the stored value an int. The
                // shift applies again on every run, so this step must run at most once on a given
                // database.
                if (StickerConstants.StickerItemType.T.name().equals(type)) {
                    obj.setInt("y", (int) (obj.getInt("y") - CommonConstants.REFERENCE_SIZE[1]));
                }

                obj.setFloat("vhsContrast", 1f);
                obj.setBoolean("vhsOnlyShiftChannel", false);
                obj.setBoolean("vhsShiftChannelIsVertical", false);
                obj.setInt("vhsShiftChannelColorType", 0);
                obj.setFloat("vhsShiftChannelSize", 0.0f);

                // Each linked face modification gets boundRatio 1.5; an item with an empty list
                // has nothing to change here.
                List<DynamicRealmObject> faceModifications = obj.getList("faceModifications");
                for (DynamicRealmObject faceModification : faceModifications) {
                    faceModification.setFloat("boundRatio", 1.5f);
                }
            });
        }
    }

    /**
     * Writes false under each filter's enum name in CommonInfoSharedPref, so renaming an enum
     * constant changes the key used. With no arguments it writes nothing and leaves the new-filter
     * icon flag as it is. For example, disableFilters(HEART) turns the icon off and stores
     * HEART=false.
     */
    private void disableFilters(SupportedFilters... filters) {
        if (filters.length > 0) {
            CommonInfoSharedPref.getPrefs().setShowNewFilterIcon(false);
        }

        // Every given filter gets its own false entry; a filter passed twice just writes the same
        // key twice.
        for (int i = 0; i < filters.length; i++) {
            final SupportedFilters supportedFilter = filters[i];
            CommonInfoSharedPref.getPrefs().putBoolean(supportedFilter.name(), false);
        }
    }
}
