package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region with its dialling code, read from the city database by
 * CountryCodeActivity and handed back in the "citymodel" extra. nameSort is the index letter.
 */
public class CityModel implements Parcelable {
    // A new model is the default country of the phone screens: China, +86.
    public String cityName = "中国";
    public String nameSort;
    public String areaCode = "+86";

    public CityModel() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(nameSort);
        dest.writeString(areaCode);
    }

    protected CityModel(Parcel in) {
        cityName = in.readString();
        nameSort = in.readString();
        areaCode = in.readString();
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
