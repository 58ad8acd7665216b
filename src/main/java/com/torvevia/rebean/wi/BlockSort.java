package com.torvevia.rebean.wi;

public abstract interface BlockSort
{
  public abstract SortElement createSortElement(ReportExpression paramReportExpression, SortType paramSortType)
    throws REException;

  public abstract void removeSort(ReportExpression paramReportExpression);

  public abstract void removeSort(int paramInt);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract SortElement getSortElement(int paramInt);

  public abstract SortElement findSort(ReportExpression paramReportExpression);

  public abstract boolean isHorizontal();

  public abstract void move(int paramInt1, int paramInt2);

  /**
   * Following the Object.equals contract, an override must keep hashCode consistent with it.
   */
  public abstract boolean equals(Object paramObject);
}
