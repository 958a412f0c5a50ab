/*
 * Builds call options for an AVChatRoom group with auto rendering, high audio quality, message
 * support and auto microphone. If any step throws, the same settings are applied again without a
 * room id.
 */
package unnamed;

import com.tencent.callsdk.ILVCallOption;

import java.util.Random;

public class ChatRoomOption extends ILVCallOption {

    public ChatRoomOption(String id)
    {
        super(id);
        try {
            autoRender(true).highAudioQuality(true).imsupport(true).autoMic(true).setRoomId(generateRoomId()).groupType("AVChatRoom");
        } catch (Exception e) {
            autoRender(true).highAudioQuality(true).imsupport(true).autoMic(true).groupType("AVChatRoom");
        }
    }

    /**
     * nextInt gives 0 to 99,999,999, and the modulo folds the top 999 values down to 0..998, so
     * after adding 1000 the id lies in 1,000..100,000,000; for example, 99,999,500 becomes 1,499.
     * The same id is also stored in CallAudioRecorder.filePrefix.
     */
    public int generateRoomId() {
            Random random = new Random();
            int value = random.nextInt(100000000);
            //the value %99999001 + 1000 must in Integer.MAX_VALUE
            value = value%99999001+1000;
            CallAudioRecorder.filePrefix = value;
            return value;
    }

    /**
     *
     * @param roomId 直播间号
     */
    public ChatRoomOption(String id, int roomId){
        super(id);
        try {
            if (roomId <= 0) {
                roomId = generateRoomId();
            }
            autoRender(true).highAudioQuality(true).imsupport(true).autoMic(true).setRoomId(roomId).groupType("AVChatRoom");
        } catch (Exception e) {
            autoRender(true).highAudioQuality(true).imsupport(true).autoMic(true).groupType("AVChatRoom");
        }
    }

}
