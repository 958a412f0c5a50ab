package unnamed;

/**
 * Reports a chat message the IM SDK could not send, with its error code.
 */
public class SendFailReporter {
    private static final SendFailReporter instance = new SendFailReporter();

    public static SendFailReporter getInstance() {
        return instance;
    }

    public void onSendFailed(ChatMessage2 message, int code) {
        UmengReporter.getInstance().reportSendMessageFailed(String.valueOf(code), "", message.getContent(), message.getPeer());
    }
}
