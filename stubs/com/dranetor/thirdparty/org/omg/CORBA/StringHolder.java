package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Carries a String for out and inout parameters.
 */
public final class StringHolder {
    public String value = null;

    public StringHolder() {
    }

    public StringHolder(String initial) {
        value = initial;
    }
}
