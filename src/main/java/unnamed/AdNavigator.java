package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mm.michat.ad_notice.bean.AdListBean;

/**
 * A tap on a banner of two users: side 1 opens the profile of the user it is from, side 2 the user
 * it is to. A banner without that user opens its link.
 */
public class AdNavigator {

    public static void navigate(Context context, AdListBean.DataBeanX item, int side) {
        if (item == null) {
            return;
        }
        String userId = null;
        if (item.getData() != null) {
            if (side == 1 && item.getData().getFrom_user_info() != null) {
                userId = item.getData().getFrom_user_info().getUserid();
            } else if (side == 2 && item.getData().getTo_user_info() != null) {
                userId = item.getData().getTo_user_info().getUserid();
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            Navigator2.openUserInfo(context, userId);
        } else if (!TextUtils.isEmpty(item.getJump_url())) {
            DeepLinkHandler.handleUrl(item.getJump_url(), context);
        }
    }
}
