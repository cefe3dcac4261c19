package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Protobuf's Schema for one message class (kept to protobuf's own package): how its fields are
 * merged, frozen, checked, measured and written.
 */
public interface SerializationSchema {

    /**
     * Copies into message every field that other has set.
     */
    void mergeFrom(MessageImpl message, MessageImpl other);

    /**
     * Freezes the fields that hold mutable values (lists, maps, nested messages).
     */
    void makeImmutable(MessageImpl message);

    boolean isInitialized(MessageImpl message);

    int getSerializedSize(MessageImpl message);

    void writeTo(MessageImpl message, CodedOutputStream output) throws IOException;
}
