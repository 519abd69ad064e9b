/*
 * Map widget with a station search. setup inflates the layout, styles the search button, fills the
 * autocomplete field with every station name, and sets the osmdroid map's zoom and centre from the
 * config. It then restores a place from the saved "MAP_CITY" setting or from page parameters and
 * searches for it. searchPlace reads the field, hides the keyboard, centres the map through
 * selectPlace and saves the text as the new "MAP_CITY". The constructor only stores its arguments,
 * so setup must run before any search.
 */
package com.studio.components;

import android.content.Context;
import android.support.v4.app.ConvertUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import app.cache.db.SettingsManager;
import com.studio.FirstPage;
import com.studio.IdRes;
import com.studio.LayoutRes;
import com.studio.StringRes;
import com.studio.database.StationRecord;
import com.studio.database.StationTable;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.StyleFactory;
import com.studio.utils.WidgetStyle;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

public class OsmMap extends LinearLayout {
    private AutoCompleteTextView searchField;
    private MapController mapController;
    private FirstPage page;
    private MapView mapView;
    /**
     * StationRecord list loaded in setup; selectPlace scans it for an exact name before it queries
     * the table.
     */
    private Vector places;
    private AdapterView.OnItemClickListener itemClickListener = new MapItemClickListener(
            this);
    private JSONObject config;
    private Button searchButton;
    private PageViewBuilder fragment;

    /**
     * Requires this view to already have LinearLayout LayoutParams, because the inflated child
     * copies their width; views are looked up only after the layout is added.
     */
    public void setup() {
        LayoutInflater layoutInflater = this.page.getLayoutInflater();
        View mapLay = layoutInflater.inflate(LayoutRes.map_lay, null);
        this.addView(mapLay);

        this.searchButton = (Button) this.findViewById(IdRes.sbButton);
        WidgetStyle style = null;

        style = StyleFactory.getInstance(this.page).getStyle(
                JsonUtils.getString(this.config, "playstyle"));

        // The button is restyled only when the "playstyle" name resolves to a style.
        if (style != null) {
            LayoutParams tmpParams = (LayoutParams) this.searchButton
                    .getLayoutParams();
            this.fragment.applyTextStyle(0, 0, this.searchButton, style,
                    tmpParams);
        }

        this.searchField = (AutoCompleteTextView) this.findViewById(IdRes.etArea);

        StationTable stationTable = StationTable.getInstance(this.page);
        this.places = stationTable.queryList("", "name");
        // stations mirrors places index for index, so the suggestions match the records that
        // selectPlace scans.
        String[] stations = new String[this.places.size()];

        for (int j = 0; j < stations.length; j++) {
            stations[j] = ((StationRecord) this.places.elementAt(j)).stationName;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.page,
                android.R.layout.simple_list_item_1, stations);
        this.searchField.setAdapter(adapter);
        this.searchField.setOnItemClickListener(this.itemClickListener);

        this.searchButton.setOnClickListener(new MapClickListener(this));

        // The inflated child keeps this widget's width but fills the parent's height.
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        LayoutParams params2 = new LayoutParams(params.width,
                LayoutParams.MATCH_PARENT);
        ((LinearLayout) this.getChildAt(0)).setLayoutParams(params2);
        this.mapView = (MapView) this.findViewById(IdRes.mapview);
        this.mapView
                .setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
        this.mapView.setBuiltInZoomControls(true);
        this.mapView.setMultiTouchControls(true);
        this.mapController = (MapController) this.mapView.getController();
        // Zoom comes from "zoom", with 18 as the fallback passed to ConvertUtils.toInt.
        this.mapController.setZoom(ConvertUtils.toInt(
                JsonUtils.getString(this.config, "zoom"), 18));

        // "key" holds latitude, then longitude, separated by a comma; for example "35.7,51.4"
        // centres the map at latitude 35.7, longitude 51.4. A part that fails to parse becomes
        // 0.0.
        String location = JsonUtils.getString(this.config, "key");
        if (location != null && location.length() > 0) {
            String[] longLat = location.split(",");
            String latitude = longLat[0];
            String longitude = longLat[1];
            double longd = ConvertUtils.toDouble(longitude, 0.0);
            double latd = ConvertUtils.toDouble(latitude, 0.0);
            GeoPoint pt = new GeoPoint(latd, longd);
            this.mapController.setCenter(pt);
        }

        SettingsManager sm = new SettingsManager(this.page);
        String district = sm.getString("MAP_CITY");

        // A "place" page parameter overrides the saved city.
        if (this.fragment.getPageState().pageParams != null
                && this.fragment.getPageState().pageParams.get("place") != null) {
            district = this.fragment.getPageState().pageParams.get("place")
                    .toString();
        }

        if (district != null && district.length() > 0) {
            this.searchField.setText(district);
            // If the first search centres nothing, "place2" is tried; without it, the same text is
            // searched once more.
            if (!this.searchPlace()) {
                if (this.fragment.getPageState().pageParams != null
                        && this.fragment.getPageState().pageParams.get("place2") != null) {
                    district = this.fragment.getPageState().pageParams
                            .get("place2").toString();
                }
                this.searchField.setText(district);
                this.searchPlace();
            }
        }
    }

    /**
     * Tries an exact, case-sensitive name match in places first, then the first row whose name
     * contains the text; returns true only if the map was centred.
     */
    final boolean selectPlace(String place) {
        Iterator<StationRecord> iterator = this.places.iterator();
        StationRecord point = null;
        while (iterator.hasNext()) {
            StationRecord rec = iterator.next();
            if (rec.stationName.compareTo(place) != 0) {
                continue;
            }
            point = rec;
            break;
        }
        if (point == null) {
            StationTable stationTable = StationTable
                    .getInstance(this.page);
            // quotes are doubled so the typed text stays inside the SQL literal
            Vector<StationRecord> recs = stationTable.queryWhere("name like '%"
                    + place.replace("'", "''") + "%'");
            if (recs.size() > 0) {
                point = recs.elementAt(0);
            }
        }
        // Coordinates are stored as strings and are converted with 0.0 as the fallback.
        if (point != null) {
            String latitude = point.latitude;
            String longitude = point.longitude;
            double longd = ConvertUtils.toDouble(longitude, 0.0);
            double latd = ConvertUtils.toDouble(latitude, 0.0);
            GeoPoint pt = new GeoPoint(latd, longd);

            this.mapController.setCenter(pt);
            return true;
        }
        return false;
    }

    public OsmMap(FirstPage page, JSONObject config, WidgetStyle bgStyle,
            PageViewBuilder fragment) {
        super(page);

        this.page = page;
        this.config = config;
        this.fragment = fragment;
    }

    /**
     * Empty text only shows the fill-form message and returns false. Otherwise the text is saved
     * as "MAP_CITY" even when no station matched, so the next setup retries it.
     */
    final boolean searchPlace() {
        String place = this.searchField.getText().toString();
        if (!TextUtils.isEmpty(place)) {
            InputMethodManager imm = (InputMethodManager) this.page
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);

            boolean result = this.selectPlace(place);
            SettingsManager sm = new SettingsManager(this.page);
            sm.setString("MAP_CITY", place);
            return result;
        }
        this.page.showMessage(this.page.getString(StringRes
                .fill_form_please));
        return false;
    }
}
