package com.torvevia.rebean.wi;

public abstract interface BlockAxis
{
  /**
   * addExpr, insertExpr and replaceExprAt throw REException, while removeExprAt, removeExpr and
   * removeAll declare none.
   */
  public abstract void addExpr(ReportExpression paramReportExpression)
    throws REException;

  public abstract void insertExpr(ReportExpression paramReportExpression, int paramInt)
    throws REException;

  public abstract void removeExprAt(int paramInt);

  public abstract void replaceExprAt(int paramInt, ReportExpression paramReportExpression)
    throws REException;

  public abstract void removeExpr(ReportExpression paramReportExpression);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract ReportExpression getExpr(int paramInt);

  public abstract BlockBreak getBlockBreak();

  public abstract BlockSort getBlockSort();

  /**
   * Separate calculation sets exist for the vertical and the horizontal direction.
   */
  public abstract BlockCalculation getVBlockCalculation();

  public abstract BlockCalculation getHBlockCalculation();
}
