package unnamed;

import android.app.Activity;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * The province / city / county picker of AddressPickerTask, with the listener and setter names the
 * profile and search screens use. Its dialog can always be cancelled, its wheels do not wrap and
 * move together, so setCancelable, setCyclic and setCanLinkage leave it as it is.
 */
public class AreaPicker extends AddressPickerTask {

    /**
     * The picker calls onInitFailed and onAreaSelected; each hands on to the other name screens
     * override.
     */
    public interface OnAreaSelectListener {
        default void onInitFailed() {
            onDataInitFailed();
        }

        default void onDataInitFailed() {
        }

        default void onAreaSelected(Province province, City city, County county) {
            onAddressPicked(province, city, county);
        }

        default void onAddressPicked(Province province, City city, County county) {
        }
    }

    public interface OnAddressPickedListener extends OnAreaSelectListener {
    }

    public AreaPicker(Activity activity) {
        super(activity);
    }

    public void setOnAreaSelectListener(final OnAreaSelectListener listener) {
        setCallback(new Callback() {
            @Override
            public void onAddressInitFailed() {
                listener.onInitFailed();
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                listener.onAreaSelected(province, city, county);
            }
        });
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        setOnAreaSelectListener(listener);
    }

    public void setCountyEnabled(boolean enabled) {
        setHideCounty(!enabled);
    }

    public void setCancelable(boolean cancelable) {
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setCanLinkage(boolean linkage) {
    }
}
