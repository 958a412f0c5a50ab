package com.mm.michat.widget.tagcloudlib.view;

import android.view.View;

/**
 * One item of the 3D tag cloud: its place on the sphere, its projected place and scale, and the
 * view that shows it.
 */
public class Tag implements Comparable<Tag> {
    public int popularity;
    public float spatialX, spatialY, spatialZ;
    public int flatX, flatY;
    public float scale = 1f;
    public float alpha = 1f;
    public float[] colorComponent = new float[4];
    public View view;

    public Tag(View view, int popularity) {
        this.view = view;
        this.popularity = popularity;
    }

    public int getPopularity() {
        return popularity;
    }

    public float getSpatialX() {
        return spatialX;
    }

    public void setSpatialX(float spatialX) {
        this.spatialX = spatialX;
    }

    public float getSpatialY() {
        return spatialY;
    }

    public void setSpatialY(float spatialY) {
        this.spatialY = spatialY;
    }

    public float getSpatialZ() {
        return spatialZ;
    }

    public void setSpatialZ(float spatialZ) {
        this.spatialZ = spatialZ;
    }

    public void setFlatX(int flatX) {
        this.flatX = flatX;
    }

    public void setFlatY(int flatY) {
        this.flatY = flatY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setColorComponent(float[] colorComponent) {
        this.colorComponent = colorComponent;
    }

    /**
     * Smaller (farther) tags sort first, so nearer ones are drawn over them.
     */
    @Override
    public int compareTo(Tag another) {
        return Float.compare(scale, another.scale);
    }
}
