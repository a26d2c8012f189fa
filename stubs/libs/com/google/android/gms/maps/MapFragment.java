/** Stand-in for the Google Maps Android API's MapFragment (a renderer, not rebuilt here): a fragment showing a blank placeholder view, holding one GoogleMap. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	/** Public and without arguments, so the fragment can be inflated from a layout's fragment tag. */
	public MapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/** The same map on every call. */
	public GoogleMap getMap() {
		return map;
	}
}
