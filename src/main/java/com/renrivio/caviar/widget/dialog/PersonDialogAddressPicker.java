/*
 * Full-screen focusable popup with three linked wheels for province, city and area, filled from
 * JSON loaded once in the constructor. Turning the province wheel rebuilds the city list and
 * resets it to the first entry, which also rebuilds and resets the areas; turning the city wheel
 * rebuilds only the areas. Tapping a row scrolls its wheel to that row. The left icon and the root
 * view only close the popup.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.widget.addresspicker.OnWheelChangedListener;
import com.renrivio.caviar.widget.addresspicker.OnWheelClickedListener;
import com.renrivio.caviar.widget.addresspicker.WheelView;
import com.renrivio.caviar.widget.addresspicker.adapter.WheelViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择: three wheels filled from assets/province.json
 * ([{"name":省, "city":[{"name":市, "area":[区, ...]}, ...]}, ...]); the choice is reported only
 * when the right icon is tapped.
 */
public class PersonDialogAddressPicker extends PopupWindow implements View.OnClickListener, OnWheelChangedListener, OnWheelClickedListener {

    private static final String ADDRESS_FILE = "province.json";

    private Context mContext;
    private WheelView wvProvince, wvCity, wvArea;
    private AddressTextAdapter provinceAdapter, cityAdapter, areaAdapter;
    /**
     * Starts as an empty array so that getCities and names still work when loading fails.
     */
    private JSONArray mProvinces = new JSONArray();
    private OnAddressCListener mOnAddressCListener;

    public PersonDialogAddressPicker(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_my_life_address_picker, null);
        wvProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        wvCity = (WheelView) view.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) view.findViewById(R.id.wv_address_area);
        view.findViewById(R.id.iv_left_click).setOnClickListener(this);
        view.findViewById(R.id.iv_right_click).setOnClickListener(this);
        // A tap on the root view closes the popup in the same way as the left icon.
        view.findViewById(R.id.date_view_root).setOnClickListener(this);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Being focusable, the popup receives key events, so the back key dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setAnimationStyle(R.style.dilaog_bottom_animation);

        // The provinces must be loaded before their adapter is built. The city and area adapters
        // start empty, and updateCities then fills them for province 0.
        loadAddress();
        provinceAdapter = new AddressTextAdapter(names(mProvinces));
        cityAdapter = new AddressTextAdapter(new ArrayList<String>());
        areaAdapter = new AddressTextAdapter(new ArrayList<String>());
        initWheel(wvProvince, provinceAdapter);
        initWheel(wvCity, cityAdapter);
        initWheel(wvArea, areaAdapter);
        updateCities();
    }

    private void initWheel(WheelView wheelView, AddressTextAdapter adapter) {
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.addChangingListener(this);
        wheelView.addClickingListener(this);
    }

    /**
     * An unreadable or missing file leaves the wheels empty.
     */
    private void loadAddress() {
        try {
            InputStream in = mContext.getAssets().open(ADDRESS_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream; each chunk writes only the len bytes
            // actually read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoding as UTF-8 keeps non-ASCII names intact.
            mProvinces = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array gives an empty list. Object entries contribute their name field, or an empty
     * string when it is missing, and plain values such as area strings are used as text. Example:
     * [{"name":"A"},"B"] gives [A, B].
     */
    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Object item = array.opt(i);
            names.add(item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item));
        }
        return names;
    }

    /**
     * Returns null when the selected province index has no object or that object has no city
     * array.
     */
    private JSONArray getCities() {
        JSONObject province = mProvinces.optJSONObject(wvProvince.getCurrentItem());
        return province == null ? null : province.optJSONArray("city");
    }

    private void updateCities() {
        cityAdapter.setItems(names(getCities()));
        // The reset matters because the old index may lie past the end of the new, shorter list.
        wvCity.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        JSONArray cities = getCities();
        JSONObject city = cities == null ? null : cities.optJSONObject(wvCity.getCurrentItem());
        // A missing city or area array leaves the area wheel empty.
        areaAdapter.setItems(names(city == null ? null : city.optJSONArray("area")));
        wvArea.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wvProvince) {
            updateCities();
        } else if (wheel == wvCity) {
            updateAreas();
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // Moves the tapped wheel to the tapped row, which can in turn fire onChanged.
        wheel.setCurrentItem(itemIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_click:
                if (mOnAddressCListener != null) {
                    // getText returns an empty string for an index outside the list, so an empty
                    // wheel reports an empty name instead of throwing.
                    mOnAddressCListener.onClick(provinceAdapter.getText(wvProvince.getCurrentItem()),
                            cityAdapter.getText(wvCity.getCurrentItem()), areaAdapter.getText(wvArea.getCurrentItem()));
                }
                // The popup closes even when no listener is set.
                dismiss();
                break;
            case R.id.iv_left_click:
            case R.id.date_view_root:
                dismiss();
                break;
        }
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        mOnAddressCListener = onAddressCListener;
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    /**
     * One centred line of text per wheel row.
     */
    private class AddressTextAdapter implements WheelViewAdapter {
        /**
         * The list is replaced as a whole in setItems and is never changed in place.
         */
        private List<String> items;
        private DataSetObservable observable = new DataSetObservable();

        AddressTextAdapter(List<String> items) {
            this.items = items;
        }

        void setItems(List<String> items) {
            this.items = items;
            // Tells the registered observers that the rows have changed, so they can reread the
            // count and the rows.
            observable.notifyChanged();
        }

        String getText(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView; otherwise a new one is
            // created, and every property is set again each time.
            TextView textView = cachedView instanceof TextView ? (TextView) cachedView : new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(0xFF333333);
            textView.setSingleLine(true);
            // 10 dp is converted to pixels for the display's density; for example, a density of
            // 2.0 gives 20 px above and below the text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            textView.setText(getText(index));
            return textView;
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            // Null means no view is supplied for empty rows.
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
