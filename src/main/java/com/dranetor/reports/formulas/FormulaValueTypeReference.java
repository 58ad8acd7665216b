/*
 * Pairs a formula value type with a reference kind (a plain value, a field, or the
 * remaining-values marker) and keeps each such pairing as a shared static constant. The lookup
 * method getFormulaValueTypeReference switches first on the kind's integer code and then on the
 * value type's integer code. It returns one of those constants, and it throws when the pair has no
 * constant in its table. Because the constructor is private and its only callers are the three
 * factory helpers used by the static field initializers, every instance the lookup returns is one
 * of these cached objects. The nested Type class supplies the kind codes and their fixed
 * instances.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.FormulaValueType;

public final class FormulaValueTypeReference
{
    /**
     * The value type this reference stands for; final, so it is set once in the constructor and
     * never changes.
     */
    private final FormulaValueType formulaValueType;
    /**
     * Whether this is a value, a field or the remaining-values reference; for every instance built
     * by the factories here it is one of the three Type constants.
     */
    private final Type referenceType;
    
    /**
     * Maps a value type and a reference kind to the matching cached constant. The kind is
     * dereferenced at once, so it must not be null, and for kinds 0 and 1 the value type is
     * dereferenced as well. The result is always one of the static fields below, so callers can
     * compare results with ==; the class does not override equals, so equals also compares by
     * identity. For example, Type.field with a value type whose code is 6 goes to case 1, then to
     * case 6, and returns numberField. Any pair not listed falls out of the switches and reaches
     * the exception at the end.
     */
    public static FormulaValueTypeReference getFormulaValueTypeReference(final FormulaValueType formulaValueType, final Type type) {
        // The outer switch uses the kind's integer code rather than the Type object. A Type made
        // by fromInt for a code outside 0 to 2 therefore matches no case and goes to the throw.
        switch (type.value()) {
            case 0: {
                // Value kind: each listed code returns a constant built with makeValueReference.
                // This is the only branch that also accepts the group-instance codes 25 and 8217.
                switch (formulaValueType.value()) {
                    case 255: {
                        return FormulaValueTypeReference.anyValue;
                    }
                    case 6: {
                        return FormulaValueTypeReference.numberValue;
                    }
                    case 4102: {
                        return FormulaValueTypeReference.numberRangeValue;
                    }
                    case 8198: {
                        return FormulaValueTypeReference.numberArrayValue;
                    }
                    case 12294: {
                        return FormulaValueTypeReference.numberRangeArrayValue;
                    }
                    case 7: {
                        return FormulaValueTypeReference.currencyValue;
                    }
                    case 4103: {
                        return FormulaValueTypeReference.currencyRangeValue;
                    }
                    case 8199: {
                        return FormulaValueTypeReference.currencyArrayValue;
                    }
                    case 12295: {
                        return FormulaValueTypeReference.currencyRangeArrayValue;
                    }
                    case 8: {
                        return FormulaValueTypeReference.booleanValue;
                    }
                    case 8200: {
                        return FormulaValueTypeReference.booleanArrayValue;
                    }
                    case 11: {
                        return FormulaValueTypeReference.stringValue;
                    }
                    case 4107: {
                        return FormulaValueTypeReference.stringRangeValue;
                    }
                    case 8203: {
                        return FormulaValueTypeReference.stringArrayValue;
                    }
                    case 12299: {
                        return FormulaValueTypeReference.stringRangeArrayValue;
                    }
                    case 9: {
                        return FormulaValueTypeReference.dateValue;
                    }
                    case 4105: {
                        return FormulaValueTypeReference.dateRangeValue;
                    }
                    case 8201: {
                        return FormulaValueTypeReference.dateArrayValue;
                    }
                    case 12297: {
                        return FormulaValueTypeReference.dateRangeArrayValue;
                    }
                    case 10: {
                        return FormulaValueTypeReference.timeValue;
                    }
                    case 4106: {
                        return FormulaValueTypeReference.timeRangeValue;
                    }
                    case 8202: {
                        return FormulaValueTypeReference.timeArrayValue;
                    }
                    case 12298: {
                        return FormulaValueTypeReference.timeRangeArrayValue;
                    }
                    case 15: {
                        return FormulaValueTypeReference.dateTimeValue;
                    }
                    case 4111: {
                        return FormulaValueTypeReference.dateTimeRangeValue;
                    }
                    case 8207: {
                        return FormulaValueTypeReference.dateTimeArrayValue;
                    }
                    case 12303: {
                        return FormulaValueTypeReference.dateTimeRangeArrayValue;
                    }
                    case 26: {
                        return FormulaValueTypeReference.memberValue;
                    }
                    case 4122: {
                        return FormulaValueTypeReference.memberRangeValue;
                    }
                    case 8218: {
                        return FormulaValueTypeReference.memberArrayValue;
                    }
                    case 12314: {
                        return FormulaValueTypeReference.memberRangeArrayValue;
                    }
                    // The group-instance codes appear only in this value branch; under the field
                    // kind the same codes reach that branch's default and end in the exception.
                    case 25: {
                        return FormulaValueTypeReference.groupInstanceValue;
                    }
                    case 8217: {
                        return FormulaValueTypeReference.groupInstanceArrayValue;
                    }
                    default: {
                        break;
                    }
                }
                // Without this break, an unlisted code would fall through into case 1 and be
                // retried against the field table, returning a field reference for a value
                // request.
                break;
            }
            case 1: {
                // Field kind: lists the same codes as the value table except the group-instance
                // ones, and returns the constants built with makeFieldReference.
                switch (formulaValueType.value()) {
                    case 255: {
                        return FormulaValueTypeReference.anyField;
                    }
                    case 6: {
                        return FormulaValueTypeReference.numberField;
                    }
                    case 4102: {
                        return FormulaValueTypeReference.numberRangeField;
                    }
                    case 8198: {
                        return FormulaValueTypeReference.numberArrayField;
                    }
                    case 12294: {
                        return FormulaValueTypeReference.numberRangeArrayField;
                    }
                    case 7: {
                        return FormulaValueTypeReference.currencyField;
                    }
                    case 4103: {
                        return FormulaValueTypeReference.currencyRangeField;
                    }
                    case 8199: {
                        return FormulaValueTypeReference.currencyArrayField;
                    }
                    case 12295: {
                        return FormulaValueTypeReference.currencyRangeArrayField;
                    }
                    case 8: {
                        return FormulaValueTypeReference.boolField;
                    }
                    case 8200: {
                        return FormulaValueTypeReference.booleanArrayField;
                    }
                    case 11: {
                        return FormulaValueTypeReference.stringField;
                    }
                    case 4107: {
                        return FormulaValueTypeReference.stringRangeField;
                    }
                    case 8203: {
                        return FormulaValueTypeReference.stringArrayField;
                    }
                    case 12299: {
                        return FormulaValueTypeReference.stringRangeArrayField;
                    }
                    case 9: {
                        return FormulaValueTypeReference.dateField;
                    }
                    case 4105: {
                        return FormulaValueTypeReference.dateRangeField;
                    }
                    case 8201: {
                        return FormulaValueTypeReference.dateArrayField;
                    }
                    case 12297: {
                        return FormulaValueTypeReference.dateRangeArrayField;
                    }
                    case 10: {
                        return FormulaValueTypeReference.timeField;
                    }
                    case 4106: {
                        return FormulaValueTypeReference.timeRangeField;
                    }
                    case 8202: {
                        return FormulaValueTypeReference.timeArrayField;
                    }
                    case 12298: {
                        return FormulaValueTypeReference.timeRangeArrayField;
                    }
                    case 15: {
                        return FormulaValueTypeReference.dateTimeField;
                    }
                    case 4111: {
                        return FormulaValueTypeReference.dateTimeRangeField;
                    }
                    case 8207: {
                        return FormulaValueTypeReference.dateTimeArrayField;
                    }
                    case 12303: {
                        return FormulaValueTypeReference.dateTimeRangeArrayField;
                    }
                    case 26: {
                        return FormulaValueTypeReference.memberField;
                    }
                    case 4122: {
                        return FormulaValueTypeReference.memberRangeField;
                    }
                    case 8218: {
                        return FormulaValueTypeReference.memberArrayField;
                    }
                    case 12314: {
                        return FormulaValueTypeReference.memberRangeArrayField;
                    }
                    default: {
                        break;
                    }
                }
                // Keeps an unmatched field code from falling through into the remaining-values
                // case; control goes to the throw instead.
                break;
            }
            // The remaining-values kind has a single constant, and only the
            // FormulaValueType.unknown object itself, compared by identity, reaches it.
            case 2: {
                if (formulaValueType == FormulaValueType.unknown) {
                    return FormulaValueTypeReference.remainingValuesReference;
                }
                // Any other value type with this kind leaves the switch and is thrown on.
                break;
            }
        }
        // Reached for every pair that has no constant: kind codes other than 0, 1 and 2, unlisted
        // value-type codes, group-instance codes under the field kind, and the remaining-values
        // kind with any type other than unknown. The string argument is passed exactly as written.
        throw new CrystalIndexOutOfBoundsException("JRC00004233");
    }
    
    /**
     * Private, so instances come only from the three factory helpers below, and the set of
     * references stays fixed to the static constants.
     */
    private FormulaValueTypeReference(final FormulaValueType formulaValueType, final Type referenceType) {
        this.formulaValueType = formulaValueType;
        this.referenceType = referenceType;
    }
    
    /**
     * Builds a value-kind reference; it is private and is called only by the static field
     * initializers.
     */
    private static FormulaValueTypeReference makeValueReference(final FormulaValueType formulaValueType) {
        return new FormulaValueTypeReference(formulaValueType, Type.value);
    }
    
    /**
     * Builds a field-kind reference; it is private and is called only by the static field
     * initializers.
     */
    private static FormulaValueTypeReference makeFieldReference(final FormulaValueType formulaValueType) {
        return new FormulaValueTypeReference(formulaValueType, Type.field);
    }
    
    /**
     * The remaining-values reference always carries FormulaValueType.unknown, which matches the
     * identity test in the lookup's case 2.
     */
    private static FormulaValueTypeReference makeRemainingValuesReference() {
        return new FormulaValueTypeReference(FormulaValueType.unknown, Type.remainingValues);
    }
    
    public FormulaValueType getFormulaValueType() {
        return this.formulaValueType;
    }
    
    public Type getReferenceType() {
        return this.referenceType;
    }
    
    /**
     * These constants are initialized in the order written when the class is first initialized,
     * and the lookup only reads them. The first call to makeValueReference reads Type.value, which
     * initializes the nested Type class and its three instances before this constant is built.
     */
    public static final FormulaValueTypeReference anyValue = makeValueReference(FormulaValueType.unknown);
    public static final FormulaValueTypeReference numberValue = makeValueReference(FormulaValueType.number);
    public static final FormulaValueTypeReference currencyValue = makeValueReference(FormulaValueType.currency);
    public static final FormulaValueTypeReference booleanValue = makeValueReference(FormulaValueType.bool);
    public static final FormulaValueTypeReference dateValue = makeValueReference(FormulaValueType.date);
    public static final FormulaValueTypeReference timeValue = makeValueReference(FormulaValueType.time);
    public static final FormulaValueTypeReference dateTimeValue = makeValueReference(FormulaValueType.dateTime);
    public static final FormulaValueTypeReference stringValue = makeValueReference(FormulaValueType.string);
    public static final FormulaValueTypeReference memberValue = makeValueReference(FormulaValueType.member);
    public static final FormulaValueTypeReference numberRangeValue = makeValueReference(FormulaValueType.numberRange);
    public static final FormulaValueTypeReference currencyRangeValue = makeValueReference(FormulaValueType.currencyRange);
    public static final FormulaValueTypeReference dateRangeValue = makeValueReference(FormulaValueType.dateRange);
    public static final FormulaValueTypeReference timeRangeValue = makeValueReference(FormulaValueType.timeRange);
    public static final FormulaValueTypeReference dateTimeRangeValue = makeValueReference(FormulaValueType.dateTimeRange);
    public static final FormulaValueTypeReference stringRangeValue = makeValueReference(FormulaValueType.stringRange);
    public static final FormulaValueTypeReference memberRangeValue = makeValueReference(FormulaValueType.memberRange);
    public static final FormulaValueTypeReference numberArrayValue = makeValueReference(FormulaValueType.numberArray);
    public static final FormulaValueTypeReference currencyArrayValue = makeValueReference(FormulaValueType.currencyArray);
    public static final FormulaValueTypeReference booleanArrayValue = makeValueReference(FormulaValueType.booleanArray);
    public static final FormulaValueTypeReference dateArrayValue = makeValueReference(FormulaValueType.dateArray);
    public static final FormulaValueTypeReference timeArrayValue = makeValueReference(FormulaValueType.timeArray);
    public static final FormulaValueTypeReference dateTimeArrayValue = makeValueReference(FormulaValueType.dateTimeArray);
    public static final FormulaValueTypeReference stringArrayValue = makeValueReference(FormulaValueType.stringArray);
    public static final FormulaValueTypeReference memberArrayValue = makeValueReference(FormulaValueType.memberArray);
    public static final FormulaValueTypeReference numberRangeArrayValue = makeValueReference(FormulaValueType.numberRangeArray);
    public static final FormulaValueTypeReference currencyRangeArrayValue = makeValueReference(FormulaValueType.currencyRangeArray);
    public static final FormulaValueTypeReference dateRangeArrayValue = makeValueReference(FormulaValueType.dateRangeArray);
    public static final FormulaValueTypeReference timeRangeArrayValue = makeValueReference(FormulaValueType.timeRangeArray);
    public static final FormulaValueTypeReference dateTimeRangeArrayValue = makeValueReference(FormulaValueType.dateTimeRangeArray);
    public static final FormulaValueTypeReference stringRangeArrayValue = makeValueReference(FormulaValueType.stringRangeArray);
    public static final FormulaValueTypeReference memberRangeArrayValue = makeValueReference(FormulaValueType.memberRangeArray);
    /**
     * Field-kind constants start here; they pair the same value types as the value constants
     * above, apart from the group-instance ones, but carry Type.field.
     */
    public static final FormulaValueTypeReference anyField = makeFieldReference(FormulaValueType.unknown);
    /**
     * Holds the same type and kind as anyField but is a separate object. The lookup returns
     * anyField for that pair, so a reference it returns is never == to this one.
     */
    public static final FormulaValueTypeReference anyTypeOfField = makeFieldReference(FormulaValueType.unknown);
    public static final FormulaValueTypeReference numberField = makeFieldReference(FormulaValueType.number);
    public static final FormulaValueTypeReference currencyField = makeFieldReference(FormulaValueType.currency);
    public static final FormulaValueTypeReference boolField = makeFieldReference(FormulaValueType.bool);
    public static final FormulaValueTypeReference dateField = makeFieldReference(FormulaValueType.date);
    public static final FormulaValueTypeReference timeField = makeFieldReference(FormulaValueType.time);
    public static final FormulaValueTypeReference dateTimeField = makeFieldReference(FormulaValueType.dateTime);
    public static final FormulaValueTypeReference stringField = makeFieldReference(FormulaValueType.string);
    public static final FormulaValueTypeReference memberField = makeFieldReference(FormulaValueType.member);
    public static final FormulaValueTypeReference numberRangeField = makeFieldReference(FormulaValueType.numberRange);
    public static final FormulaValueTypeReference currencyRangeField = makeFieldReference(FormulaValueType.currencyRange);
    public static final FormulaValueTypeReference dateRangeField = makeFieldReference(FormulaValueType.dateRange);
    public static final FormulaValueTypeReference timeRangeField = makeFieldReference(FormulaValueType.timeRange);
    public static final FormulaValueTypeReference dateTimeRangeField = makeFieldReference(FormulaValueType.dateTimeRange);
    public static final FormulaValueTypeReference stringRangeField = makeFieldReference(FormulaValueType.stringRange);
    public static final FormulaValueTypeReference memberRangeField = makeFieldReference(FormulaValueType.memberRange);
    public static final FormulaValueTypeReference numberArrayField = makeFieldReference(FormulaValueType.numberArray);
    public static final FormulaValueTypeReference currencyArrayField = makeFieldReference(FormulaValueType.currencyArray);
    public static final FormulaValueTypeReference booleanArrayField = makeFieldReference(FormulaValueType.booleanArray);
    public static final FormulaValueTypeReference dateArrayField = makeFieldReference(FormulaValueType.dateArray);
    public static final FormulaValueTypeReference timeArrayField = makeFieldReference(FormulaValueType.timeArray);
    public static final FormulaValueTypeReference dateTimeArrayField = makeFieldReference(FormulaValueType.dateTimeArray);
    public static final FormulaValueTypeReference stringArrayField = makeFieldReference(FormulaValueType.stringArray);
    public static final FormulaValueTypeReference memberArrayField = makeFieldReference(FormulaValueType.memberArray);
    public static final FormulaValueTypeReference numberRangeArrayField = makeFieldReference(FormulaValueType.numberRangeArray);
    public static final FormulaValueTypeReference currencyRangeArrayField = makeFieldReference(FormulaValueType.currencyRangeArray);
    public static final FormulaValueTypeReference dateRangeArrayField = makeFieldReference(FormulaValueType.dateRangeArray);
    public static final FormulaValueTypeReference timeRangeArrayField = makeFieldReference(FormulaValueType.timeRangeArray);
    public static final FormulaValueTypeReference dateTimeRangeArrayField = makeFieldReference(FormulaValueType.dateTimeRangeArray);
    public static final FormulaValueTypeReference stringRangeArrayField = makeFieldReference(FormulaValueType.stringRangeArray);
    public static final FormulaValueTypeReference memberRangeArrayField = makeFieldReference(FormulaValueType.memberRangeArray);
    /**
     * The single remaining-values constant, returned by the lookup for kind code 2.
     */
    public static final FormulaValueTypeReference remainingValuesReference = makeRemainingValuesReference();
    /**
     * The group-instance constants exist only as value references, matching the value-only cases
     * for their codes in the lookup.
     */
    public static final FormulaValueTypeReference groupInstanceValue = makeValueReference(FormulaValueType.groupInstance);
    public static final FormulaValueTypeReference groupInstanceArrayValue = makeValueReference(FormulaValueType.groupInstanceArray);
    
    /**
     * Reference kind, written as a class with fixed instances and integer codes: value (0), field
     * (1) and remainingValues (2). The int constants repeat those codes, but the switches in this
     * file use the literal numbers, so the two must be kept in step.
     */
    public static final class Type
    {
        public static final int _value = 0;
        public static final int _field = 1;
        public static final int _remainingValues = 2;
        public static final Type value;
        public static final Type field;
        public static final Type remainingValues;
        /**
         * Integer code of this kind; value(), toString() and the lookup's outer switch all go by
         * this number, not by object identity.
         */
        private final int intVal;
        
        private Type(final int intVal) {
            this.intVal = intVal;
        }
        
        /**
         * Returns the shared instance for codes 0 to 2; for example, fromInt(1) returns Type.field
         * itself, so it can be compared with ==. Any other code trips the assertion. If execution
         * continues past it, a new Type holding the code is returned; that object is not == to any
         * constant, prints as "?", and makes getFormulaValueTypeReference throw.
         */
        public static Type fromInt(final int n) {
            switch (n) {
                case 0: {
                    return Type.value;
                }
                case 1: {
                    return Type.field;
                }
                case 2: {
                    return Type.remainingValues;
                }
                default: {
                    CrystalAssert.ASSERT(false);
                    return new Type(n);
                }
            }
        }
        
        /**
         * Accepts exactly the codes that fromInt maps to shared instances, so a caller can check a
         * code before converting it and avoid the assertion.
         */
        public static boolean isValidValue(final int n) {
            switch (n) {
                case 0:
                case 1:
                case 2: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        
        public int value() {
            return this.intVal;
        }
        
        /**
         * Gives the kind's name for codes 0 to 2 and "?" for any other code without asserting, so
         * it can also describe instances made by fromInt's fallback.
         */
        public String toString() {
            switch (this.intVal) {
                case 0: {
                    return "value";
                }
                case 1: {
                    return "field";
                }
                case 2: {
                    return "remainingValues";
                }
                default: {
                    return "?";
                }
            }
        }
        
        static {
            // Runs once when Type is first initialized, before any of its static methods or the
            // outer class's factories can read these three instances.
            value = new Type(0);
            field = new Type(1);
            remainingValues = new Type(2);
        }
    }
}
