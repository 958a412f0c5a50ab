package unnamed;

/**
 * I gave another user a memo name.
 */
public class NicknameChangedEvent {
    public String nickname;

    public NicknameChangedEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
