/*
 * Stand-alone versions of the per-item steps: extracting video frames, unpacking a 3D model file
 * and deciding whether a LUT filter can run on this device. Unlike the StickerDownloadHelper
 * methods, these take an already prepared item, neither stamp ids nor touch a result list, and
 * report through a returned boolean or a listener.
 */
package com.peldatia.nb.common.service.helper;

import android.text.TextUtils;

import com.peldatia.nb.common.decoder.MovieFrameExtractor;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.opengl.GpuSpecManager;
import com.peldatia.nb.common.service.StickerDownloadService;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.apache.compress.IOUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.snowcorp.snow.camera.filter.SupportedFilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class StickerItemDataManageHelper {

	/**
	 * Reads frames from stickerFilePath plus the item's folder, starting at offset; success and
	 * failure go straight to listener.
	 */
	public static void extractVideoFrames(VideoStickerItem videoStickerItem, String stickerFilePath, final SimpleListener<Integer> listener, int offset) {
		new MovieFrameExtractor().extractFrames(stickerFilePath + File.separator + videoStickerItem.getFolderName(), videoStickerItem.getFolderName(), listener, offset, videoStickerItem.getFrames());
	}

	/**
	 * Relies on the item's local file path already being set. Returns false only when unpacking
	 * throws; a missing source file also yields true. Whenever a source was found, it is deleted
	 * on both success and failure.
	 */
	public static boolean extractObjectFile(Object3DItem object3dItem) {
		File objectFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obz");
		boolean isCompressed = true, isOT = false;
		if (!objectFile.exists()) {
			objectFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obx");
			isCompressed = false;
		}
		if (!objectFile.exists()) {
			objectFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obxn");
			isCompressed = false;
			isOT = true;
		}
		// Same lookup order and output names as StickerDownloadHelper.addObject3DItem: .obz to
		// .obb, .obx to .obc, .obxn to .obcn.
		if (objectFile.exists()) {
			File destObjFile;
			if (isOT) {
				destObjFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obcn");
			} else if (isCompressed) {
				destObjFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obb");
			} else {
				destObjFile = new File(object3dItem.getLocalFilePath(), object3dItem.getFolderName() + ".obc");
			}
			FileOutputStream fos = null;
			GZIPInputStream zipIn = null;
			FileInputStream fis = null;

			try {
				fis = new FileInputStream(objectFile);
				zipIn = new GZIPInputStream(fis);
				fos = new FileOutputStream(destObjFile);

				IOUtils.copy(zipIn, fos);

			} catch (Exception e) {
				NLog.errorByClassWithThrowable(StickerDownloadService.class, "obz file extract error.", e);
				if (destObjFile.exists()) {
					destObjFile.delete();
				}
				return false;
			} finally {
				if (zipIn != null) {
					try {
						zipIn.close();
					} catch (IOException ignore) {
						ignore.printStackTrace();
					}
				} else if (fis != null) {
					try {
						fis.close();
					} catch (IOException ignore) {
						ignore.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException ignore) {
						ignore.printStackTrace();
					}
				}
				objectFile.delete();
			}
		}
		return true;
	}

	/**
	 * Reads the filter name already on the item and returns true for an empty or "filter.lut" name
	 * and for any name with no SupportedFilters match. When the GPU spec is not loaded it may set
	 * the high-spec flag as a side effect, and it reports the filter as available unless the API
	 * check fails.
	 */
	public static boolean isFilterAvailable(StickerLUTFilterItem lutFilterItem){
		boolean isValidItem = true;

		if(TextUtils.isEmpty(lutFilterItem.getFilterName()) || "filter.lut".equals(lutFilterItem.getFilterName())){
			isValidItem = true;
		}else{
			SupportedFilters sf = SupportedFilters.findByFlurryKey(lutFilterItem.getFilterName());
			if(sf != null){
				boolean isDisabled = false;

				if(!sf.isAvailableUnderJellybean()){
					if(!AppUtils.isAtLeastApi17()){
						isDisabled = true;
					}
				}

				if(GpuSpecManager.isGpuSpecLoaded()) {
					if (GpuSpecManager.isLowerGpu()) {
						if (!sf.isAvailableLowerGpu()) {
							isDisabled = true;
						}
					}

					if (sf == SupportedFilters.NATURAL) {
						if (GpuSpecManager.isNaturalFilterDisabled()) {
							isDisabled = true;
						}
					}

					// SKETCH and TOON also need a spec level of at least 1, a rule
					// addLutFilterItem does not apply.
					if(sf == SupportedFilters.SKETCH || sf == SupportedFilters.TOON){
						if(GpuSpecManager.getSpecLevel() < 1){
							isDisabled = true;
						}
					}
				}else{
					if(!sf.isAvailableLowerGpu() || sf == SupportedFilters.NATURAL){
						lutFilterItem.setHighSpecFilter(true);
					}
				}

				if(!isDisabled){
					isValidItem = true;
				}else {
					isValidItem = false;
				}
			}
		}
		return isValidItem;
	}
}
