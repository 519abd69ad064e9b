/*
 * Weather widget in which the user types a city, queries a WeatherClient for it and sees current
 * conditions plus three forecast columns, with dates converted to the Persian calendar. The
 * constructor only stores its inputs; init() must run afterwards to inflate the layout, bind the
 * views every other method uses, wire the search button to a WeatherClickListener and, if a city
 * was saved, search at once. search() passes this view as the listener and shows a wait dialog;
 * results arrive in onWeatherInfo, which fills and styles the views and saves the input text as
 * WEATHER_CITY for the next init().
 */
package com.studio.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.ConvertUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.util.view.BackgroundUtils;
import app.cache.db.SettingsManager;
import app.calendar.PersianCalendar;
import app.calendar.PersianDate;
import app.dialog.WaitDialog;
import app.file.FileUtils;
import com.studio.ColorRes;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.database.DictionaryStore;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;
import com.studio.weather.yahoo.api.ForecastInfo;
import com.studio.weather.yahoo.api.SearchMode;
import com.studio.weather.yahoo.api.TemperatureUnit;
import com.studio.weather.yahoo.api.WeatherClient;
import com.studio.weather.yahoo.api.WeatherExceptionListener;
import com.studio.weather.yahoo.api.WeatherInfo;
import com.studio.weather.yahoo.api.WeatherInfoListener;

import org.json.JSONObject;

public class YWeather extends LinearLayout implements
        WeatherInfoListener, WeatherExceptionListener {

    private ImageView iconImage;
    private TextView gradeText;

    private TextView areaText;
    private TextView dateText;
    private TextView rainText;
    private TextView humidityText;
    private TextView windText;
    private TextView weatherText;
    private AutoCompleteTextView areaInput;
    private Button searchButton;
    private LinearLayout infoLayout;

    private WeatherClient weatherManager = WeatherClient.getInstance(70000,
            70000, true);

    private FirstPage activity;
    private JSONObject attributes;
    private WidgetStyle textSizes;
    private PageViewBuilder fragment;

    /**
     * Returns the 1-based position of the first MONTH_NAMES_EN entry that starts with exp,
     * ignoring case, or 0 if none does; if the second entry starts with "feb", then "Feb" gives 2.
     * An empty exp matches the first entry.
     */
    private int findMonthIndex(String exp) {
        int counter = 1;
        String s = exp.toLowerCase();
        for (String anEntry : PersianCalendar.MONTH_NAMES_EN) {
            if (anEntry.toLowerCase().startsWith(s))
                return counter;
            counter++;
        }
        return 0;
    }

    /**
     * Parse errors leave the view as it is.
     */
    @Override
    public void onParseError(Exception e) {
    }

    /**
     * Wait dialog created by search(); a new one replaces any that is showing, and onWeatherInfo
     * cancels it.
     */
    private WaitDialog progressDialog;

    @Override
    public void onWeatherInfo(WeatherInfo currentCondition) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        if (currentCondition != null) {
            infoLayout.setVisibility(VISIBLE);
            areaText.setVisibility(View.VISIBLE);
            // In GPS mode the input shows a fixed label, and that label is what gets saved as
            // WEATHER_CITY below.
            if (weatherManager.getSearchMode() == SearchMode.GPS)
                areaInput.setText("YOUR CURRENT LOCATION");
            // Clears forecast columns from a previous result so each result shows exactly three.
            infoLayout.removeAllViews();
            // The title minus its "Yahoo! Weather -" prefix names the area.
            areaText.setText(currentCondition.getTitle().replace("Yahoo! Weather -", ""));
            DictionaryStore db = DictionaryStore
                    .getInstance(activity);
            // Condition text is trimmed and translated by DictionaryStore for the activity's
            // stateFlag.
            weatherText.setText(db.getTranslation(currentCondition
                    .getConditionText().trim(), activity.stateFlag));
            // The date is split on spaces: token 1 is the day, token 2 the month name, token 3 the
            // year and token 0 the weekday with a trailing comma; toInt and findMonthIndex turn
            // them into numbers for the Persian conversion.
            String text = currentCondition.getDate();
            String[] parts = text.split(" ");
            int year = ConvertUtils.toInt(parts[3]);
            int month = findMonthIndex(parts[2]);
            int day = ConvertUtils.toInt(parts[1]);
            PersianDate miladiCurrDate = new PersianDate(
                    year, month, day);
            PersianDate shamsi = PersianCalendar
                    .toPersian(miladiCurrDate);
            parts = text.split(" ");
            // The comma is stripped from the weekday before formatDate pairs it with the converted
            // date.
            String dateStr = parts[0].replace(",", "");
            dateText.setText(PersianCalendar.formatDate(
                    shamsi, dateStr));
            // visibility is given in miles and shown in meters
            rainText.setText(activity
                    .getString(StringRes.atmosphere_visibility)
                    + (int) (ConvertUtils
                    .toDouble(currentCondition.getVisibility(), 0.0) / 0.00062137)
                    + "m");
            humidityText.setText(activity
                    .getString(StringRes.humidity)
                    + currentCondition.getHumidity() + "%");
            windText.setText(activity
                    .getString(StringRes.wind_speed)
                    + currentCondition.getWindSpeed()
                    + activity.getString(StringRes.wind_unit));
            // Temperature is shown bare; its unit comes from the tvDg label set to ºC below, in
            // line with the Celsius unit set in search().
            gradeText.setText(currentCondition.getTemperature() + "");
            if (currentCondition.getConditionIcon() != null)
                iconImage.setImageBitmap(currentCondition.getConditionIcon());

            // Exactly three forecast columns are built, so getForecasts() must hold at least three
            // entries.
            for (int i = 0; i < 3; i++) {
                LinearLayout forecastLayout = (LinearLayout) activity
                        .getLayoutInflater().inflate(
                                LayoutRes.yahoo_weather_forecastinfo,
                                null);
                TextView forecastText = (TextView) forecastLayout
                        .findViewById(IdRes.textview_forecast_info);
                ForecastInfo info = (ForecastInfo) currentCondition
                        .getForecasts().get(i);
                // Forecast dates use a different order: token 0 is the day, token 1 the month
                // name, token 2 the year.
                String[] parts1 = info.getDate()
                        .split(" ");
                int forecastYear = ConvertUtils
                        .toInt(parts1[2]);
                int forecastMonth = findMonthIndex(parts1[1]);
                int forecastDay = ConvertUtils.toInt(parts1[0]);
                PersianDate miladiForecastDate = new PersianDate(
                        forecastYear, forecastMonth, forecastDay);
                PersianDate shamsiForecast = PersianCalendar
                        .toPersian(miladiForecastDate);
                // Label is the Persian day then month name; the month is 1-based, hence the minus
                // one.
                String shamsiForecastText = shamsiForecast.day
                        + " "
                        + PersianCalendar.MONTH_NAMES_PERSIAN[shamsiForecast.month - 1];
                forecastText
                        .setText(shamsiForecastText
                                + "\n"
                                + db.getTranslation(info.getText(),
                                activity.stateFlag)
                                + "\n"
                                + activity
                                .getString(StringRes.min_grade)
                                + info.getLow()
                                + "ºC\n"
                                + activity
                                .getString(StringRes.max_grade)
                                + info.getHigh() + "ºC\n");
                ImageView ivForecast = (ImageView) forecastLayout
                        .findViewById(IdRes.imageview_forecast_info);

                if (info.getIcon() != null)
                    ivForecast.setImageBitmap(info.getIcon());

                infoLayout.addView(forecastLayout);

                // Each column takes a third of the screen width, e.g. 360 px of 1080, and the
                // height of its content.
                forecastLayout
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                activity.getScreenWidth() / 3,
                                LayoutParams.WRAP_CONTENT));
            }

            // Styling runs on every result because the forecast views are newly inflated each
            // time.
            BackgroundUtils.applyTextColor(this,
                    textSizes.textColor);
            BackgroundUtils.applyTextSize(this,
                    textSizes.textSize);
            float density = BackgroundUtils
                    .getScale(activity);
            // The small size is 8 dp below the base size in pixels: a base of 48 px at density 2
            // gives 32 px, and the temperature gets 50 dp more, 148 px.
            float smallTextSize = textSizes.textSize
                    - (8 * density);
            TextView tv = (TextView) findViewById(IdRes.tvDg);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    smallTextSize);
            tv.setGravity(Gravity.TOP);
            BackgroundUtils.applyTextSize(
                    (ViewGroup) findViewById(IdRes.llSmal),
                    smallTextSize);
            gradeText
                    .setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            textSizes.textSize + (50 * density));
            Typeface font = textSizes
                    .getTypeface(activity);
            BackgroundUtils.applyTypeface(this, font,
                    Typeface.NORMAL);
            areaInput.setTextColor(activity
                    .getResources().getColor(
                            ColorRes.default_edit_text_color));
            ((TextView) findViewById(IdRes.tvDg)).setText("ºC");
            // Only a non-null result stores the input text, which init() reloads later.
            SettingsManager sm = new SettingsManager(
                    activity);
            sm.setString("WEATHER_CITY",
                    areaInput.getText().toString());
        } else {
            // With no result, the area name and the forecasts are hidden.
            areaText.setVisibility(INVISIBLE);
            infoLayout.setVisibility(INVISIBLE);
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestError(Exception arg0) {
    }

    /**
     * Searches by place name for the typed city, in Celsius and with icons; an empty field only
     * shows a fill-form message.
     */
    final void search() {
        String city = areaInput.getText()
                .toString();
        if (!TextUtils.isEmpty(city)) {
            // Hides the soft keyboard before the query starts.
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    areaInput.getWindowToken(), 0);
            weatherManager.setLoadIcons(true);
            weatherManager
                    .setUnit(TemperatureUnit.CELSIUS);
            weatherManager
                    .setSearchMode(SearchMode.PLACE_NAME);
            weatherManager.queryPlace(
                    activity.getApplicationContext(),
                    city, this);

            // A showing dialog is cancelled before a new one is made, so the field tracks at most
            // one.
            if (progressDialog != null
                    && progressDialog.isShowing())
                progressDialog.cancel();
            progressDialog = new WaitDialog(activity);
            progressDialog.show();
        } else
            activity.showMessage(activity
                    .getString(StringRes.fill_form_please));
    }

    /**
     * Requires getLayoutParams() to be non-null, since its width is read below; inflates the
     * layout and binds every view the other methods use.
     */
    public void init() {
        View weatherLay = activity.getLayoutInflater()
                .inflate(LayoutRes.yahoo_weather_lay, null);
        addView(weatherLay);
        searchButton = (Button) findViewById(IdRes.sbButton);
        // The "playstyle" attribute picks a WidgetStyle for the search button; with no match the
        // button keeps its layout style.
        String style = JsonUtils.getString(attributes,
                "playstyle");
        WidgetStyle stl = StyleFactory.getInstance(
                activity).getStyle(style);
        if (stl != null) {
            LayoutParams lp = (LayoutParams) searchButton
                    .getLayoutParams();
            fragment.applyTextStyle(0, 0,
                    searchButton, stl, lp);
        }

        // Client exceptions come back to this view's handlers, which leave the view unchanged.
        weatherManager.setExceptionListener(this);

        areaText = (TextView) findViewById(IdRes.tvArea);
        gradeText = (TextView) findViewById(IdRes.tvGrade);
        dateText = (TextView) findViewById(IdRes.tvDate);
        rainText = (TextView) findViewById(IdRes.tvRain);
        humidityText = (TextView) findViewById(IdRes.tvHumidity);
        windText = (TextView) findViewById(IdRes.tvWind);

        weatherText = (TextView) findViewById(IdRes.tvWeather);
        iconImage = (ImageView) findViewById(IdRes.ivWeather);
        areaInput = (AutoCompleteTextView) findViewById(IdRes.etArea);
        // City suggestions come from the c.txt asset, with entries separated by '#'.
        String[] cities = FileUtils.readAsset("c.txt",
                activity.getAssets()).split("#");
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
                activity,
                android.R.layout.simple_list_item_1, cities);
        areaInput.setAdapter(cityAdapter);

        searchButton
                .setOnClickListener(new WeatherClickListener(
                        this));

        infoLayout = (LinearLayout) findViewById(IdRes.weather_infos);

        // The inflated child gets this view's width and fills the height.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        LayoutParams llp = new LayoutParams(
                lp.width, LayoutParams.MATCH_PARENT);
        LinearLayout lay = (LinearLayout) getChildAt(0);
        lay.setLayoutParams(llp);
        SettingsManager sm = new SettingsManager(
                activity);
        // A city saved by an earlier result is searched again at once.
        String city = sm.getString("WEATHER_CITY");
        if (city != null && city.length() > 0) {
            areaInput.setText(city);
            search();
        }
    }

    /**
     * Only stores its arguments; init() does the setup.
     */
    public YWeather(FirstPage aActivity,
                    JSONObject aAttributes, WidgetStyle aTextSizes,
                    PageViewBuilder fragment) {
        super(aActivity);
        activity = aActivity;
        attributes = aAttributes;
        textSizes = aTextSizes;
        this.fragment = fragment;
    }
}
