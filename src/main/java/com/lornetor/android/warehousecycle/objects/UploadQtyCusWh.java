/*
 * Gson-mapped record of account, warehouse, location and bilingual description data that is also
 * Parcelable, so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Otherwise values are read into the
 * wrong fields or fail to cast.
 */
package com.lornetor.android.warehousecycle.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UploadQtyCusWh implements Parcelable {
    @SerializedName("branchId")
    public Long branchId;
    @SerializedName("accNo")
    public Long accNo;
    @SerializedName("accType")
    public Long accType;
    @SerializedName("fromWhCode")
    public Long fromWhCode;
    @SerializedName("toWhCode")
    public Long toWhCode;
    @SerializedName("seq")
    public Long seq;
    @SerializedName("locationCode")
    public Long locationCode;
    @SerializedName("yearCode")
    public Integer yearCode;
    /**
     * Boxed Character, so it can be null. It goes through the parcel as a Serializable.
     */
    @SerializedName("type")
    public Character type;
    @SerializedName("descAr")
    public String descAr;
    @SerializedName("descEn")
    public String descEn;
	/**
	 * Has no SerializedName annotation, so Gson uses the field name "charCode" as its key.
	 */
	public char charCode;

	/**
	 * No-argument constructor, which Gson can use and other code can call directly.
	 */
	public UploadQtyCusWh() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order is not the declaration order: branchId, yearCode, seq, fromWhCode,
		// locationCode, the two descriptions, type, accNo, accType, toWhCode, charCode. The
		// constructor below reads in exactly this sequence. writeValue records the type and nulls,
		// so null boxed fields survive the trip.
		dest.writeValue(branchId);
		dest.writeValue(yearCode);
		dest.writeValue(seq);
		dest.writeValue(fromWhCode);
		dest.writeValue(locationCode);
		dest.writeString(descAr);
		dest.writeString(descEn);
		dest.writeSerializable(type);
		dest.writeValue(accNo);
		dest.writeValue(accType);
		dest.writeValue(toWhCode);
		// A char is written as an int and cast back to char when read.
		dest.writeInt(charCode);
	}

	/**
	 * Mirrors writeToParcel step for step. Adding a field means inserting its write and its read
	 * at the same position in both methods.
	 */
	protected UploadQtyCusWh(Parcel in) {

		branchId = (Long) in.readValue(Long.class.getClassLoader());
		yearCode = (Integer) in.readValue(Integer.class.getClassLoader());
		seq = (Long) in.readValue(Long.class.getClassLoader());
		fromWhCode = (Long) in.readValue(Long.class.getClassLoader());
		locationCode = (Long) in.readValue(Long.class.getClassLoader());
		descAr = in.readString();
		descEn = in.readString();
		type = (Character) in.readSerializable();
		accNo = (Long) in.readValue(Long.class.getClassLoader());
		accType = (Long) in.readValue(Long.class.getClassLoader());
		toWhCode = (Long) in.readValue(Long.class.getClassLoader());
		charCode = (char) in.readInt();
	}

	/**
	 * Required by Parcelable. Android uses it to rebuild instances and typed arrays from a parcel.
	 */
	public static final Creator<UploadQtyCusWh> CREATOR = new Creator<UploadQtyCusWh>() {

		@Override
		public final UploadQtyCusWh createFromParcel(Parcel in) {

			return new UploadQtyCusWh(in);
		}

		@Override
		public final UploadQtyCusWh[] newArray(int size) {

			return new UploadQtyCusWh[size];
		}
	};

	@Override
	public int describeContents() {

		// Zero, because no file descriptors are written.
		return 0;
	}
}
