package unnamed;

/** Names a (profile, data kind) pair, as selections keep it. */
public abstract class DataKeys {
    public static String key(Profile profile, DataKind kind) {
        return profile.name() + "_" + kind.name();
    }
}
