/*
 * Immutable value holder for shared-storage settings. The constructor rejects null for each of its
 * seven reference parameters, and equals, hashCode and toString give it value semantics over its
 * fields, which are final and set only in the constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SharedStorageInfo {
  public final boolean shouldUseSharedStorage;
  public final ImmutableListBase enabledBackings;
  public final SharedSecret secret;
  public final String dirPath;
  public final String gmsCoreDirPath;
  public final ImmutableListBase includeStaticConfigPackages;
  public final ImmutableListBase excludeStaticConfigPackages;
  public final boolean hasStorageInfoFromGms;
  public final boolean allowEmptySnapshotToken;
  public final boolean enableCommitV2Api;
  public final ClientFlags clientFlags;

  public SharedStorageInfo(
      boolean shouldUseSharedStorage,
      ImmutableListBase enabledBackings,
      SharedSecret secret,
      String dirPath,
      String gmsCoreDirPath,
      ImmutableListBase includeStaticConfigPackages,
      ImmutableListBase excludeStaticConfigPackages,
      boolean hasStorageInfoFromGms,
      boolean allowEmptySnapshotToken,
      boolean enableCommitV2Api,
      ClientFlags clientFlags) {
    // Each null check throws NullPointerException carrying the parameter name, and the four
    // boolean parameters need none. All checks run before any field is set.
    if (enabledBackings == null) {
      throw new NullPointerException("enabledBackings");
    }
    if (secret == null) {
      throw new NullPointerException("secret");
    }
    if (dirPath == null) {
      throw new NullPointerException("dirPath");
    }
    if (gmsCoreDirPath == null) {
      throw new NullPointerException("gmsCoreDirPath");
    }
    if (includeStaticConfigPackages == null) {
      throw new NullPointerException("includeStaticConfigPackages");
    }
    if (excludeStaticConfigPackages == null) {
      throw new NullPointerException("excludeStaticConfigPackages");
    }
    if (clientFlags == null) {
      throw new NullPointerException("clientFlags");
    }
    this.shouldUseSharedStorage = shouldUseSharedStorage;
    this.enabledBackings = enabledBackings;
    this.secret = secret;
    this.dirPath = dirPath;
    this.gmsCoreDirPath = gmsCoreDirPath;
    this.includeStaticConfigPackages = includeStaticConfigPackages;
    this.excludeStaticConfigPackages = excludeStaticConfigPackages;
    this.hasStorageInfoFromGms = hasStorageInfoFromGms;
    this.allowEmptySnapshotToken = allowEmptySnapshotToken;
    this.enableCommitV2Api = enableCommitV2Api;
    this.clientFlags = clientFlags;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // instanceof is also false for null, so equals(null) returns false.
    if (!(other instanceof SharedStorageInfo)) {
      return false;
    }
    // The comparisons short-circuit in field order, so the first mismatch ends the check.
    SharedStorageInfo that = (SharedStorageInfo) other;
    // Equality covers all eleven fields, clientFlags included. secret, the two paths and
    // clientFlags are compared through Intrinsics.areEqual.
    return this.shouldUseSharedStorage == that.shouldUseSharedStorage
        && this.enabledBackings.equals(that.enabledBackings)
        && Intrinsics.areEqual(this.secret, that.secret)
        && Intrinsics.areEqual(this.dirPath, that.dirPath)
        && Intrinsics.areEqual(this.gmsCoreDirPath, that.gmsCoreDirPath)
        && this.includeStaticConfigPackages.equals(that.includeStaticConfigPackages)
        && this.excludeStaticConfigPackages.equals(that.excludeStaticConfigPackages)
        && this.hasStorageInfoFromGms == that.hasStorageInfoFromGms
        && this.allowEmptySnapshotToken == that.allowEmptySnapshotToken
        && this.enableCommitV2Api == that.enableCommitV2Api
        && Intrinsics.areEqual(this.clientFlags, that.clientFlags);
  }

  /**
   * Hashing only a subset of the fields that equals compares keeps the equals and hashCode rule:
   * equal objects still hash alike, while two objects that differ only in clientFlags get the same
   * hash.
   */
  @Override
  public int hashCode() {
    // clientFlags takes no part in the hash.
    return Objects.hash(
        this.shouldUseSharedStorage,
        this.enabledBackings,
        this.secret,
        this.dirPath,
        this.gmsCoreDirPath,
        this.includeStaticConfigPackages,
        this.excludeStaticConfigPackages,
        this.hasStorageInfoFromGms,
        this.allowEmptySnapshotToken,
        this.enableCommitV2Api);
  }

  @Override
  public String toString() {
    // Lists all eleven fields in declaration order, each rendered through its own toString, secret
    // and clientFlags included.
    return "SharedStorageInfo("
        + "shouldUseSharedStorage=" + this.shouldUseSharedStorage
        + ", enabledBackings=" + this.enabledBackings
        + ", secret=" + this.secret
        + ", dirPath=" + this.dirPath
        + ", gmsCoreDirPath=" + this.gmsCoreDirPath
        + ", includeStaticConfigPackages=" + this.includeStaticConfigPackages
        + ", excludeStaticConfigPackages=" + this.excludeStaticConfigPackages
        + ", hasStorageInfoFromGms=" + this.hasStorageInfoFromGms
        + ", allowEmptySnapshotToken=" + this.allowEmptySnapshotToken
        + ", enableCommitV2Api=" + this.enableCommitV2Api
        + ", clientFlags=" + this.clientFlags
        + ")";
  }
}
