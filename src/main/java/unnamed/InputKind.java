package unnamed;

/** What the TV cursor's centre key stands for: a finger on the page, or a mouse button. */
public enum InputKind {
    TOUCH,
    MOUSE
}
