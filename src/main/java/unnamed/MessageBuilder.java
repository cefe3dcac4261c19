/*
 * The builder works on one instance at a time and keeps the frozen default for making new
 * instances. copyOnWrite copies into a fresh mutable instance only when the current one is frozen.
 * build freezes the current instance in place and returns that same object, and clone freezes it
 * and shares it with a new builder. So any change to instance must come after copyOnWrite, or it
 * would alter a message already handed out.
 */
package unnamed;

/** Base class for proto builders. */
public abstract class MessageBuilder implements Cloneable {
    /** The instance we're working on. */
    public MessageImpl instance;

    /** The default (i.e. empty) instance. */
    public final MessageImpl defaultInstance;

    public MessageBuilder(MessageImpl defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default would be changed by whoever edits it, so the constructor refuses one.
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        instance = defaultInstance.newMutableInstance();
    }

    public final void copyOnWrite() {
        if (!instance.isMutable()) {
            // Copy the current contents into a fresh mutable instance
            MessageImpl newInstance = defaultInstance.newMutableInstance();
            // The schema merges every field of the frozen instance into the fresh one before the
            // swap, so no content is lost.
            SchemaRegistry.INSTANCE.schemaFor(newInstance.getClass()).mergeFrom(newInstance, instance);
            instance = newInstance;
        }
    }

    public final MessageImpl build() {
        boolean mutable = instance.isMutable();
        MessageImpl result = instance;
        if (mutable) {
            SchemaRegistry.INSTANCE.schemaFor(result.getClass()).makeImmutable(result);
            result.markImmutable();
            result = instance;
        }
        // The required-field check runs after freezing, so on failure UninitializedException is
        // thrown and the instance stays frozen inside the builder.
        if (!MessageImpl.isInitialized(result, true)) {
            throw new UninitializedException();
        }
        return result;
    }

    public final Object clone() {
        // The new builder comes from the default instance's NEW_BUILDER dynamic method, so it
        // starts with its own fresh mutable instance, which is replaced just below.
        MessageBuilder builder = (MessageBuilder) defaultInstance.dynamicMethod(MessageImpl.NEW_BUILDER);
        boolean mutable = instance.isMutable();
        MessageImpl result = instance;
        if (mutable) {
            SchemaRegistry.INSTANCE.schemaFor(result.getClass()).makeImmutable(result);
            result.markImmutable();
            result = instance;
        }
        builder.instance = result;
        return builder;
    }
}
