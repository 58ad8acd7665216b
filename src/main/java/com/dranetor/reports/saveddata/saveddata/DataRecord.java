/*
 * Reads and writes one field of a record held in a byte array. A FieldOffsetItem gives the field's
 * number, which picks its null bit, and its offset and byte length, which bound its slice.
 * SetFieldValue and GetFieldValue must encode each value type the same way, and both use
 * ByteBuffer's default big-endian order. IsNullFieldValue tests the same null bit directly in a
 * buffer.
 */
package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.IDataBuffer;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.saveddata.SavedDataException;
import com.dranetor.reports.saveddata.SavedDataResources;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A record of a record batch, and the layout of the values in a record: a bit vector of one null
 * flag per field at the record's start, then each field's value at its offset, in the field's
 * length: numbers and currencies as scaled doubles, integers, dates and times in their own size,
 * a date-time as its date and its time, strings and memos as two-byte characters ended by a zero
 * character (cut to the field's length), blobs as their length and bytes.
 */
public class DataRecord extends SpillableFieldRecord
{
    DataRecord(IDataBuffer dataBuffer, int recordOffset, SpillableFieldBatch batch, BDPPmtFileHolder spilledStorage)
    {
        super(dataBuffer, recordOffset, batch, spilledStorage);
    }

    /**
     * value is the record's start and value2 the field number. Example: field 10 is bit 2 (mask 4)
     * of the record's second byte.
     */
    public static boolean IsNullFieldValue(IDataBuffer dataBuffer, int value, int value2) throws IOException
    {
        byte[] bytes = dataBuffer.getByteArray();
        return (bytes[value + value2 / 8] & (1 << (value2 % 8))) != 0;
    }

    /** Writes the value of the field into the record that starts at the position. */
    static void SetFieldValue(byte[] bytes, int recordPos, FieldOffsetItem item, CrystalValue value) throws SavedDataException
    {
        int fieldN = item.getFieldNInRecord();
        int nullByte = recordPos + fieldN / 8;
        int start = recordPos + item.getOffsetInRecord();
        int length = item.getLengthInRecord();
        // Zeroing the whole slice first means a shorter string ends with a zero character and no
        // bytes from an earlier value remain.
        Arrays.fill(bytes, start, start + length, (byte) 0);
        if (value == null)
        {
            // A null value only sets its flag; its slice stays zeroed.
            bytes[nullByte] |= (byte) (1 << (fieldN % 8));
            return;
        }
        bytes[nullByte] &= (byte) ~(1 << (fieldN % 8));
        // The wrapped buffer starts at the field's offset and is limited to its length, so writing
        // past the field throws BufferOverflowException, which is reported below as an invalid
        // record.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, start, length);
        try
        {
            switch (getValueType(item))
            {
                case int8s:
                case int8u:
                case bool:
                    // Booleans are stored as 1 or 0; other numeric values are cut to their low
                    // byte.
                    buffer.put((byte) (value instanceof BooleanValue ? (((BooleanValue) value).getBoolean() ? 1 : 0) : ((NumericValue) value).getInt()));
                    break;
                case int16s:
                case int16u:
                    buffer.putShort((short) ((NumericValue) value).getInt());
                    break;
                case int32s:
                case int32u:
                    buffer.putInt(((NumericValue) value).getInt());
                    break;
                case number:
                case currency:
                    buffer.putDouble(((NumericValue) value).getScaledDouble());
                    break;
                case date:
                    buffer.putInt(((DateValue) value).getCRDate());
                    break;
                case time:
                    buffer.putInt(((TimeValue) value).getCRTime());
                    break;
                case dateTime:
                    buffer.putInt(((DateTimeValue) value).getDateValue().getCRDate());
                    buffer.putInt(((DateTimeValue) value).getTimeValue().getCRTime());
                    break;
                case string:
                case memo:
                    String text = ((StringValue) value).getString();
                    // One character is reserved for the terminator. Example: a length of 10 holds
                    // at most 4 characters, in 8 bytes, and the last 2 bytes stay zero.
                    int nChars = Math.min(text.length(), length / 2 - 1);
                    for (int i = 0; i < nChars; i++)
                    {
                        buffer.putChar(text.charAt(i));
                    }
                    break;
                case blob:
                    byte[] data = ((BinaryValue) value).getAllBytes();
                    // The first 4 bytes hold the kept length. Example: a 30-byte blob in a 20-byte
                    // field keeps 16 bytes.
                    int nBytes = Math.min(data.length, length - 4);
                    buffer.putInt(nBytes);
                    buffer.put(data, 0, nBytes);
                    break;
                default:
                    throw new SavedDataException("JRC00003515", null, SavedDataResources.getFactory(), "InvalidRecordFound");
            }
        }
        catch (ClassCastException | java.nio.BufferOverflowException e)
        {
            // A value whose class does not fit the field's type fails its cast and is reported the
            // same way as an overflow.
            throw new SavedDataException("JRC00003515", null, SavedDataResources.getFactory(), "InvalidRecordFound", e);
        }
    }

    /** Reads the value of the field from the record that starts at the position. */
    static CrystalValue GetFieldValue(byte[] bytes, int recordPos, FieldOffsetItem item) throws SavedDataException
    {
        int fieldN = item.getFieldNInRecord();
        // A set null bit means the field's bytes carry no value.
        if ((bytes[recordPos + fieldN / 8] & (1 << (fieldN % 8))) != 0)
        {
            return null;
        }
        int start = recordPos + item.getOffsetInRecord();
        int length = item.getLengthInRecord();
        ByteBuffer buffer = ByteBuffer.wrap(bytes, start, length);
        ValueType valueType = getValueType(item);
        switch (valueType)
        {
            case bool:
                return BooleanValue.fromBoolean(buffer.get() != 0);
            case int8s:
                return NumberValue.fromLong(buffer.get());
            case int8u:
                // Masking reads the byte as unsigned, so a stored -1 reads as 255.
                return NumberValue.fromLong(buffer.get() & 0xFF);
            case int16s:
                return NumberValue.fromLong(buffer.getShort());
            case int16u:
                return NumberValue.fromLong(buffer.getShort() & 0xFFFF);
            case int32s:
            case int32u:
                return NumberValue.fromLong(buffer.getInt());
            case number:
                return NumberValue.fromScaledDouble(buffer.getDouble());
            case currency:
                return CurrencyValue.fromScaledDouble(buffer.getDouble());
            case date:
                return DateValue.fromCRDate(buffer.getInt());
            case time:
                return TimeValue.fromCRTime(buffer.getInt());
            case dateTime:
                return DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(buffer.getInt()), TimeValue.fromCRTime(buffer.getInt()));
            case string:
            case memo:
                StringBuilder text = new StringBuilder();
                // Reading stops at the zero character or at the end of the field's slice,
                // whichever comes first.
                for (char c; buffer.remaining() >= 2 && (c = buffer.getChar()) != 0; )
                {
                    text.append(c);
                }
                return StringValue.fromString(text.toString());
            case blob:
                byte[] data = new byte[buffer.getInt()];
                buffer.get(data);
                return BinaryValue.fromByteArray(data);
            default:
                throw new SavedDataException("JRC00003515", null, SavedDataResources.getFactory(), "InvalidRecordFound");
        }
    }

    /** The type of the field's values; the physical record number, which has none, is a 32-bit integer. */
    private static ValueType getValueType(FieldOffsetItem item)
    {
        // An item without a field definition, the physical record number, is read and written as a
        // 32-bit integer.
        ValueType valueType = item.getFieldDefinition() == null ? null : item.getFieldDefinition().getBaseValueType();
        return valueType == null ? ValueType.int32s : valueType;
    }
}
