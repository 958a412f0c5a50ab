/*
 * Emboss filter that sets a 3x3 kernel, scaled by intensity, through ImageFilter.setKernel.
 */
package unnamed;

/**
 * 浮雕效果
 */

public class EmbossFilter extends ImageFilter {

    /**
     * 强度
     */
    public float intensity;

    public EmbossFilter() {
        this(1.0f);
    }

    public EmbossFilter(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }

    /**
     * With intensity 1 the rows are (-2,-1,0), (-1,1,1) and (0,1,2), and the centre weight stays 1
     * at any intensity.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setKernel(new float[]{
                -2 * intensity, -intensity, 0,
                -intensity, 1, intensity,
                0, intensity, 2 * intensity
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        setIntensity(intensity);
    }
}
