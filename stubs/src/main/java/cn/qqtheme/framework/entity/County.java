// AndroidPicker (qqtheme) replacement: a county of the address picker.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
