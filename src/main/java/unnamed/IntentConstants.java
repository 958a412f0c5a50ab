/*
 * Shared result code and action strings, so senders and receivers of intents or broadcasts match
 * on identical values.
 */
package unnamed;

public class IntentConstants {

    public static final int RESULT_CODE = 1;

    public static final String ACTION_ACTIVITY_FINISH = "app.activity.finish";
    public static final String ACTION_REFRESH_DATA = "app.action.refresh.data";
    public static final String ACTION_CROP_DATA = "app.action.crop_data";
    public static final String ACTION_UCROP_FINISH = "app.activity.singe.ucrop.finish";


}
