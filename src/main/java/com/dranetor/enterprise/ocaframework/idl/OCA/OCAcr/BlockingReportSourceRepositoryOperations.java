/*
 * Extends the report-source repository operations with one lookup keyed by docTicket that returns
 * a BlockingReportSource through a holder.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface BlockingReportSourceRepository.
 */
public interface BlockingReportSourceRepositoryOperations extends ReportSourceRepositoryOperations
{
    void getBlockingReportSource(String docTicket, BlockingReportSourceHolder reportSource) throws oca_abuse;
}
