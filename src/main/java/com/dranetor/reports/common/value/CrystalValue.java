/*
 * Serves as the base of report engine values and holds static helpers that work on any of them:
 * ordering two values, giving a type's default value, and reading or writing a value in an archive
 * by its ValueType. StoreToArchive and LoadFromArchive mirror each other. For each type the writer
 * emits fields in exactly the order the reader consumes them, and arrays and ranges recurse
 * through both with their element or end type. Comparison depends on the values' own classes,
 * while archiving depends only on the ValueType passed in, so callers must pass a type that
 * matches the value.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.records.RecordReader;
import com.torvevia.reports.dpom.IGroupingConditionValue;

import java.util.Comparator;
import com.dranetor.reports.common.filemanagement.IDataBuffer;
import java.io.IOException;

/**
 * A value of the report engine: a field's, a parameter's or a formula's. Values are immutable.
 */
public abstract class CrystalValue implements IGroupingConditionValue
{
    public abstract ValueType getValueType();

    /**
     * Orders this value against another of a comparable kind; strings go through the given
     * comparator, or compare by their characters when it is null.
     */
    public int compareTo(CrystalValue other, Comparator<String> stringComparator)
    {
        return compare(this, other, stringComparator);
    }

    /**
     * Orders two values: null before any value, numbers by amount, dates and times by instant,
     * strings by the comparator, booleans false first.
     */
    public static int compare(CrystalValue value1, CrystalValue value2, Comparator<String> stringComparator)
    {
        // Checking identity first returns 0 for the same instance and for two nulls, before either
        // null check runs.
        if (value1 == value2)
        {
            return 0;
        }
        // Null sorts before any non-null value.
        if (value1 == null)
        {
            return -1;
        }
        if (value2 == null)
        {
            return 1;
        }
        if (value1 instanceof NumericValue && value2 instanceof NumericValue)
        {
            // Numbers and currencies compare with each other by their scaled doubles.
            // Double.compare puts NaN above every amount and -0.0 below 0.0.
            return Double.compare(((NumericValue) value1).getScaledDouble(), ((NumericValue) value2).getScaledDouble());
        }
        if (value1 instanceof StringValue && value2 instanceof StringValue)
        {
            String s1 = ((StringValue) value1).getString();
            String s2 = ((StringValue) value2).getString();
            // Without a comparator, String.compareTo orders by UTF-16 code units, so case matters:
            // "B" sorts before "a".
            return stringComparator == null ? s1.compareTo(s2) : stringComparator.compare(s1, s2);
        }
        if (value1 instanceof BooleanValue && value2 instanceof BooleanValue)
        {
            // Boolean.compare puts false before true.
            return Boolean.compare(((BooleanValue) value1).getBoolean(), ((BooleanValue) value2).getBoolean());
        }
        if (value1 instanceof DateValue && value2 instanceof DateValue)
        {
            // Dates, times and date-times compare only with their own kind; a date set against a
            // date-time falls through to the exception.
            return ((DateValue) value1).compareTo((DateValue) value2);
        }
        if (value1 instanceof TimeValue && value2 instanceof TimeValue)
        {
            return ((TimeValue) value1).compareTo((TimeValue) value2);
        }
        if (value1 instanceof DateTimeValue && value2 instanceof DateTimeValue)
        {
            return ((DateTimeValue) value1).compareTo((DateTimeValue) value2);
        }
        if (value1 instanceof MemberValue && value2 instanceof MemberValue)
        {
            // Members are compared by their unique values, recursing with the same string
            // comparator.
            return compare(((MemberValue) value1).getUniqueValue(), ((MemberValue) value2).getUniqueValue(), stringComparator);
        }
        // Any other pair, such as a number and a string, throws ClassCastException naming both
        // value types.
        throw new ClassCastException("cannot compare " + value1.getValueType() + " with " + value2.getValueType());
    }

    /**
     * The hash code under a string comparison: values that compare equal ignoring case hash
     * alike when ignoreCase is set.
     */
    public int hashCode(boolean ignoreCase)
    {
        // In this base class ignoreCase has no effect, and the result is the ordinary hashCode.
        return hashCode();
    }

    /** The text of a value, an empty string for null. */
    public static String CrystalValueToString(CrystalValue value)
    {
        return value == null ? "" : value.toString();
    }

    /** The value that a field of the type has before it gets one: zero, false, empty. */
    public static CrystalValue GetDefaultValueForType(ValueType valueType)
    {
        // Switches on the base value type, not on the type itself.
        switch (valueType.getBaseValueType())
        {
            case int8s:
            case int8u:
            case int16s:
            case int16u:
            case int32s:
            case int32u:
            case number:
                // Every integer width shares the number zero constant.
                return NumberValue.zero;
            case currency:
                return CurrencyValue.zero;
            case bool:
                return BooleanValue.FALSE;
            case date:
                // A date defaults to the date built from MIN_CR_DATE, and a date-time defaults to
                // that date at TimeValue.min.
                return DateValue.fromCRDate(DateValue.MIN_CR_DATE);
            case time:
                return TimeValue.min;
            case dateTime:
                return DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(DateValue.MIN_CR_DATE), TimeValue.min);
            case string:
            case memo:
                return StringValue.empty;
            case blob:
                // Each call builds a new empty blob, unlike the shared constants above.
                return BinaryValue.fromByteArray(new byte[0]);
            default:
                // Any base type not listed above gives null.
                return null;
        }
    }

    /**
     * Reads a value of the given type as StoreToArchive stored it.
     */
    public static CrystalValue LoadFromArchive(ValueType valueType, IInputArchive archive) throws ArchiveException
    {
        // Switches on the exact type, so array and range types reach the default branch. Each case
        // must read fields in the same order the matching StoreToArchive case writes them.
        switch (valueType)
        {
            case int8s:
            case int8u:
            case int16s:
            case int16u:
            case int32s:
            case int32u:
                // Every integer width is read as one 32-bit int and becomes a NumberValue, so the
                // original width is not kept in the value.
                return NumberValue.fromLong(archive.loadInt32());
            case number:
                // Numbers and currencies are archived in their scaled form, so they are rebuilt
                // with fromScaledDouble and not fromDouble, which would scale them a second time.
                return NumberValue.fromScaledDouble(archive.loadDouble());
            case currency:
                return CurrencyValue.fromScaledDouble(archive.loadDouble());
            case bool:
                return BooleanValue.fromBoolean(archive.loadBoolean());
            case date:
                return DateValue.fromCRDate(archive.loadInt32());
            case time:
                return TimeValue.fromCRTime(archive.loadInt32());
            case dateTime:
                // Java evaluates arguments left to right, so the date is read before the time,
                // which is the order StoreToArchive writes them.
                return DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(archive.loadInt32()),
                                                           TimeValue.fromCRTime(archive.loadInt32()));
            case string:
            case memo:
                return StringValue.fromString(archive.loadString());
            case blob:
                // The length is read first, then that many bytes, and fromByteArray copies the
                // block again.
                return BinaryValue.fromByteArray(archive.loadBlock(archive.loadInt32()));
            case member:
                // The unique name is read first, then the display name; the last two arguments are
                // fixed at false and 0 for every loaded member.
                return MemberValue.fromMemberValues(archive.loadString(), archive.loadString(), false, 0);
            case unknown:
            case noValue:
                // Nothing is read for these types and null is returned; StoreToArchive writes
                // nothing for them either.
                return null;
            default:
                // Array and range types are told apart by their flags, not by case labels.
                if (valueType.isArray() || valueType.isRange())
                {
                    return loadCompositeValue(valueType, archive);
                }
                // Any other type fails with an ArchiveException; StoreToArchive uses the same
                // identifier for a type it cannot write.
                throw new ArchiveException("JRC00000701", "cannot load a value of type " + valueType);
        }
    }

    /**
     * An array is read as a count followed by each element. A range is read as two optional ends,
     * each behind a presence flag, followed by the two inclusion flags.
     */
    private static CrystalValue loadCompositeValue(ValueType valueType, IInputArchive archive) throws ArchiveException
    {
        if (valueType.isArray())
        {
            // Clearing ARRAY_FLAG from the type's integer gives the element type.
            ValueType elementType = ValueType.fromInt(valueType.value() & ~ValueType.ARRAY_FLAG);
            // A negative count makes the allocation below throw NegativeArraySizeException.
            int n = archive.loadInt32();
            FormulaValue[] elements = new FormulaValue[n];
            for (int i = 0; i < n; ++i)
            {
                // Each element must load as a FormulaValue; an element of unknown or noValue type
                // stays null.
                elements[i] = (FormulaValue) LoadFromArchive(elementType, archive);
            }
            // The array is typed by the declared element type, so it keeps that type even when
            // empty.
            return ArrayValue.fromArray(elements, FormulaValueType.fromValueType(elementType));
        }
        // Both ends of a range use the range's base value type.
        ValueType endType = valueType.getBaseValueType();
        // A false flag means that end is open: it stays null and no value follows the flag.
        FormulaValue start = archive.loadBoolean() ? (FormulaValue) LoadFromArchive(endType, archive) : null;
        FormulaValue end = archive.loadBoolean() ? (FormulaValue) LoadFromArchive(endType, archive) : null;
        // The inclusion flags come after both ends, in the order storeCompositeValue writes them.
        boolean includeStart = archive.loadBoolean();
        boolean includeEnd = archive.loadBoolean();
        return RangeValue.fromStartAndEndValues(start, end, includeStart, includeEnd);
    }

    /**
     * Reads a field's value; when the value may be null, a flag before it tells whether it is.
     */
    public static CrystalValue LoadFieldValue(ValueType valueType, RecordReader reader, boolean nullable) throws ArchiveException
    {
        // When nullable is set, one boolean is read first, and true means null with nothing after
        // it. When nullable is not set, no flag is read, so the writer and reader must agree on
        // nullable.
        if (nullable && reader.loadBoolean())
        {
            return null;
        }
        return LoadFromArchive(valueType, reader);
    }

    /**
     * Stores a value as the given type, in the form LoadFromArchive reads.
     */
    public static void StoreToArchive(CrystalValue value, ValueType valueType, IOutputArchive archive) throws ArchiveException
    {
        // Each case casts the value to the class its type implies. A value of another class throws
        // ClassCastException, and a null value for any type that writes data throws
        // NullPointerException.
        switch (valueType)
        {
            case int8s:
            case int8u:
            case int16s:
            case int16u:
            case int32s:
            case int32u:
                // Every integer width is written through getInt as one 32-bit int, matching the
                // single int LoadFromArchive reads.
                archive.storeInt32(((NumericValue) value).getInt());
                break;
            case number:
            case currency:
                // Number and currency share one scaled-double form, so only the type given at load
                // time brings back the currency kind.
                archive.storeDouble(((NumericValue) value).getScaledDouble());
                break;
            case bool:
                archive.storeBoolean(((BooleanValue) value).getBoolean());
                break;
            case date:
                archive.storeInt32(((DateValue) value).getCRDate());
                break;
            case time:
                archive.storeInt32(((TimeValue) value).getCRTime());
                break;
            case dateTime:
                archive.storeInt32(((DateTimeValue) value).getDateValue().getCRDate());
                archive.storeInt32(((DateTimeValue) value).getTimeValue().getCRTime());
                break;
            case string:
            case memo:
                archive.storeString(((StringValue) value).getString());
                break;
            case blob:
                // The length goes before the bytes so the reader knows how many to load;
                // getAllBytes returns a copy.
                byte[] bytes = ((BinaryValue) value).getAllBytes();
                archive.storeInt32(bytes.length);
                archive.storeBlock(bytes);
                break;
            case member:
                // Only the unique and display names are written; the reader supplies fixed values
                // for the other two arguments.
                archive.storeString(((MemberValue) value).getUniqueName().getString());
                archive.storeString(((MemberValue) value).getDisplayName().getString());
                break;
            // These types write nothing, matching the null that LoadFromArchive returns for them.
            case unknown:
            case noValue:
                break;
            default:
                if (valueType.isArray() || valueType.isRange())
                {
                    storeCompositeValue(value, valueType, archive);
                    break;
                }
                throw new ArchiveException("JRC00000701", "cannot store a value of type " + valueType);
        }
    }

    private static void storeCompositeValue(CrystalValue value, ValueType valueType, IOutputArchive archive) throws ArchiveException
    {
        if (valueType.isArray())
        {
            // Every element is written with the array's element type, not its own class, so the
            // elements must match that type.
            ValueType elementType = ValueType.fromInt(valueType.value() & ~ValueType.ARRAY_FLAG);
            ArrayValue array = (ArrayValue) value;
            // The count is written first so the reader can size its array before loading elements.
            archive.storeInt32(array.getLength());
            for (int i = 0; i < array.getLength(); ++i)
            {
                StoreToArchive(array.get(i), elementType, archive);
            }
            return;
        }
        ValueType endType = valueType.getBaseValueType();
        RangeValue range = (RangeValue) value;
        // Each end is written only when present, after a presence flag, so an open end takes a
        // single boolean.
        archive.storeBoolean(range.getStartValue() != null);
        if (range.getStartValue() != null)
        {
            StoreToArchive(range.getStartValue(), endType, archive);
        }
        archive.storeBoolean(range.getEndValue() != null);
        if (range.getEndValue() != null)
        {
            StoreToArchive(range.getEndValue(), endType, archive);
        }
        // The inclusion flags follow both ends whether or not the ends are present.
        archive.storeBoolean(range.getIncludeStart());
        archive.storeBoolean(range.getIncludeEnd());
    }

    public int getEncodedSize(Object objectValue) throws IOException
    {
        return 0;
    }

    public void store(ValueType valueType, IDataBuffer dataBuffer) throws IOException
    {
    }
}
