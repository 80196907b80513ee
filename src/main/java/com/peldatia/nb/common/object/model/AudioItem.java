/*
 * Sticker item that also carries a pitch and an audio modulation configuration string. Both are
 * read from StickerItemModel and written back to it, on top of the base fields.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.StickerItemModel;

public class AudioItem extends AbsStickerItem {

	private float pitch;
	private String modulationJSON;

	public AudioItem() {
		super();
	}

	public AudioItem(StickerItemModel itemModel) {
		super(itemModel);

		this.pitch = itemModel.getPitch();
		this.modulationJSON = itemModel.getAudioModulationConfig();
	}

	@Override
	public StickerItemModel getModel() {
		StickerItemModel model = super.getModel();

		model.setPitch(pitch);
		model.setAudioModulationConfig(modulationJSON);

		return model;
	}

	public String getModulationJSON() {
		return modulationJSON;
	}

	public float getPitch() {
		return pitch;
	}

	@Override
	protected void makePrimaryKey() {
		// The key is the sticker id and item id joined by a colon, before getPrimaryKey appends
		// the camera type name.
		setPrimaryKey(getStickerId() + ":" + getItemId());
	}

	public void setModulationJSON(String modulationJSON) {
		this.modulationJSON = modulationJSON;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	@Override
	public String toString() {
		// Unlike the base toString, this lists only the two audio fields.
		return "AudioItem(pitch=" + this.getPitch() + ", modulationJSON=" + this.getModulationJSON() + ")";
	}


}
