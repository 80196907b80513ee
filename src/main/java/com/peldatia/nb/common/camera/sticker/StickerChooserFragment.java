/*
 * Shows sticker packs from a Realm query and passes sticker picks to one of two listeners. Once
 * content is ready, it queries the packs and registers a change listener. If the results are
 * already loaded it fills the list at once; later Realm changes are replayed as removals,
 * insertions and updates on the base class's pack list. Selection, clearing and current-id lookups
 * use the chat-style listener when it is set and fall back to the call-style listener otherwise.
 * Tearing down the view detaches the query's listeners, and event-bus subscriptions forward
 * pack-open and download events to the base class.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.object.event.StickerDownloadEvent;
import com.peldatia.nb.common.object.event.StickerPackOpenEvent;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.business.VoipBO;
import com.peldatia.snow.database.model.StickerPackModel;
import com.squareup.otto.Subscribe;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import me.snow.voip.call.ui.common.IStickerActionListener;

public class StickerChooserFragment extends BaseStickerChooserFragment {

    private StickerPackModelListener packListener;
    RealmResults<StickerPackModel> stickerPacks;

    /**
     * The theme travels in the fragment arguments, which Android restores when it re-creates the
     * fragment.
     */
    public static StickerChooserFragment newInstance(StickerConstants.ViewTheme viewTheme) {
        StickerChooserFragment fragment = new StickerChooserFragment();
        fragment.setArguments(createArguments(viewTheme));
        return fragment;
    }

    private RealmResults<StickerPackModel> queryStickerPacks() {
        return StickerBO.getStickerPackModels();
    }

    @Override
    protected int getLayoutResId() {
        // Layout resource ids
        switch (getViewTheme()) {
            case CHAT:
                return R.layout.layout_sticker_chooser_fragment;
            // Every theme other than CHAT, VOIP included, gets the alternate layout.
            default:
                return R.layout.layout_sticker_chooser_fragment_f2;
        }
    }

    public void setActionListener(StickerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVoipActionListener(IStickerActionListener actionListener) {
        this.stickerActionListener = actionListener;
    }

    @Override
    protected void onStickerSelected(String stickerId) {
        if (actionListener != null) {
            if (StringUtils.isEmpty(stickerId)) {
                actionListener.onEmptySelection(StickerChooserFragment.this);
            } else {
                actionListener.onTextSelected(StickerChooserFragment.this, stickerId);
            }
        } else if (stickerActionListener != null) {
            if (StringUtils.isEmpty(stickerId)) {
                stickerActionListener.onEmptySelection();
            } else {
                stickerActionListener.onStickerSelected(stickerId);
            }
        }
        // Usage is reported even when no listener is set, but only for a real id under the VOIP
        // theme.
        if (getViewTheme() == StickerConstants.ViewTheme.VOIP && StringUtils.isNotEmpty(stickerId)) {
            VoipBO.sendStickerUsage(stickerId);
        }
    }

    @Override
    protected void onContentReady() {
        packListener = new StickerPackModelListener();
        stickerPacks = queryStickerPacks();
        // The listener is attached before the load check, so a query that finishes loading later
        // still fills the list through onChange.
        stickerPacks.addChangeListener(packListener);

        if (stickerPacks.isLoaded()) {
            loadPacks(stickerPacks);
        }
    }

    @Override
    protected StickerPackModel getHeaderPack() {
        StickerPackModel pack = new StickerPackModel();
        pack.setStickerPackId(StickerConstants.StickerPackType.MY_STICKER.getPackId());
        pack.setPackType(StickerConstants.StickerPackType.MY_STICKER.ordinal());
        pack.setNew(false);
        return pack;
    }

    @Override
    protected void onStickerCleared() {
        if (actionListener != null) {
            actionListener.onEmptySelection(StickerChooserFragment.this);
        } else if (stickerActionListener != null) {
            stickerActionListener.onEmptySelection();
        }
    }

    @Override
    protected String getCurrentStickerId() {
        String result;
        if (actionListener != null) {
            result = actionListener.getCurrentText();
        } else if (stickerActionListener != null) {
            result = stickerActionListener.getCurrentStickerId();
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching every listener stops Realm changes from touching the pack list once the view
        // is gone.
        if (stickerPacks != null) {
            stickerPacks.removeAllChangeListeners();
        }
    }

    @Subscribe
    public void onReceiveStickerPackOpenEvent(StickerPackOpenEvent event) {
        onStickerPackOpened(event);
    }

    @Subscribe
    public void onStickerDataChangeEvent(StickerDataChangeEvent event) {
        StickerDataChangeEvent.Target target = event.getTarget();
        if (target == StickerDataChangeEvent.Target.ALL) {

        } else if (target == StickerDataChangeEvent.Target.STICKER) {

        }
    }

    @Subscribe
    public void onStickerDownloadEvent(StickerDownloadEvent event) {
        onStickerDownloaded(event);
    }

    /**
     * Turns Realm's fine-grained change sets into calls on the base class, so the list is not
     * rebuilt on every change.
     */
    class StickerPackModelListener implements OrderedRealmCollectionChangeListener<RealmResults<StickerPackModel>> {
        public void applyChangeSet(RealmResults<StickerPackModel> collection, OrderedCollectionChangeSet changeSet) {
            if (changeSet == null) {
                // A null change set means there is no diff, so the whole list is reloaded.
                loadPacks(collection);
            } else {
                // Deletions are applied from the last range backwards.
                OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
                // Deletion ranges use old indices in ascending order. Removing the last range
                // first keeps earlier indices valid: with ranges at 1 (length 2) and 5 (length 1),
                // removing 5 first leaves 1 and 2 in place, whereas removing 1 and 2 first would
                // shift old 5 to 3.
                for (int i = deletions.length - 1; i >= 0; i--) {
                    OrderedCollectionChangeSet.Range range = deletions[i];
                    removePacks(range);
                }

                OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
                // Insertion ranges use indices in the new collection, applied in ascending order:
                // a range starting at 2 with length 3 inserts items 2, 3 and 4 at those positions.
                for (OrderedCollectionChangeSet.Range range : insertions) {
                    int index = range.startIndex;
                    for (int i = 0; i < range.length; i++) {
                        insertPack(collection.get(index), index++);
                    }
                }

                OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
                // Change ranges also use new indices, so they run after deletions and insertions
                // have brought the list into line.
                for (OrderedCollectionChangeSet.Range range : modifications) {
                    int index = range.startIndex;
                    for (int i = 0; i < range.length; i++) {
                        updatePack(collection.get(index++));
                    }
                }
            }
        }

        @Override
        public void onChange(RealmResults<StickerPackModel> element, OrderedCollectionChangeSet changeSet) {
            applyChangeSet(element, changeSet);
        }
    }

    /**
     * Chat-side callbacks, which take priority over the call-side listener.
     */
    public interface StickerActionListener {
        void onEmptySelection(StickerChooserFragment fragment);

        void onTextSelected(StickerChooserFragment fragment, String text);

        String getCurrentText();
    }
}
