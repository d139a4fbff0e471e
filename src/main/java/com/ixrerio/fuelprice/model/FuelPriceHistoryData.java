/*
 * Holds one past fuel price entry from a history response. It has the same thirteen instance
 * fields as FuelPriceData and parcels them the same way: writeToParcel writes appId, id, ten
 * strings and isActive, and the Parcel constructor reached through CREATOR reads them back in that
 * order. Because it is a distinct class, an instance cannot be passed where FuelPriceData is
 * expected, even though the fields match.
 */
package com.ixrerio.fuelprice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FuelPriceHistoryData implements Parcelable {

    /**
     * Required by the Parcelable contract: Android uses createFromParcel to rebuild an entry and
     * newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<FuelPriceHistoryData> CREATOR = new Parcelable.Creator<FuelPriceHistoryData>() {
        @Override
        public FuelPriceHistoryData createFromParcel(Parcel source) {
            return new FuelPriceHistoryData(source);
        }

        @Override
        public FuelPriceHistoryData[] newArray(int size) {
            return new FuelPriceHistoryData[size];
        }
    };
    private int appId;
    private int id;
    private String cityState;
    private String petrolPrice;
    private String dieselPrice;
    private String dieselChange;
    /**
     * Stored as signed text, as in FuelPriceData, so a minus sign survives parcelling unchanged.
     */
    private String petrolChange;
    /**
     * Kept as an unparsed string; this class enforces no date format.
     */
    private String priceDate;
    private String origin;
    private String seoname;
    private String createdDate;
    private String type;
    private int isActive;

    /**
     * The no-argument constructor leaves the ints at 0 and the strings null.
     */
    public FuelPriceHistoryData() {
    }

    /**
     * Must mirror writeToParcel: int, int, ten strings, int. Reading a string where an int was
     * written, or dropping one read, shifts every later field, so isActive could end up holding
     * unrelated data.
     */
    protected FuelPriceHistoryData(Parcel in) {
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
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order needs the same change in the Parcel constructor, because a
        // parcel written with one layout cannot be read with another.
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
