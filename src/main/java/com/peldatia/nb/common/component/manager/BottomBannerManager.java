/*
 * Chooses a bottom banner, shows its image in a BottomBannerView and opens its end page when the
 * view is tapped. Story banners are read from the active STORY_BOTTOM banners into a static list
 * and rotated on each loadStoryBanners call. loadBanner caches banners by sequence in a static
 * map. Both caches and the rotation index outlive any one manager, and each load ends in
 * loadBannerImage reporting to the listener.
 */
package com.peldatia.nb.common.component.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.peldatia.nb.common.component.view.BottomBannerView;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.business.BannerBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.model.BannerModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.scheme.SchemeParser;
import com.peldatia.snow.network.api.StatApiHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomBannerManager {

	// 스토리탭 Bottom 배너 관련 데이터
	private static List<BannerInfo> banners = new ArrayList<>();
	/**
	 * The list is filled only while empty and is never cleared here, so later changes to active
	 * story banners are not read again.
	 */
	private static List<BannerInfo> storyBanners = new ArrayList<>();
	//메시지 화면의 Bottom 배너를 id로 관리하기 위한 map
	private static Map<Integer, BannerInfo> bannerById = new HashMap<>();

	private static int previousIndex = -1;
	/**
	 * Static, so rotation continues across managers. A value of -1 means nothing has been shown
	 * yet and makes nextIndex pick a random start.
	 */
	private static int currentIndex = -1;

	private Context context;
	DisplayImageOptions imageOptions = ImageLoaderOptionHelper.getDefaultOptions();
	BottomBannerView bannerView;
	private BottomBannerImageListener imageListener;
	/**
	 * Starts empty, so a tap before any load finds no end page and does nothing.
	 */
	BannerInfo currentBanner = new BannerInfo();


	public BottomBannerManager(Context context, BottomBannerView bannerView, BottomBannerImageListener imageListener){
		this.context = context;
		this.bannerView = bannerView;
		this.imageListener = imageListener;
		this.bannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only banners with an end page react. The page is parsed as a Uri for
				// SchemeParser and the click is logged by sequence, and any exception is dropped,
				// so the tap cannot crash.
				try {
					if (!TextUtils.isEmpty(currentBanner.endPage)) {
						Uri uri = Uri.parse(currentBanner.endPage);
						SchemeParser.execute(BottomBannerManager.this.context, uri);
						StatApiHelper.logBannerClick(currentBanner.bannerSeq);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	private static class BannerInfo {
		private int bannerSeq;
		private int bannerType;
		private String endPage;
		private String imagePath;
		private int bannerHeight;

		public BannerInfo() {
		}

		public BannerInfo(int bannerSeq, int bannerType, String endPage, String imagePath, int bannerHeight) {
			this.bannerSeq = bannerSeq;
			this.bannerType = bannerType;
			this.endPage = endPage;
			this.imagePath = imagePath;
			this.bannerHeight = bannerHeight;
		}

	}

	private int nextIndex(int index, int size){
		if ( index == -1 ){
			// Random start: the cast gives 0 to 9999, % size maps that into 0..size-1, and the -1
			// and +1 cancel out. For size 3 and 7342 the result is 1. Later calls step forward and
			// wrap, so index 2 of 3 becomes 0.
			return 1 + (-1 + (int) (10000.0 * Math.random()) % size);
		}else {
			return index + 1 >= size ?  0 : index + 1;
		}
	}

	/**
	 * Pixel height for a banner: sticker pack bottoms use the sticker shop height, and message or
	 * story bottoms with the BIG code use the big height. Every other case keeps the story
	 * default.
	 */
	final int getBannerHeight(int type, int bannerHeight) {
		int height = (int) context.getResources().getDimension(R.dimen.story_bottom_default_height);
		if(type == com.peldatia.snow.constants.DataModelConstants.BannerType.STICKER_PACK_BOTTOM.getCode()){
			height = (int) context.getResources().getDimension(R.dimen.sticker_shop_banner_height);
		}
		else if(type == com.peldatia.snow.constants.DataModelConstants.BannerType.MESSAGE_BOTTOM.getCode() ||
				type == com.peldatia.snow.constants.DataModelConstants.BannerType.STORY_BOTTOM.getCode()){

			if( bannerHeight == com.peldatia.snow.constants.DataModelConstants.BottomBannerHeightType.BIG.getCode() ){
				height = (int) context.getResources().getDimension(R.dimen.story_bottom_banner_big);
			}else if( bannerHeight == com.peldatia.snow.constants.DataModelConstants.BottomBannerHeightType.SMALL.getCode() ){
				height = (int) context.getResources().getDimension(R.dimen.story_bottom_default_height);
			}

		}
		return height;
	}

	private void loadBannerImage(){
		// A missing image path reports failure at once, on the caller's thread.
		if (TextUtils.isEmpty(currentBanner.imagePath)){
			notifyImageFailed();
		} else{
			// The work is posted to the view's queue, where the height and type are applied before
			// the image request starts.
			bannerView.post(new Runnable() {
				@Override
				public void run() {
					int height = getBannerHeight(currentBanner.bannerType, currentBanner.bannerHeight);
					bannerView.setBannerHeightType(height);
					bannerView.setBannerType(currentBanner.bannerType);
					ImageLoader.getInstance().displayImage(currentBanner.imagePath, bannerView, imageOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
							notifyImageLoaded();
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							notifyImageFailed();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							notifyImageFailed();
						}
					});
				}});
		}
	}

	private void notifyImageLoaded(){
		if ( imageListener != null ) imageListener.onImageLoaded();
	}

	// bottom 배너의 이미지 다운로드 시도후 실패의 경우 listener 를 통해 callback
	private void notifyImageFailed(){
		if ( imageListener != null ) imageListener.onImageFailed();
	}

	public void loadStoryBanners() {
		// The database is read only when the cached list is empty. With no active banners, failure
		// is reported and both currentBanner and the index stay unchanged.
		if (CollectionUtils.isEmpty(storyBanners)) {
			List<BannerModel> bannerModels = BannerBO.getActiveBanners(DataReadWorkerHandler.getRealm(), DataModelConstants.BannerType.STORY_BOTTOM.getCode());

			if (CollectionUtils.isEmpty(bannerModels)) {
				notifyImageFailed();
				return;
			}

			for (BannerModel bannerModel : bannerModels) {
				storyBanners.add(new BannerInfo(bannerModel.getBannerSeq(),bannerModel.getBannerType(), bannerModel.getEndpage(), bannerModel.getImagePath(), bannerModel.getBannerHeight()));
			}
		}

		currentIndex = nextIndex(currentIndex, storyBanners.size());
		currentBanner = storyBanners.get(currentIndex);
		loadBannerImage();
	}

	public void loadBanner(int bannerSeq){

		// The map is filled under the stored banner's own sequence and read back with the
		// requested one. A sequence with no valid banner is not cached, so the database is queried
		// again on the next call.
		if( !bannerById.containsKey(bannerSeq) ){
			BannerModel bannerModel = BannerBO.getValidBanner(DataReadWorkerHandler.getRealm(), bannerSeq);
			if ( bannerModel == null) {
				notifyImageFailed();
				return;
			}
			bannerById.put(bannerModel.getBannerSeq(), new BannerInfo(bannerModel.getBannerSeq(), bannerModel.getBannerType(), bannerModel.getEndpage(), bannerModel.getImagePath(), bannerModel.getBannerHeight()));
		}

		currentBanner = bannerById.get(bannerSeq);
		loadBannerImage();
	}

	/**
	 * Checks only the shared story list, so it becomes true once any manager has loaded story
	 * banners, whatever this manager showed.
	 */
	public boolean hasBanners(){
		return currentBanner != null && !CollectionUtils.isEmpty(storyBanners);
	}

	public interface BottomBannerImageListener {

		public void onImageLoaded();

		public void onImageFailed();

	}


}
