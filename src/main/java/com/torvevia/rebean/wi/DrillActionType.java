/*
 * Defines four drill actions (down, up, by and slice) with codes 0 to 3. Each constructor
 * registers its instance in a shared array that from_int indexes directly.
 */
package com.torvevia.rebean.wi;

import java.io.Serializable;

public final class DrillActionType implements Serializable {
    private static final long serialVersionUID = 1L;
    private static DrillActionType values_[];
    private int value_;
    public static final int _DOWN = 0;
    public static final DrillActionType DOWN;
    public static final int _UP = 1;
    public static final DrillActionType UP;
    public static final int _BY = 2;
    public static final DrillActionType BY;
    public static final int _SLICE = 3;
    public static final DrillActionType SLICE;

    /**
     * Writes into values_ at its own code, so the static block allocates the four-slot array
     * first, and any code must be 0 to 3.
     */
    protected DrillActionType(int value) {
        values_[value] = this;
        value_ = value;
    }

    public int value() {
        return value_;
    }

    /**
     * For example from_int(2) returns BY, while a code outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static DrillActionType from_int(int value) {
        return values_[value];
    }

    @Override
    public String toString() {
        {
            switch (value_) {
                case _DOWN:
                    return "DOWN";

                case _UP:
                    return "UP";

                case _BY:
                    return "BY";

                case _SLICE:
                    return "SLICE";

                default:
                    return "";
            }
        }
    }

    static {
        // Allocated before the four constants because each constructor writes into it.
        values_ = new DrillActionType[4];
        DOWN = new DrillActionType(_DOWN);
        UP = new DrillActionType(_UP);
        BY = new DrillActionType(_BY);
        SLICE = new DrillActionType(_SLICE);
    }
}
