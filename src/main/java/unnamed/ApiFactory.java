package unnamed;

/**
 * URLs of the pay endpoints: PROTOCOL + server + ":" + PORT + path + endpoint, where server is
 * the host the app uses (MiChatApplication.apiHost).
 */
public class ApiFactory {

    public static ApiFactory instance = new ApiFactory();

    public String path = "/pay";

    public static ApiFactory getInstance() {
        return instance;
    }

    public String url(String server, String endpoint) {
        return ApiHosts.PROTOCOL + server + ":" + ApiHosts.PORT + path + endpoint;
    }

    public String anotherPayUrl(String server) {
        return url(server, "/another_pay.php");
    }

    public String orderQueryUrl(String server) {
        return url(server, "/query_order.php");
    }

    public String payListUrl(String server) {
        return url(server, "/get_pay_list.php");
    }

    public String payUrl(String server) {
        return url(server, "/pay.php");
    }

    public String vipProductsUrl(String server) {
        return url(server, "/get_vip_products.php");
    }
}
