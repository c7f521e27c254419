// Stand-in for the Google Maps Android API, whose renderer and service app are not on this host:
// a support Fragment that shows an empty view and hands out one GoogleMap that keeps what it is given.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	public GoogleMap getMap() {
		return map;
	}
}
