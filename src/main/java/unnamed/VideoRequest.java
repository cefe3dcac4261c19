package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A video found on a page: its address and stream type, with the page's title, address and user
 * agent, the size and length when the page reported them (null otherwise) and the page's
 * subtitles. Two requests are equal when every field is.
 */
public final class VideoRequest {
    public final String url;
    public final StreamType type;
    public final String title;
    public final String pageUrl;
    public final String userAgent;
    public final Integer width;
    public final Integer height;
    public final Double duration;
    public final List subtitles;

    public VideoRequest(String url, StreamType type, String title, String pageUrl, String userAgent, Integer width,
            Integer height, Double duration, List subtitles) {
        this.url = url;
        this.type = type;
        this.title = title;
        this.pageUrl = pageUrl;
        this.userAgent = userAgent;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.subtitles = subtitles;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof VideoRequest)) {
            return false;
        }
        VideoRequest r = (VideoRequest) o;
        return this.url.equals(r.url) && this.type == r.type && Objects.equals(this.title, r.title)
                && Objects.equals(this.pageUrl, r.pageUrl) && Objects.equals(this.userAgent, r.userAgent)
                && Objects.equals(this.width, r.width) && Objects.equals(this.height, r.height)
                && Objects.equals(this.duration, r.duration) && this.subtitles.equals(r.subtitles);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.url, this.type, this.title, this.pageUrl, this.userAgent, this.width, this.height,
                this.duration, this.subtitles);
    }

    @Override
    public final String toString() {
        return "VideoRequest(url=" + this.url + ", type=" + this.type + ")";
    }
}
