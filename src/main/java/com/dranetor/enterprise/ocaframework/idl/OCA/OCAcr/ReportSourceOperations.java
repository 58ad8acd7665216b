/*
 * Declares what a ReportSource does: start it, with or without an int report handle, from a locale
 * id and a ReportPageListener callback; post a request string for a boolean result, or
 * synchronously with the reply left in a StringHolder; and free it.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface ReportSource.
 */
public interface ReportSourceOperations
{
    void initializeSecure(int reportHandle, String localeid, ReportPageListener callback) throws oca_abuse;

    void initializeInsecure(String localeid, ReportPageListener callback) throws oca_abuse;

    boolean post(int postParameter, String request) throws oca_abuse;

    boolean postSynchronous(String request, StringHolder response) throws oca_abuse;

    void free();
}
