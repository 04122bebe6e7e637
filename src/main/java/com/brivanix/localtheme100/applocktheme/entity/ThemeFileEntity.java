/*
 * Carries one asset's file name and the asset folder it sits in, so that a list of them can travel
 * in an Intent extra. writeToParcel writes name and then folderName, and CREATOR reads the two
 * strings back in that same order.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeFileEntity implements Parcelable {

    public final String name;
    public final String folderName;

    public ThemeFileEntity(String name, String folderName) {
        this.name = name;
        this.folderName = folderName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(folderName);
    }

    public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString fills name; this
            // matches the write order, and swapping either side alone would swap the two fields.
            return new ThemeFileEntity(source.readString(), source.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(int size) {
            return new ThemeFileEntity[size];
        }
    };
}
