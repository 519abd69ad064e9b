package com.base.element.boxingMenu;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class MenuObject implements Parcelable {
    private int imageResId;
    private Bitmap bitmap;
    private String title;
    private Drawable drawable;
    private Drawable selectedDrawable;
    private int titleColor;
    private int titleSize;
    private int index;
    private int imageMode;

    private int sort;
    private int flags;
    /**
     * Used unless changed; a null scale type is kept and parcels as -1.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    public static final Parcelable.Creator CREATOR = new MenuObjectCreator();

    public MenuObject() {
        // Starts as an empty string rather than null.
        this.title = "";
    }

    public MenuObject(String title) {
        this.title = title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    MenuObject(Parcel in, MenuObjectCreator creator) {
        this.title = in.readString();
        Bitmap image = in.readParcelable(MenuObject.class.getClassLoader());
        // A drawable that was not set is written as a null bitmap and stays null here.
        this.drawable = image == null ? null : new BitmapDrawable(image);
        this.titleColor = in.readInt();
        this.titleSize = in.readInt();
        image = in.readParcelable(Drawable.class.getClassLoader());
        this.selectedDrawable = image == null ? null : new BitmapDrawable(image);
        this.imageResId = in.readInt();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageMode = in.readInt();
        int scaleOrdinal = in.readInt();
        // -1 marks a null scale type; any other value indexes ScaleType.values().
        this.scaleType = scaleOrdinal == -1?null: ImageView.ScaleType.values()[scaleOrdinal];
        this.index = in.readInt();
        this.sort = in.readInt();
        this.flags = in.readInt();
    }

    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Makes the bitmap the only image source by clearing the resource id, the image mode and the
     * selected drawable.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.imageResId = 0;
        this.imageMode = 0;
        this.selectedDrawable = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    @TargetApi(16)
    public Drawable getDrawable() {
        return this.drawable;
    }

    public int getTitleSize() {
        return this.titleSize;
    }

    public Bitmap getBitmap2() {
        return this.bitmap;
    }

    public int getImageResId() {
        return this.imageResId;
    }

    public int getSort() {
        return this.sort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.drawable == null ? null : ((BitmapDrawable) this.drawable).getBitmap(), flags);
        dest.writeInt(this.titleColor);
        dest.writeInt(this.titleSize);
        dest.writeParcelable(this.selectedDrawable == null ? null : ((BitmapDrawable) this.selectedDrawable).getBitmap(), flags);
        dest.writeInt(this.imageResId);
        dest.writeParcelable(this.bitmap, 0);
        dest.writeInt(this.imageMode);
        // Ordinals start at 0, so -1 can stand for null.
        if(this.scaleType == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.scaleType.ordinal());
        }

        dest.writeInt(this.index);
        dest.writeInt(this.sort);
        dest.writeInt(this.flags);
    }

    public Drawable getSelectedDrawable() {
        return this.selectedDrawable;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getImageMode() {
        return this.imageMode;
    }
}
