package unnamed;

/**
 * A value with its type: 4 is a SurfaceTextureHelper, others a DeferredTask (ActionRunner kind 24).
 */
public final class TypedHolder {
    public final int type;
    public final Object value;

    public TypedHolder(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
