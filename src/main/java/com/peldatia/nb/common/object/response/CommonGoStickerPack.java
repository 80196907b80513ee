/*
 * Carries a list of StickerPackModel entries through an Android Parcel after the base fields of
 * AbstractCommonGoBase; the Parcel constructor reads the base fields, then the list, in the same
 * order writeToParcel writes them.
 */
package com.peldatia.nb.common.object.response;

import android.os.Parcel;

import com.peldatia.nb.common.object.model.StickerPack;
import com.peldatia.snow.database.model.StickerPackModel;
import com.peldatia.snow.object.response.AbstractCommonGoBase;

import java.util.ArrayList;
import java.util.List;

public class CommonGoStickerPack extends AbstractCommonGoBase {
	private List<StickerPackModel> data;

	public CommonGoStickerPack() {
		super();
	}

	public CommonGoStickerPack(Parcel src) {
		super(src);
		if (src != null) {
			data = new ArrayList<StickerPackModel>();
			// Elements are unmarshalled with the class loader of StickerPack.
			src.readList(data, StickerPack.class.getClassLoader());
		}
	}

	public List<StickerPackModel> getData() {
		return data;
	}
	
	public void setData(List<StickerPackModel> data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(data);
	}
}
