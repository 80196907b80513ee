/*
 * Keeps pack and sticker lists in a static in-memory Store, read lazily from a JSON file on first
 * use and rewritten whole after each change, all under one lock. Server pack lists come in through
 * loadFull or loadDelta, which merge them with the device-side fields. Sticker lists per pack come
 * from downloaded meta data. Reads return copies through Observables that run when subscribed.
 */
package com.peldatia.snow.feature.messenger.chatsticker.loader;

import com.google.gson.Gson;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDataModel;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The chat sticker packs and stickers known on this device. They are kept in one JSON file in the
 * app's files folder, shared by every loader of the process; each change is written at once.
 * open/init read the file when no loader has yet, close/release end a loader's use.
 */
public class ChatStickerLoader {
    private static final String FILE_NAME = "chat_sticker.json";
    /**
     * Guards the static store and every file write; the public methods hold it around store() and
     * save(), which take it again, as Java locks are reentrant.
     */
    private static final Object LOCK = new Object();
    private static Store store;

    private static class Store {
        Map<String, ChatStickerPackModel> packs = new LinkedHashMap<>();
        Map<String, List<ChatStickerModel>> stickers = new LinkedHashMap<>();
        List<ChatStickerModel> recent = new ArrayList<>();
    }

    private static File file() {
        return new File(NbApplication.getAppContext().getFilesDir(), FILE_NAME);
    }

    /**
     * Reads the file at most once per process. A missing, unreadable or malformed file, or one
     * Gson parses to null, leaves an empty store; the bad file stays until the next save
     * overwrites it.
     */
    private static Store store() {
        synchronized (LOCK) {
            if (store == null) {
                File file = file();
                if (file.exists()) {
                    try (Reader reader = new FileReader(file)) {
                        store = new Gson().fromJson(reader, Store.class);
                    } catch (IOException | RuntimeException e) {
                        store = null;
                    }
                }
                if (store == null) {
                    store = new Store();
                }
            }
            return store;
        }
    }

    /**
     * Writes the whole store each time; a failed write is only printed, and the changes stay in
     * memory.
     */
    private static void save() {
        synchronized (LOCK) {
            try (Writer writer = new FileWriter(file())) {
                new Gson().toJson(store, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * open and init both just make sure the store is loaded; close and release do nothing, so the
     * store stays in memory.
     */
    public void open() {
        store();
    }

    public void init() {
        store();
    }

    public void close() {
    }

    public void release() {
    }

    public ChatStickerPackModel getPack(String packSeq) {
        synchronized (LOCK) {
            return store().packs.get(packSeq);
        }
    }

    public void savePack(ChatStickerPackModel pack) {
        synchronized (LOCK) {
            // Keyed by the pack seq as text, e.g. 12 becomes "12", the same key getPack and merge
            // use; saving a pack with a known seq replaces it.
            store().packs.put(String.valueOf(pack.getStickerPackSeq()), pack);
            save();
        }
    }

    public int getMaxSortOrder() {
        synchronized (LOCK) {
            // Starts at 0, so with no packs, or only packs at or below 0, the result is 0.
            int max = 0;
            for (ChatStickerPackModel pack : store().packs.values()) {
                max = Math.max(max, pack.getSortOrder());
            }
            return max;
        }
    }

    public void saveStickerData(ChatStickerDataModel data) {
        synchronized (LOCK) {
            // Every sticker is stamped with the pack's seq before a copy of the list replaces that
            // pack's stickers.
            for (ChatStickerModel sticker : data.getStickers()) {
                sticker.setPackSeq(data.getPackSeq());
            }
            store().stickers.put(String.valueOf(data.getPackSeq()), new ArrayList<>(data.getStickers()));
            save();
        }
    }

    public void deleteStickers(String packSeq) {
        synchronized (LOCK) {
            // Only the stickers go; the pack entry stays.
            store().stickers.remove(packSeq);
            save();
        }
    }

    /** The packs in chooser order; without includeDeleted, the packs the user removed are left out. */
    public Observable<List<ChatStickerPackModel>> loadStickerPacks(boolean includeDeleted) {
        // Runs when subscribed, on the subscriber's thread. The copy is sorted outside the lock;
        // the sort is stable, so packs with equal sortOrder keep insertion order. deleteYn 0
        // counts as not removed.
        return Observable.fromCallable(() -> {
            List<ChatStickerPackModel> result = new ArrayList<>();
            synchronized (LOCK) {
                for (ChatStickerPackModel pack : store().packs.values()) {
                    if (includeDeleted || pack.getDeleteYn() == 0) {
                        result.add(pack);
                    }
                }
            }
            Collections.sort(result, (a, b) -> Integer.compare(a.getSortOrder(), b.getSortOrder()));
            return result;
        });
    }

    public Observable<List<ChatStickerModel>> loadStickers(int packSeq) {
        return Observable.fromCallable(() -> {
            synchronized (LOCK) {
                List<ChatStickerModel> list = store().stickers.get(String.valueOf(packSeq));
                // An unknown pack gives an empty list; callers get a copy, so changing it does not
                // touch the store.
                return list == null ? new ArrayList<ChatStickerModel>() : new ArrayList<>(list);
            }
        });
    }

    /** The server's whole pack list: packs it no longer names are dropped. */
    public void loadFull(List<ChatStickerPackModel> packs) {
        synchronized (LOCK) {
            // The old map only supplies the device-side fields; merge fills the fresh map, so a
            // null list leaves no packs at all and saves that.
            Map<String, ChatStickerPackModel> old = store().packs;
            store().packs = new LinkedHashMap<>();
            merge(old, packs);
        }
    }

    /** Changed packs only: they are added or updated, the rest stay. */
    public void loadDelta(List<ChatStickerPackModel> packs) {
        synchronized (LOCK) {
            // Here the known map and the target are the same map.
            merge(store().packs, packs);
        }
    }

    /** Puts the packs in, keeping what this device knows of packs it had (download, order). */
    private static void merge(Map<String, ChatStickerPackModel> known, List<ChatStickerPackModel> packs) {
        // Writes into store.packs, not into known; for loadFull they differ. The local copy's
        // download state, sort order and tab thumbnail are kept, and name and deleteYn come from
        // the server; a pack new to the device keeps the server's values.
        if (packs != null) {
            for (ChatStickerPackModel pack : packs) {
                String key = String.valueOf(pack.getStickerPackSeq());
                ChatStickerPackModel local = known.get(key);
                if (local != null) {
                    pack.setDownloaded(local.getDownloaded());
                    pack.setSortOrder(local.getSortOrder());
                    pack.setTabThumbnail(local.getTabThumbnail());
                }
                store.packs.put(key, pack);
            }
        }
        // Saves even when the list is null.
        save();
    }

    public void clearStickerData() {
        synchronized (LOCK) {
            // Each clear method empties one part of the store and saves; the other parts remain.
            store().stickers.clear();
            save();
        }
    }

    public void clearRecentStickers() {
        synchronized (LOCK) {
            store().recent.clear();
            save();
        }
    }

    public void clearStickerPacks() {
        synchronized (LOCK) {
            store().packs.clear();
            save();
        }
    }
}
