package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Carries a long for out and inout parameters.
 */
public final class LongHolder {
    public long value = 0;

    public LongHolder() {
    }

    public LongHolder(long initial) {
        value = initial;
    }
}
