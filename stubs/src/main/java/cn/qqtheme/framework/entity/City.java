// AndroidPicker (qqtheme) replacement: a city of the address picker.
package cn.qqtheme.framework.entity;

public class City extends Area {
}
