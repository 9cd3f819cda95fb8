/*
 * A Parcelable holder for one image string, a text description, a height and a show-image flag, so
 * items can be passed between Android components. writeToParcel copies the fields out, and CREATOR
 * rebuilds an item through the protected Parcel constructor. That constructor must read the fields
 * in the same order they were written.
 */
package cn.elbenex.zhendong.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageAndTextContent implements Parcelable {
    private String image;
    private String desc;
    /**
     * Neither two-argument constructor sets this, so it stays 0 until setHeight is called.
     */
    private int height;
    private boolean showImg;

    public boolean isShowImg() {
        return showImg;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }

    public ImageAndTextContent() {
    }

    public ImageAndTextContent(String image, String desc) {
        this.image = image;
        this.desc = desc;
    }

    /**
     * Leaves desc null, unlike the constructor above, which leaves showImg false.
     */
    public ImageAndTextContent(String image, boolean showImg) {
        this.image = image;
        this.showImg = showImg;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.desc);
        dest.writeInt(this.height);
        // The flag is stored as a single byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.showImg ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads image, desc, height, then the flag byte, exactly as written above; reordering either
     * side would put values into the wrong fields.
     */
    protected ImageAndTextContent(Parcel in) {
        this.image = in.readString();
        this.desc = in.readString();
        this.height = in.readInt();
        this.showImg = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ImageAndTextContent> CREATOR = new Parcelable.Creator<ImageAndTextContent>() {
        @Override
        public ImageAndTextContent createFromParcel(Parcel source) {
            return new ImageAndTextContent(source);
        }

        @Override
        public ImageAndTextContent[] newArray(int size) {
            return new ImageAndTextContent[size];
        }
    };
}
