/*
 * Renders one sticker-pack tab: the constructor inflates the row and binds its image views, then
 * bind fills them for a pack, the selected pack id and a theme. A MY_STICKER pack shows a fixed
 * drawable. Other packs load both an on image and an off image, and selection decides which one is
 * visible. The resolve helpers prefer chat-theme image sources and fall back to the regular
 * thumbnail, and clearImages cancels image loads on the two pack views.
 */
package com.peldatia.nb.common.camera.sticker;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.peldatia.nb.common.camera.sticker.StickerConstants.StickerPackType;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.StickerPackModel;

public class StickerPackViewHolder extends AbsStickerViewHolder<StickerPackModel> {

    @BindView(R.id.my_icon_pack)
    ImageView mMyIconPack;
    @BindView(R.id.icon_pack)
    ImageView mIconPack;
    @BindView(R.id.icon_pack_off)
    ImageView mIconPackOff;
    @BindView(R.id.icon_new)
    ImageView mIconNew;

    public StickerPackViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_cat, parent, false));
        ButterKnife.bind(this, itemView);
    }

    private int resolveThumbnailResId(StickerPackModel model) {
        return model.getThumbNailResId();
    }
    private int resolveThumbnailOffResId(StickerPackModel model) {
        return model.getThumbNailOffResId();
    }

    /**
     * In chat theme the chat thumbnail is used only when it is non-empty. Otherwise, and in any
     * other theme, the regular thumbnail is returned, even if it is empty.
     */
    private String resolveThumbnail(StickerPackModel model) {
        String thumbnail;
        if (isChatTheme()) {
            if (StringUtils.isNotEmpty((CharSequence) model.getThumbnailChat())) {
                thumbnail = model.getThumbnailChat();
            } else {
                thumbnail = model.getThumbnail();
            }
        } else {
            thumbnail = model.getThumbnail();
        }
        return thumbnail;
    }

    /**
     * Picks the off image for the current theme, falling back to that theme's on thumbnail and
     * then to the regular one. Example in chat theme: an empty off-chat value and a chat thumbnail
     * "a" give "a"; if both are empty, the result is getThumbnail().
     */
    private String resolveThumbnailOff(StickerPackModel model) {
        String thumbnailOff;
        String thumbnail;
        if (isChatTheme()) {
            thumbnailOff = model.getThumbnailOffChat();
            thumbnail = model.getThumbnailChat();
        } else {
            thumbnailOff = model.getThumbnailOff();
            thumbnail = model.getThumbnail();
        }

        if (StringUtils.isEmpty((CharSequence) thumbnailOff)) {
            if (StringUtils.isEmpty((CharSequence) thumbnail)) {
                thumbnailOff = model.getThumbnail();
            } else {
                thumbnailOff = thumbnail;
            }
        }

        return thumbnailOff;
    }

    @Override
    public void bind(StickerPackModel pack, String selectedPackId, StickerConstants.ViewTheme theme, Fragment fragment) {
        // The base binding runs first, and every isChatTheme() check below happens after it.
        super.bind(pack, selectedPackId, theme, fragment);

        // An invalid pack leaves every view below unchanged, so a recycled row keeps whatever the
        // previous bind set.
        if (pack.isValid()) {
            if (isChatTheme()) {
                // Full opacity is restored in the other themes because a reused view may still
                // carry the 60% value.
                mIconPackOff.setAlpha(0.6f);
            } else {
                mIconPackOff.setAlpha(1f);
            }

            boolean selected = StringUtils.isEqual(pack.getStickerPackId(), selectedPackId);


            // All three icons are hidden first, so exactly one is made visible below, whatever a
            // reused holder showed before.
            mMyIconPack.setVisibility(View.INVISIBLE);
            mIconPack.setVisibility(View.INVISIBLE);
            mIconPackOff.setVisibility(View.INVISIBLE);

            // The stored int pack type is compared with the enum ordinal, so reordering
            // StickerPackType constants changes which packs match.
            if (pack.getPackType() == StickerPackType.MY_STICKER.ordinal()) {
                mMyIconPack.setVisibility(View.VISIBLE);
                mMyIconPack.clearColorFilter();
                mMyIconPack.setAlpha(1f);
                if (isChatTheme()) {
                    mMyIconPack.setImageResource(R.drawable.sticker_bt_category_my_white);
                } else {
                    mMyIconPack.setImageResource(R.drawable.sticker_bt_category_my);
                }
                mMyIconPack.setSelected(selected);
            } else {

                // The search-keyword pack is recognised when its id equals the enum constant's
                // name. It loads drawable resource ids instead of thumbnail strings.
                if (StringUtils.isEqual(pack.getStickerPackId(), StickerPackType.SEARCH_KEYWORD_PACK.name())) {
                    loadThumbnailResource(pack, resolveThumbnailResId(pack), mIconPack);
                    loadThumbnailResource(pack, resolveThumbnailOffResId(pack), mIconPackOff);
                } else {
                    loadThumbnail(pack, resolveThumbnail(pack), mIconPack);
                    loadThumbnail(pack, resolveThumbnailOff(pack), mIconPackOff);
                }

                if (selected) {
                    mIconPack.setVisibility(View.VISIBLE);
                    mIconPackOff.setVisibility(View.INVISIBLE);
                } else {
                    mIconPack.setVisibility(View.INVISIBLE);
                    mIconPackOff.setVisibility(View.VISIBLE);
                }
            }

            if (pack.isNew()) {
                mIconNew.setVisibility(View.VISIBLE);
            } else {
                // GONE is used so the badge takes no layout space when it is absent.
                mIconNew.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Null checks are needed because unbinding sets these fields to null.
     */
    public void clearImages() {
        if(mIconPack != null) {
            Glide.clear(mIconPack);
        }
        if(mIconPackOff != null) {
            Glide.clear(mIconPackOff);
        }
    }
}
