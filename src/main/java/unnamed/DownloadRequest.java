/*
 * Immutable value describing one download: source URL, request headers, response metadata, an
 * optional already-open body stream and a stream spec. The constructor follows a defaults-mask
 * convention where bits in its last argument blank out chosen parameters, and equals, hashCode and
 * toString cover every field, including operationAfterDownload, which the constructor always sets
 * to DownloadOperation.NOP.
 */
package unnamed;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadRequest {
    public final String cookies;
    public final String etag;
    public final String fileName;
    public final String referer;
    /**
     * Optional open body stream; equals and hashCode use the stream object's own equals and
     * hashCode, and the field is null when its default bit is set.
     */
    public final InputStream stream;
    public final String url;
    public final String userAgent;
    public final String mimeType;
    public final String contentDisposition;
    /**
     * Length as given, or 0 when bit 0x80 is set; no other range is enforced.
     */
    public final long size;
    public final boolean acceptsRanges;
    public final String lastModified;
    /**
     * Has no constructor parameter; every instance holds DownloadOperation.NOP.
     */
    public final DownloadOperation operationAfterDownload;
    public final StreamSpec streamSpec;

    // Each set bit in defaults replaces the matching argument with its default value.
    public DownloadRequest(
        String url,
        String referer,
        String userAgent,
        String cookies,
        String fileName,
        String mimeType,
        String contentDisposition,
        long size,
        InputStream stream,
        boolean acceptsRanges,
        String etag,
        String lastModified,
        StreamSpec streamSpec,
        int defaults
    ) {
        // url, referer, userAgent and mimeType have no mask bit and are always stored as passed,
        // so a caller wanting a default for them must pass it explicitly.
        this.url = url;
        this.referer = referer;
        this.userAgent = userAgent;
        // Bits map to parameters as follows: 0x8 cookies, 0x10 fileName, 0x40 contentDisposition,
        // 0x80 size, 0x100 stream, 0x200 acceptsRanges, 0x400 etag, 0x800 lastModified and 0x2000
        // streamSpec. For example defaults 0x180 yields size 0 and a null stream while keeping
        // every other argument.
        this.cookies = (defaults & 8) != 0 ? null : cookies;
        this.fileName = (defaults & 0x10) != 0 ? null : fileName;
        this.mimeType = mimeType;
        this.contentDisposition = (defaults & 0x40) != 0 ? null : contentDisposition;
        this.size = (defaults & 0x80) != 0 ? 0L : size;
        this.stream = (defaults & 0x100) != 0 ? null : stream;
        this.acceptsRanges = (defaults & 0x200) != 0 ? false : acceptsRanges;
        this.etag = (defaults & 0x400) != 0 ? null : etag;
        this.lastModified = (defaults & 0x800) != 0 ? null : lastModified;
        this.operationAfterDownload = DownloadOperation.NOP;
        // Same effect as the lines above with the test inverted: the argument is kept only when
        // bit 0x2000 is clear.
        this.streamSpec = (defaults & 0x2000) == 0 ? streamSpec : null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadRequest )) return false;
        var that = (DownloadRequest ) other;
        // Reference fields are compared through Intrinsics.areEqual, which treats two nulls as
        // equal; size and acceptsRanges compare as primitives and operationAfterDownload by
        // reference.
        return Intrinsics.areEqual(this.url, that.url)
            && Intrinsics.areEqual(this.referer, that.referer)
            && Intrinsics.areEqual(this.userAgent, that.userAgent)
            && Intrinsics.areEqual(this.cookies, that.cookies)
            && Intrinsics.areEqual(this.fileName, that.fileName)
            && Intrinsics.areEqual(this.mimeType, that.mimeType)
            && Intrinsics.areEqual(this.contentDisposition, that.contentDisposition)
            && this.size == that.size
            && Intrinsics.areEqual(this.stream, that.stream)
            && this.acceptsRanges == that.acceptsRanges
            && Intrinsics.areEqual(this.etag, that.etag)
            && Intrinsics.areEqual(this.lastModified, that.lastModified)
            && this.operationAfterDownload == that.operationAfterDownload
            && Intrinsics.areEqual(this.streamSpec, that.streamSpec)
            ;
    }

    @Override
    public final int hashCode() {
        // url and referer are hashed without a null check, so hashCode requires both to be
        // non-null, while every later nullable field contributes 0 when null.
        int result = url.hashCode();
        result = result * 31 + referer.hashCode();
        result = result * 31 + (userAgent == null ? 0 : userAgent.hashCode());
        result = result * 31 + (cookies == null ? 0 : cookies.hashCode());
        result = result * 31 + (fileName == null ? 0 : fileName.hashCode());
        result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
        result = result * 31 + (contentDisposition == null ? 0 : contentDisposition.hashCode());
        // Long.hashCode folds the high and low 32 bits together, so sizes above the int range
        // still change the hash.
        result = result * 31 + Long.hashCode(size);
        result = result * 31 + (stream == null ? 0 : stream.hashCode());
        result = result * 31 + Boolean.hashCode(acceptsRanges);
        result = result * 31 + (etag == null ? 0 : etag.hashCode());
        result = result * 31 + (lastModified == null ? 0 : lastModified.hashCode());
        result = result * 31 + operationAfterDownload.hashCode();
        result = result * 31 + (streamSpec == null ? 0 : streamSpec.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Prints every field in the order equals compares them, using each value's string form and
        // null for absent ones.
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadRequest(url=");
        sb.append(url);
        sb.append(", referer=");
        sb.append(referer);
        sb.append(", userAgent=");
        sb.append(userAgent);
        sb.append(", cookies=");
        sb.append(cookies);
        sb.append(", fileName=");
        sb.append(fileName);
        sb.append(", mimeType=");
        sb.append(mimeType);
        sb.append(", contentDisposition=");
        sb.append(contentDisposition);
        sb.append(", size=");
        sb.append(size);
        sb.append(", stream=");
        sb.append(stream);
        sb.append(", acceptsRanges=");
        sb.append(acceptsRanges);
        sb.append(", etag=");
        sb.append(etag);
        sb.append(", lastModified=");
        sb.append(lastModified);
        sb.append(", operationAfterDownload=");
        sb.append(operationAfterDownload);
        sb.append(", streamSpec=");
        sb.append(streamSpec);
        sb.append(')');
        return sb.toString();
    }
}
