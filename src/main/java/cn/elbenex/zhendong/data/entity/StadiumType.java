/*
 * A Parcelable stadium type carrying an id, a name, two icon strings and two independent selection
 * flags, select and mapSelect. getMapId turns mapSelect into either the real id or a fixed -100,
 * so callers read one int instead of checking the flag. writeToParcel, the protected Parcel
 * constructor and CREATOR move all six fields in one fixed order.
 */
package cn.elbenex.zhendong.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StadiumType implements Parcelable {

    private int id;
    private String type_name; // 类型名称
    private String index_icon; // 首页图标
    private String filter_icon; // 筛选图标
    private boolean select;
    /**
     * Independent of select, so toggling one leaves the other unchanged. Only the Parcel
     * constructor sets it; after the other constructors it is false.
     */
    private boolean mapSelect;

    public boolean isMapSelect() {
        return mapSelect;
    }

    public void setMapSelect(boolean mapSelect) {
        this.mapSelect = mapSelect;
    }

    public StadiumType(int id) {
        this.id = id;
    }

    public StadiumType(int id, String type_name, String index_icon, String filter_icon, boolean select) {
        this.id = id;
        this.type_name = type_name;
        this.index_icon = index_icon;
        this.filter_icon = filter_icon;
        this.select = select;
    }

    /**
     * Returns id when mapSelect is true, else -100. For example, id 7 gives 7 when map-selected
     * and -100 otherwise. A type whose real id is -100 returns the same value either way.
     */
    public int getMapId() {
        return mapSelect ? id : -100;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getIndex_icon() {
        return index_icon;
    }

    public void setIndex_icon(String index_icon) {
        this.index_icon = index_icon;
    }

    public String getFilter_icon() {
        return filter_icon;
    }

    public void setFilter_icon(String filter_icon) {
        this.filter_icon = filter_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type_name);
        dest.writeString(this.index_icon);
        dest.writeString(this.filter_icon);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        // The two flags go last, each as one byte, 1 or 0, in select then mapSelect order.
        dest.writeByte(this.mapSelect ? (byte) 1 : (byte) 0);
    }

    public StadiumType() {
    }

    /**
     * Reads id, the three strings, then the select and mapSelect bytes, in the same order
     * writeToParcel wrote them.
     */
    protected StadiumType(Parcel in) {
        this.id = in.readInt();
        this.type_name = in.readString();
        this.index_icon = in.readString();
        this.filter_icon = in.readString();
        this.select = in.readByte() != 0;
        this.mapSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StadiumType> CREATOR = new Parcelable.Creator<StadiumType>() {
        @Override
        public StadiumType createFromParcel(Parcel source) {
            return new StadiumType(source);
        }

        @Override
        public StadiumType[] newArray(int size) {
            return new StadiumType[size];
        }
    };
}
