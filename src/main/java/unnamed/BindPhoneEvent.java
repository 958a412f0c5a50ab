package unnamed;

/**
 * Posted after a phone number was bound; the number includes its area code.
 */
public class BindPhoneEvent {
    private String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phone;
    }
}
