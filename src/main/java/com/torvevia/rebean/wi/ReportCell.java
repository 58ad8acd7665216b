package com.torvevia.rebean.wi;

/**
 * ReportCell
 *
 */
public interface ReportCell extends Cell, Filterable
{
   /**
    * True for cells created by createReportCell with a non-null expression.
    */
   boolean isSection();

   ReportExpression getExpr();

   ReportExpression getNestedExpr();

   /**
    * sets the expression
    * @param expr the expression associated, for header or footer use nest
    */
   void setExpr(ReportExpression expr);

   /**
    * Pairs with setFormatNumber.
    */
   FormatNumber getFormatNumber();

   void setFormatNumber(FormatNumber format);

   FreeCell toFreeCell();

   /**
    * true is the formula has been customized by the user
    */
   boolean isCustomFormula();
}
