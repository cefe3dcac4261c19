/*
 * Flattens a BackStackRecord into arrays and lists that can be written to and rebuilt from an
 * Android Parcel. The record constructor packs each op into six ints in ops, and puts the op's
 * fragment tag and two lifecycle-state ordinals at the same index in three parallel lists.
 * writeToParcel and the Parcel constructor then move every field in one fixed order. That order
 * must match in both methods, because Parcel reads are positional.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    /**
     * Six ints per op: command, expanded flag as 1 or 0, then the enter, exit, pop-enter and
     * pop-exit animations. Op i starts at index i*6, so the third op fills indices 12 through 17.
     */
    public final int[] ops;
    public final ArrayList fragmentTags;
    /**
     * Ordinal of each op's old max state, indexed like fragmentTags and curStates.
     */
    public final int[] oldStates;
    public final int[] curStates;
    public final int transition;
    public final String name;
    public final int transitionStyle;
    public final int breadCrumbTitleRes;
    public final CharSequence breadCrumbTitle;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbShortTitle;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;

    public BackStackState(BackStackRecord record) {
        int opCount = record.ops.size();
        // six ints per op
        this.ops = new int[opCount * 6];
        // Only records marked addToBackStack can be saved. Any other record throws
        // IllegalStateException before the tag and state lists are created.
        if (!record.addToBackStack) {
            throw new IllegalStateException("Not on back stack");
        }
        this.fragmentTags = new ArrayList(opCount);
        this.oldStates = new int[opCount];
        this.curStates = new int[opCount];
        int idx = 0;
        for (int i = 0; i < opCount; i++) {
            LifecycleRecord op = (LifecycleRecord) record.ops.get(i);
            this.ops[idx] = op.cmd;
            Fragment fragment = op.fragment;
            // A null tag keeps this list aligned with ops when the op has no fragment.
            this.fragmentTags.add(fragment != null ? fragment.getTag() : null);
            this.ops[idx + 1] = op.fromExpandedOp ? 1 : 0;
            this.ops[idx + 2] = op.enterAnim;
            this.ops[idx + 3] = op.exitAnim;
            this.ops[idx + 4] = op.popEnterAnim;
            this.ops[idx + 5] = op.popExitAnim;
            this.oldStates[i] = op.oldMaxState.ordinal();
            this.curStates[i] = op.currentMaxState.ordinal();
            // idx grows by six per op, so after the loop it equals ops.length. For example, three
            // ops leave idx at 18.
            idx += 6;
        }
        this.transition = record.transition;
        this.name = record.name;
        this.transitionStyle = record.transitionStyle;
        this.breadCrumbTitleRes = record.breadCrumbTitleRes;
        this.breadCrumbTitle = record.breadCrumbTitle;
        this.breadCrumbShortTitleRes = record.breadCrumbShortTitleRes;
        this.breadCrumbShortTitle = record.breadCrumbShortTitle;
        // Both shared element lists are assigned by reference, so this state and the record share
        // the same list objects.
        this.sharedElementSourceNames = record.sharedElementSourceNames;
        this.sharedElementTargetNames = record.sharedElementTargetNames;
        this.reorderingAllowed = record.reorderingAllowed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.ops);
        dest.writeStringList(this.fragmentTags);
        dest.writeIntArray(this.oldStates);
        dest.writeIntArray(this.curStates);
        dest.writeInt(this.transition);
        dest.writeString(this.name);
        dest.writeInt(this.transitionStyle);
        dest.writeInt(this.breadCrumbTitleRes);
        // TextUtils.writeToParcel keeps the text's spans, which is why the reader uses
        // CHAR_SEQUENCE_CREATOR rather than readString.
        TextUtils.writeToParcel(this.breadCrumbTitle, dest, 0);
        dest.writeInt(this.breadCrumbShortTitleRes);
        TextUtils.writeToParcel(this.breadCrumbShortTitle, dest, 0);
        dest.writeStringList(this.sharedElementSourceNames);
        dest.writeStringList(this.sharedElementTargetNames);
        // The flag travels as an int, and the reader treats any nonzero value as true.
        dest.writeInt(this.reorderingAllowed ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering either method would
     * misread every field after the change.
     */
    public BackStackState(Parcel in) {
        this.ops = in.createIntArray();
        this.fragmentTags = in.createStringArrayList();
        this.oldStates = in.createIntArray();
        this.curStates = in.createIntArray();
        this.transition = in.readInt();
        this.name = in.readString();
        this.transitionStyle = in.readInt();
        this.breadCrumbTitleRes = in.readInt();
        this.breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.breadCrumbShortTitleRes = in.readInt();
        this.breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.sharedElementSourceNames = in.createStringArrayList();
        this.sharedElementTargetNames = in.createStringArrayList();
        this.reorderingAllowed = in.readInt() != 0;
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds the object from a parcel.
     */
    public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelableCreator((byte) 3);
}
