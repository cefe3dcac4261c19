package unnamed;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/**
 * Protobuf's UninitializedMessageException for a message whose required fields are not all set.
 */
public final class UninitializedException extends UninitializedMessageException {

    public UninitializedException() {
        super(Collections.emptyList());
    }
}
