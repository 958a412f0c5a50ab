// MagicIndicator replacement: where a badge sits on a title (the code only passes it around).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
}
