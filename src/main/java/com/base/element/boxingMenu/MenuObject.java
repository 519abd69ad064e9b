/*
 * Describes one menu entry, including its title, image source, background, text and divider
 * styling and image scale type, and makes it Parcelable. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order, or every later value shifts. Drawables
 * cross the parcel as their bitmaps and come back as new BitmapDrawable objects, so only
 * bitmap-backed drawables survive the trip.
 */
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
    private Drawable backgroundDrawable;
    private Drawable imageDrawable;
    private int backgroundColor;
    private int backgroundResId;
    private int textColor;
    private int imageColor;

    private int dividerColor;
    private int textAppearance;
    /**
     * A -1 ordinal read from a parcel leaves this null.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    /**
     * Android's Parcelable mechanism finds the creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new MenuObjectCreator();

    public MenuObject() {
        // An empty title keeps getTitle from returning null for default-built objects.
        this.title = "";
    }

    public MenuObject(String title) {
        this.title = title;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: title, background bitmap, two
     * ints, image bitmap, and so on.
     */
    MenuObject(Parcel in, MenuObjectCreator creator) {
        this.title = in.readString();
        Bitmap image = in.readParcelable(MenuObject.class.getClassLoader());
        // A drawable that was not set is written as a null bitmap and stays null here.
        this.backgroundDrawable = image == null ? null : new BitmapDrawable(image);
        this.backgroundColor = in.readInt();
        this.backgroundResId = in.readInt();
        image = in.readParcelable(Drawable.class.getClassLoader());
        this.imageDrawable = image == null ? null : new BitmapDrawable(image);
        this.imageResId = in.readInt();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageColor = in.readInt();
        int scaleOrdinal = in.readInt();
        // A stored ordinal maps back through values(), so CENTER_INSIDE's ordinal returns
        // CENTER_INSIDE. An ordinal outside the enum's range would throw
        // ArrayIndexOutOfBoundsException.
        this.scaleType = scaleOrdinal == -1?null: ImageView.ScaleType.values()[scaleOrdinal];
        this.textColor = in.readInt();
        this.dividerColor = in.readInt();
        this.textAppearance = in.readInt();
    }

    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * Makes the bitmap the only image source by clearing the resource id, the image colour and the
     * image drawable.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.imageResId = 0;
        this.imageColor = 0;
        this.imageDrawable = null;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public String getTitle() {
        return this.title;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @TargetApi(16)
    public Drawable getBackgroundDrawable() {
        return this.backgroundDrawable;
    }

    public int getBackgroundResId() {
        return this.backgroundResId;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getImageResId() {
        return this.imageResId;
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Any background drawable that is not a BitmapDrawable makes this cast throw
        // ClassCastException.
        dest.writeParcelable(this.backgroundDrawable == null ? null : ((BitmapDrawable) this.backgroundDrawable).getBitmap(), flags);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.backgroundResId);
        dest.writeParcelable(this.imageDrawable == null ? null : ((BitmapDrawable) this.imageDrawable).getBitmap(), flags);
        dest.writeInt(this.imageResId);
        // The bitmap is written with flags 0 rather than the caller's flags.
        dest.writeParcelable(this.bitmap, 0);
        dest.writeInt(this.imageColor);
        // Ordinals start at 0, so -1 marks a null scale type for the constructor to recognise.
        if(this.scaleType == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.scaleType.ordinal());
        }

        dest.writeInt(this.textColor);
        dest.writeInt(this.dividerColor);
        dest.writeInt(this.textAppearance);
    }

    public Drawable getImageDrawable() {
        return this.imageDrawable;
    }

    public int getTextAppearance() {
        return this.textAppearance;
    }

    public int getImageColor() {
        return this.imageColor;
    }
}
