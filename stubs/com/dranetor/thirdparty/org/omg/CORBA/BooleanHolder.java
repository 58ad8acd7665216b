package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Carries a boolean for out and inout parameters.
 */
public final class BooleanHolder {
    public boolean value = false;

    public BooleanHolder() {
    }

    public BooleanHolder(boolean initial) {
        value = initial;
    }
}
