package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Visitor of the design elements of a document. A design element's accept calls the visit method of
 * its type; the visit methods here go on to the parts of the element, each by its accept, so that a
 * visit of the document reaches every element. A subclass overrides the visit methods of the
 * elements it works on, and calls the method it overrides to go on to their parts, or not, to skip
 * them. The bags, page zones and wobs are visited as layout containers, and the tables of every
 * kind as tables. needVisit tells subclasses whether an element is to be visited at all.
 */
public class BasicVisitor
{
    private final int flags;

    public BasicVisitor()
    {
        this(0);
    }

    /**
     * @param flags flags kept for subclasses
     */
    public BasicVisitor(int flags)
    {
        this.flags = flags;
    }

    public int getFlags()
    {
        return flags;
    }

    /**
     * @return true: every element is visited
     */
    public boolean needVisit(IDesignElement element)
    {
        return true;
    }

    public void visit(IDocument document)
    {
        accept(document.getStyleDictionary());
        accept(document.getPageDictionary());
        accept(document.getAlerterDict());
        acceptAll(document.getReports());
    }

    public void visit(IReport report)
    {
        accept(report.getDataReport());
        accept(report.getPageZone(PageZoneType.HEADER));
        accept(report.getPageZone(PageZoneType.BODY));
        accept(report.getPageZone(PageZoneType.FOOTER));
    }

    public void visit(IBag bag)
    {
        visit((ILayoutContainer) bag);
    }

    public void visit(IPageZone pageZone)
    {
        visit((ILayoutContainer) pageZone);
    }

    public void visit(IWob wob)
    {
        visit((ILayoutContainer) wob);
    }

    public void visit(IForm form)
    {
        visit((ITable) form);
    }

    public void visit(IHTable hTable)
    {
        visit((ITable) hTable);
    }

    public void visit(IVTable vTable)
    {
        visit((ITable) vTable);
    }

    public void visit(IXTable xTable)
    {
        visit((ITable) xTable);
    }

    public void visit(ISection section)
    {
        visit((ITable) section);
    }

    public void visit(IXElement xElement)
    {
        accept(xElement.getDataBlock());
        accept(xElement.getDataSpec());
        accept(xElement.getPluginInfo());
        acceptAll(axes(xElement));
    }

    public void visit(ICell cell)
    {
        accept(cell.getDataBlock());
    }

    public void visit(IColumn column)
    {
    }

    public void visit(IRow row)
    {
    }

    public void visit(IStyleDict styleDict)
    {
        acceptAll(styleDict.getStyles());
    }

    public void visit(IStyle style)
    {
    }

    public void visit(IPageDict pageDict)
    {
        acceptAll(pageDict.getPages());
    }

    public void visit(IPage page)
    {
    }

    public void visit(IAlerterDict alerterDict)
    {
        acceptAll((Collection<IAlerter>) alerterDict.getAlerters());
    }

    public void visit(IAlerter alerter)
    {
        acceptAll(alerter.getAlerterItems());
    }

    public void visit(IAlerterItem alerterItem)
    {
        acceptAll(alerterItem.getConditionsList());
        acceptAll(alerterItem.getActionsList());
    }

    public void visit(IDataAlerterComplexCondition dataAlerterComplexCondition)
    {
    }

    public void visit(IDataAlerterSimpleCondition dataAlerterSimpleCondition)
    {
    }

    public void visit(IAlerterActionCell alerterActionCell)
    {
        accept(alerterActionCell.getCell());
    }

    public void visit(IAlerterActionStyle alerterActionStyle)
    {
        accept(alerterActionStyle.getStyle());
    }

    public void visit(IDataReport dataReport)
    {
        accept(dataReport.getDataFilter());
        acceptAll(dataReport.getDrillFilterList());
    }

    public void visit(IDataDrillFilter dataDrillFilter)
    {
    }

    public void visit(IDataBlock dataBlock)
    {
        accept(dataBlock.getDataFilter());
        accept(dataBlock.getRanking());
    }

    public void visit(IDataFilter dataFilter)
    {
        accept(dataFilter.getWhere());
    }

    public void visit(IDataFilterLeaf dataFilterLeaf)
    {
    }

    public void visit(IDataFilterNode dataFilterNode)
    {
        acceptAll(dataFilterNode.getChildren());
    }

    public void visit(IDataRanking dataRanking)
    {
    }

    public void visit(IAxis axis)
    {
        accept(axis.getDataAxis());
        acceptAll(axis.getAlternateStyles());
        acceptAll(axis.getBreaks());
    }

    public void visit(IDataAxis dataAxis)
    {
        acceptAll(dataAxis.getSortsList());
        acceptAll(dataAxis.getEmptinessCondition());
    }

    public void visit(IDataEmptinessCondition dataEmptinessCondition)
    {
    }

    public void visit(IBreak breakElement)
    {
        accept(breakElement.getDataBreak());
        acceptAll(breakElement.getBreaks());
    }

    public void visit(IDataBreak dataBreak)
    {
    }

    public void visit(IDataSort dataSort)
    {
    }

    public void visit(IAlternateStyle alternateStyle)
    {
    }

    public void visit(IDataSpec dataSpec)
    {
        acceptAll(dataSpec.getDataContextList());
    }

    public void visit(IDataContext dataContext)
    {
        acceptAll(dataContext.getExpressionsList());
        acceptAll(dataContext.getAttachmentList());
    }

    public void visit(IDataContextAttachment dataContextAttachment)
    {
    }

    public void visit(IDataExpression dataExpression)
    {
    }

    public void visit(IPluginInfo pluginInfo)
    {
    }

    public void visit(ILayoutContainer layoutContainer)
    {
        acceptAll(layoutContainer.getColumns());
        acceptAll(layoutContainer.getRows());
        acceptAll(layoutContainer.getElements());
    }

    public void visit(IProperties properties)
    {
    }

    public void visit(ITable table)
    {
        accept(table.getDataBlock());
        accept(table.getDataSpec());
        acceptAll(axes(table));
        acceptAll(table.getElements());
    }

    private void accept(IDesignElement element)
    {
        if (element != null)
        {
            element.accept(this);
        }
    }

    /**
     * Accepts the elements of a copy of the list, so that a visit may change the list.
     */
    private void acceptAll(Collection<? extends IDesignElement> elements)
    {
        for (IDesignElement element : new ArrayList<IDesignElement>(elements))
        {
            accept(element);
        }
    }

    private static List<IAxis> axes(IDynamicBlock block)
    {
        List<IAxis> axes = new ArrayList<IAxis>();
        for (int i = 0; i < block.countAxis(); i++)
        {
            axes.add(block.getAxis(i));
        }
        return axes;
    }
}
