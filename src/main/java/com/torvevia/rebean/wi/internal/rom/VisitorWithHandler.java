package com.torvevia.rebean.wi.internal.rom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A visitor that hands each visited element to its handlers, in their order, by the handle method
 * of the element's type.
 */
public class VisitorWithHandler extends BasicVisitor
{
    private final List<BasicVisitorHandler> handlers = new ArrayList<BasicVisitorHandler>();

    public VisitorWithHandler(BasicVisitorHandler... handlers)
    {
        this(0, handlers);
    }

    public VisitorWithHandler(int flags, BasicVisitorHandler... handlers)
    {
        super(flags);
        this.handlers.addAll(Arrays.asList(handlers));
    }

    /**
     * @return the handlers, a list that the caller can add to
     */
    @SuppressWarnings("unchecked")
    public <T extends BasicVisitorHandler> List<T> getHandlers()
    {
        return (List<T>) handlers;
    }

    @Override
    public void visit(IDocument document)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) document);
        }
    }

    @Override
    public void visit(IReport report)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(report);
        }
    }

    @Override
    public void visit(IBag bag)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IReportElement) bag);
        }
    }

    @Override
    public void visit(IPageZone pageZone)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IReportElement) pageZone);
        }
    }

    @Override
    public void visit(IWob wob)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(wob);
        }
    }

    @Override
    public void visit(IForm form)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((ITable) form);
        }
    }

    @Override
    public void visit(IHTable hTable)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(hTable);
        }
    }

    @Override
    public void visit(IVTable vTable)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(vTable);
        }
    }

    @Override
    public void visit(IXTable xTable)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(xTable);
        }
    }

    @Override
    public void visit(ISection section)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((ITable) section);
        }
    }

    @Override
    public void visit(IXElement xElement)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(xElement);
        }
    }

    @Override
    public void visit(ICell cell)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(cell);
        }
    }

    @Override
    public void visit(IColumn column)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) column);
        }
    }

    @Override
    public void visit(IRow row)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) row);
        }
    }

    @Override
    public void visit(IStyle style)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) style);
        }
    }

    @Override
    public void visit(IPage page)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) page);
        }
    }

    @Override
    public void visit(IAlternateStyle alternateStyle)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) alternateStyle);
        }
    }

    @Override
    public void visit(IAxis axis)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(axis);
        }
    }

    @Override
    public void visit(IBreak breakElement)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(breakElement);
        }
    }

    @Override
    public void visit(IDataBlock dataBlock)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataBlock);
        }
    }
}
