/*
 * Keeps cached camera, microphone, speaker and camera-id state for a call and pushes each change
 * to the live SDK singletons (ILiveRoomManager, ILiveSDK's audio controller, ILVCallManager). The
 * getters return these cached fields and never query the SDK. So they show the last value set
 * here, whatever the SDK did with it. The order between the SDK call and the field update differs
 * per method, which decides whether a failure leaves the flag changed.
 */
package unnamed;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class AvCallController{
    public boolean cameraOn = true;
    public boolean micOn = false;
    public boolean speakerOn = false;
    public AVRootView rootView;
    public int cameraId = 0;


    public AvCallController() {

    }

    public AvCallController(AVRootView rootView) {
        this.rootView = rootView;

    }
    public  boolean getCameraOn  (){
        return cameraOn;

    }

    public boolean getMicOn(){
        return micOn;
    }
    public boolean getSpeakerOn(){
        return speakerOn;
    }
    public int getCameraId(){
        return cameraId;
    }
    /**
     * cameraOn is stored only after enableCamera returns; if it throws, the trace is printed and
     * the field keeps its old value.
     */
    public  void setCameraOn (boolean cameraOn){


        try {
            if (cameraOn) {
                ILiveRoomManager.getInstance().enableCamera(0, true);

            } else {
                ILiveRoomManager.getInstance().enableCamera(-1, true);
            }

            this.cameraOn = cameraOn;
        }catch (Exception e) {e.printStackTrace();}


    }
    public void toggleMic(){
        if(!micOn){

            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(false);
            }

        }else{

            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(true);
            }

        }
        // micOn flips whether or not an audio controller was found, so the flag changes even when
        // no SDK call was made.
        micOn = !micOn;
    }

    /**
     * cameraId alternates between 0 and 1, e.g. 0 becomes 1 and 1 becomes 0; any other value
     * becomes 0.
     */
    public void switchCamera2(){
        if(cameraId == 0){
            cameraId = 1;
        }else{
            cameraId = 0;
        }
        // The new cameraId is kept even when there is no call manager instance, so a later call
        // flips from the new value.
        if ( ILVCallManager.getInstance() != null )
            ILVCallManager.getInstance().switchCamera(cameraId);

    }
    public void setSpeakerOn(boolean speakerOn){

        // speakerOn is recorded first, so it changes even when getAvAudioCtrl() returns null and
        // no output mode is set.
        this.speakerOn= speakerOn;
        if(speakerOn){

            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }

        }else{

            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }

        }

    }
}
