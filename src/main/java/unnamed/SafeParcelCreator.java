/*
 * Rebuilds one of two objects from a Parcel, with the kind byte choosing which field ids are read.
 * createFromParcel reads field headers up to the end given by the object header, then checks that
 * reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the safe-parcelables back from a Parcel, field by field id, skipping fields it does not
 * know: kind 6 an ItemVersion, kind 8 a SupportStatus.
 */
public final class SafeParcelCreator implements Parcelable.Creator {
    public final byte kind;

    public SafeParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null strings, zero numbers and false.
        String text = null;
        String text2 = null;
        int number = 0;
        long longNumber = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            // The two kinds share one variable: kind 6's field 1 and kind 8's field 2 both fill
            // text.
            if (this.kind == 6 && field == 1 || this.kind == 8 && field == 2) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (this.kind == 8 && field == 3) {
                text2 = SafeParcelReader.createString(parcel, header);
            } else if (this.kind == 6 && field == 2) {
                number = SafeParcelReader.readInt(parcel, header);
            } else if (this.kind == 6 && field == 3) {
                longNumber = SafeParcelReader.readLong(parcel, header);
            } else if (this.kind == 6 && field == 4) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Every kind other than 6 yields a SupportStatus; for kinds other than 6 or 8 all fields
        // are skipped, so both strings stay null.
        if (this.kind == 6) {
            return new ItemVersion(number, longNumber, text, flag);
        }
        return new SupportStatus(text, text2);
    }

    @Override
    public Object[] newArray(int size) {
        return this.kind == 6 ? new ItemVersion[size] : new SupportStatus[size];
    }
}
