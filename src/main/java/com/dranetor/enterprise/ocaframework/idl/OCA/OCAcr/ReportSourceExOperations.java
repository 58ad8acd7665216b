package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface ReportSourceEx.
 */
public interface ReportSourceExOperations extends ReportSourceOperations
{
    boolean postEx(int streamNumber, String command, byte[] parameters) throws oca_abuse;
}
