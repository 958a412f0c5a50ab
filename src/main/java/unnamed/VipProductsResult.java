package unnamed;

import com.mm.michat.personal.entity.VipProductsBean;

import java.util.List;

/**
 * The VIP page (pay/vip_products.php): the packages, the user's VIP state text and the ad strip.
 */
public class VipProductsResult {
    public List<VipProductsBean> products;
    public String statutext;
    public String mainadurl;
    public String adheight;
}
