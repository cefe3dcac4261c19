package unnamed;

/**
 * Stand-in for the secret that guards phenotype's shared flag storage (play services, served by
 * no package); SharedStorageInfo only holds and compares it.
 */
public final class SharedSecret {
}
