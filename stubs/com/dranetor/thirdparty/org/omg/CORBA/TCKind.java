package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * The kind of an IDL type, with the values that the CORBA specification gives them.
 */
public final class TCKind {
    public static final int _tk_objref = 14;
    public static final int _tk_struct = 15;
    public static final int _tk_union = 16;
    public static final int _tk_enum = 17;
    public static final int _tk_sequence = 19;
    public static final int _tk_alias = 21;
    public static final int _tk_except = 22;
    public static final TCKind tk_objref = new TCKind(_tk_objref);
    public static final TCKind tk_struct = new TCKind(_tk_struct);
    public static final TCKind tk_union = new TCKind(_tk_union);
    public static final TCKind tk_enum = new TCKind(_tk_enum);
    public static final TCKind tk_sequence = new TCKind(_tk_sequence);
    public static final TCKind tk_alias = new TCKind(_tk_alias);
    public static final TCKind tk_except = new TCKind(_tk_except);
    /**
     * Only these seven kinds exist here, so from_int raises BAD_PARAM for any other value, such as
     * 0 for tk_null or 3 for tk_long, which the CORBA TCKind accepts.
     */
    private static final TCKind[] ALL = {
        tk_objref, tk_struct, tk_union, tk_enum, tk_sequence, tk_alias, tk_except
    };

    private final int value_;

    private TCKind(int value) {
        value_ = value;
    }

    public int value() {
        return value_;
    }

    public static TCKind from_int(int value) {
        for (TCKind kind : ALL) {
            if (kind.value_ == value) {
                return kind;
            }
        }
        throw new BAD_PARAM("unknown type kind " + value);
    }
}
