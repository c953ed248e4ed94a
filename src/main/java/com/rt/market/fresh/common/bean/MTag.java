/*
 * Tag display data (text, colours, form and links) that can travel through an Android Parcel or
 * through Java serialization. The Parcel constructor has to read the seven fields in exactly the
 * order writeToParcel writes them.
 */
package com.rt.market.fresh.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MTag implements Parcelable, Serializable
{
	public String name = "";
	public String color;
	public String bgcolor;
	public String bordercolor;
	/**
	 * form starts at 1, and name, rlink and biglink start as empty strings, while the three
	 * colours start null.
	 */
	public int form = 1;
	public String rlink = "";
	public String biglink = "";

	public MTag()
	{
	}

	/**
	 * Used by CREATOR. Adding a field means changing both this constructor and writeToParcel in
	 * step.
	 */
	MTag(Parcel in)
	{
		name = in.readString();
		color = in.readString();
		bgcolor = in.readString();
		bordercolor = in.readString();
		form = in.readInt();
		rlink = in.readString();
		biglink = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(name);
		dest.writeString(color);
		dest.writeString(bgcolor);
		dest.writeString(bordercolor);
		dest.writeInt(form);
		dest.writeString(rlink);
		dest.writeString(biglink);
	}

	public static final Creator<MTag> CREATOR = new Creator<MTag>()
	{
		@Override
		public MTag createFromParcel(Parcel in)
		{
			return new MTag(in);
		}

		@Override
		public MTag[] newArray(int size)
		{
			return new MTag[size];
		}
	};
}
