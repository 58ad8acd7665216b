package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Whether _set_policy_override replaces the policies of a reference or adds to them.
 */
public final class SetOverrideType {
    public static final int _SET_OVERRIDE = 0;
    public static final int _ADD_OVERRIDE = 1;
    public static final SetOverrideType SET_OVERRIDE = new SetOverrideType(_SET_OVERRIDE);
    public static final SetOverrideType ADD_OVERRIDE = new SetOverrideType(_ADD_OVERRIDE);

    private final int value_;

    private SetOverrideType(int value) {
        value_ = value;
    }

    public int value() {
        return value_;
    }
}
