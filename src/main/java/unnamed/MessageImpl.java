package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Protobuf's GeneratedMessageLite as its builders and writer reach it (protobuf keeps these
 * members to its own package): a message starts mutable and is frozen by markImmutable; the
 * SerializationSchema that SchemaRegistry holds for its class merges, checks, measures and writes
 * its fields; dynamicMethod gives new messages and builders.
 */
public abstract class MessageImpl extends SerializableMessage {
    /**
     * dynamicMethod numbers: a new empty mutable message; a new builder over the default message.
     */
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;

    public boolean mutable = true;

    public abstract Object dynamicMethod(int method);

    public final boolean isMutable() {
        return this.mutable;
    }

    public final void markImmutable() {
        this.mutable = false;
    }

    public final MessageImpl newMutableInstance() {
        return (MessageImpl) dynamicMethod(NEW_MUTABLE_INSTANCE);
    }

    /**
     * Whether the message's schema finds every required field set; the answer is not memoized.
     */
    public static boolean isInitialized(MessageImpl message, boolean shouldMemoize) {
        return SchemaRegistry.INSTANCE.schemaFor(message.getClass()).isInitialized(message);
    }

    /**
     * The encoded size, by the given schema or else the registered one; a frozen message keeps
     * the size it measured.
     */
    @Override
    public int computeSize(SerializationSchema schema) {
        SerializationSchema fields = schema != null ? schema : SchemaRegistry.INSTANCE.schemaFor(getClass());
        if (isMutable()) {
            return fields.getSerializedSize(this);
        }
        if (this.cachedSize == 0) {
            this.cachedSize = fields.getSerializedSize(this);
        }
        return this.cachedSize;
    }

    public final void writeFields(CodedOutputStream output) throws IOException {
        SchemaRegistry.INSTANCE.schemaFor(getClass()).writeTo(this, output);
    }
}
