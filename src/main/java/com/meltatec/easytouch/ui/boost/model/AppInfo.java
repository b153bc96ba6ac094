package com.meltatec.easytouch.ui.boost.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running app process found by the boost scan. It is passed to CleanActivity as a Parcelable;
 * the icon is not parcelled.
 */
public class AppInfo implements Parcelable {

    public String processName;
    public int pid;
    public int uid;
    public String appName;
    public Drawable icon;
    /**
     * Private dirty memory in bytes.
     */
    public long memory;
    public boolean isSystem;
    /**
     * Every process starts selected for cleaning.
     */
    public boolean checked = true;

    public AppInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    protected AppInfo(Parcel in) {
        processName = in.readString();
        pid = in.readInt();
        uid = in.readInt();
        appName = in.readString();
        memory = in.readLong();
        isSystem = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeString(appName);
        dest.writeLong(memory);
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
