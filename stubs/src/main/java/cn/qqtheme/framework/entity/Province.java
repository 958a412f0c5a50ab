// AndroidPicker (qqtheme) replacement: a province of the address picker.
package cn.qqtheme.framework.entity;

public class Province extends Area {
}
