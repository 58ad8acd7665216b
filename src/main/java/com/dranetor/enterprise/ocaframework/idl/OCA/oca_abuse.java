/*
 * Holds an IDL user exception made of an error code, a list of messages, detail text and an Any
 * payload. Both constructors give UserException the repository id from oca_abuseHelper. The empty
 * constructor leaves the fields unset for oca_abuseHelper.read to fill.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception oca_abuse.
 */
public final class oca_abuse extends UserException
{
    public int errCode;
    public message_union[] messages;
    public String details;
    public Any supplErrInfo;

    public oca_abuse()
    {
        super(oca_abuseHelper.id());
    }

    public oca_abuse(int errCode, message_union[] messages, String details, Any supplErrInfo)
    {
        super(oca_abuseHelper.id());
        this.errCode = errCode;
        this.messages = messages;
        this.details = details;
        this.supplErrInfo = supplErrInfo;
    }
}
