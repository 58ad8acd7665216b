/*
 * Wraps an int record code, with shared instances for 0, 1792, 1793 and 65535 and named aliases
 * for them. fromCode returns the shared instance for those four codes and a new one for any other
 * code. Because the class does not override equals, only codes that map to shared instances
 * compare equal across calls. isLegacy treats codes below 1793 as legacy, and getVersion returns
 * the same value as getCode.
 */
package com.jalrolor.reports.commands;

public class RecordType
{

    public static final int NONE = 0;
    public static final int MAX_VALUE_CODE = 65535;
    public static final int CODE_1792 = 1792;
    public static final int CODE_1793 = 1793;
    /**
     * Same value as CODE_1793, so fromCode maps it to CODE_1793_TYPE as well.
     */
    public static final int CODE_1793_ALT = 1793;
    public static final RecordType NONE_TYPE;
    public static final RecordType MAX_VALUE_TYPE;
    public static final RecordType CODE_1792_TYPE;
    public static final RecordType CODE_1793_TYPE;
    public static final RecordType DEFAULT;
    private int code;
    
    private RecordType( final int code)
    {
        this.code = 0;
        this.code = code;
    }
    
    /**
     * For example, fromCode(1792) == CODE_1792_TYPE, while two fromCode(5) calls give two distinct
     * objects.
     */
    public static final RecordType fromCode(final int code)
    {
        switch (code)
        {
            case 0:
            {
                return RecordType.NONE_TYPE;
            }
            case 1792:
            {
                return RecordType.CODE_1792_TYPE;
            }
            case 1793:
            {
                return RecordType.CODE_1793_TYPE;
            }
            case 65535:
            {
                return RecordType.MAX_VALUE_TYPE;
            }
            default:
            {
                return new RecordType(code);
            }
        }
    }
    
    public int getCode()
    {
        return this.code;
    }
    
    /**
     * NONE_TYPE and CODE_1792_TYPE are legacy; CODE_1793_TYPE and MAX_VALUE_TYPE are not.
     */
    public final boolean isLegacy()
    {
        return this.code < 1793;
    }
    
    /**
     * Static initializers run in textual order, so this block fills the shared instances before
     * LATEST, INITIAL, SORT_FIELD and GROUP_LEVEL below copy them. Placed after those constants,
     * it would leave them null.
     */
    static
    {
        NONE_TYPE = new RecordType(0);
        MAX_VALUE_TYPE = new RecordType(65535);
        CODE_1792_TYPE = new RecordType(1792);
        CODE_1793_TYPE = new RecordType(1793);
        DEFAULT = RecordType.CODE_1793_TYPE;
    }

    /**
     * The version the records are written with, and the version of a document that carries none.
     */
    public static final RecordType LATEST = RecordType.DEFAULT;
    public static final RecordType INITIAL = RecordType.CODE_1792_TYPE;
    public static final RecordType SORT_FIELD = RecordType.CODE_1792_TYPE;
    public static final RecordType GROUP_LEVEL = RecordType.CODE_1792_TYPE;

    public int getVersion()
    {
        return this.code;
    }
}
