package unnamed;

/**
 * The phone bar's callback: the phone screen that holds it.
 */
public final class PhoneUiBarCallback implements PhoneBarCallback {
    public final PhoneUi ui;

    public PhoneUiBarCallback(PhoneUi ui) {
        this.ui = ui;
    }
}
