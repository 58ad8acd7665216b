package com.torvevia.rebean.wi.impl.reportspec.visitor;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IReport;

/**
 * Same as {@link BasicVisitor} but make a check on the visited {@link IDocument} and {@link IReport} elements. Only if
 * the CustomTick is greater then the lastCustomTick or ModificationTick is greater then lastCustomTick the object will
 * be visited.
 */
public class ReportLevelCustomTickVisitor extends BasicVisitor
{

  private final int lastCustomTick;

  /**
   * @param lastCustomTick - the custom tick used to check the objects.
   */
  public ReportLevelCustomTickVisitor(final int lastCustomTick)
  {
    this.lastCustomTick = lastCustomTick;
  }

  /**
   * Like {@link BasicVisitor#BasicVisitor(int)} - but for {@link ReportLevelCustomTickVisitor}
   * 
   * @param lastCustomTick - the custom tick used to check the objects.
   * @param flags - see {@link BasicVisitor#BasicVisitor(int)}
   */
  public ReportLevelCustomTickVisitor(final int lastCustomTick, final int flags)
  {
    super(flags);
    this.lastCustomTick = lastCustomTick;
  }

  public void visit(IDocument doc)
  {
    if (!needVisit(doc))
      return;
    super.visit(doc);
  }

  public void visit(IReport rep)
  {
    if (!needVisit(rep))
      return;
    super.visit(rep);
  }

  public boolean needVisit(IDesignElement element)
  {
    return this.lastCustomTick < element.getCustomTick() || this.lastCustomTick < element.getModificationTick();
  }
}
