package unnamed;

/**
 * Stand-in for phenotype's per-client flag options (play services, served by no package);
 * SharedStorageInfo only holds and compares them.
 */
public final class ClientFlags {
}
