/*
 * Holds the API host names, port and scheme, and builds endpoint URLs from them. BASE_URL is put
 * together once when the class initializes. Each nested class then fixes its own full URL in a
 * static block the first time it is used, so those URLs reflect BASE_URL as it stood at that
 * moment. parseHostList and parseIpList turn an encoded string into a list by running
 * ByteTransform.decode and reading the result as a JSON array. isApiHost checks a URL's host
 * against the application's current API host.
 */
package unnamed;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

public class ApiHosts {
    public static final String HOST_BRAVO = "api.bravo.example";
    public static final String HOST_SIERRA = "api.sierra.example";
    public static final String HOST_ROMEO = "api.romeo.example";
    public static final String HOST_PAPA_BACKUP = "api.papa.example";
    public static final String HOST_QUEBEC_BACKUP = "api.quebec.example";
    public static final String HOST_PAPA = "api.papa.example";
    public static final String HOST_QUEBEC = "api.quebec.example";
    public static final String EMPTY_HOST_1 = "";
    public static final String HOST_OSCAR_BACKUP = "api.oscar.example";
    public static final String HOST_OSCAR = "api.oscar.example";
    public static final String HOST_ZULU = "api.zulu.example";
    public static final String HOST_INDIA = "api.india.example";
    public static final String HOST_VICTOR = "api.victor.example";
    public static final String HOST_MIKE = "api.mike.example";
    public static final String HOST_NOVEMBER_BACKUP = "api.november.example";
    public static final String HOST_NOVEMBER = "api.november.example";
    public static final String HOST_CHARLIE = "api.charlie.example";
    public static final String HOST_KILO = "api.kilo.example";
    public static final String HOST_LIMA = "api.lima.example";
    public static final String HOST_ORION_BACKUP = "api.orion.example";
    public static final String HOST_ORION = "api.orion.example";
    /**
     * DEFAULT_HOST, PORT and PROTOCOL are not final, but they feed BASE_URL only once, during
     * class initialization; assigning them later changes neither BASE_URL nor the nested URLs.
     */
    public static String DEFAULT_HOST = "api.primary.example";
    public static int PORT = 8009;
    public static String PROTOCOL = "http://";
    public static final String EMPTY_HOST_2 = "";
    public static final String HOST_ALPHA_BACKUP = "api.alpha.example";
    public static final String HOST_ALPHA = "api.alpha.example";
    public static final String HOST_WHISKEY = "api.whiskey.example";
    public static final String HOST_XRAY = "api.xray.example";
    public static final String HOST_VEGA = "api.vega.example";
    public static final String HOST_HOTEL = "api.hotel.example";
    public static final String HOST_ECHO = "api.echo.example";
    public static final String HOST_UNIFORM = "api.uniform.example";
    public static final String HOST_JULIET = "api.juliet.example";
    public static final String HOST_DELTA = "api.delta.example";
    public static final String HOST_YANKEE = "api.yankee.example";
    public static final String HOST_TANGO_BACKUP = "api.tango.example";
    public static final String HOST_TANGO = "api.tango.example";
    public static final String HOST_FOXTROT = "api.foxtrot.example";
    public static final String HOST_GOLF = "api.golf.example";
    public static String BASE_URL = PROTOCOL + DEFAULT_HOST + ":" + PORT;

    /**
     * Decoding runs outside the try, so a null argument or a failure in ByteTransform.decode
     * propagates to the caller. Unparseable JSON, a non-array, or an element Gson can't read as a
     * String is caught and yields null rather than a partial list. An empty array yields an empty
     * list.
     */
    public static List<String> parseHostList(String encoded) {
        ArrayList<String> hosts = new ArrayList<>();
        // new String(byte[]) decodes with the platform default charset.
        String json = new String(ByteTransform.decode(encoded.getBytes()));
        try {
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.size(); i++) {
                String host = gson.fromJson(jsonArray.get(i), String.class);
                Logger.logDebugWithTag("RetryAndChangeIpInterceptor", "HOST= " + host);
                hosts.add(host);
            }
            return hosts;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same steps and failure rules as parseHostList; only the debug log label differs.
     */
    public static List<String> parseIpList(String encoded) {
        ArrayList<String> ips = new ArrayList<>();
        String json = new String(ByteTransform.decode(encoded.getBytes()));
        try {
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.size(); i++) {
                String ip = gson.fromJson(jsonArray.get(i), String.class);
                Logger.logDebugWithTag("RetryAndChangeIpInterceptor", "ip= " + ip);
                ips.add(ip);
            }
            return ips;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The nested classes read BASE_URL inside their static blocks, so each URL is fixed when that
     * class is first loaded.
     */
    public static class GiftApi {
        public static String GIFT_LIST_URL;
        public static String PATH = "/gift";

        static {
            GIFT_LIST_URL = BASE_URL + PATH + "/get_gifts_list_bymode.php";
        }
    }

    public static class PhotoApi {
        public static String PATH = "/photo";
        public static String PHOTO_LIST_URL;

        static {
            PHOTO_LIST_URL = BASE_URL + PATH + "/get_photo_list.php";
        }
    }

    public static class SettingApi {
        public static String MY_PARAM_URL;
        public static String PATH = "/setting";
        public static String SYS_PARAM_URL;

        static {
            SYS_PARAM_URL = BASE_URL + PATH + "/get_sys_param.php";
            MY_PARAM_URL = BASE_URL + PATH + "/get_my_param.php";
        }
    }

    public static class TrendsApi {
        public static String PATH = "/trends";
        public static String TRENDS_URL;

        static {
            TRENDS_URL = BASE_URL + PATH + "/get_trends_byuser.php";
        }
    }

    public static class UserConfigApi {
        public static String PATH = "/userconfig";
        public static String USER_CONFIG_URL;

        static {
            USER_CONFIG_URL = BASE_URL + PATH + "/get_user_config.php";
        }
    }

    public static class UserInfoApi {
        public static String PATH = "/user";
        public static String USER_INFO_URL;

        static {
            USER_INFO_URL = BASE_URL + PATH + "/get_user_info_byself.php";
        }
    }

    public static String getFallbackHost() {
        return HOST_OSCAR;
    }

    /**
     * Whether the url points at the host the app talks to (MiChatApplication.apiHost): only such pages get the
     * user's id and password as request headers.
     */
    public static boolean isApiHost(String url) {
        // Only the host is compared, ignoring case, so scheme, port and path never matter. When
        // Uri.getHost returns null, for example for a URL without an authority, equalsIgnoreCase
        // gives false.
        return url != null && MiChatApplication.apiHost != null
                && MiChatApplication.apiHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
