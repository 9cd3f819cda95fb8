/*
 * Same shape as ImageAndTextContent, but the text field is a paragraph. It is a Parcelable
 * carrying an image string, paragraph text, a height and a show-image flag. The fields go out
 * through writeToParcel and come back through CREATOR and the protected Parcel constructor, in one
 * shared order.
 */
package cn.elbenex.zhendong.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageAndTextContentByArticle implements Parcelable {
    private String image;
    private String paragraph;
    /**
     * Defaults to 0; no constructor here sets it, only setHeight or unparceling.
     */
    private int height;
    private boolean showImg;

    public boolean isShowImg() {
        return showImg;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }

    public ImageAndTextContentByArticle() {
    }

    public ImageAndTextContentByArticle(String image, String paragraph) {
        this.image = image;
        this.paragraph = paragraph;
    }

    /**
     * Leaves paragraph null; the other two-argument constructor leaves showImg false instead.
     */
    public ImageAndTextContentByArticle(String image, boolean showImg) {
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

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.paragraph);
        dest.writeInt(this.height);
        // Written as one byte, 1 for true and 0 for false, so it matches the readByte check below.
        dest.writeByte(this.showImg ? (byte) 1 : (byte) 0);
    }

    /**
     * Field order must mirror writeToParcel: image, paragraph, height, flag; a mismatch silently
     * swaps the two strings or misreads the int.
     */
    protected ImageAndTextContentByArticle(Parcel in) {
        this.image = in.readString();
        this.paragraph = in.readString();
        this.height = in.readInt();
        this.showImg = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ImageAndTextContentByArticle> CREATOR = new Parcelable.Creator<ImageAndTextContentByArticle>() {
        @Override
        public ImageAndTextContentByArticle createFromParcel(Parcel source) {
            return new ImageAndTextContentByArticle(source);
        }

        @Override
        public ImageAndTextContentByArticle[] newArray(int size) {
            return new ImageAndTextContentByArticle[size];
        }
    };
}
