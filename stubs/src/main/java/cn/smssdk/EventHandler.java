// Stand-in for MobTech SMSSDK's EventHandler (SMS verification service; not rebuilt here).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
