/*
 * Response bean that also travels between Android components as a Parcelable, carrying a seconds
 * count and a list of GuideBean entries.
 */
package com.rt.market.fresh.welcome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.rt.market.fresh.common.bean.FMResponse;

import java.util.ArrayList;

/**
 * welcome
 *
 */

public class WelcomeBean extends FMResponse<WelcomeBean> implements Parcelable {
    public ArrayList<GuideBean> items;

    public int second;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only second and items go into the parcel, and the parcel constructor reads them back in
        // this same order; nothing inherited from FMResponse is written.
        dest.writeInt(this.second);
        dest.writeList(this.items);
    }

    public WelcomeBean() {
    }

    protected WelcomeBean(Parcel in) {
        this.second = in.readInt();
        // A new list is created before readList fills it, and GuideBean's class loader lets its
        // entries be rebuilt.
        this.items = new ArrayList<GuideBean>();
        in.readList(this.items, GuideBean.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild beans from a parcel through the protected constructor.
     */
    public static final Creator<WelcomeBean> CREATOR = new Creator<WelcomeBean>() {
        @Override
        public WelcomeBean createFromParcel(Parcel source) {
            return new WelcomeBean(source);
        }

        @Override
        public WelcomeBean[] newArray(int size) {
            return new WelcomeBean[size];
        }
    };
}
