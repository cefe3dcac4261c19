package unnamed;

/** Told which option of a player menu's list was chosen, by its index. */
public interface OptionCallback {
    void onOption(int index);
}
