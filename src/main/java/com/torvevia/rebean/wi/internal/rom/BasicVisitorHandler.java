package com.torvevia.rebean.wi.internal.rom;

/**
 * Works on the elements that a VisitorWithHandler visits. The handle method of a type hands the
 * element on to the handle method of its supertype, down to that of every design element, so a
 * subclass may override any level: a handler of report elements sees cells, tables and containers
 * alike.
 */
public class BasicVisitorHandler
{

    public void handle(ICell cell)
    {
        handle((IReportElement) cell);
    }

    public void handle(IXTable xTable)
    {
        handle((ITable) xTable);
    }

    public void handle(IVTable vTable)
    {
        handle((ITable) vTable);
    }

    public void handle(IHTable hTable)
    {
        handle((ITable) hTable);
    }

    public void handle(ITable table)
    {
        handle((IDynamicBlock) table);
    }

    public void handle(IXElement xElement)
    {
        handle((IDynamicBlock) xElement);
    }

    public void handle(IDynamicBlock dynamicBlock)
    {
        handle((IReportElement) dynamicBlock);
    }

    public void handle(IWob wob)
    {
        handle((ILayoutContainer) wob);
    }

    public void handle(ILayoutContainer layoutContainer)
    {
        handle((IReportElement) layoutContainer);
    }

    public void handle(IReportElement reportElement)
    {
        handle((IProperties) reportElement);
    }

    public void handle(IReport report)
    {
        handle((IProperties) report);
    }

    public void handle(IAxis axis)
    {
        handle((IProperties) axis);
    }

    public void handle(IBreak breakElement)
    {
        handle((IProperties) breakElement);
    }

    public void handle(IDataBlock dataBlock)
    {
        handle((IDesignElement) dataBlock);
    }

    public void handle(IProperties properties)
    {
        handle((IDesignElement) properties);
    }

    public void handle(IDesignElement element)
    {
    }
}
