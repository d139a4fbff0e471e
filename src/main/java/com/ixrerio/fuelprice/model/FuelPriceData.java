/*
 * Carries one city's fuel price record and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Prices and changes are kept as strings, which
 * MetroCityPriceAdapter formats and checks for a minus sign.
 */
package com.ixrerio.fuelprice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelPriceData implements Parcelable {

    /**
     * A Parcelable cannot be read back without this public static CREATOR; Android calls
     * createFromParcel to rebuild an instance and newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<FuelPriceData> CREATOR = new Parcelable.Creator<FuelPriceData>() {
        @Override
        public FuelPriceData createFromParcel(Parcel source) {
            return new FuelPriceData(source);
        }

        @Override
        public FuelPriceData[] newArray(int size) {
            return new FuelPriceData[size];
        }
    };
    private int appId;
    private int id;
    private String cityState;
    /**
     * Kept as text, not a number, so no parsing or rounding happens in this class.
     */
    private String petrolPrice;
    private String dieselPrice;
    private String dieselChange;
    /**
     * Signed text such as "-0.25"; in MetroCityPriceAdapter the minus sign alone decides the arrow
     * and the color.
     */
    private String petrolChange;
    private String priceDate;
    private String origin;
    private String seoname;
    private String createdDate;
    private String type;
    private int isActive;

    /**
     * Leaves the int fields at 0 and the strings null until setters run.
     */
    public FuelPriceData() {
    }

    /**
     * Reads must follow writeToParcel exactly: two ints, ten strings, then one int. Skipping one
     * read shifts every later value, so cityState would receive petrolPrice.
     */
    protected FuelPriceData(Parcel in) {
        this.appId = in.readInt();
        this.id = in.readInt();
        this.cityState = in.readString();
        this.petrolPrice = in.readString();
        this.dieselPrice = in.readString();
        this.dieselChange = in.readString();
        this.petrolChange = in.readString();
        this.priceDate = in.readString();
        this.origin = in.readString();
        this.seoname = in.readString();
        this.createdDate = in.readString();
        this.type = in.readString();
        this.isActive = in.readInt();
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getID() {
        return id;
    }

    public void setID(int ID) {
        this.id = ID;
    }

    public String getCityState() {
        return cityState;
    }

    public void setCityState(String cityState) {
        this.cityState = cityState;
    }

    public String getPetrolPrice() {
        return petrolPrice;
    }

    public void setPetrolPrice(String petrolPrice) {
        this.petrolPrice = petrolPrice;
    }

    public String getDieselPrice() {
        return dieselPrice;
    }

    public void setDieselPrice(String dieselPrice) {
        this.dieselPrice = dieselPrice;
    }

    public String getDieselChange() {
        return dieselChange;
    }

    public void setDieselChange(String dieselChange) {
        this.dieselChange = dieselChange;
    }

    public String getPetrolChange() {
        return petrolChange;
    }

    public void setPetrolChange(String petrolChange) {
        this.petrolChange = petrolChange;
    }

    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSeoname() {
        return seoname;
    }

    public void setSeoname(String seoname) {
        this.seoname = seoname;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout, so a new field must be added here and at the
        // matching spot in the Parcel constructor.
        dest.writeInt(this.appId);
        dest.writeInt(this.id);
        dest.writeString(this.cityState);
        dest.writeString(this.petrolPrice);
        dest.writeString(this.dieselPrice);
        dest.writeString(this.dieselChange);
        dest.writeString(this.petrolChange);
        dest.writeString(this.priceDate);
        dest.writeString(this.origin);
        dest.writeString(this.seoname);
        dest.writeString(this.createdDate);
        dest.writeString(this.type);
        dest.writeInt(this.isActive);
    }
}
