package unnamed;

/**
 * What owns a Gecko callback whose listeners TaskRunnable kind 14 tells; the task keeps nothing of
 * it.
 */
public final class GeckoCallbackOwner {
}
