/*
 * Places tags on a sphere, rotates them in 3D and projects them to flat coordinates with a
 * perspective scale, depth-based alpha and popularity-based color. arrange runs the steps in
 * order: position, popularity range and colors, cached trig of the angles, then transform.
 * setRotation only stores angles, so they take effect once updateRotationTrig runs, as it does in
 * arrange and refreshRotation. Rotated coordinates are written back into each tag, so each
 * transform turns the tags further from their last position.
 */
package unnamed;

import com.mm.michat.widget.tagcloudlib.view.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* Contains all logic to layout the tags in a 3D space. */
public class TagCloudLayout {
    public static final int DEFAULT_RADIUS = 3;
    public static final float[] DEFAULT_START_COLOR = {0.886f, 0.725f, 0.188f, 1.0f};
    public static final float[] DEFAULT_END_COLOR = {0.3f, 0.3f, 0.3f, 1.0f};

    /**
     * Angles are in degrees; rotZ has no setter and stays 0 unless the field is written directly.
     */
    public float rotX = 0.0f;
    public float rotY = 0.0f;
    public float rotZ = 0.0f;

    public float sinRotX, cosRotX, sinRotY, cosRotY, sinRotZ, cosRotZ;

    public float[] startColor;
    public float[] endColor;

    /**
     * These bounds start at 0 and are only widened, never reset, so they span every value seen
     * since construction, including 0.
     */
    public int minPopularity;
    public int maxPopularity;
    public float minZ;
    public float maxZ;

    public boolean autoRotate = true;
    public int radius;
    public List<Tag> tags;

    public TagCloudLayout() {
        this(DEFAULT_RADIUS);
    }

    public TagCloudLayout(int radius) {
        this(new ArrayList<>(), radius);
    }

    public TagCloudLayout(List<Tag> tags) {
        this(tags, DEFAULT_RADIUS);
    }

    public TagCloudLayout(List<Tag> tags, int radius) {
        this(tags, radius, DEFAULT_START_COLOR, DEFAULT_END_COLOR);
    }

    public TagCloudLayout(List<Tag> tags, int radius, float[] startColor, float[] endColor) {
        this.tags = tags;
        this.radius = radius;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /* Called to (re-)initialize the entire tag cloud */
    public void arrange(boolean autoRotate) {
        this.autoRotate = autoRotate;
        distributeTags(autoRotate);
        updatePopularityRange();
        updateRotationTrig();
        transformTags();
    }

    /* Relayout with the same parameters as before */
    public void relayout() {
        arrange(this.autoRotate);
    }

    public void refreshRotation() {
        // Angles of at most 0.1 degree, such as rotX 0.05 with rotY 0, leave the tags unchanged;
        // rotZ is not checked.
        if (Math.abs(this.rotX - 0.0f) > 0.1f || Math.abs(this.rotY - 0.0f) > 0.1f) { // Only update if there was a significant rotation change
            updateRotationTrig();
            transformTags();
        }
    }

    public void clearTags() {
        this.tags.clear();
    }

    public void sortTags() {
        Collections.sort(tags);
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public Tag getTag(int index) {
        return this.tags.get(index);
    }

    /**
     * The tag is colored against the current range, which it does not widen, and then every tag is
     * rotated again by the current angles.
     */
    public void addTag(Tag tag) {
        applyColor(tag);
        placeRandomly(tag);
        this.tags.add(tag);
        transformTags();
    }

    public void setStartColor(float[] startColor) {
        this.startColor = startColor;
    }

    public void setRotation(float rotX, float rotY) {
        this.rotX = rotX;
        this.rotY = rotY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setEndColor(float[] endColor) {
        this.endColor = endColor;
    }

    private void transformTags() {
        for (int i = 0; i < tags.size(); i++) {

            Tag tag = tags.get(i);

            float x1 = tag.getSpatialX();
            float y1 = tag.getSpatialY();
            float z1 = tag.getSpatialZ();

            float x2 = x1;
            // Rotates about X, then Y, then Z; rotations do not commute, so reordering them
            // changes the result.
            float y2 = y1 * cosRotX + z1 * -sinRotX;
            float z2 = y1 * sinRotX + z1 * cosRotX;

            float x3 = x2 * cosRotY + z2 * sinRotY;
            float y3 = y2;
            float z3 = x2 * -sinRotY + z2 * cosRotY;

            float x4 = x3 * cosRotZ + y3 * -sinRotZ;
            float y4 = x3 * sinRotZ + y3 * cosRotZ;
            float z4 = z3;

            /* store new projected values */
            tag.setSpatialX(x4);
            tag.setSpatialY(y4);
            tag.setSpatialZ(z4);

            /* scale and create perspective */
                int diameter = radius*2;
            // Perspective factor diameter / (diameter + z4): with radius 3, z4 = 3 gives 6/9 ≈
            // 0.67 and z4 = -3 gives 6/3 = 2.
            float per = (diameter*1.0f) / 1.0f / (diameter*1.0f + z4);
            Logger.logDebugWithTag("缩放比例", "diameter= "+diameter);
            Logger.logDebugWithTag("缩放比例", "per= "+per);
            Logger.logDebugWithTag("缩放比例", "rz3= "+z3);

            tag.setFlatX((int) (x4 * per));
            tag.setFlatY((int) (y4 * per));

            float scale = per;
            tag.setScale(scale);

            /* make depth range positive and extract min-max range */
            float renderingZ = diameter/2+z4;

            maxZ = Math.max(maxZ, renderingZ);
            minZ = Math.min(minZ, renderingZ);
            // Uses the bounds as widened so far in this loop, so alpha falls from 1 at minZ to 0
            // at maxZ.
            tag.setAlpha(1.0f - (renderingZ - minZ) / (maxZ - minZ));
        }

        sortTags(); // A correct order by z index is needed
    }

    private void updateRotationTrig() {
        // Multiplying by π/180 converts the degree angles to radians.
        sinRotX = (float) Math.sin(rotX * 0.01745329251994329444444444444444);
        cosRotX = (float) Math.cos(rotX * 0.01745329251994329444444444444444);
        sinRotY = (float) Math.sin(rotY * 0.01745329251994329444444444444444);
        cosRotY = (float) Math.cos(rotY * 0.01745329251994329444444444444444);
        sinRotZ = (float) Math.sin(rotZ * 0.01745329251994329444444444444444);
        cosRotZ = (float) Math.cos(rotZ * 0.01745329251994329444444444444444);
    }

    private void updatePopularityRange() {
        for (int i = 0; i < tags.size(); i++) {
            int popularity = tags.get(i).getPopularity();
            this.maxPopularity = Math.max(this.maxPopularity, popularity);
            this.minPopularity = Math.min(this.minPopularity, popularity);
        }

        // Colors are recomputed after the loop above, so every tag is normalized against the same
        // final range.
        for (Tag tag : tags) {
            applyColor(tag);
        }
    }

    private void distributeTags(boolean evenly) {
        for (int i = 1, count = tags.size(); i < count + 1; i++) {
            double phi, theta;
            if (evenly) {
                // theta steps evenly in cosine from -1 to 1: for count 2 and radius 3 it is
                // acos(-0.5) and then acos(0.5), giving z = -1.5 and 1.5, which the int casts
                // truncate to -1 and 1.
                theta = Math.acos(-1 + (2 * i - 1) / (double) count);
                phi = Math.sqrt(count * Math.PI) * theta;
            } else {
                // Uniform theta in [0, π) puts more points near the poles than an even spread
                // would.
                theta = Math.PI * Math.random();
                phi = 2 * Math.PI * Math.random();
            }
            this.tags.get(i-1).setSpatialX((int) (radius * Math.cos(phi) * Math.sin(theta)));
            this.tags.get(i-1).setSpatialY((int) (radius * Math.sin(phi) * Math.sin(theta)));
            this.tags.get(i-1).setSpatialZ((int) (radius * Math.cos(theta)));
        }
    }

    private void placeRandomly(Tag tag) {
        final double phi, theta;
        theta = Math.PI * Math.random();
        phi = 2 * Math.PI * Math.random();
        tag.setSpatialX((int) (radius * Math.cos(phi) * Math.sin(theta)));
        tag.setSpatialY((int) (radius * Math.sin(phi) * Math.sin(theta)));
        tag.setSpatialZ((int) (radius * Math.cos(theta)));
    }

    private void applyColor(Tag tag) {
        float[] rgba = interpolateColor(normalizedPopularity(tag));
        tag.setColorComponent(rgba);
    }

    private float[] interpolateColor(float popularity) {
        float rgba[] = new float[4];
        // Slot 0 is fixed at 1 and slots 1 to 3 blend the first three color entries, so the fourth
        // entry is not read; with the defaults at popularity 0.5, slot 1 is (0.886 + 0.3) / 2 =
        // 0.593.
        rgba[0] = 1.0f;
        rgba[1] = endColor[0] * popularity + startColor[0] * (1.0f - popularity);
        rgba[2] = endColor[1] * popularity + startColor[1] * (1.0f - popularity);
        rgba[3] = endColor[2] * popularity + startColor[2] * (1.0f - popularity);
        return rgba;
    }

    private float normalizedPopularity(Tag tag) {
        int pop = tag.getPopularity();
        // Equal bounds return 1 instead of dividing by zero; with bounds 0 and 10, popularity 5
        // maps to 0.5.
        return minPopularity == maxPopularity ? 1.0f : ((float) pop - minPopularity) / ((float) maxPopularity - minPopularity);
    }
}
