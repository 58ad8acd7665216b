/*
 * Marshals message_union as its discriminator followed by the selected branch. For mt_id the
 * branch is a message_id struct, otherwise a wide string. read sets the branch through its setter,
 * which also sets the discriminator, so the result is always consistent. write reads the branch
 * back through getters that check the discriminator.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals a message node as its discriminator followed by the branch it selects.
 */
public final class message_unionHelper
{
    private message_unionHelper()
    {
    }

    public static message_union read(InputStream in)
    {
        message_union value = new message_union();
        message_type type = message_typeHelper.read(in);
        // message_typeHelper.read yields only mt_id or mt_string, throwing BAD_PARAM otherwise, so
        // the else branch is exactly the string case.
        if (type == message_type.mt_id)
        {
            value.msgId(message_idHelper.read(in));
        }
        else
        {
            value.msgString(in.read_wstring());
        }
        return value;
    }

    public static void write(OutputStream out, message_union value)
    {
        // A union with no branch set has a null discriminator, so this call throws
        // NullPointerException inside message_typeHelper.write.
        message_typeHelper.write(out, value.discriminator());
        if (value.discriminator() == message_type.mt_id)
        {
            message_idHelper.write(out, value.msgId());
        }
        else
        {
            // Wide string, matching read_wstring in read; a narrow write here would desynchronize
            // the stream.
            out.write_wstring(value.msgString());
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_union, id(), "message_union");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/message_union:1.0";
    }
}
