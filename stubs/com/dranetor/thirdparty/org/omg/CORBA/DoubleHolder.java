package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Carries a double for out and inout parameters.
 */
public final class DoubleHolder {
    public double value = 0;

    public DoubleHolder() {
    }

    public DoubleHolder(double initial) {
        value = initial;
    }
}
