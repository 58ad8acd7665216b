package com.torvevia.rebean.wi.internal.rom;

/**
 * Visitor of the design elements of a document. A design element's accept calls the visit method of
 * its type, then has its children accepted; each visit method here does nothing, so a subclass
 * overrides the ones of the elements it works on. needVisit tells whether an element is visited
 * at all.
 */
public class BasicVisitor
{
    private final int flags;

    public BasicVisitor()
    {
        this(0);
    }

    /**
     * @param flags flags kept for the elements' accept methods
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
    }

    public void visit(IReport report)
    {
    }

    public void visit(IBag bag)
    {
    }

    public void visit(IPageZone pageZone)
    {
    }

    public void visit(IWob wob)
    {
    }

    public void visit(IForm form)
    {
    }

    public void visit(IHTable hTable)
    {
    }

    public void visit(IVTable vTable)
    {
    }

    public void visit(IXTable xTable)
    {
    }

    public void visit(ISection section)
    {
    }

    public void visit(IXElement xElement)
    {
    }

    public void visit(ICell cell)
    {
    }

    public void visit(IColumn column)
    {
    }

    public void visit(IRow row)
    {
    }

    public void visit(IStyleDict styleDict)
    {
    }

    public void visit(IStyle style)
    {
    }

    public void visit(IPageDict pageDict)
    {
    }

    public void visit(IPage page)
    {
    }

    public void visit(IAlerterDict alerterDict)
    {
    }

    public void visit(IAlerter alerter)
    {
    }

    public void visit(IAlerterItem alerterItem)
    {
    }

    public void visit(IDataAlerterComplexCondition dataAlerterComplexCondition)
    {
    }

    public void visit(IDataAlerterSimpleCondition dataAlerterSimpleCondition)
    {
    }

    public void visit(IAlerterActionCell alerterActionCell)
    {
    }

    public void visit(IAlerterActionStyle alerterActionStyle)
    {
    }

    public void visit(IDataReport dataReport)
    {
    }

    public void visit(IDataDrillFilter dataDrillFilter)
    {
    }

    public void visit(IDataBlock dataBlock)
    {
    }

    public void visit(IDataFilter dataFilter)
    {
    }

    public void visit(IDataFilterLeaf dataFilterLeaf)
    {
    }

    public void visit(IDataFilterNode dataFilterNode)
    {
    }

    public void visit(IDataRanking dataRanking)
    {
    }

    public void visit(IAxis axis)
    {
    }

    public void visit(IDataAxis dataAxis)
    {
    }

    public void visit(IDataEmptinessCondition dataEmptinessCondition)
    {
    }

    public void visit(IBreak breakElement)
    {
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
    }

    public void visit(IDataContext dataContext)
    {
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
    }

    public void visit(IProperties properties)
    {
    }

    public void visit(ITable table)
    {
    }
}
