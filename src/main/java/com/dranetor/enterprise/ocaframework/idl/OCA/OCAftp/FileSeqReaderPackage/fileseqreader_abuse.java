/*
 * Field-less CORBA user exception; the constructor hands UserException the repository id from
 * fileseqreader_abuseHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception fileseqreader_abuse.
 */
public final class fileseqreader_abuse extends UserException
{

    public fileseqreader_abuse()
    {
        super(fileseqreader_abuseHelper.id());
    }
}
