package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface PageChildWorker.
 */
public interface PageChildWorkerOperations
{
    void post(int streamNumber, String command, byte[] data, ReportPageListener pageListener) throws oca_abuse;
}
