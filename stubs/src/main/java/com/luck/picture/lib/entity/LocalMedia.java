// PictureSelector fork's LocalMedia: a picked file with its compressed and cropped copies (and a
// video's cover and duration); it travels in the picker's result Intent.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable, with seven fields set once by the constructor, unlike PictureSelector's LocalMedia,
 * which has a no-argument constructor, setters and more fields such as the mime type, so its
 * parcel layout differs as well.
 */
public class LocalMedia implements Parcelable {
    private final String path;
    private final String compressPath;
    private final String cutPath;
    private final String coverPath;
    private final long duration;
    private final boolean compressed;
    private final boolean cut;

    public LocalMedia(String path, String compressPath, String cutPath, String coverPath, long duration,
            boolean compressed, boolean cut) {
        this.path = path;
        this.compressPath = compressPath;
        this.cutPath = cutPath;
        this.coverPath = coverPath;
        this.duration = duration;
        this.compressed = compressed;
        this.cut = cut;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(coverPath);
        dest.writeLong(duration);
        dest.writeInt(compressed ? 1 : 0);
        dest.writeInt(cut ? 1 : 0);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readLong(), in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
