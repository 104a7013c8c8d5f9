/*
 * Parcelable bullet-comment record (id, avatar, text, nickname and colour) that Android can pass
 * between components.
 */
package com.renrivio.caviar.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class Danmaku implements Parcelable {

    public int id;
    public String avatar;
    public String content;
    public String nickname;
    public int color;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in Danmaku(Parcel): an int, three strings, then an
        // int; reordering either side shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.nickname);
        dest.writeInt(this.color);
    }

    public Danmaku() {
    }

    protected Danmaku(Parcel in) {
        this.id = in.readInt();
        this.avatar = in.readString();
        this.content = in.readString();
        this.nickname = in.readString();
        this.color = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<Danmaku> CREATOR = new Parcelable.Creator<Danmaku>() {
        @Override
        public Danmaku createFromParcel(Parcel source) {
            return new Danmaku(source);
        }

        @Override
        public Danmaku[] newArray(int size) {
            return new Danmaku[size];
        }
    };
}
