/*
 * Holds one comment's id, avatar, text and nickname, and implements Parcelable so Android can pass
 * it between components. writeToParcel flattens the four fields, and CREATOR rebuilds an instance
 * through the Parcel constructor.
 */
package com.renrivio.caviar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Danmaku implements Parcelable {
    public int id;// 评论id
    public String avatar;// 评论头像
    public String content;// 评论内容
    public String nickname;// 评论姓名

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order here (id, avatar, content, nickname) must match the read order in the Parcel
     * constructor, or values land in the wrong fields.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.nickname);
    }

    public Danmaku() {
    }

    protected Danmaku(Parcel in) {
        this.id = in.readInt();
        this.avatar = in.readString();
        this.content = in.readString();
        this.nickname = in.readString();
    }

    public static final Creator<Danmaku> CREATOR = new Creator<Danmaku>() {
        @Override public Danmaku createFromParcel(Parcel source) {
            return new Danmaku(source);
        }

        @Override public Danmaku[] newArray(int size) {
            return new Danmaku[size];
        }
    };
}
