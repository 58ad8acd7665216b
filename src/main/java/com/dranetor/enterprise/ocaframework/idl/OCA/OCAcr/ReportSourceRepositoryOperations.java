/*
 * Declares the repository calls: getReportSource fills a handle and a source through holders from
 * a key id, getOpenReportSource takes an int handle, and free.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;

/**
 * The operations of the IDL interface ReportSourceRepository.
 */
public interface ReportSourceRepositoryOperations
{
    void getReportSource(String keyId, IntHolder reportHandle, ReportSourceHolder source) throws oca_abuse;

    ReportSource getOpenReportSource(int reportHandle) throws oca_abuse;

    void free();
}
