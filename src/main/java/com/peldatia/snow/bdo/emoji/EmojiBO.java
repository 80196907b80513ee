/*
 * Keeps the emoji tables in Realm in step with the bundled emoji.json asset, and passes emoji
 * reads and last-used updates through to EmojiDao. A sync compares the stored version with the
 * resource version. When they differ, it parses the asset, stamps each emoji with its pack id and
 * keeps any stored last-used time. It then deletes the old rows, saves the new packs, and records
 * the new version last.
 */
package com.peldatia.snow.bdo.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.GsonProvider;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.EmojiModel;
import com.peldatia.snow.database.model.EmojiPackModel;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import io.realm.RealmResults;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class EmojiBO {
    // loads the bundled emoji packs when the stored version differs from the data version, and saves them
    public static Observable<Boolean> syncEmojiPacks() {
        // defer runs the version check at each subscription, so every subscriber reads the
        // preference as it is then.
        return Observable.defer(() -> {
            String currEmojiVersion = CommonInfoSharedPref.getPrefs().getEmojiVersion();
            String dataVersion = NbApplication.getAppContext().getResources().getString(R.string.emoji_data_version);

            // TextUtils.equals also accepts nulls, so a first run with no stored version (null)
            // still differs from the resource value and triggers a load.
            if (TextUtils.equals(currEmojiVersion, dataVersion)) {
                // no need to update.
                return Observable.just(false);
            }

            // prepareEmojiPacks finishes before the zip subscribes to the delete, so it can still
            // read the stored last-used times.
            return loadEmojiPacksFromAssets()
                    .flatMap(emojiPacks -> prepareEmojiPacks(emojiPacks))
                    .flatMap(emojiPacks -> Observable.zip(
                            EmojiDao.deleteAllEmojis(),
                            EmojiDao.saveEmojiPacks(emojiPacks),
                            (deleted, saved) -> {
                                // the combined result is true if either write reports true.
                                return deleted || saved;
                            }))
                    .map(result -> {
                        // the data is stored now, so the current version becomes the data version.
                        CommonInfoSharedPref.getPrefs().setEmojiVersion(dataVersion);
                        return result;
                    });
        });
    }

    public static Observable<List<EmojiModel>> getEmojiModels(String packId) {
        return EmojiDao.getEmojisByPack(packId);
    }

    /**
     * emits false when no stored emoji has that id.
     */
    public static Observable<Boolean> markEmojiUsed(String emojiId, long usedDatetime) {
        return EmojiDao.updateLastUsed(emojiId, usedDatetime);
    }

    /**
     * holds only emojis used at least once, newest use first, limited to active ones in the
     * current region.
     */
    public static Observable<RealmResults<EmojiModel>> getRecentEmojis() {
        return EmojiDao.getRecentEmojis();
    }

    // loads the emoji packs from assets
    @SuppressLint("NewApi")
    static Observable<List<EmojiPackModel>> loadEmojiPacksFromAssets() {
        // the asset is read only on subscription; an IOException or a Gson parse error arrives as
        // onError.
        return Observable.fromCallable(new Callable<List<EmojiPackModel>>() {
            @Override
            public List<EmojiPackModel> call() throws Exception {
                final Context applicationContext = NbApplication.getAppContext();

                try (InputStreamReader reader = new InputStreamReader(applicationContext.getAssets().open("emoji.json"))) {
                    EmojiPackModel[] emojiPackModels = GsonProvider.gson.fromJson(reader, EmojiPackModel[].class);

                    return Arrays.asList(emojiPackModels);
                }
            }
        });
    }

    // keeps the last used time of emojis that are already stored
    static Observable<List<EmojiPackModel>> prepareEmojiPacks(List<EmojiPackModel> newEmojiPacks) {
        return Observable.fromCallable(() -> {
            for (EmojiPackModel emojiPackModel : newEmojiPacks) {
                for (EmojiModel emojiModel : emojiPackModel.getEmojiModels()) {
                    // the pack id is copied onto every emoji because getEmojisByPack looks emojis
                    // up by emojiPackId.
                    emojiModel.setEmojiPackId(emojiPackModel.getEmojiPackId());

                    // one blocking Realm lookup per emoji, made on the thread running this
                    // callable.
                    EmojiModel currentEmojiModel = EmojiDao.getEmojiById(emojiModel.getEmojiId()).toBlocking().first();
                    // only emojis already stored take their old last-used time; new ones keep the
                    // value parsed from the JSON.
                    if (RealmUtils.isRealmObjectValid(currentEmojiModel)) {
                        emojiModel.setLastUsedDatetime(currentEmojiModel.getLastUsedDatetime());
                    }
                }
            }
            // the same list is returned, with its emoji objects changed in place.
            return newEmojiPacks;
        });
    }
}
