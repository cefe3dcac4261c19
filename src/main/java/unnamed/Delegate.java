package unnamed;

/** What a ProxyBase hands its work to. */
public interface Delegate {
}
