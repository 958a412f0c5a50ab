/*
 * On execute(), a background thread parses a province list, each province carrying cities and each
 * city carrying counties, and posts the result to the main thread, where a null or empty list
 * reports failure and anything else opens a wheel picker. The picker tracks one index per level;
 * changing a higher level zeroes the lower indexes, and refresh() reloads the lower wheels from
 * the current indexes. The hide flags and callback are read when the picker is built and
 * confirmed, so they must be set before execute().
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

/**
 * Loads the provinces, cities and counties of assets/city.json off the main thread, then shows a
 * province / city (/ county) picker opening on the given names. The county is null when hidden.
 */
public class AddressPickerTask {

    /**
     * Both methods are called on the main thread. Failure is reported when the asset cannot be
     * opened or parsed, or holds an empty list; nothing at all is reported when the activity is
     * finishing.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * Gson fills cities from the JSON; a province object without that field keeps the empty list.
     */
    static class ProvinceData extends Province {
        List<CityData> cities = new ArrayList<>();
    }

    static class CityData extends City {
        List<County> counties = new ArrayList<>();
    }

    public final Activity activity;
    public boolean hideProvince;
    public boolean hideCounty;
    public Callback callback;

    public AddressPickerTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * selected holds up to three names, province then city then county; fewer or none are allowed,
     * and extra ones are ignored. Each call starts its own thread.
     */
    public void execute(final String... selected) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ProvinceData> provinces = null;
                // try-with-resources closes the stream; any exception is only printed and leaves
                // provinces null, which the main-thread code treats as failure.
                try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
                    provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceData>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<ProvinceData> loaded = provinces;
                // Showing the picker and calling back must happen on the main thread, so the
                // outcome is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null || loaded.isEmpty()) {
                            if (callback != null) {
                                callback.onAddressInitFailed();
                            }
                        } else if (!activity.isFinishing()) {
                            new AddressPicker(loaded, selected).show();
                        }
                    }
                });
            }
        }).start();
    }

    class AddressPicker extends BasePickerView {
        private final List<ProvinceData> provinces;
        private int province, city, county;
        private WheelView cityWheel, countyWheel;

        AddressPicker(List<ProvinceData> provinces, String[] selected) {
            super(AddressPickerTask.this.activity);
            this.provinces = provinces;
            if (selected != null && selected.length > 0) {
                // indexOf gives -1 for an unknown name and Math.max turns it into 0, so an unknown
                // province name opens on the first province.
                province = Math.max(0, indexOf(provinces, selected[0]));
                if (selected.length > 1) {
                    // Searched only within the province just resolved; if that province has no
                    // cities, indexOf returns -1 and city becomes 0.
                    city = Math.max(0, indexOf(provinces.get(province).cities, selected[1]));
                    if (selected.length > 2) {
                        county = Math.max(0, indexOf(counties(), selected[2]));
                    }
                }
            }
        }

        /**
         * Exact match with equals, first hit wins, so duplicate names resolve to the earlier
         * entry.
         */
        private int indexOf(List<? extends cn.qqtheme.framework.entity.Area> areas, String name) {
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).getAreaName().equals(name)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * With no cities, cities.get(city) would throw, so a new empty list is returned and the
         * county wheel shows nothing.
         */
        private List<County> counties() {
            List<CityData> cities = provinces.get(province).cities;
            return cities.isEmpty() ? new ArrayList<County>() : cities.get(city).counties;
        }

        private List<String> names(List<? extends cn.qqtheme.framework.entity.Area> areas) {
            List<String> names = new ArrayList<>();
            for (cn.qqtheme.framework.entity.Area area : areas) {
                names.add(area.getAreaName());
            }
            return names;
        }

        @Override
        public View createView() {
            LinearLayout layout = new LinearLayout(activity);
            // All three wheels are always created, so listeners and refresh() have a target; only
            // the ones not hidden are added to the row, and a hidden one still holds its index.
            WheelView provinceWheel = createWheelView();
            cityWheel = createWheelView();
            countyWheel = createWheelView();
            if (!hideProvince) {
                // Width 0 with weight 1 splits the row equally among the added wheels.
                layout.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            layout.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (!hideCounty) {
                layout.addView(countyWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            provinceWheel.setItems(names(provinces), province);
            provinceWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    province = index;
                    // Zeroing the lower indexes keeps them valid for the new province: for example
                    // city 5 would be out of range in a province with 3 cities.
                    city = 0;
                    county = 0;
                    refresh();
                }
            });
            cityWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    city = index;
                    county = 0;
                    refresh();
                }
            });
            countyWheel.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    // No lower level depends on the county, so no refresh is needed.
                    county = index;
                }
            });
            // Loads the city and county wheels for the starting indexes; the province wheel was
            // filled directly above.
            refresh();
            return layout;
        }

        private void refresh() {
            cityWheel.setItems(names(provinces.get(province).cities), city);
            countyWheel.setItems(names(counties()), county);
        }

        @Override
        public void onConfirm() {
            if (callback == null) {
                return;
            }
            ProvinceData p = provinces.get(province);
            // City is null when the province has no cities; county is null when hidden or the list
            // is empty.
            CityData c = p.cities.isEmpty() ? null : p.cities.get(city);
            List<County> counties = counties();
            County k = hideCounty || counties.isEmpty() ? null : counties.get(county);
            callback.onAddressPicked(p, c, k);
        }
    }
}
