// Stand-in for the FaceUnity module's Sticker: one sticker's icon, bundle path, name and description.
package com.faceunity.nama.entity;

public class Sticker {
    private final String iconPath;
    private final String bundlePath;
    private final String fileName;
    private final String description;

    public Sticker(String iconPath, String bundlePath, String fileName, String description) {
        this.iconPath = iconPath;
        this.bundlePath = bundlePath;
        this.fileName = fileName;
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }
}
