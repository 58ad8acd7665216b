/*
 * Defines parameter types as an abstract Serializable class whose only instance is DATE, an
 * anonymous subclass that reports java.util.Date as its value class.
 */
package com.torvevia.rebean.wi;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Date;

public abstract class DataSourceParameterType implements Serializable, EnumItem {
    private static final int _DATE = 1;
    public static final DataSourceParameterType DATE;
    private int _value;

    public abstract Class getType();

    private DataSourceParameterType(int value) {
        _value = value;
    }

    private Object readResolve() throws ObjectStreamException {
        return DataSourceParameterType.fromInt(_value);
    }

    /**
     * Code 1 maps to DATE, and any other code gives null.
     */
    private static DataSourceParameterType fromInt(int value) {
        switch (value) {
            case _DATE:
                return DATE;
        }
        return null;
    }

    public int value() {
        return _value;
    }

    static {
        DATE = new DataSourceParameterType(_DATE) {

            @Override
            public Class getType() {
                return Date.class;
            }

            // Declared again because serialization looks for readResolve on the object's own class
            // and ignores a private one in the superclass. Delegating here restores the DATE
            // singleton.
            private Object readResolve() throws ObjectStreamException {
                return super.readResolve();
            }

        };
    }
}
