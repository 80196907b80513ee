/*
 * Sticker item of the ALPHAMASK type that adds a mask type and two scale factors to the common
 * fields, reading them from StickerItemModel and writing them back to it. Both constructors go
 * through init, which sets the type, the sticker id and the camera type from an int.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.snow.database.model.StickerItemModel;

import lombok.Getter;

public class AlphaMaskItem extends AbsStickerItem {

	@Getter
	private int maskType;
	@Getter
	private float baseScale;
	@Getter
	private float extensionScale;

	public AlphaMaskItem(String stickerId, int cameraType) {
		init(stickerId, cameraType);
	}

	public AlphaMaskItem(StickerItemModel stickerItemModel) {
		super(stickerItemModel);
		// Runs after super has copied the model, so the sticker id and camera type are set again
		// from the same model. A non-empty key copied from the model is kept, because
		// getPrimaryKey then returns it as is.
		init(stickerItemModel.getStickerId(), stickerItemModel.getCameraType());
		setMaskType(stickerItemModel.getMaskType());
		setBaseScale(stickerItemModel.getBaseScale());
		setExtensionScale(stickerItemModel.getExtensionScale());
	}

	/**
	 * Builds the primary key at once if it is empty and the item id is known, so setItemId or
	 * setCameraType called afterwards do not change it.
	 */
	private void init(String stickerId, int cameraType) {
		setType(StickerConstants.StickerItemType.ALPHAMASK.name());
		setStickerId(stickerId);
		setCameraType(StickerConstants.StickerCameraType.valueOf(cameraType));
		if (getItemId() != null) {
			getPrimaryKey();
		}
	}

	@Override
	public StickerItemModel getModel() {
		StickerItemModel stickerModel = super.getModel();

		stickerModel.setMaskType(maskType);
		stickerModel.setBaseScale(baseScale);
		stickerModel.setExtensionScale(extensionScale);

		return stickerModel;
	}

	@Override
	protected void makePrimaryKey() {
		// Example: sticker id s2 and item id 7 give s2:FACEMASKING_ITEM:7, to which getPrimaryKey
		// then adds the camera type name.
		setPrimaryKey(getStickerId() + ":FACEMASKING_ITEM:" + getItemId());
	}

	public void setBaseScale(float baseScale) {
		this.baseScale = baseScale;
	}

	public void setExtensionScale(float extensionScale) {
		this.extensionScale = extensionScale;
	}

	public void setMaskType(int maskType) {
		this.maskType = maskType;
	}
}
