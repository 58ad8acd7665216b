/*
 * Converts a BatchError to and from a CORBA stream as two counted int sequences, failedItems then
 * failureCodes. Each sequence is an unsigned length followed by that many longs. read and write
 * must keep this same order to stay in step. extract unpacks the struct from an Any only after
 * checking that its type code is equivalent.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct BatchError field by field.
 */
public final class BatchErrorHelper
{
    private BatchErrorHelper()
    {
    }

    public static BatchError read(InputStream in)
    {
        BatchError value = new BatchError();
        // A count of zero gives an empty array; a count that reads as negative makes the
        // allocation throw NegativeArraySizeException.
        value.failedItems = new int[in.read_ulong()];
        for (int i0 = 0; i0 < value.failedItems.length; i0++) {
            value.failedItems[i0] = in.read_long();
        }
        value.failureCodes = new int[in.read_ulong()];
        for (int i0 = 0; i0 < value.failureCodes.length; i0++) {
            value.failureCodes[i0] = in.read_long();
        }
        return value;
    }

    public static void write(OutputStream out, BatchError value)
    {
        // Both arrays must be non-null, or length throws NullPointerException. Example:
        // failedItems {7, 9} is written as 2, 7, 9.
        out.write_ulong(value.failedItems.length);
        for (int i0 = 0; i0 < value.failedItems.length; i0++) {
            out.write_long(value.failedItems[i0]);
        }
        out.write_ulong(value.failureCodes.length);
        for (int i0 = 0; i0 < value.failureCodes.length; i0++) {
            out.write_long(value.failureCodes[i0]);
        }
    }

    public static BatchError extract(Any any)
    {
        if (!any.type().equivalent(type()))
        {
            throw new BAD_OPERATION("the any holds no " + id());
        }
        return read(any.create_input_stream());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "BatchError");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoStore/BatchError:1.0";
    }
}
