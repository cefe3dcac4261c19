/*
 * Keeps one subtitle track in four final fields and compares tracks by value, so two tracks with
 * the same url, showing flag, lang and label are equal and hash alike.
 */
package unnamed;

import java.util.Objects;

/** A subtitle file that a page offers beside its video; lang and label are null when not given. */
public final class SubtitleTrack {
    public final String url;
    public final boolean showing;
    public final String lang;
    public final String label;

    public SubtitleTrack(String url, boolean showing, String lang, String label) {
        this.url = url;
        this.showing = showing;
        this.lang = lang;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SubtitleTrack)) {
            return false;
        }
        SubtitleTrack track = (SubtitleTrack) o;
        // url is read directly, so equals needs it non-null; lang and label go through
        // Objects.equals, where two nulls count as equal.
        return this.url.equals(track.url) && this.showing == track.showing && Objects.equals(this.lang, track.lang)
                && Objects.equals(this.label, track.label);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal tracks give equal hashes.
        return Objects.hash(this.url, this.showing, this.lang, this.label);
    }
}
