/*
 * Carries three strings (extension, customer name, customer id) between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair whose field order must match:
 * extension, then customer_name, then customer_id.
 */
package com.renvifen.hgc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ZHCG_Extension_ implements Parcelable {
	private static final long serialVersionUID = 1L;
	private String extension;
	private String customer_name;
	private String customer_id;

	/**
	 * Reads in the same order writeToParcel writes; swapping two reads would silently put values
	 * into the wrong fields.
	 */
	protected ZHCG_Extension_(Parcel in) {
		this.extension = in.readString();
		this.customer_name = in.readString();
		this.customer_id = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel contains no file descriptors.
		return 0;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public String getExtension() {
		return extension;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public String toString() {
		return "ZHCG_Extension_ [extension=" + extension + ", customer_name="
				+ customer_name + ", customer_id=" + customer_id + "]";
	}

	/**
	 * Android looks up this static field by name to rebuild instances and arrays when
	 * unparcelling.
	 */
	public static final Creator<ZHCG_Extension_> CREATOR = new Creator<ZHCG_Extension_>() {
		@Override
		public ZHCG_Extension_ createFromParcel(Parcel source) {

			return new ZHCG_Extension_(source);
		}

		@Override
		public ZHCG_Extension_[] newArray(int size) {

			return new ZHCG_Extension_[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must stay aligned with the reads in the Parcel constructor.
		dest.writeString(extension);
		dest.writeString(customer_name);
		dest.writeString(customer_id);
	}
}
