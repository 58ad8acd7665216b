package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface IInfoProcessing.
 */
public interface IInfoProcessingOperations
{
    IJob createJob(StringHolder messageHolder) throws oca_abuse;

    void free();
}
