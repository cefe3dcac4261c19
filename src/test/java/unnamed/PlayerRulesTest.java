/*
 * Tests pin down three rules the player screen relies on. The first is when an ElapsedGate fires
 * once, measured on the clock from ElapsedClock. The second is when EglConfigBuilder allows
 * offload. The third is how VideoProgressView clamps values passed to setProgress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylador.tvwebbrowser.activity.main.view.VideoProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the player screen rests on: its idle gate, what it may offer, and the progress it draws. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    @Test
    public void theIdleGateFiresOnceAfterFiveSecondsOrWhenForced() {
        long now = ElapsedClock.INSTANCE.invoke();
        ElapsedGate gate = new ElapsedGate(now - 4000, true);
        // Only 4000 ms have passed, under the 5000 ms threshold, so the gate does not fire.
        assertFalse(gate.consumeIfElapsed(false, false));
        gate.startTimeMs = now - 5000;
        assertTrue(gate.consumeIfElapsed(false, false));
        // Once consumed, the gate stays closed even when the second argument would force it.
        assertFalse(gate.consumeIfElapsed(false, true));

        gate = new ElapsedGate(now, true);
        // With the second argument true, a gate started just now fires at once.
        assertTrue(gate.consumeIfElapsed(false, true));
        gate = new ElapsedGate(now - 9000, true);
        // With the first argument true, the gate refuses even 9000 ms in and forced, and it is
        // left disarmed.
        assertFalse(gate.consumeIfElapsed(true, true));
        assertFalse(gate.armed);
    }

    @Test
    public void downloadsAreOfferedOutsideTheRestrictedProfileOrWhereItsSettingAllows() {
        // Only the combination of the first argument true and the third false is refused.
        assertTrue(new EglConfigBuilder(false, true, false).canUseOffload());
        assertFalse(new EglConfigBuilder(true, true, false).canUseOffload());
        assertTrue(new EglConfigBuilder(true, true, true).canUseOffload());
    }

    @Test
    public void progressIsKeptWithinTheTimeline() {
        VideoProgressView view = new VideoProgressView(RuntimeEnvironment.getApplication());
        // 1.4 is clamped down to 1 and -0.5 up to 0; the null mark is kept as null.
        view.setProgress(1.4f, -0.5f, null, true);
        assertEquals(1f, view.progress, 0f);
        assertEquals(0f, view.bufferedProgress, 0f);
        assertNull(view.markProgress);
        assertTrue(view.seeking);
    }
}
