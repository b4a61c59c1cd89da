/*
 * Lists map POI results with a title, an optional straight-line distance from the user and a
 * composed address. Rows are created and bound through the LoadMoreRecyclerAdapter hooks, and
 * ButterKnife attaches the holder's views. setUserLocation decides whether rows bound afterwards
 * show a distance.
 */
package com.renvifen.hgc.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.AppUtils;

public class MapAddressAdapter extends LoadMoreRecyclerAdapter<PoiItem> {

	/**
	 * Null until set. While it is null, rows hide the distance view and skip the distance
	 * computation.
	 */
	private LatLng userLocation;

	public void setUserLocation(LatLng userLocation) {
		this.userLocation = userLocation;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
			int type) {
		View view = inflater.inflate(R.layout.item_key_word, null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder,
			PoiItem data, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.tvOilStationName.setText(data.getTitle());
		// GONE rather than INVISIBLE, so rows without a known user position collapse the space the
		// distance would take.
		holder.poiDistance.setVisibility(userLocation == null ? View.GONE : View.VISIBLE);

		if (userLocation != null) {
			LatLng endLocation = toLatLng(userLocation.latitude, userLocation.longitude);
			LatLng startLocation = toLatLng(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude());
			// calculateLineDistance returns meters as a float, and the int cast truncates before
			// formatting; for example, 1234.9 becomes 1234.
			float distance = calculateDistance(endLocation, startLocation);
			holder.poiDistance.setText(AppUtils.formatDistance((int) distance));
		}

		String province = data.getProvinceName();
		String city = data.getCityName();
		String area = data.getAdName();
		String snippet = data.getSnippet();
		StringBuilder address = new StringBuilder();
		address.append(TextUtils.isEmpty(province) ? "" : province);
		address.append(TextUtils.isEmpty(city) ? "" : city);
		address.append(TextUtils.isEmpty(area) ? "" : area);
		address.append(TextUtils.isEmpty(snippet) ? "" : snippet);
		// The address is shown only when the province is present, so a POI without a province gets
		// an empty address even if it has a city, district or snippet. The parts are concatenated
		// with no separator.
		holder.tvPoiAddress.setText(TextUtils.isEmpty(province) ? "" : address.toString());
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_oil_station_name)
		TextView tvOilStationName;
		@Bind(R.id.tv_station_distance)
		TextView poiDistance;
		@Bind(R.id.tv_station_address)
		TextView tvPoiAddress;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}


	private float calculateDistance(LatLng startPosition, LatLng endPosition) {
		return AMapUtils.calculateLineDistance(startPosition, endPosition);
	}

	private LatLng toLatLng(double latitude, double longitude) {
		return new LatLng(latitude, longitude);
	}
}
