/*
 * Marshals the AuditeeInfo_TYPE alias by handing both directions to AuditeeInfoHelper, since an
 * IDL typedef adds nothing of its own to the wire form.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL typedef AuditeeInfo_TYPE (AuditeeInfo).
 */
public final class AuditeeInfo_TYPEHelper
{
    private AuditeeInfo_TYPEHelper()
    {
    }

    public static AuditeeInfo read(InputStream in)
    {
        AuditeeInfo value;
        // Whatever AuditeeInfoHelper reads is returned unchanged.
        value = AuditeeInfoHelper.read(in);
        return value;
    }

    public static void write(OutputStream out, AuditeeInfo value)
    {
        AuditeeInfoHelper.write(out, value);
    }
}
