/*
 * Tests check, on input built for each case, the behaviour of small classes copied from Play
 * services. These are parcel round trips, equality and hashing of byte arrays and of a storage
 * record, which task outcome reaches which listener, and reading a stored preference. Each test
 * stands alone and shares no state. The written helper hands back a parcel rewound to its start,
 * so each CREATOR reads exactly what writeToParcel put there. Robolectric supplies the Parcel, the
 * Context and the shared preferences these classes use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The copies of play services classes, each on input made for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesCopiesTest {

    /**
     * Writes with no flags, then moves the position back to zero; without the rewind,
     * createFromParcel would start reading at the end of the written data.
     */
    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void safeParcelablesComeBackFromAParcelAsWritten() {
        ItemVersion version = new ItemVersion(42, -1L, "flags", true);
        ItemVersion read = ItemVersion.CREATOR.createFromParcel(written(version));
        assertEquals(version, read);
        // The asserts expect a long version of -1 to be read as the int version 42, and (42, -1L)
        // to equal and hash like (0, 42L), so both forms of the same version compare alike.
        assertEquals(42L, read.longVersion);
        assertEquals(new ItemVersion(0, 42L, "flags", true), version);
        assertEquals(new ItemVersion(0, 42L, "flags", true).hashCode(), version.hashCode());
        // Changing only the boolean breaks equality, so that field takes part in equals.
        assertNotEquals(new ItemVersion(42, -1L, "flags", false), version);
        assertTrue(version.toString().contains("version=42"));

        SupportStatus status = new SupportStatus("not-supported", "no tls");
        assertEquals(status, SupportStatus.CREATOR.createFromParcel(written(status)));
        // The string "not-supported" is mapped to the enum constant when the object is
        // constructed, and an unknown string such as "maybe" is refused there with
        // IllegalArgumentException.
        assertEquals(SupportType.NOT_SUPPORTED, status.status);
        assertThrows(IllegalArgumentException.class, () -> new SupportStatus("maybe", null));
    }

    @Test
    public void certificateBytesHashByPrefixAndCompareWhole() {
        byte[] a = new byte[30];
        byte[] b = new byte[30];
        // The two arrays differ only in their last byte, index 29, which lies past the hashed
        // prefix, so the hashes match while equality, which compares whole arrays, does not.
        b[29] = 1;
        assertEquals(new FixedPrefixBytes(a).hashCode(), new FixedPrefixBytes(b).hashCode());
        assertNotEquals(new FixedPrefixBytes(a), new FixedPrefixBytes(b));
        // A cloned array with the same contents compares equal, so equality goes by content and
        // not by reference.
        assertEquals(new FixedPrefixBytes(b), new FixedPrefixBytes(b.clone()));
        // A short array is padded to the 25-byte prefix.
        assertEquals(new FixedPrefixBytes(new byte[3]).hashCode(), new FixedPrefixBytes(new byte[25]).hashCode());
    }

    @Test
    public void executorCallbackPassesOnlyTheOutcomeItListensFor() {
        Task<String> success = Tasks.forResult("ok");
        Task<String> failure = Tasks.forException(new IOException("lost"));
        Task<String> canceled = Tasks.forCanceled();
        List<Object> heard = new ArrayList<>();
        // Runs each runnable on the calling thread, so every listener has run before onComplete
        // returns and heard keeps call order.
        Executor direct = Runnable::run;
        ExecutorCallback complete = new ExecutorCallback(direct, (OnCompleteListener) task -> heard.add("complete"));
        ExecutorCallback failed = new ExecutorCallback(direct, (OnFailureListener) e -> heard.add(e.getMessage()));
        ExecutorCallback succeeded = new ExecutorCallback(direct, (OnSuccessListener) result -> heard.add(result));
        ExecutorCallback cancel = new ExecutorCallback(new ExecutorHolder(), new TaskHolder(() -> heard.add("canceled")));
        // Twelve calls in all, four callbacks times three tasks; in the expected list each
        // callback hears only its own outcome, and the completion listener hears all three.
        for (ExecutorCallback callback : Arrays.asList(complete, failed, succeeded, cancel)) {
            for (Task<String> task : Arrays.asList(success, failure, canceled)) {
                callback.onComplete(task);
            }
        }
        assertEquals(Arrays.asList("complete", "complete", "complete", "lost", "ok", "canceled"), heard);
    }

    @Test
    public void sharedStorageInfoComparesEveryFieldButHashesWithoutClientFlags() {
        // Built from a count and a backing array, here one element.
        ImmutableListBase packages = ArrayBackedList.of(1, new Object[] {"com.example"});
        ImmutableListBase none = ArrayBackedList.of(0, new Object[0]);
        SharedSecret secret = new SharedSecret();
        ClientFlags flags = new ClientFlags();
        SharedStorageInfo info = new SharedStorageInfo(true, packages, secret, "/data", "/gms", none, none, false,
                true, false, flags);
        // Built with a new list of equal content, so this equality goes by list content, not by
        // instance.
        SharedStorageInfo same = new SharedStorageInfo(true, ArrayBackedList.of(1, new Object[] {"com.example"}),
                secret, "/data", "/gms", none, none, false, true, false, flags);
        // Differs only in a fresh ClientFlags instance, which breaks equality but leaves the hash
        // unchanged, so hashCode omits the flags.
        SharedStorageInfo otherFlags = new SharedStorageInfo(true, packages, secret, "/data", "/gms", none, none,
                false, true, false, new ClientFlags());
        assertEquals(info, same);
        assertEquals(info.hashCode(), same.hashCode());
        assertNotEquals(info, otherFlags);
        assertEquals(info.hashCode(), otherFlags.hashCode());
        // A null directory path, the fourth argument, is refused at construction with the message
        // naming the field.
        NullPointerException error = assertThrows(NullPointerException.class, () -> new SharedStorageInfo(true,
                packages, secret, null, "/gms", none, none, false, true, false, flags));
        assertEquals("dirPath", error.getMessage());
    }

    @Test
    public void signInPrefsStoreReadsItsOwnPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the store reads it.
        context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE).edit()
                .putString("defaultGoogleSignInAccount", "ada@example.com").commit();
        SignInPrefsStore store = new SignInPrefsStore(context);
        assertEquals("ada@example.com", store.readPref("defaultGoogleSignInAccount"));
        // A key that was never written reads back as null.
        assertNull(store.readPref("missing"));
    }
}
