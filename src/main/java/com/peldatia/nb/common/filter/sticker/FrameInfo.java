/*
 * Holds a current index, last index and count, all starting at -1, -1 and 0; only the last index
 * can be set, and toString prints all three, e.g. FrameInfo : cur=-1, last=5, count=0.
 */
package com.peldatia.nb.common.filter.sticker;

public class FrameInfo {
	/**
	 * current index
	 */
	private int curIndex = -1;
	
	/**
	 * last index
	 */
	private int lastIndex = -1;
	
	/**
	 * total index count
	 */
	private int count = 0;

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	@Override public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("FrameInfo :");
		strBuilder.append(" cur=").append(curIndex);
		strBuilder.append(", last=").append(lastIndex);
		strBuilder.append(", count=").append(count);
		return strBuilder.toString();
	}
}
