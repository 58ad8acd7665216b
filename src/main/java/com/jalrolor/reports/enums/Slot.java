/*
 * Enumeration of ten numbered slots, codes 0 to 9, each with one shared constant whose code equals
 * its number. The class offers only fromValue to turn a code into its constant and getValue to
 * read it back, so callers keep codes in range before calling fromValue.
 */
package com.jalrolor.reports.enums;

public final class Slot {

    public static final int SLOT_0_VALUE = 0;

    public static final int SLOT_1_VALUE = 1;

    public static final int SLOT_2_VALUE = 2;

    public static final int SLOT_3_VALUE = 3;

    public static final int SLOT_4_VALUE = 4;

    public static final int SLOT_5_VALUE = 5;

    public static final int SLOT_6_VALUE = 6;

    public static final int SLOT_7_VALUE = 7;

    public static final int SLOT_8_VALUE = 8;

    public static final int SLOT_9_VALUE = 9;

    /**
     * Constants are built from literals equal to the matching SLOT_n_VALUE codes, so the literal
     * cases in fromValue and the named codes agree.
     */
    public static final Slot SLOT_0 = new Slot(0);

    public static final Slot SLOT_1 = new Slot(1);

    public static final Slot SLOT_2 = new Slot(2);

    public static final Slot SLOT_3 = new Slot(3);

    public static final Slot SLOT_4 = new Slot(4);

    public static final Slot SLOT_5 = new Slot(5);

    public static final Slot SLOT_6 = new Slot(6);

    public static final Slot SLOT_7 = new Slot(7);

    public static final Slot SLOT_8 = new Slot(8);

    public static final Slot SLOT_9 = new Slot(9);

    private int value = 0;

    private Slot(int value) {
        this.value = value;
    }

    /**
     * E.g. 4 returns SLOT_4. A code outside 0 to 9 calls Assertions.check(false) and, if that
     * returns, gets a fresh instance with the raw code, distinct from every constant.
     */
    public static final Slot fromValue(int value) {
        switch (value) {
            case 0:
                return SLOT_0;
            case 1:
                return SLOT_1;
            case 2:
                return SLOT_2;
            case 3:
                return SLOT_3;
            case 4:
                return SLOT_4;
            case 5:
                return SLOT_5;
            case 6:
                return SLOT_6;
            case 7:
                return SLOT_7;
            case 8:
                return SLOT_8;
            case 9:
                return SLOT_9;
            default:
                com.jalrolor.reports.core.common.Assertions.check(false);
                return new Slot(value);
        }
    }

    public int getValue() {
        return value;
    }

}
