/*
 * Shows one sticker tab as a grid and reports taps to whichever host implements
 * OnPostStickerSelectedListener. newInstance stores the tab's ordinal in the arguments.
 * onViewCreated reads it back, sets up the fading-edge RecyclerView with spacing and a column
 * count taken from the tab type, then creates the adapter and starts its loading. onDestroyView
 * unbinds the views and stops that loading. A tap builds a square rectangle from the cell's
 * on-screen bounds. GEO stickers are delivered only after the location permission is granted, and
 * a denial shows a dialog that offers the app's settings page.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.peldatia.nb.common.camera.decoration.poststicker.tab.PostStickerTabType;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.itemdecoration.GridSpacingItemDecoration;
import com.peldatia.nb.common.component.listener.ItemClickListener;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.constants.DataModelConstants;

public class PostStickerItemListFragment extends Fragment {

    /**
     * Only the ordinal is stored, so onViewCreated depends on PostStickerTabType.values() keeping
     * the same order.
     */
    public static PostStickerItemListFragment newInstance(PostStickerTabType tab) {
        PostStickerItemListFragment fragment = new PostStickerItemListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE_KEY, tab.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    private static String TAB_TYPE_KEY = "post_sticker_pack";

    private PostStickerItemListAdapter adapter;
    private OnPostStickerSelectedListener selectedListener;
    @BindView(R.id.stickers)
    FadingEdgeRecyclerView mRecyclerView;
    private Unbinder unbinder;
    private PostStickerTabType tabType;

    public PostStickerTabType getTabType() {
        return tabType;
    }

    public interface OnPostStickerSelectedListener {
        public void onPostStickerSelected(PostStickerItemListFragment fragment, PostStickerItemModel postStickerItem, Rect rect);
    }

    /**
     * A parent fragment takes precedence over the activity. Whichever host is chosen must
     * implement the interface, or the cast throws ClassCastException when the fragment is
     * attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null) {
            selectedListener = (OnPostStickerSelectedListener) getParentFragment();
        } else {
            selectedListener = (OnPostStickerSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_sticker_item_list, container, false);
    }

    /**
     * stopObserving pairs with the loadItems call in onViewCreated, so observation lasts only as
     * long as the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        adapter.stopObserving();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The tab type is read again each time a view is created, so getTabType returns null until
        // the first onViewCreated.
        tabType = PostStickerTabType.values()[getArguments().getInt(TAB_TYPE_KEY)];
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setTopFadingEdgeEnabled(true);
        mRecyclerView.setFadingEdgeLength((int) ScreenUtil.dipToPixels(10.0f));
        int gutterDimension = (int) ScreenUtil.dipToPixels(9.5f);
        int paddingDimension;

        // Three-column tabs get 6dp of outer padding and any other column count gets 21dp. The
        // 9.5dp gutter between cells is the same for all tabs.
        if (tabType.getColumnCount() == 3) paddingDimension = (int) ScreenUtil.dipToPixels(6.0f);
        else paddingDimension = (int) ScreenUtil.dipToPixels(21.0f);
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(gutterDimension, paddingDimension, false, false, false));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), tabType.getColumnCount());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(new ItemClickListener(getContext(), itemClickListener));
        // Glide.with(this) ties the thumbnail requests to this fragment's lifecycle.
        adapter = new PostStickerItemListAdapter(tabType, Glide.with(this));
        // Loading starts before the adapter is attached, so the first count the RecyclerView asks
        // for already comes from the started loader.
        adapter.loadItems();
        mRecyclerView.setAdapter(adapter);
    }

    private ItemClickListener.OnItemClickListener itemClickListener = new ItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Taps are ignored while no host listener is attached.
            if (selectedListener != null) {
                PostStickerItemModel item = adapter.getItem(position);
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // The bottom is reset to top plus width, which makes the rectangle a square as
                // wide as the visible cell. For example, left 0, right 300 and top 500 give bottom
                // 800, whatever the cell's real height.
                rect.bottom = rect.top + (rect.right - rect.left);
                // A GEO sticker waits for the location permission. The item and its rectangle
                // travel with the request as data, so onGranted can deliver the same selection
                // later.
                if (item.getStickerType() == DataModelConstants.PostEmojiType.GEO.getType()) {

                    PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION,
                            REQ_LOCATION_PERMISSION, new TempSelectedItemInfo(item, rect), permissionListener);

                } else {
                    selectedListener.onPostStickerSelected(PostStickerItemListFragment.this, item, rect);
                }
            }
        }

        @Override
        public boolean shouldHandleItemClick(RecyclerView recyclerView, View view) {
            return true;
        }
    };

    /**
     * The same code is checked in onGranted and in showPermissionDeniedDialog, so results for
     * other requests are ignored.
     */
    private static final int REQ_LOCATION_PERMISSION = 5;

    private PermissionListener permissionListener = new PermissionListenerOnUiThread() {
        @Override
        public void onGranted(Object data, int requestCode) {
            // Both the code and the data type are checked before casting, so a grant for an
            // unrelated request delivers nothing.
            if ((requestCode == REQ_LOCATION_PERMISSION) && (selectedListener != null) && (data != null) && (data instanceof TempSelectedItemInfo)) {
                TempSelectedItemInfo item = (TempSelectedItemInfo) data;
                selectedListener.onPostStickerSelected(PostStickerItemListFragment.this, item.model, item.rect);
            }
        }

        @Override
        public void onDenied(Object data, int requestCode) {
            showPermissionDeniedDialog(data, requestCode);
        }
    };

    /**
     * Holds the tapped model and its rectangle across the asynchronous permission request.
     */
    private class TempSelectedItemInfo {
        PostStickerItemModel model;
        Rect rect;

        public TempSelectedItemInfo(PostStickerItemModel model, Rect rect) {
            this.model = model;
            this.rect = rect;
        }
    }

    /**
     * Only a denial of the location request gets a dialog. Its confirm button opens this app's
     * system details settings page, where the permission can be granted by hand.
     */
    private void showPermissionDeniedDialog(Object data, int requestCode) {
        if (requestCode == REQ_LOCATION_PERMISSION) {
            String message = getContext().getString(R.string.permission_p_is_required_to_use_feature);

            SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
            builder.setTitle(message)
                    .setCancelButton(R.string.no, null)
                    .setConfirmButton(R.string.yes, v -> {
                        // The fragment may have been detached before the button is tapped.
                        // Returning early avoids calling getPackageName on a null activity.
                        if (getActivity() == null) return;

                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                    });

            builder.create().show();
        }
    }

}
