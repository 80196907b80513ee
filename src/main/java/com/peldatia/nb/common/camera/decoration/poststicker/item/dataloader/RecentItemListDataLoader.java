/*
 * Serves recent emojis from a live Realm query, capped at 25 items, and can pass the query's
 * change events on to an OnDataChangeListener. Events flow only between startObserving() and
 * stopObserving(). They reach a listener only if one has been set by then.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.camera.decoration.poststicker.tab.PostStickerTabType;
import com.peldatia.snow.bdo.emoji.EmojiBO;
import com.peldatia.snow.database.model.EmojiModel;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class RecentItemListDataLoader extends PostStickerDataLoader<Integer, PostStickerItemModel> {
    private RealmResults<EmojiModel> results;
    /**
     * Bridges Realm's change event to dataChangeListener, dropping it when none is set.
     */
    private RealmChangeListener changeListener = new RealmChangeListener() {
        @Override
        public void onChange(Object element) {
            if (dataChangeListener != null) {
                dataChangeListener.onDataChanged();
            }
        }
    };
    private OnDataChangeListener dataChangeListener;

    public RecentItemListDataLoader(PostStickerTabType tabType) {
        results = EmojiBO.getRecentEmojis().toBlocking().first();
    }

    @Override
    public int count() {
        // Example: with 40 recent emojis count() is 25; with 3 it is 3.
        return Math.min(25, results.size());
    }

    @Override
    protected PostStickerItemModel load(Integer position) {
        return new PostStickerItemModel(results.get(position));
    }

    public void setOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public void startObserving() {
        // Pair with stopObserving(); until then every change in results reaches
        // dataChangeListener.
        results.addChangeListener(changeListener);
    }

    @Override
    public void stopObserving() {
        results.removeChangeListener(changeListener);
    }
}
