/*
 * Immutable settings passed to a gallery presenter. The constructor is package-private, so outside
 * this package the static builder is the only way to create one. Builder fields left unset stay 0
 * or false.
 */
package com.peldatia.snow.feature.gallery.item;

public class GalleryItemConfig {
	private int previewWidth;
	private int previewHeight;
	private boolean isChatGallery;
	private long cid;

	GalleryItemConfig(int previewWidth, int previewHeight, boolean isChatGallery, long cid) {
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		this.isChatGallery = isChatGallery;
		this.cid = cid;
	}

	public static GalleryItemConfigBuilder builder() {
		return new GalleryItemConfigBuilder();
	}

	/**
	 * cid is the only value with a getter; the fragment passes -1 when its arguments lack one.
	 */
	public long getCid() {
		return cid;
	}

	public static class GalleryItemConfigBuilder {
		private int previewWidth;
		private int previewHeight;
		private boolean isChatGallery;
		private long cid;

		GalleryItemConfigBuilder() {
		}

		public GalleryItemConfigBuilder previewWidth(int previewWidth) {
			this.previewWidth = previewWidth;
			return this;
		}

		public GalleryItemConfigBuilder cid(long cid) {
			this.cid = cid;
			return this;
		}

		public GalleryItemConfigBuilder isChatGallery(boolean isChatGallery) {
			this.isChatGallery = isChatGallery;
			return this;
		}

		/**
		 * Copies the current builder values, so later setter calls do not change a config already
		 * built.
		 */
		public GalleryItemConfig build() {
			return new GalleryItemConfig(previewWidth, previewHeight, isChatGallery, cid);
		}

		public GalleryItemConfigBuilder previewHeight(int previewHeight) {
			this.previewHeight = previewHeight;
			return this;
		}

		@Override
		public String toString() {
			return "GalleryItemConfig.GalleryItemConfigBuilder(previewWidth=" + previewWidth + ", previewHeight="
				   + previewHeight + ", isChatGallery=" + isChatGallery + ", cid=" + cid + ")";
		}
	}
}
