/*
 * A user exception with no fields, whose only content is the repository id it takes from
 * fileseqwriter_abuseHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception fileseqwriter_abuse.
 */
public final class fileseqwriter_abuse extends UserException
{

    public fileseqwriter_abuse()
    {
        super(fileseqwriter_abuseHelper.id());
    }
}
