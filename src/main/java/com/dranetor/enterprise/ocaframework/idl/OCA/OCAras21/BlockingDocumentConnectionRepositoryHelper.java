/*
 * Gives BlockingDocumentConnectionRepository references their typed form: narrow checks and wraps
 * a generic reference, read and write move references through CDR streams, and type and id expose
 * the repository ID used by both the check and the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to BlockingDocumentConnectionRepository.
 */
public final class BlockingDocumentConnectionRepositoryHelper
{
    private BlockingDocumentConnectionRepositoryHelper()
    {
    }

    /**
     * The reference itself when it already is a BlockingDocumentConnectionRepository; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static BlockingDocumentConnectionRepository narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // Nothing is checked for null or for an object already of this type; both are returned
        // without building a stub.
        if (obj == null || obj instanceof BlockingDocumentConnectionRepository)
        {
            return (BlockingDocumentConnectionRepository) obj;
        }
        // Any other reference is asked whether it supports id(); a refusal raises BAD_PARAM
        // instead of producing a stub.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _BlockingDocumentConnectionRepositoryStub stub = new _BlockingDocumentConnectionRepositoryStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static BlockingDocumentConnectionRepository read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, BlockingDocumentConnectionRepository value)
    {
        // write_Object encodes the reference as given; unlike read, it does no narrowing.
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "BlockingDocumentConnectionRepository");
    }

    public static String id()
    {
        return "IDL:OCA/OCAras21/BlockingDocumentConnectionRepository:1.0";
    }
}
