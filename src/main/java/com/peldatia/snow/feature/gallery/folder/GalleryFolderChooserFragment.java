/*
 * Lists media folders for a gallery picker and reports a tapped folder's bucket id and name to a
 * callback set by the host. Once the view exists and read-storage permission is granted, it wires
 * the RecyclerView to an adapter that shares folderItems. It then subscribes to GalleryMediaLoader
 * folder queries off the main thread and appends each folder as it arrives. Requested media types
 * come from the arguments written by newInstance, with video types dropped unless
 * CameraUtils.needsSurfaceFallback() is true. The subscription is cancelled in onDestroyView, and
 * back presses pop the child back stack first.
 */
package com.peldatia.snow.feature.gallery.folder;

import android.Manifest;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.itemdecoration.SpacesItemDecoration;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.gallery.model.GalleryFolderItem;
import com.peldatia.snow.feature.gallery.model.GalleryMediaLoader;
import com.peldatia.snow.media.MediaType;
import com.squareup.sqlbrite.BriteContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryFolderChooserFragment extends BaseFragment implements IOnBackPressedListener {

    private static final String TAG = GalleryFolderChooserFragment.class.getSimpleName();

    /**
     * Set by the members injector; loadFolders hands it to the GalleryMediaLoader.
     */
    protected BriteContentResolver contentResolver;
    protected Resources resources;

    /**
     * The same list object is given to the adapter, so every change here must be followed by the
     * matching adapter notify call.
     */
    private List<GalleryFolderItem> folderItems = new ArrayList<>();
    private GalleryFolderChooserAdapter adapter;
    private GalleryChooserActivity.GalleryFolderCallback folderCallback;
    private GalleryMediaLoader mediaLoader;
    /**
     * Kept so that onDestroyView can cancel a running query.
     */
    private Subscription folderSubscription;

    @BindView(R.id.folder_list)
    GestureRecyclerView mRecyclerView;

    /**
     * Media types are stored as their int codes. With no types given, the req_media_type key is
     * absent and getRequestedMediaTypes yields an empty array.
     */
    public static GalleryFolderChooserFragment newInstance(int previewWidth, int previewHeight, MediaType... requestedMediaType) {
        GalleryFolderChooserFragment fragment = new GalleryFolderChooserFragment();

        Bundle args = new Bundle();
        args.putInt("preview_width", previewWidth);
        args.putInt("preview_height", previewHeight);

        if (requestedMediaType.length > 0) {
            int[] types = new int[requestedMediaType.length];
            int idx = 0;
            for (MediaType t : requestedMediaType) {
                types[idx++] = t.getCode();
            }
            args.putIntArray("req_media_type", types);
        }

        fragment.setArguments(args);

        return fragment;
    }

    private void setupRecyclerView() {
        adapter = new GalleryFolderChooserAdapter();
        adapter.setItems(folderItems);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        SpacesItemDecoration decoration = new SpacesItemDecoration();
        // Converts 6dp to pixels and applies it only above the first row and below the last.
        int itemSpacing = (int) ScreenUtil.dipToPixels(6.0F);
        decoration.setFirstItemTopOffset(itemSpacing);
        decoration.setLastItemBottomOffset(itemSpacing);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setOnItemClickListener(new GestureRecyclerView.SimpleOnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // The position indexes folderItems directly, which is valid because the adapter
                // reads the same list.
                GalleryFolderItem item = folderItems.get(position);
                if (folderCallback != null) {
                    folderCallback.onFolderSelected(item.getBucketId(), item.getBucketName());
                }
                // Returns true to mark the click as consumed, even when no callback is set.
                return true;
            }
        });
    }

    private void loadFolders() {
        // The loader is created once per fragment and reused by later loads.
        if (mediaLoader == null) {
            mediaLoader = new GalleryMediaLoader(contentResolver);
        }

        // The query runs on the io scheduler and items arrive on the main thread, so all adapter
        // updates happen there.
        folderSubscription = mediaLoader.getFolders(getAvailableMediaTypes())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Subscriber<GalleryFolderItem>() {
                       public void addItem(GalleryFolderItem item) {
                           folderItems.add(item);
                           // Each folder is announced as a single insert at the end; for example,
                           // the third folder triggers notifyItemInserted(2).
                           adapter.notifyItemInserted(folderItems.size() - 1);
                       }

                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                       }

                       @Override
                       public void onNext(GalleryFolderItem item) {
                           addItem(item);
                       }

                       @Override
                       public void onStart() {
                           // onStart runs on the subscribing thread before any item, clearing rows
                           // from an earlier load so a reload does not append to stale entries.
                           // For example, four existing rows lead to notifyItemRangeRemoved(0, 4).
                           if (!folderItems.isEmpty()) {
                               int count = folderItems.size();
                               folderItems.clear();
                               adapter.notifyItemRangeRemoved(0, count);
                           }
                       }
                   });
    }

    /**
     * Turns the stored codes back into MediaType values with MediaType.valueOf. Missing arguments,
     * or a missing or empty array, give an empty array.
     */
    private MediaType[] getRequestedMediaTypes() {
        MediaType[] types;

        Bundle args = getArguments();
        if (args == null) {
            types = new MediaType[0];
        } else {
            int[] requestedMediaTypes = args.getIntArray("req_media_type");
            if (requestedMediaTypes == null || requestedMediaTypes.length == 0) {
                types = new MediaType[0];
            } else {
                types = new MediaType[requestedMediaTypes.length];
                int idx = 0;
                for (int t : requestedMediaTypes) {
                    types[idx++] = MediaType.valueOf(t);
                }
            }
        }

        return types;
    }

    private MediaType[] getAvailableMediaTypes() {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and remove
        // would throw.
        List<MediaType> allowedMediaTypes = new ArrayList<>(Arrays.asList(getRequestedMediaTypes()));

        // Video types are kept only when needsSurfaceFallback() is true. For example, [IMAGE,
        // VIDEO] with false becomes [IMAGE]. remove drops only the first occurrence of a type.
        if (allowedMediaTypes.contains(MediaType.VIDEO) && !CameraUtils.needsSurfaceFallback()) {
            allowedMediaTypes.remove(MediaType.VIDEO);
        }

        if (allowedMediaTypes.contains(MediaType.LOCAL_VIDEO) && !CameraUtils.needsSurfaceFallback()) {
            allowedMediaTypes.remove(MediaType.LOCAL_VIDEO);
        }

        return allowedMediaTypes.toArray(new MediaType[allowedMediaTypes.size()]);
    }

    /**
     * May stay null; taps are then consumed without any further action.
     */
    public void setFolderCallback(GalleryChooserActivity.GalleryFolderCallback folderCallback) {
        this.folderCallback = folderCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_folder_chooser_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Without the permission, neither the adapter nor the query is set up, and the list stays
        // empty.
        if (PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            setupRecyclerView();
            loadFolders();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the query so that no further items reach an adapter whose view is gone. Nulling
        // the field makes a second call a no-op.
        if (folderSubscription != null) {
            folderSubscription.unsubscribe();
            folderSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when a child back-stack entry was popped, and false to let the host handle
        // back.
        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }

        return false;
    }
}
