/*
 * Checks two bulk updates of the downloads table against rows built for each case:
 * markInterrupted, which settles rows left in status 1 before a given time, and deleteEndedOfMain,
 * which removes ended rows whose kids flag is false. Each DAO method is a Kotlin suspend function.
 * The run helper calls one from Java inside runBlocking and hands it the coroutine's continuation,
 * and insert and get wrap it for single rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/** The downloads table's rules that the download jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    private final DownloadRepository dao = AppDatabase.get(RuntimeEnvironment.getApplication()).downloadDao();

    /**
     * Blocks the test thread until the suspend call completes and returns its result as Object,
     * which callers cast to the type the DAO method gives back.
     */
    private Object run(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
    }

    private long insert(String name, long time, int status, boolean resumable, boolean kids) throws InterruptedException {
        DownloadInfo download = new DownloadInfo();
        download.filename = name;
        download.url = "http://127.0.0.1/" + name;
        download.time = time;
        download.status = status;
        download.resumable = resumable;
        download.kids = kids;
        // The returned Long is the row's generated id, which the tests use to fetch the row again
        // or to compare it.
        return (Long) run(c -> dao.insert(download, c));
    }

    private DownloadInfo get(long id) throws InterruptedException {
        return (DownloadInfo) run(c -> dao.get(id, c));
    }

    @Test
    public void interruptedDownloadsPauseWhenResumableElseFailBeforeTheTimeOnly() throws InterruptedException {
        long resumable = insert("a", 100, 1, true, false);
        long plain = insert("b", 100, 1, false, false);
        long later = insert("c", 300, 1, false, false);
        long done = insert("d", 100, 3, false, false);
        // Only rows in status 1 whose time is before 200 change. The resumable one goes to 2 with
        // no error, and the other goes to 4 with the message. The row at time 300 and the row in
        // status 3 keep their status.
        run(c -> dao.markInterrupted(200, "interrupted", c));
        assertEquals(2, get(resumable).status);
        assertNull(get(resumable).error);
        assertEquals(4, get(plain).status);
        assertEquals("interrupted", get(plain).error);
        assertEquals(1, get(later).status);
        assertEquals(3, get(done).status);
    }

    @Test
    public void endedDownloadsOfOneProfileGoRunningAndOtherProfileStay() throws InterruptedException {
        long running = insert("a", 1, 1, false, false);
        insert("b", 1, 3, false, false);
        insert("c", 1, 4, false, false);
        long kids = insert("d", 1, 3, false, true);
        run(c -> dao.deleteEndedOfMain(c));
        List<Long> left = new ArrayList<>();
        // Running rows are read before done rows, so the expected list is the running row and then
        // the kids row. The exact comparison needs the table to hold only this test's rows.
        for (DownloadInfo download : (List<DownloadInfo>) run(c -> dao.withStatus(1, c))) {
            left.add(download.id);
        }
        for (DownloadInfo download : (List<DownloadInfo>) run(c -> dao.withStatus(3, c))) {
            left.add(download.id);
        }
        assertEquals(List.of(running, kids), left);
    }
}
