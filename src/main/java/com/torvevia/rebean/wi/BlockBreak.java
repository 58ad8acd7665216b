package com.torvevia.rebean.wi;

public abstract interface BlockBreak
{
  public abstract BreakElement createBreakElement(ReportExpression paramReportExpression)
    throws REException;

  public abstract void removeBreak(ReportExpression paramReportExpression);

  public abstract void removeBreak(int paramInt);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract BreakElement getBreakElement(int paramInt);

  public abstract BreakElement findBreak(ReportExpression paramReportExpression);

  public abstract void move(int paramInt1, int paramInt2);

  /**
   * Redeclared to make equality part of the contract. Object already supplies equals, so
   * implementors are not forced to override it.
   */
  public abstract boolean equals(Object paramObject);
}
