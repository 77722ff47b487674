package com.obbevio.logbook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One change to a field group's types, for ConvertTypesTaskFragment: srcType becomes dstType, or
 * is dropped when dstType is null.
 */
public class TypeConversion implements Parcelable {
    public final String srcType;
    /** Null to drop srcType. */
    public final String dstType;
    /** Whether dstType is a new custom type to create. */
    public final boolean createDstType;
    /** Whether srcType leaves the field group. */
    public final boolean removeSrcType;

    public TypeConversion(String srcType, String dstType, boolean createDstType,
                          boolean removeSrcType) {
        this.srcType = srcType;
        this.dstType = dstType;
        this.createDstType = createDstType;
        this.removeSrcType = removeSrcType;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps values between fields. A null dstType is written and read back as null.
     */
    protected TypeConversion(Parcel in) {
        srcType = in.readString();
        dstType = in.readString();
        createDstType = in.readInt() != 0;
        removeSrcType = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(srcType);
        dest.writeString(dstType);
        // The booleans travel as 1 or 0 and are read back as "not 0".
        dest.writeInt(createDstType ? 1 : 0);
        dest.writeInt(removeSrcType ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TypeConversion> CREATOR = new Creator<TypeConversion>() {
        @Override
        public TypeConversion createFromParcel(Parcel in) {
            return new TypeConversion(in);
        }

        @Override
        public TypeConversion[] newArray(int size) {
            return new TypeConversion[size];
        }
    };
}
