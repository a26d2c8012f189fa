/** Stand-in for Ad2iction's Ad2ictionAdAdapter (an ad service, not rebuilt here): no ad ever fills, so it hands the wrapped adapter's rows and data-set changes through unchanged. */
package com.ad2iction.nativeads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class Ad2ictionAdAdapter extends BaseAdapter {

	private final Adapter originalAdapter;

	public Ad2ictionAdAdapter(Context context, Adapter originalAdapter, Ad2ictionNativeAdPositioning.Ad2ictionClientPositioning adPositioning) {
		this.originalAdapter = originalAdapter;
		// A change reported by the wrapped adapter is passed on to this adapter's own observers.
		originalAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** Accepted and ignored: there are no ads to render. */
	public void registerAdRenderer(Ad2ictionNativeAdRenderer renderer) {
	}

	/** Does nothing: no ad is ever loaded. */
	public void loadAds(String adUnitId, RequestParameters requestParameters) {
	}

	/* pass-through */

	@Override
	public int getCount() {
		return originalAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return originalAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return originalAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return originalAdapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return originalAdapter.getView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return originalAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return originalAdapter.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		if (originalAdapter instanceof ListAdapter) {
			return ((ListAdapter) originalAdapter).areAllItemsEnabled();
		}
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		if (originalAdapter instanceof ListAdapter) {
			return ((ListAdapter) originalAdapter).isEnabled(position);
		}
		return true;
	}
}
