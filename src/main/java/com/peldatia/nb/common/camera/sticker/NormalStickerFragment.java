/*
 * Shows the stickers of one pack in a grid, optionally headed by a full-width pack banner, and
 * updates the adapter through DiffUtil instead of a full refresh. Before loading,
 * loadStickersIfReady tries to build the banner item from the banner sequence passed in the
 * arguments. showStickers then builds the new list, prepends that banner, diffs it against the
 * current stickers and dispatches the individual changes. canSelectSticker handles two special
 * cells: a download-all entry opens a confirmation dialog that queues every normal sticker not yet
 * downloaded, and a gallery-skin entry posts an event to open that pack.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.object.event.StickerPackOpenEvent;
import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.business.BannerBO;
import com.peldatia.snow.business.EventBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.database.model.StickerModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class NormalStickerFragment extends AbstractStickerFragment {

    /**
     * Set once a banner item has been built and never cleared in this class, so showStickers also
     * checks bannerSticker for null.
     */
    private boolean bannerAdded = false;
    private StickerModel bannerSticker = null;
    /**
     * Stays true until the first insertion is dispatched, so the scroll position is restored only
     * once.
     */
    private boolean firstLoad = true;

    public static NormalStickerFragment newInstance(String packId, int stickerPackBannerSeq, StickerConstants.ViewTheme viewTheme) {
        NormalStickerFragment fragment = new NormalStickerFragment();
        Bundle arguments = createArguments(packId, viewTheme);
        // readArguments reads this back into index.
        arguments.putInt("sticker_pack_banner_seq", stickerPackBannerSeq);
        fragment.setArguments(arguments);
        return fragment;
    }

    private StickerModel createBannerSticker() {
        if (adapter == null) {
            return null;
        } else if (index == 0 || isChatTheme() || isVoipTheme()) {
            return null;
        }

        // Reads the image path of the valid banner for this sequence, or null when there is none.
        String imageUrl = RealmRunner.query((realm) -> {
            BannerModel bannerModel = BannerBO.getValidBanner(realm, index);
            return bannerModel == null ? null : bannerModel.getImagePath();
        });

        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }
        // If the image is not in the disk cache yet, its download is started and the banner is
        // skipped for now; a later load can add the banner once the file is cached.
        if (ImageLoader.getInstance().getDiskCache().get(imageUrl).exists() == false) {
            ImageLoader.getInstance().loadImage(imageUrl, ImageLoaderOptionHelper.getDefaultOptions(), new SimpleImageLoadingListener() {
            });
            return null;
        }
        StickerModel sticker = new StickerModel();
        sticker.setType(StickerConstants.StickerItemLocalViewType.STICKER_PACK_BANNER.ordinal());
        // The item carries only its type and the banner sequence.
        sticker.setBannerSeq(index);
        return sticker;
    }

    private void showDownloadAllDialog() {
        final SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
        builder.setMessageRes(R.string.camera_sticker_download_all_popup_message)
               .setTitleRes(R.string.camera_sticker_download_all_popup_title)
               .setCancelButton(R.string.cancel, null)
               .setConfirmButton(R.string.download_start, new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       final ArrayList<String> stickerIds = CollectionUtils.newArrayList();
                       // Reads the list as it stands when the button is tapped and takes only
                       // NORMAL items that are not downloaded; the service starts only if at least
                       // one was found.
                       for (StickerModel stickerModel : stickers) {
                           if (stickerModel.getType() == StickerConstants.StickerItemLocalViewType.NORMAL.ordinal()
                                   && !stickerModel.isDownloaded()) {
                               stickerIds.add(stickerModel.getStickerId());
                           }
                       }
                       if (!CollectionUtils.isEmpty(stickerIds)) {
                           StickerDownloadService.startDownload(stickerIds);
                       }
                   }
               });
        builder.create().show();
    }

    @Override
    protected int getSpanSize(int position) {
        // Only a banner item spans more than one column. With a GridLayoutManager of 4 spans the
        // banner returns 4, and every other position, or one out of range, returns 1.
        if (CollectionUtils.isEmpty(stickers) || stickers.size() <= position || stickers.get(position).getType() != StickerConstants.StickerItemLocalViewType.STICKER_PACK_BANNER.ordinal()) {
            return 1;
        } else if (mItemRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) mItemRecyclerView.getLayoutManager()).getSpanCount();
        }
        return 1;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY) {
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            index = arguments.getInt("sticker_pack_banner_seq");
        }
    }

    @Override
    protected void showStickers(final List<StickerModel> list) {
        // 1. 응답받은 데이터로 스티커 모델 리스트를 만든다. voip, chat 테마일 경우 이벤트 스티커만 포함한다.
        if (adapter == null) {
            return;
        }

        // A fresh list is built so the current stickers stay intact as the old side of the diff.
        final List<StickerModel> stickersForDiff = new ArrayList<>();
        for (StickerModel item : list) {
            if (isChatTheme() || isVoipTheme()) {
                if (EventBO.checkStickerEvent(item)) {
                    stickersForDiff.add(item.getTinyStickerModel());
                }
            } else {
                stickersForDiff.add(item.getTinyStickerModel());
            }
        }

        // The banner goes to position 0, where getSpanSize finds it and gives it a full row.
        if (bannerAdded && bannerSticker != null) {
            stickersForDiff.add(0, bannerSticker);
        }

        // 2. 이전 리스트와 비교하여 diff 정보를 가져온다.!
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StickerDiffCallBack(stickersForDiff, stickers));

        // 3. 리스트에 응답받은 리스트를 반영한다.
        stickers.clear();
        // The backing list must hold the new items before the updates are dispatched, because the
        // adapter reads it when notified.
        stickers.addAll(stickersForDiff);

        // 4. diff 정보를 이용하여 업데이트 한다!!
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                if (adapter != null) {
                    adapter.notifyItemRangeInserted(position, count);
                }
                // Example: the first load from an empty list arrives as one insert of all items,
                // which triggers the one-time scroll restore.
                if (firstLoad) {
                    firstLoad = false;
                    // 위치 조정
                    restoreScrollPosition();
                }

            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(position, count, payload);
                }
            }

            @Override
            public void onRemoved(int position, int count) {
                if (adapter != null) {
                    adapter.notifyItemRangeRemoved(position, count);
                }
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                if (adapter != null) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        });
    }

    @Override
    protected void reloadStickers() {

    }

    @Override
    protected boolean canSelectSticker(StickerModel sticker) {
        boolean selectable = false;
        // Returns true only for the download-all and gallery-skin cells, after acting on them;
        // other stickers return false.
        if (sticker.getType() == StickerConstants.StickerItemLocalViewType.DOWNLOAD_ALL.ordinal()) {
            showDownloadAllDialog();
            selectable = true;
        } else if (sticker.getType() == StickerConstants.StickerItemLocalViewType.TO_GALLERY_SKIN.ordinal()) {
            // Posted on the main thread to request that the gallery skin pack be opened.
            BusProvider.getInstance().postOnMainThread(StickerPackOpenEvent.builder().stickerPackId(StickerConstants.StickerPackType.GALLERY_SKIN_PACK.getPackId()).build());
            selectable = true;
        }
        return selectable;
    }

    @Override
    protected void loadStickersIfReady() {
        // The banner is built before the base class loads, so it is ready to be prepended when the
        // list is shown. A null result leaves bannerAdded unchanged.
        bannerSticker = createBannerSticker();
        if (bannerSticker != null) {
            bannerAdded = true;
        }
        super.loadStickersIfReady();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sticker;
    }
}
