/*
 * String key constants, each equal to its own name. The first group covers server, stream list,
 * orientation, title, room and anchor entries, and the second covers beauty, filter, torch and
 * front-camera choices.
 */
package unnamed;

public class LivePublishExtras {

    public final static String SERVER_KEY = "SERVER_KEY";
    public final static String LIST_STREAM = "LIST_STREAM";
    public final static String APP_ORIENTATION = "APP_ORIENTATION";
    public final static String PUBLISH_TITLE = "PUBLISH_TITLE";
    public final static String ROOM_ID = "ROOM_ID";
    public final static String ROOM_NAME = "ROOM_NAME";
    public final static String ANCHOR_ID = "ANCHOR_ID";
    public final static String ANCHOR_NAME = "ANCHOR_NAME";

    public final static String SELECTED_BEAUTY = "SELECTED_BEAUTY";
    public final static String SELECTED_FILTER = "SELECTED_FILTER";
    public final static String ENABLE_TORCH = "ENABLE_TORCH";
    public final static String ENABLE_FRONT_CAM = "ENABLE_FRONT_CAM";

}
