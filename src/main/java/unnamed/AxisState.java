package unnamed;

/**
 * One joystick's input as DpadNavigationAdapter last read it: the hat's direction on each axis
 * (-1, 0 or 1) and the stick's value after its dead zone.
 */
public final class AxisState {
    /** Stick deflections up to this radius count as centred. */
    public final float deadZone;
    public int xDirection;
    public int yDirection;
    public float xValue;
    public float yValue;

    public AxisState(float deadZone) {
        this.deadZone = deadZone;
    }
}
