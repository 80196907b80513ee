/*
 * Shows the user's own stickers in a list fed by a live Realm query, with a settings entry at the
 * top that opens a settings dialog. loadStickers starts the query and subscribes to it. Each
 * loaded result goes through toList, which prepends the settings item, and then through
 * showStickers, which filters for chat and VOIP themes, switches between the empty view and the
 * list, and refreshes the adapter. The guide image is shown or hidden by a per-orientation
 * ViewController, which is picked again on configuration changes. The dialog reports back through
 * onActivityResult and the optional StickerSettingsDialogCallback, and onPause closes it.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldatia.nb.common.object.event.StickerDataChangeEvent;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.business.EventBO;
import com.peldatia.snow.business.StickerBO;
import com.peldatia.snow.database.model.StickerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MyStickerFragment extends AbstractStickerFragment {

    @BindView(R.id.area_my_sticker_empty)
    View mAreaMyStickerEmptyViewLayout;

    @BindView(R.id.tv_guide)
    TextView mGuideTextView;

    @BindView(R.id.iv_guide)
    ImageView mGuideImageView;

    /**
     * Request code given to the settings dialog as its target request, so onActivityResult can
     * tell that dialog's result apart.
     */
    private static final int REQUEST_SETTINGS = 12344;

    /**
     * Live subscription to the sticker query, kept so onDestroyView can stop updates once the
     * views are gone.
     */
    private Subscription stickerSubscription;
    private ViewController viewController;
    /**
     * Optional. It is not stored in the arguments Bundle and is only set through newInstance or
     * setSettingsCallback.
     */
    private StickerSettingsDialogCallback settingsCallback;

    /**
     * Called once when the settings dialog opens and again when its result comes back, whatever
     * the result code.
     */
    public interface StickerSettingsDialogCallback {
        void onSettingsDialogOpened();

        void onSettingsDialogResult();
    }

    public static MyStickerFragment newInstance(String packId, StickerSettingsDialogCallback callback, StickerConstants.ViewTheme viewTheme) {
        MyStickerFragment fragment = new MyStickerFragment();
        fragment.setArguments(createArguments(packId, viewTheme));
        fragment.setSettingsCallback(callback);
        return fragment;
    }

    /**
     * Portrait shows the guide image and landscape hides it; a new controller is built and applied
     * on every call.
     */
    private void updateViewController(Configuration newConfig) {
        if (ScreenUtil.isPortrait(newConfig)) {
            viewController = new PortraitViewController();
        } else {
            viewController = new LandscapeViewController();
        }
        viewController.applyLayout();
    }

    private void updateEmptyState() {
        if (stickers.isEmpty()) {
            showEmptyView();
        } else {
            showStickerList();
        }
    }

    private void showSettingsDialog() {
        StickerSettingsDialogFragment settingsDialogFragment = StickerSettingsDialogFragment.newInstance(viewTheme);
        // Targeting this fragment with REQUEST_SETTINGS routes the dialog's result to
        // onActivityResult below.
        settingsDialogFragment.setTargetFragment(this, REQUEST_SETTINGS);
        settingsDialogFragment.show(getFragmentManager(), StickerSettingsDialogFragment.TAG);
        if (stickerSelectedListener != null) {
            stickerSelectedListener.onSettingsClick();
        }
        if (settingsCallback != null) {
            settingsCallback.onSettingsDialogOpened();
        }
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // The empty area starts hidden; showStickers chooses between it and the list once data
        // arrives.
        mAreaMyStickerEmptyViewLayout.setVisibility(View.INVISIBLE);
        if (isChatTheme()) {
            // Only the chat theme recolours the guide text, using a fixed ARGB colour.
            mGuideTextView.setTextColor(ColorStateList.valueOf(0xB3636A79));
        }
        updateViewController(getResources().getConfiguration());
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY) {
    }

    public void setSettingsCallback(StickerSettingsDialogCallback callback) {
        this.settingsCallback = callback;
    }

    @Override
    protected void showStickers(List<StickerModel> list) {
        // With no adapter yet, the incoming list is dropped rather than kept for later.
        if (adapter == null) {
            return;
        }

        stickers.clear();

        // Chat and VOIP themes keep only stickers that pass EventBO.checkStickerEvent; other
        // themes take the whole list.
        if (isChatTheme() || isVoipTheme()) {
            for (StickerModel sticker : list) {
                if (EventBO.checkStickerEvent(sticker)) {
                    stickers.add(sticker);
                }
            }
        } else {
            stickers.addAll(list);
        }

        // This runs after filtering, so a chat list whose items all fail the event check still
        // shows the empty view.
        updateEmptyState();

        adapter.notifyDataSetChanged();

        // 위치 조정
        restoreScrollPosition();
    }

    @Override
    protected void reloadStickers() {

    }

    @Override
    protected boolean canSelectSticker(StickerModel sticker) {
        boolean selectable = false;

        // Only the settings entry is handled here: it opens the dialog and returns true, and every
        // other sticker returns false.
        if (sticker.getType() == StickerConstants.StickerItemLocalViewType.SETTING.ordinal()) {
            showSettingsDialog();
            selectable = true;
        }

        return selectable;

    }

    @Override
    protected int getSpanSize(int position) {
        // Every cell takes a single grid span; no item here needs a full row.
        return 1;
    }

    @Override
    protected List<StickerModel> toList(RealmResults<StickerModel> realmResults) {
        List<StickerModel> stickers = new ArrayList<>();
        if (realmResults != null) {
            // Example: three query results in a non-VOIP theme give four items with settings
            // first, while VOIP gives just the three. Empty or null results get no settings item,
            // so showStickers can show the empty view.
            if (viewTheme != StickerConstants.ViewTheme.VOIP && !realmResults.isEmpty()) {
                StickerModel settingsSticker = new StickerModel();
                settingsSticker.setType(StickerConstants.StickerItemLocalViewType.SETTING.ordinal());
                stickers.add(0, settingsSticker);
            }

            stickers.addAll(realmResults);
        }
        return stickers;
    }

    @Override
    protected RealmResults<StickerModel> loadStickers() {
        Realm realm = DataReadWorkerHandler.getRealm();
        // Queries by pack and theme, passing the current Unix time in seconds (cast to int) and
        // whether the Realm is outside a transaction.
        results = StickerBO.queryStickersByViewTheme(
                realm,
                packId,
                viewTheme,
                (int) (System.currentTimeMillis() / 1000L),
                realm.isInTransaction() == false
        );
        if (results != null) {
            // RealmResults를 감시하여 로딩이 끝난 결과로 리스트를 갱신한다.
            stickerSubscription = results.asObservable()
                                         .filter((r) -> r.isLoaded())
                                         .subscribe((r) -> showStickers(toList(r)));
        }
        return results;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_sticker;
    }

    public void showStickerList() {
        // The views are null after MyStickerFragment_ViewBinding.unbind clears them; in that case
        // this does nothing.
        if (mAreaMyStickerEmptyViewLayout == null || mItemRecyclerView == null) {
            return;
        }
        mAreaMyStickerEmptyViewLayout.setVisibility(View.INVISIBLE);
        mItemRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        if (mAreaMyStickerEmptyViewLayout == null || mItemRecyclerView == null) {
            return;
        }
        mAreaMyStickerEmptyViewLayout.setVisibility(View.VISIBLE);
        mItemRecyclerView.setVisibility(View.INVISIBLE);
    }

    public void dismissSettingsDialog() {
        // Finds the dialog by its tag instead of keeping a reference, and dismisses it only if it
        // is visible.
        DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag(StickerSettingsDialogFragment.TAG);
        if (fragment != null && fragment.isVisible()) {
            fragment.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The callback is told for any result code; other request codes only reach super.
            case REQUEST_SETTINGS:
                if (settingsCallback != null) {
                    settingsCallback.onSettingsDialogResult();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateViewController(newConfig);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before super tears down the views, so a later query update cannot call
        // showStickers on them.
        if (stickerSubscription != null && stickerSubscription.isUnsubscribed() == false) {
            stickerSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on every pause keeps an open settings dialog from staying up across a pause.
        dismissSettingsDialog();
    }

    @Subscribe
    public void onStickerDataChangeEvent(final StickerDataChangeEvent event) {
        switch (event.getEventType()) {
        }

    }

    /**
     * Layout strategy per orientation; updateViewController chooses the implementation.
     */
    interface ViewController {
        void applyLayout();
    }

    private class PortraitViewController implements ViewController {
        @Override
        public void applyLayout() {
            mGuideImageView.setVisibility(View.VISIBLE);
        }
    }

    private class LandscapeViewController implements ViewController {
        @Override
        public void applyLayout() {
            mGuideImageView.setVisibility(View.GONE);
        }
    }
}
