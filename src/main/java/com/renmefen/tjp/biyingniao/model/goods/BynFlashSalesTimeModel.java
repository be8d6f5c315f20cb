/*
 * Flash-sale slot that can cross Android component boundaries as a Parcelable. writeToParcel
 * writes time and then status, and CREATOR rebuilds the object through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.renmefen.tjp.biyingniao.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 限时抢购场次(/api/goods/flash_sale_times)。每个场次作为参数 "0"(Parcelable)交给一页
 * GoodsFlashSalesFragment，time 再传给 /api/goods/flash_sale_items。
 */
public class BynFlashSalesTimeModel implements Parcelable {

    //场次时间
    private String time;
    //场次状态，1 为正在抢购
    private int status;

    /**
     * Used outside unparcelling; the fields keep their defaults, time null and status 0.
     */
    public BynFlashSalesTimeModel() {
    }

    /**
     * The reads must mirror writeToParcel exactly. Swapping the two calls would read the string
     * data as an int and corrupt both fields.
     */
    protected BynFlashSalesTimeModel(Parcel in) {
        time = in.readString();
        status = in.readInt();
    }

    /**
     * Android finds this public static field by name to rebuild instances. newArray only allocates
     * the array and leaves every slot null.
     */
    public static final Creator<BynFlashSalesTimeModel> CREATOR = new Creator<BynFlashSalesTimeModel>() {
        @Override
        public BynFlashSalesTimeModel createFromParcel(Parcel in) {
            return new BynFlashSalesTimeModel(in);
        }

        @Override
        public BynFlashSalesTimeModel[] newArray(int size) {
            return new BynFlashSalesTimeModel[size];
        }
    };

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(status);
    }
}
