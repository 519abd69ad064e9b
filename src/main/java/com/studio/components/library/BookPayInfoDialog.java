/*
 * Builds the purchase dialog for one book from the "attributs" object of a JSON entry, showing its
 * image, title, text, price and struck-through discount price. The constructor does all of the
 * work in order: it reads the attributes, inflates the layout, sizes the views against the screen,
 * applies the typeface, text scale and optional price styles, and then picks the OK button's
 * listener according to whether a price is present. The package-visible fields (activity, bookKey,
 * updateLinkOnline, payCallback, loadingDialog) and the static webLoaded flag are read and written
 * by PayWebViewDialog and PayWebViewClient while a payment runs.
 */
package com.studio.components.library;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.util.view.BackgroundUtils;
import app.dialog.WaitDialog;
import com.base.picasso.OnlineImageView;
import com.studio.AnimRes;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.WidgetStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class BookPayInfoDialog extends Dialog {

    private String title;
    private String text, imageSrc;
    /**
     * A null or empty price marks the item as free, and the constructor switches both the OK label
     * and the OK listener on that check.
     */
    private String price, priceDiscount;
    private String payHeaderText;
    private Button okButton;
    private TextView priceLabel;
    private TextView discountLabel;
    private OnlineImageView itemImage;
    private TextView descriptionLabel;
    private TextView payHeaderLabel;
    private TextView payTextLabel;
    private Button cancelButton;
    /**
     * Also used by PayWebViewDialog for screen size and by PayWebViewClient to show messages and
     * build alerts.
     */
    FirstPage activity;
    /**
     * PayWebViewDialog appends "&userId=...&bookId=..." to this value to build its payment URL.
     */
    public String updateLinkOnline;
    /**
     * Sent as the bookId parameter of the payment URL.
     */
    String bookKey;
    String activeLink;

    private JSONObject attributes;

    /**
     * PayWebViewClient calls this with the dialog itself once a payment result is accepted.
     */
    DialogActionListener payCallback;

    private WidgetStyle priceStyle;
    private WidgetStyle discountStyle;

    private PageViewBuilder renderer;

    /**
     * PayWebViewClient dismisses this dialog and sets the field to null on its second
     * page-finished event, so it is dismissed at most once.
     */
    WaitDialog loadingDialog;

    private View.OnClickListener payOnlyClickListener = new ConfirmClickListener(this);

    private View.OnClickListener payClickListener = new PayRequestClickListener(this);

    /**
     * The flag is static, so it is shared by every dialog in the process. In the shown code it is
     * only ever set to true (in PayWebViewClient), so after the first load of the gateway page
     * every later PayWebViewDialog loads its payUrl directly.
     */
    static boolean webLoaded = false;

    public BookPayInfoDialog(FirstPage page, JSONObject attributes, DialogActionListener callback, WidgetStyle priceStyle, WidgetStyle discountStyle, PageViewBuilder renderer) {

        super(page);

        activity = page;
        payCallback = callback;
        this.priceStyle = priceStyle;
        this.discountStyle = discountStyle;
        this.renderer = renderer;
        this.attributes = attributes;


        // If "attributs" is missing, every field stays null, and the code below treats that as no
        // price and no discount.
        try {
            JSONObject attribs = this.attributes.getJSONObject("attributs");

            title = JsonUtils.getString(attribs, "title");
            imageSrc = JsonUtils.getString(attribs, "src");
            JsonUtils.getString(attribs, "updateLink");
            text = JsonUtils.getString(attribs, "text");
            price = JsonUtils.getString(attribs, "price");
            priceDiscount = JsonUtils.getString(attribs, "priceDiscount");
            bookKey = JsonUtils.getString(attribs, "key");
            activeLink = JsonUtils.getString(attribs, "activeLink");
            updateLinkOnline = JsonUtils.getString(attribs, "updateLinkOnline");
        } catch (JSONException e) {
        }

        // This must come before setContentView, because Android rejects window feature requests
        // after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The header text is always empty, so the header label set further down shows nothing.
        payHeaderText = "";

        setContentView(LayoutRes.dialog_book_pay_info);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        okButton = (Button) this.findViewById(IdRes.btnOk);
        priceLabel = (TextView) this.findViewById(IdRes.lblPrice);

        // The price is formatted and given the rial suffix. For a free item the price label is
        // hidden and the OK button is relabelled with the "get" string.
        if (price != null && price.length() > 0) {
            priceLabel.setText(android.support.v4.app.ConvertUtils.formatPrice(price) + getContext().getString(StringRes.rial));
        } else {
            priceLabel.setVisibility(View.GONE);
            okButton.setText(activity.getString(StringRes.get));
        }

        discountLabel = (TextView) this.findViewById(IdRes.lblPriceDiscount);
        if (priceDiscount != null && priceDiscount.length() > 0) {
            discountLabel.setText(android.support.v4.app.ConvertUtils.formatPrice(priceDiscount) + getContext().getString(StringRes.rial));
            // OR-ing the flag keeps the label's existing paint flags and adds the strike-through.
            discountLabel.setPaintFlags(discountLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            discountLabel.setVisibility(View.GONE);
        }

        itemImage = (OnlineImageView) this.findViewById(IdRes.ivItem);

        itemImage.setImageUrl(imageSrc);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemImage.getLayoutParams();
        // The image is kept square at a quarter of the screen width; for example, a width of 1080
        // gives 270 by 270, with the cast dropping any fraction.
        layoutParams.width = (int) (activity.getScreenWidth() * .25);
        layoutParams.height = layoutParams.width;
        itemImage.setLayoutParams(layoutParams);

        descriptionLabel = (TextView) this.findViewById(IdRes.lblDescription);
        descriptionLabel.setText(title);

        final ScrollView svDescription = (ScrollView) this.findViewById(IdRes.svDescription);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) svDescription.getLayoutParams();

        // The description scroll area is fixed at 40% of the screen height; for example, 1920
        // gives 768.
        layoutParams1.height = (int) (activity.getScreenHeight() * .4);
        svDescription.setLayoutParams(layoutParams1);

        payHeaderLabel = (TextView) this.findViewById(IdRes.lblPayHeader);

        payTextLabel = (TextView) this.findViewById(IdRes.lblPayText);
        payTextLabel.setText(text);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) payTextLabel.getLayoutParams();
        // The pay text is limited to half the screen width; for example, 1080 gives 540.
        layoutParams2.width = (int) (activity.getScreenWidth() * .5f);
        payTextLabel.setLayoutParams(layoutParams2);

        cancelButton = (Button) this.findViewById(IdRes.btnPayCancel);

        final ViewGroup container = (ViewGroup) this.findViewById(IdRes.llPay);

        BackgroundUtils.applyTypeface(container, BackgroundUtils.getTypeface(getContext()), 0);

        Activity parentActivity = null;

        if (Activity.class.isAssignableFrom(activity.getClass())) {
            parentActivity = activity;
        }

        // The activity is passed to getScale only when it is an Activity instance; otherwise null
        // is passed.
        float scale = BackgroundUtils.getScale(parentActivity);
        BackgroundUtils.applyTextSize(container, BackgroundUtils.baseTextSize * scale);

        // The styles are applied after the container-wide typeface and text size, so anything they
        // set takes precedence over those values.
        if (this.priceStyle != null) {
            renderer.applyTextStyle(0, 0, priceLabel, this.priceStyle, (LinearLayout.LayoutParams) priceLabel.getLayoutParams());
        }

        if (this.discountStyle != null) {
            renderer.applyTextStyle(0, 0, discountLabel, this.discountStyle, (LinearLayout.LayoutParams) discountLabel.getLayoutParams());
        }

        cancelButton.setOnClickListener(new DismissClickListener(this));

        // This repeats the check at the price label: priced items get the pay-request listener,
        // and free items get the confirm-only listener.
        if (price != null && price.length() > 0) {
            okButton.setOnClickListener(this.payClickListener);
        } else {
            okButton.setOnClickListener(this.payOnlyClickListener);
        }

        payHeaderLabel.setText(payHeaderText);

        // Touches outside the dialog do not close it, so it is closed through its buttons.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = AnimRes.PauseDialogAnimation;

        BackgroundUtils.applyDialogStyle(this);
    }
}
