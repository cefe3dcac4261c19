/*
 * Tests check MessageBuilder and SerializableMessage on Contact, a message whose serialization
 * schema is written by hand in the test. The static block freezes the default instance and
 * registers the schema, so every write, size, merge and check on a Contact goes through these
 * methods. The tests build a message, confirm it is frozen, compare its exact wire bytes, and make
 * sure later edits through the builder or its clone work on copies. They also write a message
 * larger than the 4096-byte buffer and round-trip its bytes through Java serialization.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UninitializedMessageException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * MessageBuilder (through WrapperSubclass) and SerializableMessage on a message made for them:
 * Contact, with a required id (field 1) and a name (field 2).
 */
public class ProtobufMessageTest {

    static final class Contact extends MessageImpl {
        static final Contact DEFAULT = new Contact();

        static {
            // The default is frozen before any builder sees it, so a builder must copy it before
            // writing.
            DEFAULT.markImmutable();
            SchemaRegistry.INSTANCE.register(Contact.class, new SerializationSchema() {
                @Override
                public void mergeFrom(MessageImpl message, MessageImpl other) {
                    Contact to = (Contact) message;
                    Contact from = (Contact) other;
                    // Merging keeps an id once either side has one, and takes the other id only
                    // when that side has one.
                    to.hasId |= from.hasId;
                    to.id = from.hasId ? from.id : to.id;
                    // An empty name counts as absent, so it never overwrites a name already set.
                    to.name = from.name.isEmpty() ? to.name : from.name;
                }

                @Override
                public void makeImmutable(MessageImpl message) {
                }

                @Override
                public boolean isInitialized(MessageImpl message) {
                    // A contact is initialized only once its required id is set; build throws
                    // UninitializedMessageException otherwise.
                    return ((Contact) message).hasId;
                }

                @Override
                public int getSerializedSize(MessageImpl message) {
                    Contact contact = (Contact) message;
                    // For id 7 and name "Ada", the id costs a tag byte plus one varint byte (2),
                    // and the name a tag byte, a length byte and 3 bytes (5), for 7 bytes in all.
                    return (contact.hasId ? CodedOutputStream.computeInt32Size(1, contact.id) : 0)
                            + (contact.name.isEmpty() ? 0 : CodedOutputStream.computeStringSize(2, contact.name));
                }

                @Override
                public void writeTo(MessageImpl message, CodedOutputStream output) throws IOException {
                    Contact contact = (Contact) message;
                    if (contact.hasId) {
                        output.writeInt32(1, contact.id);
                    }
                    if (!contact.name.isEmpty()) {
                        output.writeString(2, contact.name);
                    }
                }
            });
        }

        int id;
        boolean hasId;
        String name = "";

        @Override
        public Object dynamicMethod(int method) {
            // The NEW_BUILDER request gets a builder over the frozen default; any other request
            // gets a fresh mutable Contact.
            return method == NEW_BUILDER ? new WrapperSubclass(DEFAULT) : new Contact();
        }
    }

    private static Contact edit(MessageBuilder builder) {
        // copyOnWrite has to run before instance is read, or the edit could land on the frozen
        // default or on an already built message.
        builder.copyOnWrite();
        return (Contact) builder.instance;
    }

    private static byte[] bytes(MessageImpl message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(out);
        return out.toByteArray();
    }

    @Test
    public void builtMessageIsWrittenToBytesAndLaterEditsCopyIt() throws Exception {
        WrapperSubclass builder = new WrapperSubclass(Contact.DEFAULT);
        // A builder untouched since creation holds no id, so build fails the initialization check.
        assertThrows(UninitializedMessageException.class, builder::build);

        Contact contact = edit(builder);
        contact.id = 7;
        contact.hasId = true;
        contact.name = "Ada";
        Contact built = (Contact) builder.build();
        assertFalse(built.isMutable());
        // 0x08 is field 1 with varint wire type, followed by the id 7; 0x12 is field 2
        // length-delimited, followed by length 3 and the characters.
        assertArrayEquals(new byte[] {0x08, 7, 0x12, 3, 'A', 'd', 'a'}, bytes(built));

        // The built message is frozen: editing the builder again works on a copy.
        edit(builder).name = "Bob";
        // The frozen built message keeps its old name while the builder works on a copy.
        assertEquals("Ada", built.name);
        MessageBuilder clone = (MessageBuilder) builder.clone();
        edit(clone).id = 9;
        // The clone's id change does not reach the original builder, so the two hold separate
        // instances after copyOnWrite.
        assertEquals(7, ((Contact) builder.build()).id);
        assertEquals("Bob", ((Contact) clone.build()).name);
        assertEquals(9, ((Contact) clone.build()).id);

        // A message larger than the 4096-byte buffer is written whole.
        edit(builder).name = "x".repeat(5000);
        byte[] large = bytes(builder.build());
        // 5005 bytes is 2 for the id, 1 tag byte, 2 varint bytes for the length 5000 (over 127,
        // under 16384), and the 5000 characters.
        assertEquals(5005, large.length);
        CodedInputStream input = CodedInputStream.newInstance(large);
        assertEquals(0x08, input.readTag());
        assertEquals(7, input.readInt32());
        assertEquals(0x12, input.readTag());
        assertEquals(5000, input.readString().length());
        // Its bytes as a byte string (SerializableBytes) come back from Java serialization.
        ByteArrayOutputStream serialized = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(serialized)) {
            out.writeObject(new SerializableBytes(large));
        }
        assertArrayEquals(large, ((SerializableBytes) new ObjectInputStream(new ByteArrayInputStream(serialized.toByteArray())).readObject()).bytes);

        // A builder may only be made from the frozen default instance; a fresh mutable Contact is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> new WrapperSubclass(new Contact()));
    }
}
