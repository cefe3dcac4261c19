package unnamed;

/** The words of the player's track menus: Auto, Off, captions in the video, and numbered tracks. */
public final class TrackLabels {
    public final String autoLabel;
    public final String offLabel;
    public final String inVideoLabel;
    public final CaptionLabelProvider numberedLabel;

    public TrackLabels(String autoLabel, String offLabel, String inVideoLabel, CaptionLabelProvider numberedLabel) {
        this.autoLabel = autoLabel;
        this.offLabel = offLabel;
        this.inVideoLabel = inVideoLabel;
        this.numberedLabel = numberedLabel;
    }
}
