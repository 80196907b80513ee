/*
 * Feeds a ViewPager one sticker fragment per pack. getItem picks the fragment class from the pack
 * type, and instantiateItem then applies the current selection and the selection listener to every
 * fragment the superclass returns. getItemPosition maps fragments back to positions by pack id, so
 * notifyDataSetChanged keeps fragments whose pack is still listed and drops the rest. setPacks
 * detaches Realm-managed models before storing them. The listeners and the settings callback need
 * to be set before pages are built, because they are read only when a page is created or
 * instantiated.
 */
package com.peldatia.nb.common.camera.sticker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldatia.nb.common.camera.sticker.AbstractStickerFragment;
import com.peldatia.nb.common.camera.sticker.GallerySkinStickerFragment;
import com.peldatia.nb.common.camera.sticker.MyStickerFragment;
import com.peldatia.nb.common.camera.sticker.NormalStickerFragment;
import com.peldatia.nb.common.camera.sticker.StickerChooserFragment;
import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.component.FixedFragmentStatePagerAdapter;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import me.snow.voip.call.ui.common.IStickerActionListener;

public class StickerPackViewPagerFragmentAdapter extends FixedFragmentStatePagerAdapter {
    private List<StickerPackModel> packs = new ArrayList<>();
    private StickerConstants.ViewTheme theme;
    private StickerChooserFragment.StickerActionListener actionListener;
    private IStickerActionListener iActionListener;
    private AbstractStickerFragment.OnStickerSelectedListener selectedListener;
    private MyStickerFragment.StickerSettingsDialogCallback settingsDialogCallback;


    public StickerPackViewPagerFragmentAdapter(FragmentManager fm, StickerConstants.ViewTheme theme) {
        super(fm);
        this.theme = theme;
    }


    @Override
    public int getItemPosition(Object object) {
        // notifyDataSetChanged() 호출 시 id로 비교해서 선택적으로 데이터를 다시 그린다.
        String packId = ((AbstractStickerFragment) object).getPackId();
        int index = indexOfPackId(packId);
        // A fragment whose pack has been removed maps to -1 and so to POSITION_NONE, and the pager
        // destroys it. A fragment whose pack moved gets the pack's new index.
        return index < 0 ? POSITION_NONE : index;
    }

    /**
     * First-match scan. TextUtils.equals also treats two null ids as equal.
     */
    public int indexOfPackId(String packId) {
        for (int index = 0; index < packs.size(); index++) {
            StickerPackModel packModel = packs.get(index);
            if (TextUtils.equals(packId, packModel.getStickerPackId())) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        StickerPackModel packModel = packs.get(position);

        // Any type other than MY_STICKER or GALLERY_SKIN_PACK falls through to
        // NormalStickerFragment, the only branch given the banner sequence.
        StickerConstants.StickerPackType packType = StickerConstants.StickerPackType.valueOfId(packModel.getStickerPackId());
        AbstractStickerFragment fragment;
        if (packType == StickerConstants.StickerPackType.MY_STICKER) {
            // The callback is passed in at creation, so a callback set later is not given to
            // fragments already built.
            fragment = MyStickerFragment.newInstance(packModel.getStickerPackId(),
                    settingsDialogCallback, theme);
        } else if (packType == StickerConstants.StickerPackType.GALLERY_SKIN_PACK) {
            fragment = GallerySkinStickerFragment.newInstance(packModel.getStickerPackId(),
                    theme);
        } else {
            fragment = NormalStickerFragment.newInstance(packModel.getStickerPackId(),
                    packModel.getBannerSeq(),
                    theme);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back an existing fragment instead of calling getItem, so the
        // selection and listener are applied here on every call.
        AbstractStickerFragment fragment = (AbstractStickerFragment) super.instantiateItem(container, position);

        // The StickerChooserFragment listener takes precedence. If neither listener is set, the
        // fragment's selected id is not touched.
        if (actionListener != null) {
            fragment.setSelectedStickerId(actionListener.getCurrentText());
        } else if (iActionListener != null) {
            fragment.setSelectedStickerId(iActionListener.getCurrentText());
        }

        // Assigned even when null, which replaces any listener the fragment had before.
        fragment.setOnStickerSelectedListener(selectedListener);
        return fragment;
    }

    public void addPack(int position, StickerPackModel packModel) {
        if (this.packs != null) {
            // notifyDataSetChanged makes the pager ask getItemPosition about every live fragment,
            // so existing pages are re-placed by pack id around the insertion.
            this.packs.add(position, packModel);
            notifyDataSetChanged();
        }
    }

    public void setSelectedListener(AbstractStickerFragment.OnStickerSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setSettingsDialogCallback(MyStickerFragment.StickerSettingsDialogCallback settingsDialogCallback) {
        this.settingsDialogCallback = settingsDialogCallback;
    }

    public void setStickerActionListener(StickerChooserFragment.StickerActionListener listener) {
        this.actionListener = listener;
    }

    public void setPacks(List<StickerPackModel> packs) {
        this.packs.clear();
        // One Realm instance is used for the whole loop. copyFromRealm gives unmanaged in-memory
        // copies, so stored packs no longer depend on that Realm. This method issues no
        // notification.
        Realm realm = DataReadWorkerHandler.getRealm();
        for (StickerPackModel pack : packs) {
            if (pack.isManaged()) {
                this.packs.add(realm.copyFromRealm(pack));
            } else {
                this.packs.add(pack);
            }
        }
    }

    public void setActionListener(IStickerActionListener stickerActionListener) {
        this.iActionListener = stickerActionListener;
    }

    @Override
    public int getCount() {
        return packs == null ? 0 : Math.max(packs.size(), 0);
    }

    @Override
    public int getItemId(int position) {
        StickerPackModel packModel = packs.get(position);
        // The page id is the pack id's hashCode, so each pack needs a non-null id, and two ids
        // with equal hashes share a page id.
        return packModel.getStickerPackId().hashCode();
    }

    public List<StickerPackModel> getPacks() {
        return packs;
    }

    public int findDefaultPosition() {
        // Under LIVECAST the default page is the first pack whose packType equals MY_STICKER's
        // ordinal. Under every other theme it is the first pack marked as the default pack.
        switch (theme) {
            case LIVECAST:
                return indexOfMatch(stickerPackModel -> stickerPackModel.getPackType() == StickerConstants.StickerPackType.MY_STICKER.ordinal());
            default:
                return indexOfMatch(stickerPackModel -> stickerPackModel.isDefaultPack());
        }
    }

    private int indexOfMatch(CollectionUtils.Predicate<StickerPackModel> predicate) {
        if (!CollectionUtils.isEmpty(packs)) {
            for (int i = 0; i < packs.size(); i++) {
                if (predicate.test(packs.get(i))) {
                    return i;
                }
            }
        }
        // Falls back to 0 for an empty list or when nothing matches, so the pager opens on its
        // first page.
        return 0;
    }

    public StickerPackModel getPack(int position) {
        return CollectionUtils.isEmpty(packs) || position >= packs.size() ? null : packs.get(position);
    }
}
