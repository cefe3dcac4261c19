/*
 * Immutable value holding one download's state: ids and time, file name and path, url, byte
 * counts, a numeric status, optional type, referer and error text, speed, stream spec and two
 * flags. equals and hashCode both use all fifteen fields, so two snapshots with the same data
 * compare equal and can serve as map keys. toRecord turns a snapshot into a new mutable
 * DownloadItem through its setters, and isInProgress reads only the status code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSnapshot {
    public final long id;
    public final long time;
    public final String filename;
    public final String filepath;
    public final String url;
    public final long size;
    public final long bytesReceived;
    public final int status;
    public final String mimeType;
    public final String referer;
    public final String error;
    public final boolean resumable;
    public final long bytesPerSecond;
    public final String streamSpec;
    public final boolean kids;

    public DownloadSnapshot(long id, long time, String filename, String filepath, String url, long size, long bytesReceived, int status, String mimeType, String referer, String error, boolean resumable, long bytesPerSecond, String streamSpec, boolean kids) {
        // getClass() on each of the three required strings throws NullPointerException before any
        // field is set if it is null; the other string fields may be null.
        filename.getClass();
        filepath.getClass();
        url.getClass();
        this.id = id;
        this.time = time;
        this.filename = filename;
        this.filepath = filepath;
        this.url = url;
        this.size = size;
        this.bytesReceived = bytesReceived;
        this.status = status;
        this.mimeType = mimeType;
        this.referer = referer;
        this.error = error;
        this.resumable = resumable;
        this.bytesPerSecond = bytesPerSecond;
        this.streamSpec = streamSpec;
        this.kids = kids;
    }

    /**
     * True only for status codes 1 and 2; every other code, including 0 and negative values, gives
     * false.
     */
    public final boolean isInProgress() {
        return this.status == 1 || this.status == 2;
    }

    /**
     * Builds a fresh DownloadItem on each call, so changes to the returned record leave this
     * snapshot's final fields untouched.
     */
    public final DownloadItem toRecord() {
        DownloadItem record = new DownloadItem();
        record.setId(this.id);
        record.setTime(this.time);
        record.setFilename(this.filename);
        record.setFilepath(this.filepath);
        record.setUrl(this.url);
        record.setSize(this.size);
        record.setBytesReceived(this.bytesReceived);
        record.setStatus(this.status);
        record.setMimeType(this.mimeType);
        record.setReferer(this.referer);
        record.setError(this.error);
        record.setResumable(this.resumable);
        record.setStreamSpec(this.streamSpec);
        record.setKids(this.kids);
        return record;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadSnapshot)) return false;
        DownloadSnapshot other = (DownloadSnapshot) obj;
        if (this.id != other.id) return false;
        if (this.time != other.time) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so nullable
        // strings compare without a NullPointerException.
        if (!Intrinsics.areEqual(this.filename, other.filename)) return false;
        if (!Intrinsics.areEqual(this.filepath, other.filepath)) return false;
        if (!Intrinsics.areEqual(this.url, other.url)) return false;
        if (this.size != other.size) return false;
        if (this.bytesReceived != other.bytesReceived) return false;
        if (this.status != other.status) return false;
        if (!Intrinsics.areEqual(this.mimeType, other.mimeType)) return false;
        if (!Intrinsics.areEqual(this.referer, other.referer)) return false;
        if (!Intrinsics.areEqual(this.error, other.error)) return false;
        if (this.resumable != other.resumable) return false;
        if (this.bytesPerSecond != other.bytesPerSecond) return false;
        if (!Intrinsics.areEqual(this.streamSpec, other.streamSpec)) return false;
        return this.kids == other.kids;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running value by 31 before
        // the next field is added, so every field equals compares also feeds the hash.
        int idHash = Long.hashCode(this.id) * 31;
        int textHash = HashHelpers.combineString(HashHelpers.combineString(HashHelpers.combineString((Long.hashCode(this.time) + idHash) * 31, 31, this.filename), 31, this.filepath), 31, this.url);
        int sizeHash = (Long.hashCode(this.size) + textHash) * 31;
        int receivedHash = (Long.hashCode(this.bytesReceived) + sizeHash) * 31;
        int statusHash = LogFormat.combineInt(this.status, receivedHash, 31);
        String mimeType = this.mimeType;
        // A null string adds 0: with mimeType null this step yields statusHash * 31.
        int mimeTypeHash = (statusHash + (mimeType == null ? 0 : mimeType.hashCode())) * 31;
        String referer = this.referer;
        int refererHash = (mimeTypeHash + (referer == null ? 0 : referer.hashCode())) * 31;
        String error = this.error;
        int resumableHash = LogFormat.combineBoolean((refererHash + (error == null ? 0 : error.hashCode())) * 31, 31, this.resumable);
        int speedHash = (Long.hashCode(this.bytesPerSecond) + resumableHash) * 31;
        String streamSpec = this.streamSpec;
        // kids is added last with no multiply after it, closing the chain.
        return Boolean.hashCode(this.kids) + ((speedHash + (streamSpec != null ? streamSpec.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The text opens with the DownloadItem( prefix and lists every field in declaration order.
        StringBuilder sb = new StringBuilder("DownloadItem(id=");
        sb.append(this.id);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", filename=");
        sb.append(this.filename);
        sb.append(", filepath=");
        sb.append(this.filepath);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", bytesReceived=");
        sb.append(this.bytesReceived);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", mimeType=");
        sb.append(this.mimeType);
        sb.append(", referer=");
        sb.append(this.referer);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", resumable=");
        sb.append(this.resumable);
        sb.append(", bytesPerSecond=");
        sb.append(this.bytesPerSecond);
        sb.append(", streamSpec=");
        sb.append(this.streamSpec);
        sb.append(", kids=");
        sb.append(this.kids);
        sb.append(")");
        return sb.toString();
    }
}
