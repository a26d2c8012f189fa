/** Stand-in for Ad2iction's native-ad ViewBinder (an ad service, not rebuilt here): the ad cell's layout and view ids, made by its Builder; nothing is bound, since no ad ever arrives. */
package com.ad2iction.nativeads;

public final class ViewBinder {

	final int layoutId;
	final int titleId;
	final int textId;
	final int iconImageId;

	private ViewBinder(Builder builder) {
		this.layoutId = builder.layoutId;
		this.titleId = builder.titleId;
		this.textId = builder.textId;
		this.iconImageId = builder.iconImageId;
	}

	public static final class Builder {

		private final int layoutId;
		private int titleId = 0;
		private int textId = 0;
		private int iconImageId = 0;

		public Builder(int layoutId) {
			this.layoutId = layoutId;
		}

		public Builder titleId(int titleId) {
			this.titleId = titleId;
			return this;
		}

		public Builder textId(int textId) {
			this.textId = textId;
			return this;
		}

		public Builder iconImageId(int iconImageId) {
			this.iconImageId = iconImageId;
			return this;
		}

		public ViewBinder build() {
			return new ViewBinder(this);
		}
	}
}
