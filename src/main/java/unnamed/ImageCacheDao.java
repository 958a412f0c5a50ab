package unnamed;

import com.mm.michat.common.model.ImageCacheModel;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * Looks up the stored record of a cached image by its URL.
 */
public class ImageCacheDao {

    public static ImageCacheModel findByUrl(String url) {
        return new Select().from(ImageCacheModel.class).where(ImageCacheModelTable.URL.eq(url)).querySingle();
    }
}
