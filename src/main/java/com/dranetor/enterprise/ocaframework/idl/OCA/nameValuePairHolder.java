/*
 * Boxes one nameValuePair so it can travel as an out or inout parameter. nameValuePairHelper
 * handles the read, the write and the TypeCode, and SeqNVPairHolder covers arrays of the same
 * type.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class nameValuePairHolder implements Streamable {
    public nameValuePair value = null;

    public nameValuePairHolder() {
    }

    public nameValuePairHolder(nameValuePair initialValue) {
        value = initialValue;
    }

    public void _read(InputStream inStream) {
        // Replaces value with a newly read pair.
        value = com.dranetor.enterprise.ocaframework.idl.OCA.nameValuePairHelper.read(inStream);
    }

    public void _write(OutputStream outStream) {
        com.dranetor.enterprise.ocaframework.idl.OCA.nameValuePairHelper.write(outStream, value);
    }

    public TypeCode _type() {
        return com.dranetor.enterprise.ocaframework.idl.OCA.nameValuePairHelper.type();
    }
}
