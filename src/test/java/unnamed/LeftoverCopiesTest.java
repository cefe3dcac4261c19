package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Library copies that no job of the program runs, called on input made for them. */
@RunWith(RobolectricTestRunner.class)
public class LeftoverCopiesTest {
    private static TabHostSavedState roundTrip(TabHostSavedState state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TabHostSavedState read = TabHostSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void tabHostStateKeepsItsTabThroughAParcel() {
        TabHostSavedState state = new TabHostSavedState(View.BaseSavedState.EMPTY_STATE);
        state.curTab = "history";
        assertEquals("history", roundTrip(state).curTab);
        assertNull(roundTrip(new TabHostSavedState(View.BaseSavedState.EMPTY_STATE)).curTab);
    }
}
