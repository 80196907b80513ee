/*
 * Carries a list of PostFilter entries through an Android Parcel after the base fields of
 * AbstractCommonGoBase, and hands them out as PostFilterModel objects.
 */
package com.peldatia.nb.common.object.response;

import android.os.Parcel;

import com.peldatia.nb.common.object.model.PostFilter;
import com.peldatia.snow.database.model.PostFilterModel;
import com.peldatia.snow.object.response.AbstractCommonGoBase;

import java.util.ArrayList;
import java.util.List;

public class CommonGoPostFilter extends AbstractCommonGoBase {
	private List<PostFilter> data;

	public CommonGoPostFilter() {
		super();
	}

	public CommonGoPostFilter(Parcel src) {
		super(src);
		// The base constructor has already read its own fields, so the list must be read after
		// them, in the same order writeToParcel writes them.
		if (src != null) {
			data = new ArrayList<>();
			src.readList(data, PostFilter.class.getClassLoader());
		}
	}

	/**
	 * Builds a new list on each call by taking getModel() from every stored PostFilter, keeping
	 * their order.
	 */
	public List<PostFilterModel> getData() {
		List<PostFilterModel> resultList = new ArrayList<>();

		for(PostFilter postFilter : data) {
			resultList.add(postFilter.getModel());
		}

		return resultList;
	}

	public void setData(List<PostFilter> data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(data);
	}
}
