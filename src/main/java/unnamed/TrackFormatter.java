package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Tracks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Labels for the player menu's tracks and speeds. */
public final class TrackFormatter {
    /** The speeds the menu offers. */
    public static final List<Float> speeds = Arrays.asList(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f);

    private TrackFormatter() {
    }

    /** 1 gives "1×", 1.25 gives "1.25×". */
    public static String formatSpeed(float speed) {
        String text = String.format(Locale.ROOT, "%.2f", speed).replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + "\u00d7";
    }

    /** The height, as "720p"; detailed adds the frame rate and bit rate where known, to tell tracks of one height apart. */
    public static String formatVideo(Format format, boolean detailed) {
        StringBuilder label = new StringBuilder().append(format.height).append('p');
        if (detailed && format.frameRate > 0) {
            label.append(Math.round(format.frameRate));
        }
        if (detailed && format.bitrate > 0) {
            label.append(String.format(Locale.ROOT, " \u00b7 %.1f Mbps", format.bitrate / 1e6));
        }
        return label.toString();
    }

    /** The track's own label, else the name of its language; null without either. */
    public static String language(Format format) {
        if (format.label != null) {
            return format.label;
        }
        String language = format.language;
        if (language == null || language.equals(C.LANGUAGE_UNDETERMINED)) {
            return null;
        }
        return Locale.forLanguageTag(language).getDisplayName();
    }

    public static boolean isClosedCaption(Format format) {
        return MimeTypes.APPLICATION_CEA608.equals(format.sampleMimeType)
                || MimeTypes.APPLICATION_CEA708.equals(format.sampleMimeType);
    }

    /** The groups of one track type (C.TRACK_TYPE_AUDIO, _VIDEO, _TEXT), in the stream's order. */
    public static ArrayList<Tracks.Group> groupsOfType(Tracks tracks, int type) {
        ArrayList<Tracks.Group> groups = new ArrayList<>();
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == type) {
                groups.add(group);
            }
        }
        return groups;
    }
}
