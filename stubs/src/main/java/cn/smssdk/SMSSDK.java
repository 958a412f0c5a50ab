// Stand-in for MobTech SMSSDK: no SMS or call is sent. A request for a code is accepted and
// reported as done to every registered handler, so the screens go on to the code entry.
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;

    private static final List<EventHandler> handlers = new ArrayList<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        report(EVENT_GET_VERIFICATION_CODE);
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        report(EVENT_GET_VOICE_VERIFICATION_CODE);
    }

    private static void report(int event) {
        List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        for (EventHandler handler : targets) {
            handler.afterEvent(event, RESULT_COMPLETE, Boolean.FALSE);
        }
    }
}
