package unnamed;

/** A text setting, edited in place; hint shows while the text is empty. */
public final class EditableItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String text;
    public final String hint;
    public final int inputType;

    public EditableItem(SettingKey key, String title, String text, String hint, int inputType) {
        this.key = key;
        this.title = title;
        this.text = text;
        this.hint = hint;
        this.inputType = inputType;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    @Override
    public final String getSummary() { return null; }
}
