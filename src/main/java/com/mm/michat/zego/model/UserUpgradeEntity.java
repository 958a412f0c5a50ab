/*
 * Carries a level-up notice as twelve strings: a title, a text and a picture, three buttons each
 * with a name and a link, and a web page's title plus its right button's name and link. The whole
 * notice can be put into a Parcel and rebuilt from one, so it can travel to another screen intact.
 * The constructor that reads from a Parcel and writeToParcel must handle the fields in the same
 * order.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The level-up notice: title, text, picture and up to three buttons, each with the link it opens
 * (and the web page's title and right button).
 */
public class UserUpgradeEntity implements Parcelable {
    public String hintTitle;
    public String hintContent;
    public String imgUrl;
    public String positiveName;
    public String positiveShortLink;
    public String middleName;
    public String middleShortLink;
    public String negativeName;
    public String negativeShortLink;
    public String webTitle;
    public String webRightName;
    public String webRightLink;

    /**
     * Empty notice, for code that fills the public fields itself.
     */
    public UserUpgradeEntity() {
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them, because a Parcel
     * holds no field names. Adding a field means adding it at the same position in both methods;
     * otherwise every later field shifts by one.
     */
    protected UserUpgradeEntity(Parcel in) {
        hintTitle = in.readString();
        hintContent = in.readString();
        imgUrl = in.readString();
        positiveName = in.readString();
        positiveShortLink = in.readString();
        middleName = in.readString();
        middleShortLink = in.readString();
        negativeName = in.readString();
        negativeShortLink = in.readString();
        webTitle = in.readString();
        webRightName = in.readString();
        webRightLink = in.readString();
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hintTitle);
        dest.writeString(hintContent);
        dest.writeString(imgUrl);
        dest.writeString(positiveName);
        dest.writeString(positiveShortLink);
        dest.writeString(middleName);
        dest.writeString(middleShortLink);
        dest.writeString(negativeName);
        dest.writeString(negativeShortLink);
        dest.writeString(webTitle);
        dest.writeString(webRightName);
        dest.writeString(webRightLink);
    }

    /**
     * Zero means the notice holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild notices from a Parcel and size arrays of them.
     */
    public static final Creator<UserUpgradeEntity> CREATOR = new Creator<UserUpgradeEntity>() {
        @Override
        public UserUpgradeEntity createFromParcel(Parcel in) {
            return new UserUpgradeEntity(in);
        }

        @Override
        public UserUpgradeEntity[] newArray(int size) {
            return new UserUpgradeEntity[size];
        }
    };
}
