/*
 * Builds settings endpoint URLs as protocol + server + ':' + port + path + a per-endpoint PHP
 * script name, using ApiHosts constants. One shared instance is created eagerly. getInstance
 * recreates it only if the public field has been set to null.
 */
package unnamed;

public class SettingUrls {

    public static SettingUrls instance = new SettingUrls();

    // 请求路径
    public String path = "/setting";

    /**
     * Not synchronized; since instance starts non-null, the null check matters only after the
     * field is cleared.
     */
    public static SettingUrls getInstance() {
        if (instance == null) {
            instance = new SettingUrls();
        }
        return instance;
    }

    // 获取直播菜单
    public String getLiveMenuUrl(String server) {
        // Example: server s gives PROTOCOL + "s:" + PORT + "/setting/get_live_menu.php"; server is
        // inserted as given, untrimmed.
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT + path + "/get_live_menu.php";
    }
    // 获取消息参数
    public String getMessageParamUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT + path + "/get_message_param.php";
    }
    // 获取个人参数
    public String getMyParamUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/get_my_param.php";
    }
    // 获取封包证书
    public String getPackageCertUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/get_package_cert.php";
    }
    public String getVelcroUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/get_velcro.php";
    }
    // 获取系统配置
    public String getSysParamUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/get_sys_param.php";
    }
    // 用户自定义消息
    public String getCustomMessageUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/custom_message.php";
    }
    // 设置客户端登录信息
    public String getClientLoginUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/set_client_login.php";
    }
    // 获得升级信息
    public String getUpgradeInfoUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/get_upgrade_info.php";
    }
    // 获取大厅参数
    public String getHallParamUrl(String server) {
        return ApiHosts.PROTOCOL + server+":"+ApiHosts.PORT  + path + "/get_hall_param.php";
    }
}
