// AndroidPicker (qqtheme) replacement: a named area of the address picker.
package cn.qqtheme.framework.entity;

public abstract class Area {
    public String areaId;
    public String areaName;

    public String getAreaName() {
        return areaName;
    }

    public String getName() {
        return areaName;
    }
}
