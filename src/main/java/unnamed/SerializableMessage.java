package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SerializableMessage {
    /**
     * The cached serialized size.
     */
    protected transient int cachedSize;

    /**
     * Serializes the message to the given stream.
     */
    public final void writeTo(OutputStream output) throws IOException {
        MessageImpl impl = (MessageImpl) this;
        int size = impl.computeSize(null);
        // The buffer is capped at 4096 bytes; smaller messages get a buffer exactly their size.
        int bufferSize = size > CodedOutputStream.DEFAULT_BUFFER_SIZE ? CodedOutputStream.DEFAULT_BUFFER_SIZE : size;
        CodedOutputStream bufferedOutput = CodedOutputStream.newInstance(output, bufferSize);
        impl.writeFields(bufferedOutput);
        // flush writes only when bytes are still buffered.
        bufferedOutput.flush();
    }

    public abstract int computeSize(SerializationSchema schema);
}
