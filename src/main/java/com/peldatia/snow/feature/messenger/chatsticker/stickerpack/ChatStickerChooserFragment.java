/*
 * Shows the chat room's sticker chooser: a four-column grid with the stickers of one downloaded
 * pack, and a list of pack names that the packs button shows and hides over the grid. Packs and
 * stickers load on the io scheduler and arrive on the main thread, where they replace the contents
 * of the two lists backing the adapters. Tapping a pack name hides the list and loads that pack;
 * tapping a sticker passes it to the listener through notifyStickerSelected. Every load is held in
 * one composite subscription, which is cleared when the view is destroyed.
 */
package com.peldatia.snow.feature.messenger.chatsticker.stickerpack;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerImageLoader;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;
import com.peldatia.snow.feature.messenger.chatsticker.sticker.BaseChatStickerFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The chat room's sticker chooser: the stickers of one downloaded pack in a grid, and the pack
 * gallery (opened with the packs button) to switch packs.
 */
public class ChatStickerChooserFragment extends BaseChatStickerFragment {
    /**
     * Stickers per grid row, so a pack of 10 stickers fills three rows (4, 4, 2).
     */
    private static final int COLUMNS = 4;

    /**
     * Initialized in onViewCreated before any load and released in onDestroyView after the loads
     * are stopped.
     */
    private final ChatStickerLoader loader = new ChatStickerLoader();
    /**
     * Collects the pack load and the sticker load so that onDestroyView can stop all of them with
     * one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Backing list of the grid adapter; it is cleared and refilled in place, so the adapter keeps
     * reading the same list.
     */
    private final List<ChatStickerModel> stickers = new ArrayList<>();
    /**
     * Backing list of the gallery adapter; it holds only the packs whose status is DOWNLOADED.
     */
    private final List<ChatStickerPackModel> packs = new ArrayList<>();
    private RecyclerView stickerGrid;
    private RecyclerView galleryList;
    /**
     * The load for the pack shown now, kept so that the next showPack can drop it before starting
     * a new one.
     */
    private Subscription packSubscription;

    /**
     * The listener goes straight into the field that notifyStickerSelected reads; with no
     * listener, a picked sticker is ignored.
     */
    public static ChatStickerChooserFragment newInstance(ChatStickerFragmentListener listener) {
        ChatStickerChooserFragment fragment = new ChatStickerChooserFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * False before onCreateView has run, when the gallery view does not exist yet.
     */
    public boolean isGalleryVisible() {
        return galleryList != null && galleryList.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_sticker_chooser, container, false);
        stickerGrid = (RecyclerView) view.findViewById(R.id.chat_sticker_grid);
        galleryList = (RecyclerView) view.findViewById(R.id.chat_sticker_gallery);
        stickerGrid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        galleryList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Each cell is a plain ImageView; ChatStickerImageLoader fills it from the sticker model.
        stickerGrid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new ImageView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ChatStickerModel sticker = stickers.get(position);
                ChatStickerImageLoader.getInstance().load(sticker, (ImageView) holder.itemView);
                // The listener is reset on every bind, so a recycled cell always reports the
                // sticker it shows now.
                holder.itemView.setOnClickListener(v -> notifyStickerSelected(sticker));
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        });
        // One text row per downloaded pack, showing the pack's name.
        galleryList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ChatStickerPackModel pack = packs.get(position);
                ((TextView) holder.itemView).setText(pack.getName());
                holder.itemView.setOnClickListener(v -> {
                    // The list is hidden first so that the grid is visible while the new pack
                    // loads.
                    galleryList.setVisibility(View.GONE);
                    showPack(pack.getStickerPackSeq());
                });
            }

            @Override
            public int getItemCount() {
                return packs.size();
            }
        });
        // Each press flips the list between shown and hidden.
        view.findViewById(R.id.btn_chat_sticker_packs).setOnClickListener(v ->
                galleryList.setVisibility(isGalleryVisible() ? View.GONE : View.VISIBLE));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader must be initialized before refreshPacks, because the pack load runs through
        // it.
        loader.init();
        refreshPacks();
    }

    /** Loads the downloaded packs again, e.g. after the sticker shop changed them. */
    public void refreshPacks() {
        subscriptions.add(loader.loadStickerPacks(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    packs.clear();
                    for (ChatStickerPackModel pack : list) {
                        // Packs that are not downloaded have no stickers to show, so they are left
                        // out of the gallery.
                        if (pack.getDownloaded() == ChatStickerPackModel.DownloadStatus.DOWNLOADED.getType()) {
                            packs.add(pack);
                        }
                    }
                    galleryList.getAdapter().notifyDataSetChanged();
                    // After each refresh the first downloaded pack is shown. With no downloaded
                    // pack, the grid keeps whatever it held before.
                    if (!packs.isEmpty()) {
                        showPack(packs.get(0).getStickerPackSeq());
                    }
                }, Throwable::printStackTrace));
    }

    private void showPack(int packSeq) {
        // CompositeSubscription.remove also unsubscribes, so a slow result from the previous pack
        // cannot overwrite the grid after a newer pick.
        if (packSubscription != null) {
            subscriptions.remove(packSubscription);
        }
        packSubscription = loader.loadStickers(packSeq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    stickers.clear();
                    stickers.addAll(list);
                    stickerGrid.getAdapter().notifyDataSetChanged();
                }, Throwable::printStackTrace);
        subscriptions.add(packSubscription);
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes every load but leaves the composite usable, so a recreated view can
        // add loads again. The loader is released only after its loads have stopped.
        subscriptions.clear();
        loader.release();
        super.onDestroyView();
    }
}
