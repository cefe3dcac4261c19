package unnamed;

/**
 * Type, value and enabled queries all go to the owner; subclasses only supply onTypeInfo.
 */
public abstract class AbstractTypedVisitor extends BaseTypedNode {
    public final NodeContext owner;

    public abstract void onTypeInfo(Timeline timeline);

    public AbstractTypedVisitor(NodeContext nodeContext) {
        this.owner = nodeContext;
    }

    public void notifyChanged() {
        accept(null, this.owner);
    }

    @Override
    public final Annotated visitAnnotated(Integer obj, Annotated annotated) {
        return transformAnnotated(annotated);
    }

    @Override
    public final void visitNode(Integer obj, NodeContext nodeContext, Timeline timeline) {
        onTypeInfo(timeline);
    }

    /**
     * Long and int values pass through unchanged.
     */
    @Override
    public final long visitLong(Integer obj, long x) {
        return x;
    }

    @Override
    public final int visitInt(Integer obj, int i) {
        return i;
    }

    public Annotated transformAnnotated(Annotated annotated) {
        return annotated;
    }

    @Override
    public final Timeline getTypeInfo() {
        return this.owner.getTypeInfo();
    }

    @Override
    public final ValueInfo getValueInfo() {
        return this.owner.getValueInfo();
    }

    @Override
    public final boolean isEnabled() {
        return this.owner.isEnabled();
    }

    @Override
    public final void setState(StateSnapshot stateSnapshot) {
        // The passed snapshot is not stored; state is reset, then notifyChanged re-runs accept
        // with the owner.
        this.state = ArrayUtil.wrapNull(null);
        notifyChanged();
    }
}
