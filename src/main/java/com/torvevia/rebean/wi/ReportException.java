/*
 * Exception for report- and block-level errors, identified by the numeric codes below. It adds no
 * state, and its only constructor passes no cause, so it is never chained to another exception.
 */
package com.torvevia.rebean.wi;

/**
 * Superclass for ReportEngine exceptions occurred at report/block or document level. See  {@link REException REException} for details.
 */
public class ReportException extends REException
{
   /**
    * Codes run contiguously from 601 to 611 and are passed as errorCode, which the superclass
    * asserts is non-negative.
    */
   public static final int AGGR_ON_AXIS              = 601;
   public static final int EXPR_NOT_IN_AXIS          = 602;
   public static final int ONLY_MEASURE_OBJ          = 603;
   public static final int MEASURE_IN_SECTION        = 604;
   public static final int TWO_EXPR_IN_SECTION       = 605;
   public static final int CIRCULAR_ATTACHMENT       = 606;
   public static final int EXPR_NOT_IN_CELL          = 607;
   public static final int ATTACH_DIFFERENT_CONTAINER= 608;
   public static final int HOR_ATTACHMENT_ON_SECTION = 609;
   public static final int CANNOT_REMOVE_BODY        = 610;
   public static final int ONLY_DIMENSION_OBJ        = 611;

   public ReportException(java.lang.String message, java.lang.String localizedMessage, int errorCode, String fullErrorCode)
   {
      super(message, localizedMessage, errorCode, fullErrorCode);
   }
}
