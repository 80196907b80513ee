/*
 * Shows the device's gallery media in a three-column grid and forwards taps to a presenter.
 * Arguments packed by newInstance are read back by the private getters to choose the presenter,
 * the media types and the preview size. onCreate builds the presenter and starts loading.
 * onViewCreated creates the adapter over the shared items list. The load subscription then clears
 * and refills that list on the main thread. The host activity must implement
 * SelectedGalleryInfoListener, because loading asks it for the selected timestamp.
 */
package com.peldatia.snow.feature.gallery.item;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.CameraUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.gallery.SelectedGalleryInfoListener;
import com.peldatia.snow.feature.gallery.model.BaseGalleryItem;
import com.peldatia.snow.feature.gallery.model.GalleryGifItem;
import com.peldatia.snow.feature.gallery.model.GalleryImageItem;
import com.peldatia.snow.feature.gallery.model.GalleryMediaLoader;
import com.peldatia.snow.feature.gallery.model.GalleryVideoItem;
import com.peldatia.snow.media.MediaType;
import com.squareup.sqlbrite.BriteContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryItemChooserFragment extends BaseFragment {
	/**
	 * Created in setupRecyclerView; refresh does nothing while this is still null.
	 */
	private GalleryItemChooserAdapter adapter;
	/**
	 * Shared between the adapter and the load subscriber, which mutates it and sends the matching
	 * notify calls.
	 */
	private List<BaseGalleryItem> items = new ArrayList<>();
	private SelectedGalleryInfoListener listener;
	/**
	 * When content resizing is off, every tap is treated as an image preview. Otherwise the item's
	 * concrete type picks the select call, and an unrecognised type clears the selection.
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {

		@Override
		public void onItemClick(BaseGalleryItem item) {
			// Null when storage permission was missing in onCreate, so taps are then ignored.
			if (presenter != null) {
				if (!isContentResize()) {
					presenter.previewImage((GalleryImageItem)item);
					return;
				}

				if (item instanceof GalleryImageItem) {
					presenter.selectImage((GalleryImageItem)item);
				} else if (item instanceof GalleryGifItem) {
					presenter.selectGif((GalleryGifItem)item);
				} else if (item instanceof GalleryVideoItem) {
					presenter.selectVideo((GalleryVideoItem)item);
				} else {
					presenter.clearSelection();
				}
			}
		}
	};
	private GalleryMediaLoader mediaLoader;
	private GridLayoutManager layoutManager;
	private Unbinder unbinder;
	private GalleryItemPresenter presenter;
	/**
	 * Held so a new load, or onDestroy, can cancel the previous one.
	 */
	private Subscription loadSubscription;

	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;

	protected BriteContentResolver contentResolver;
	protected Resources resources;

	/**
	 * Media types are stored as their int codes and only when at least one is given, so
	 * getRequestedMediaTypes then sees no key and returns an empty array.
	 */
	public static GalleryItemChooserFragment newInstance(int previewWidth, int previewHeight, boolean isContentResize, boolean isChatMediaGallery,
		long chatRoomOrContactId, MediaType... requestedMediaTypes) {
		GalleryItemChooserFragment fragment = new GalleryItemChooserFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("preview_width", previewWidth);
		bundle.putInt("preview_height", previewHeight);
		bundle.putBoolean("gallery_content_resize", isContentResize);
		bundle.putBoolean("is_chat_media_gallery", isChatMediaGallery);
		bundle.putLong("cid", chatRoomOrContactId);

		if (requestedMediaTypes.length > 0) {
			int[] requestedMediaTypeCodes = new int[requestedMediaTypes.length];
			int idx = 0;
			for (MediaType mediaType : requestedMediaTypes) {
				requestedMediaTypeCodes[idx++] = mediaType.getCode();
			}
			bundle.putIntArray("req_media_type", requestedMediaTypeCodes);
		}
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Picks the chat or the common presenter from the is_chat_media_gallery argument, then starts
	 * the first load.
	 */
	private void initPresenter() {
		int previewWidth = getPreviewWidth();
		int previewHeight = getPreviewHeight();
		boolean isChatGallery = isChatMediaGallery();
		long cid = getCid();
		GalleryItemConfig config = GalleryItemConfig.builder()
								   .previewWidth(previewWidth)
								   .previewHeight(previewHeight)
								   .isChatGallery(isChatGallery)
								   .cid(cid)
								   .build();
		if (isChatMediaGallery()) {
			presenter = new ChatGalleryItemPresenter(getActivity(), config);
		} else {
			presenter = new CommonGalleryItemPresenter(getActivity(), config);
		}
		loadItems();
	}

	/**
	 * A timestamp of -1 loads items of all buckets; any other value loads only that bucket. Work
	 * runs on the io scheduler and results arrive on the main thread, so the list and adapter are
	 * only touched there.
	 */
	private void loadItems() {
		if (mediaLoader == null) {
			mediaLoader = new GalleryMediaLoader(contentResolver);
		}

		//get images
		long timestamp = listener.getSelectedTimestamp();
		Observable observable;
		if (timestamp == -1L) {
			observable = mediaLoader.getItems(getAvailableMediaTypes());
		} else {
			observable = mediaLoader.getItemsInBucket(timestamp, getAvailableMediaTypes());
		}
		// Cancelling the earlier stream keeps two loads from appending into the same list.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}
		loadSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<BaseGalleryItem>() {

				public void addItem(BaseGalleryItem item) {
					items.add(item);
					adapter.notifyItemInserted(items.size() - 1);
				}


				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onNext(BaseGalleryItem item) {
					addItem(item);
				}

				// onStart runs on the subscribing thread before any item is emitted, so the old
				// contents are removed and reported before the new ones arrive.
				@Override
				public void onStart() {
					if (!items.isEmpty()) {
						int count = items.size();
						items.clear();
						adapter.notifyItemRangeRemoved(0, count);
					}
				}

			});
	}

	private void setupRecyclerView() {
		adapter = new GalleryItemChooserAdapter(items, itemClickListener);

		layoutManager = new GridLayoutManager(getContext(), 3);
		mRecyclerView.setLayoutManager(layoutManager);
		// Spacing matches the span count of 3 set on the layout manager.
		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int)ScreenUtil.dipToPixels(1.5f)));
		mRecyclerView.setAdapter(adapter);
	}

	/**
	 * Splits the gap between columns so each one ends up spacing wide, with no gap at the outer
	 * edges. Each row after the first gets spacing on top.
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spanCount;
		private int spacing;

		public GridSpacingItemDecoration(int spanCount, int spacing) {
			this.spanCount = spanCount;
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Returns -1 for a view with no adapter position, which takes the zero-offset branch.
			int position = parent.getChildAdapterPosition(view);

			if (position >= 0) {
				int column = position % spanCount;

				// Example with spacing 3 and spanCount 3: column 0 gets left 0 and right 2, column
				// 1 gets 1 and 1, column 2 gets 2 and 0. Each inner gap is 2+1 or 1+2, which is 3.
				outRect.left = column * spacing / spanCount;
				outRect.right = spacing - (column + 1) * spacing / spanCount;

				if (position >= spanCount) {
					outRect.top = spacing;
				}
			} else {
				outRect.left = 0;
				outRect.right = 0;
				outRect.top = 0;
				outRect.bottom = 0;
			}
		}
	}

	/**
	 * Turns the stored int codes back into MediaType values in the same order; missing arguments
	 * or codes give an empty array.
	 */
	private MediaType[] getRequestedMediaTypes() {
		MediaType[] requestedMediaTypes;
		Bundle arg = getArguments();
		if (arg == null) {
			requestedMediaTypes = new MediaType[0];
		} else {
			int[] reqMediaTypes = arg.getIntArray("req_media_type");
			if (reqMediaTypes == null || reqMediaTypes.length == 0) {
				requestedMediaTypes = new MediaType[0];
			} else {
				requestedMediaTypes = new MediaType[reqMediaTypes.length];
				int idx = 0;
				for (int mediaTypeCode : reqMediaTypes) {
					MediaType mediaType = MediaType.valueOf(mediaTypeCode);
					requestedMediaTypes[idx++] = mediaType;
				}
			}
		}
		return requestedMediaTypes;
	}

	/**
	 * Works on a mutable copy, so VIDEO and LOCAL_VIDEO can be dropped whenever
	 * CameraUtils.needsSurfaceFallback() returns false.
	 */
	private MediaType[] getAvailableMediaTypes() {
		List<MediaType> requestedMediaTypes = new ArrayList<MediaType>(Arrays.asList(getRequestedMediaTypes()));
		boolean isSupportFallbackVideoRecord = CameraUtils.needsSurfaceFallback();

		if ((requestedMediaTypes.contains(MediaType.VIDEO)) && !isSupportFallbackVideoRecord) {
			requestedMediaTypes.remove(MediaType.VIDEO);
		}

		if (requestedMediaTypes.contains(MediaType.LOCAL_VIDEO) && !isSupportFallbackVideoRecord) {
			requestedMediaTypes.remove(MediaType.LOCAL_VIDEO);
		}

		MediaType[] arr = new MediaType[requestedMediaTypes.size()];
		requestedMediaTypes.toArray(arr);

		return arr;
	}

	private boolean isContentResize() {
		boolean isContentResize = false;
		Bundle arg = getArguments();
		if (arg != null) {
			isContentResize = arg.getBoolean("gallery_content_resize", false);
		}

		return isContentResize;
	}

	private boolean isChatMediaGallery() {
		boolean isChatMediaGallery = false;
		Bundle arg = getArguments();
		if (arg != null) {
			isChatMediaGallery = arg.getBoolean("is_chat_media_gallery", false);
		}

		return isChatMediaGallery;
	}

	private long getCid() {
		// -1 when no arguments or no cid key exist.
		long cid = -1l;
		Bundle arg = getArguments();
		if (arg != null) {
			cid = arg.getLong("cid", cid);
		}

		return cid;
	}

	/**
	 * Reloads with the listener's current timestamp; the subscriber's onStart clears the old grid
	 * first.
	 */
	public void refresh() {
		if (adapter != null) {
			loadItems();
		}
	}

	public int getPreviewWidth() {
		int previewWidth = 0;
		Bundle arg = getArguments();
		if (arg != null) {
			previewWidth = arg.getInt("preview_width", 0);
		}
		return previewWidth;
	}

	public int getPreviewHeight() {
		int previewHeight = 0;
		Bundle arg = getArguments();
		if (arg != null) {
			previewHeight = arg.getInt("preview_height", 0);
		}
		return previewHeight;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof SelectedGalleryInfoListener) {
			listener = (SelectedGalleryInfoListener)context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without read access the host activity is finished and no presenter or load is created.
		if (PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
			initPresenter();
		} else {
			getActivity().finish();
		}
	}

	View rootView;
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gallery_item_chooser, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears mRecyclerView; the items list and subscription outlive the view.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public void onDestroy() {
		// Stops delivery of further items once the fragment is gone.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupRecyclerView();
	}

	public interface ItemClickListener {
		void onItemClick(BaseGalleryItem item);
	}

}
