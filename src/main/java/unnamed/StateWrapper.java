package unnamed;

/** What an audio route watch updates: the HDMI audio state, while it is watched. */
public final class StateWrapper {
    public HdmiState hdmi;
}
