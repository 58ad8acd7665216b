package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Carries a int for out and inout parameters.
 */
public final class IntHolder {
    public int value = 0;

    public IntHolder() {
    }

    public IntHolder(int initial) {
        value = initial;
    }
}
