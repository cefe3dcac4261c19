/*
 * Plain JUnit tests, run without Robolectric, of collection, comparison, encoding, concurrency,
 * logging and video-frame helpers. Each test builds its input directly, sometimes bypassing
 * factories (the immutable set is given a hash table filled by hand), and checks the results
 * against values worked out from that input, including how views write through to the lists behind
 * them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.flogger.MetadataKey;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NavigableMap;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * The copies of guava, flogger and webrtc classes, each on input made for it.
 */
public class LibraryCopiesTest {

    @Test
    public void comparisonChainOrdersRecordsByTheFirstDifference() {
        Object[][] records = {{"eve", 30, false}, {"bob", 25, true}, {"amy", 30, true}, {"cal", 30, true}};
        List<Object[]> sorted = new ArrayList<>(Arrays.asList(records));
        // Age ascending first, then true before false, then name. bob (25) comes first; among the
        // 30s amy and cal (true) precede eve (false), and amy sorts before cal by name.
        sorted.sort((a, b) -> ComparisonChain.EQUAL.compare((int) a[1], (int) b[1])
                .compareBooleanDescending((boolean) a[2], (boolean) b[2])
                .compare(a[0], b[0], Comparator.naturalOrder())
                .getResult());
        List<Object> names = new ArrayList<>();
        for (Object[] record : sorted) {
            names.add(record[0]);
        }
        assertEquals(Arrays.asList("bob", "amy", "cal", "eve"), names);
        // A decided chain keeps its result whatever follows.
        assertEquals(-1, ComparisonChain.EQUAL.compareBoolean(false, true).compare(9, 1).getResult());
    }

    @Test
    public void immutableSetKeepsInsertionOrderAndFindsByHash() {
        Object[] elements = {"pear", "apple", "fig"};
        // The table has 8 slots and the set is given mask 7, so a slot index is the hash ANDed
        // with 7.
        Object[] table = new Object[8];
        int hash = 0;
        for (Object element : elements) {
            int index = HashUtil.hashOf(element);
            // Linear probing: on a taken slot the index moves up by one, and & 7 wraps it back to
            // slot 0 past the end.
            while (table[index & 7] != null) {
                index++;
            }
            table[index & 7] = element;
            // The set's stored hash is the sum of element hash codes, which this loop builds
            // alongside the table.
            hash += element.hashCode();
        }
        RegularImmutableSet set = new RegularImmutableSet(hash, 7, 3, elements, table);

        // Iteration follows the elements array in insertion order, not the order of the hash
        // table.
        assertEquals(Arrays.asList("pear", "apple", "fig"), new ArrayList<>(set));
        assertTrue(set.contains("fig"));
        assertFalse(set.contains("kiwi"));
        // contains(null) answers false and does not throw.
        assertFalse(set.contains(null));
        assertFalse(RegularImmutableSet.EMPTY.contains("pear"));
        Object[] copy = new Object[5];
        // copyIntoArray writes from the given offset and returns the next free index: 1 + 3
        // elements = 4; slots 0 and 4 stay null.
        assertEquals(4, set.copyIntoArray(1, copy));
        assertArrayEquals(new Object[] {null, "pear", "apple", "fig", null}, copy);
        assertEquals("apple", set.asList().get(1));
        assertThrows(UnsupportedOperationException.class, () -> set.iterator().remove());
    }

    @Test
    public void indexedListsReadTheirBackingByPosition() {
        Object[] items = {"x", "y", "z"};
        // Only get and size are supplied; iteration, copying and asList are all built from them.
        IndexedImmutableSet set = new IndexedImmutableSet() {
            @Override
            public Object get(int index) {
                return items[index];
            }

            @Override
            public int size() {
                return items.length;
            }
        };
        assertEquals(Arrays.asList("x", "y", "z"), new ArrayList<>(set));
        Object[] copy = new Object[4];
        // The same offset rule applies: three items from index 1 return 4, and the last item lands
        // at 3.
        assertEquals(4, set.copyIntoArray(1, copy));
        assertEquals("z", copy[3]);
        assertTrue(set.asList().isPartialView());

        Object[] entries = {"a", 1, "b", 2};
        // The list steps through the array two at a time from its offset: offset 0 yields the keys
        // a and b, offset 1 the values 1 and 2.
        assertEquals(Arrays.asList("a", "b"), new AlternatingEntryList(entries, 0, 2));
        assertEquals(Arrays.asList(1, 2), new AlternatingEntryList(entries, 1, 2));
        // With size 2 the last valid index is 1, so get(2) is refused even though the array holds
        // four items.
        assertThrows(IndexOutOfBoundsException.class, () -> new AlternatingEntryList(entries, 1, 2).get(2));
    }

    @Test
    public void reversedViewsReadAndWriteThroughToTheForwardList() {
        // Only the first 5 slots belong to the list; the sixth element lies past its size.
        ImmutableListBase forward = ArrayBackedList.of(5, new Object[] {"a", "b", "c", "b", "e", "unused"});
        ImmutableListBase reversed = forward.reverse();
        assertEquals(Arrays.asList("e", "b", "c", "b", "a"), reversed);
        // Reversed order is e, b, c, b, a, so "b" first appears at 1 and last at 3.
        assertEquals(1, reversed.indexOf("b"));
        assertEquals(3, reversed.lastIndexOf("b"));
        assertEquals(Arrays.asList("b", "c"), reversed.subList(1, 3));
        // Reversing the reversed view gives back the forward list itself, not a new wrapper.
        assertSame(forward, reversed.reverse());
        // get(5) is out of range because the size is 5, although the backing array has a sixth
        // slot.
        assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(5));

        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        ReversedListView view = new ReversedListView(list);
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), new ArrayList<Object>(view));
        // View index 0 is the list's last index: set turns 5 into 50, and add at view index 0
        // appends 6 to the end of the list.
        view.set(0, 50);
        view.add(0, 6);
        assertEquals(Arrays.asList(1, 2, 3, 4, 50, 6), list);
        // The view now reads 6, 50, 4, 3, 2, 1; its positions 1 and 2 hold 50 and 4, and clearing
        // them removes those from the list.
        view.subList(1, 3).clear();
        assertEquals(Arrays.asList(1, 2, 3, 6), list);
        // The view reads 6, 3, 2, 1; the iterator starts before 3, and remove deletes that 3 from
        // the list.
        ListIterator it = view.listIterator(1);
        assertEquals(1, it.nextIndex());
        assertEquals(3, it.next());
        it.remove();
        assertEquals(Arrays.asList(1, 2, 6), list);
        assertEquals(Arrays.asList(6, 2, 1), new ArrayList<Object>(view));
    }

    @Test
    public void singletonIteratorYieldsItsValueOnce() {
        // A null value is still yielded once; hasNext does not depend on the value.
        SingletonIterator it = new SingletonIterator(null);
        assertTrue(it.hasNext());
        assertNull(it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    public void navigableKeySetFollowsAndShrinksTheMultimap() {
        MultimapBase multimap = new MultimapBase(new TreeMap<>());
        for (int key = 1; key <= 5; key++) {
            multimap.put(key, "v" + key);
        }
        // Key 1 now holds two values, so the multimap holds six values across five keys.
        multimap.put(1, "extra");
        NavigableKeySet keys = new NavigableKeySet(multimap, (NavigableMap) multimap.map);

        assertEquals(3, keys.ceiling(3));
        assertEquals(4, keys.higher(3));
        // No key is below 1, so lower gives null.
        assertNull(keys.lower(1));
        assertEquals(Arrays.asList(2, 3), new ArrayList<>(keys.subSet(2, 4)));
        assertEquals(Arrays.asList(1, 2), new ArrayList<>(keys.headSet(3)));
        assertEquals(Arrays.asList(4, 5), new ArrayList<>(keys.tailSet(4)));
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), new ArrayList<>(keys.descendingSet()));

        // Polling key 1 removes both of its values: totalSize goes from 6 to 4.
        assertEquals(1, keys.pollFirst());
        assertEquals(4, multimap.totalSize);
        assertEquals(5, keys.pollLast());
        // After pollLast removes 5, the inclusive head set up to 3 holds 2 and 3; clearing it
        // leaves key 4 with one value.
        keys.headSet(3, true).clear();
        assertEquals(Arrays.asList(4), new ArrayList<>(keys));
        assertEquals(1, multimap.totalSize);
    }

    @Test
    public void serializableComparatorOrdersLikeTheComparatorItWraps() {
        SerializableComparator ordering = new SerializableComparator(String.CASE_INSENSITIVE_ORDER);
        assertEquals(Arrays.asList("A", "b", "c"), ordering.sortedCopy(Arrays.asList("b", "A", "c")));
        // Case is ignored, so "Y" is greater than "x" and max returns it.
        assertEquals("Y", ordering.max("x", "Y"));
        // Equality and hash code come from the wrapped comparator, and a null comparator is
        // refused.
        assertEquals(new SerializableComparator(String.CASE_INSENSITIVE_ORDER), ordering);
        assertEquals(String.CASE_INSENSITIVE_ORDER.hashCode(), ordering.hashCode());
        assertThrows(NullPointerException.class, () -> new SerializableComparator(null));
    }

    @Test
    public void base32AlphabetDecodesFiveBitsPerCharacter() {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();
        EncodingAlphabet alphabet = new EncodingAlphabet("base32()", chars);
        // 32 characters give 5 bits each; 40 bits, the least multiple of 8 and 5, make a chunk of
        // 8 characters or 5 bytes, and the mask 31 keeps the low 5 bits.
        assertEquals(5, alphabet.bitsPerChar);
        assertEquals(8, alphabet.charsPerChunk);
        assertEquals(5, alphabet.bytesPerChunk);
        assertEquals(31, alphabet.mask);
        // Lower-case 'a' is not in the alphabet, so its decodabet entry is -1.
        assertEquals(-1, alphabet.decodabet['a']);

        long bits = 0;
        int count = 0;
        StringBuilder decoded = new StringBuilder();
        // Bits pile up 5 per character and one byte leaves each time 8 or more are pending. M is
        // 12 (01100) and Z is 25 (11001), so the first 8 bits are 01100110, 0x66, 'f'; 25 bits
        // yield three bytes with one bit left over.
        for (char c : "MZXW6".toCharArray()) {
            bits = bits << alphabet.bitsPerChar | alphabet.decodabet[c];
            count += alphabet.bitsPerChar;
            if (count >= 8) {
                count -= 8;
                decoded.append((char) (bits >> count & 0xff));
            }
        }
        assertEquals("foo", decoded.toString());

        // The name plays no part in equality or the hash code; only the characters count.
        assertEquals(alphabet, new EncodingAlphabet("other name", chars));
        assertEquals(alphabet.hashCode(), new EncodingAlphabet("other name", chars).hashCode());
        // An alphabet of ten characters, not a power of two, is refused.
        assertThrows(IllegalArgumentException.class, () -> new EncodingAlphabet("ten", "ABCDEFGHIJ".toCharArray()));
        IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class,
                () -> new EncodingAlphabet("dup", "ABCA".toCharArray()));
        assertEquals("Duplicate character: A", duplicate.getMessage());
        // Four characters is a power of two, so the refusal comes from the non-ASCII é.
        assertThrows(IllegalArgumentException.class, () -> new EncodingAlphabet("wide", "AB\u00e9D".toCharArray()));
    }

    @Test
    public void atomicFieldUpdaterSwapsOnlyExpectedValues() {
        AtomicFieldUpdater helper = new AtomicFieldUpdater();
        Owner owner = new Owner();
        // A swap succeeds only when the field holds the expected value; once it holds "done", a
        // second swap expecting null fails and keeps "done".
        assertTrue(helper.casResult(owner, null, "done"));
        assertFalse(helper.casResult(owner, null, "again"));
        assertEquals("done", owner.result);
        FutureWaiter first = new FutureWaiter();
        assertTrue(helper.casWaiters(owner, null, first));
        assertFalse(helper.casWaiters(owner, null, new FutureWaiter()));

        Target target = new Target();
        FutureWaiter head = new FutureWaiter();
        // head is linked to first and given the current thread, making a two-waiter chain.
        helper.putNext(head, first);
        helper.putThread(head, Thread.currentThread());
        target.waiters = head;
        // getAndUnsetWaiters returns the chain and leaves FutureWaiter.EMPTY, so a second call
        // returns EMPTY itself.
        assertSame(head, helper.getAndUnsetWaiters(target));
        assertSame(FutureWaiter.EMPTY, target.waiters);
        assertSame(FutureWaiter.EMPTY, helper.getAndUnsetWaiters(target));

        FutureListener listener = new FutureListener(null);
        assertTrue(helper.casListeners(target, null, listener));
        assertFalse(helper.casListeners(target, null, listener));
        // The listeners field behaves the same way, returning the listener and leaving
        // FutureListener.EMPTY.
        assertSame(listener, helper.getAndUnsetListeners(target));
        assertSame(FutureListener.EMPTY, target.listeners);
    }

    @Test
    public void loggingMetadataOverwritesSingleKeysAndAppendsRepeatedOnes() {
        MetadataKey<String> tag = MetadataKey.single("tag", String.class);
        MetadataKey<Integer> id = MetadataKey.repeated("id", Integer.class);
        Metadata metadata = new Metadata();
        metadata.put(tag, "a");
        // A single key keeps one entry, replaced by each put, while each put of the repeated key
        // adds an entry: 1 + 5 = 6.
        metadata.put(tag, "b");
        for (int i = 0; i < 5; i++) {
            metadata.put(id, i);
        }
        assertEquals(6, metadata.size());
        assertEquals("b", metadata.findValue(tag));
        // For a repeated key findValue returns its first value, 0.
        assertEquals(Integer.valueOf(0), metadata.findValue(id));
        // Index 0 holds tag, and indexes 1 to 5 hold id with values 0 to 4, so index 5 reads 4 and
        // index 6 is out of range.
        assertSame(id, metadata.getKey(5));
        assertEquals(4, metadata.getValue(5));
        assertNull(metadata.findValue(MetadataKey.single("other", String.class)));
        assertThrows(IndexOutOfBoundsException.class, () -> metadata.getKey(6));
    }

    @Test
    public void videoFrameTakesOnlyQuarterTurns() {
        // Any multiple of 90 is accepted, negative values included; 45 is refused with the message
        // checked below.
        assertEquals(270, new VideoFrameData(null, 270, 5L).rotation);
        assertEquals(-90, new VideoFrameData(null, -90, 5L).rotation);
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> new VideoFrameData(null, 45, 5L));
        assertEquals("rotation must be a multiple of 90", error.getMessage());
    }
}
