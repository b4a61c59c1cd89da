/*
 * A RelativeLayout that carries a connection and location status in a public field, which callers
 * set and read. Nothing in the class itself reacts to the value.
 */
package com.renvifen.hgc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VehicleLocalizationStatus extends RelativeLayout {
	public enum STATES {
		STATES_DEFAULT, STATUS_CONNECTING, STATUS_CONNECET_SUCCEED, STATUS_REGISTER_SUCCEED, STATUS_LOCATION_SUCCEED, STATUS_CONNECET_FAILED, STATUS_REGISTER_FAILED, STATUS_LOCATION_FAILED, STATUS_LOCATION_FAILED_BY_BAN_LOCATION, STATUS_NETWORK_EXCEPTION, STATUS_GPS_EXCEPTION, STATUS_SERVER_EXCEPTION, STATES_USE_BOX_LOCATION
	}
	/**
	 * Starts at STATES_DEFAULT until a caller assigns another value.
	 */
	public STATES state = STATES.STATES_DEFAULT;

	public VehicleLocalizationStatus(Context context) {
		super(context);
	}

	public VehicleLocalizationStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VehicleLocalizationStatus(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
