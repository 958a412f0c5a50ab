/*
 * Contract for an image crop: input and output paths, maximum size, quality, crop rectangle and
 * rotation, plus mapping a displayed image rectangle to a crop rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

public interface CropController {

    void setInputPath(String inputPath);

    void setOutputPath(String outputPath);

    void setMaxSize(int maxSize);

    void setQuality(int quality);

    void setCropRect(RectF cropRect);

    void setRotation(int rotation);

    RectF getCropRect();

    RectF toCropRect(Rect imageDisplayRect);
}
