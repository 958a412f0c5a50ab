/*
 * Holds the content of one web-page share, built from a ShareInfo by copying its title, body,
 * picture URL and link. The target and content type keep their defaults unless a caller changes
 * the public fields afterwards.
 */
package unnamed;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

/**
 * What to share and where: a web page's title, text, picture and link, and the share target.
 */
public class ShareParams {
    /**
     * Defaults to the WECHAT target and web-page content, and none of the factory methods change
     * these two fields.
     */
    public int shareType = ShareType.WECHAT;
    public int contentType = ContentType.WEBPAG;
    public String title = "";
    public String body = "";
    public String imageUrl = "";
    public String url = "";

    /**
     * Copies four fields and nothing else; a null info throws NullPointerException, and null
     * strings in info replace the empty-string defaults.
     */
    public static ShareParams fromShareInfo(ShareInfo info) {
        ShareParams params = new ShareParams();
        params.title = info.title;
        params.body = info.body;
        params.imageUrl = info.imgurl;
        params.url = info.url;
        return params;
    }

    /**
     * from and create both return exactly what fromShareInfo returns.
     */
    public static ShareParams from(ShareInfo info) {
        return fromShareInfo(info);
    }

    public static ShareParams create(ShareInfo info) {
        return fromShareInfo(info);
    }
}
