/*
 * Sends a tree walk out to a list of handlers. Each visit override first passes the element to
 * every handler, in list order, and then calls the BasicVisitor method it overrides, which goes on
 * into the element's parts. The handlers sit in one list that the constructors fill and
 * getHandlers exposes, so whatever that list holds when a visit runs decides who is called. A few
 * element types are passed on through a cast to a wider type, and that cast picks the handle
 * overload the handlers receive them by.
 */
package com.torvevia.rebean.wi.internal.rom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A visitor that hands each visited element to its handlers, in their order, by the handle method
 * of the element's type, then goes on to the element's parts.
 */
public class VisitorWithHandler extends BasicVisitor
{
    /**
     * Shared by every visit and by getHandlers. Its order is the order in which handlers are
     * called, and a handler listed twice is called once for each entry.
     */
    private final List<BasicVisitorHandler> handlers = new ArrayList<BasicVisitorHandler>();

    /**
     * Flags default to 0. With no arguments the list starts empty, and the visits then only walk
     * the parts.
     */
    public VisitorWithHandler(BasicVisitorHandler... handlers)
    {
        this(0, handlers);
    }

    /**
     * The flags go to BasicVisitor unchanged. The varargs array is copied element by element into
     * the list, so later writes to the array don't reach the visitor.
     */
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
        // The unchecked cast lets a caller read the list as a handler subtype without a cast of
        // its own. Nothing checks T, so reading an entry of another type throws ClassCastException
        // at the caller. The list is the live one, so adding to it during a visit makes the
        // running for-each loop throw ConcurrentModificationException.
        return (List<T>) handlers;
    }

    /**
     * The document goes out through the cast to IProperties, so handlers get it by
     * handle(IProperties) rather than by a method of its own. The handlers run before the walk
     * into its parts, so each one sees the document before anything inside it.
     */
    @Override
    public void visit(IDocument document)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((IProperties) document);
        }
        super.visit(document);
    }

    /**
     * Every handler sees the report before super.visit walks its parts. An exception from a
     * handler ends this visit, so the handlers after it and the parts are skipped.
     */
    @Override
    public void visit(IReport report)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(report);
        }
        super.visit(report);
    }

    /**
     * A bag is cast to ILayoutContainer, so handlers get it by the same handle method as a page
     * zone.
     */
    @Override
    public void visit(IBag bag)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((ILayoutContainer) bag);
        }
        super.visit(bag);
    }

    /**
     * Like a bag, a page zone reaches handlers as an ILayoutContainer.
     */
    @Override
    public void visit(IPageZone pageZone)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((ILayoutContainer) pageZone);
        }
        super.visit(pageZone);
    }

    @Override
    public void visit(IWob wob)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(wob);
        }
        super.visit(wob);
    }

    /**
     * A form goes out as an ITable, through the same handle method as a section, so a handler can
     * tell the two apart only by testing the object itself.
     */
    @Override
    public void visit(IForm form)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((ITable) form);
        }
        super.visit(form);
    }

    /**
     * Unlike forms and sections, IHTable, IVTable and IXTable elements go out by their own types,
     * with no cast.
     */
    @Override
    public void visit(IHTable hTable)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(hTable);
        }
        super.visit(hTable);
    }

    @Override
    public void visit(IVTable vTable)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(vTable);
        }
        super.visit(vTable);
    }

    @Override
    public void visit(IXTable xTable)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(xTable);
        }
        super.visit(xTable);
    }

    /**
     * Cast to ITable, the same as a form.
     */
    @Override
    public void visit(ISection section)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle((ITable) section);
        }
        super.visit(section);
    }

    @Override
    public void visit(IXElement xElement)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(xElement);
        }
        super.visit(xElement);
    }

    @Override
    public void visit(ICell cell)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(cell);
        }
        super.visit(cell);
    }

    @Override
    public void visit(IColumn column)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(column);
        }
        super.visit(column);
    }

    @Override
    public void visit(IRow row)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(row);
        }
        super.visit(row);
    }

    /**
     * From here down, each type goes out by its own handle overload, with the same order of
     * handlers first and parts after.
     */
    @Override
    public void visit(IStyleDict styleDict)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(styleDict);
        }
        super.visit(styleDict);
    }

    @Override
    public void visit(IStyle style)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(style);
        }
        super.visit(style);
    }

    @Override
    public void visit(IPageDict pageDict)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(pageDict);
        }
        super.visit(pageDict);
    }

    @Override
    public void visit(IPage page)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(page);
        }
        super.visit(page);
    }

    @Override
    public void visit(IAlerterDict alerterDict)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(alerterDict);
        }
        super.visit(alerterDict);
    }

    @Override
    public void visit(IAlerter alerter)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(alerter);
        }
        super.visit(alerter);
    }

    @Override
    public void visit(IAlerterItem alerterItem)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(alerterItem);
        }
        super.visit(alerterItem);
    }

    @Override
    public void visit(IDataAlerterComplexCondition dataAlerterComplexCondition)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataAlerterComplexCondition);
        }
        super.visit(dataAlerterComplexCondition);
    }

    /**
     * Simple and complex conditions reach handlers by separate overloads, so a handler that needs
     * every condition must handle both.
     */
    @Override
    public void visit(IDataAlerterSimpleCondition dataAlerterSimpleCondition)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataAlerterSimpleCondition);
        }
        super.visit(dataAlerterSimpleCondition);
    }

    @Override
    public void visit(IAlerterActionCell alerterActionCell)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(alerterActionCell);
        }
        super.visit(alerterActionCell);
    }

    @Override
    public void visit(IAlerterActionStyle alerterActionStyle)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(alerterActionStyle);
        }
        super.visit(alerterActionStyle);
    }

    @Override
    public void visit(IDataReport dataReport)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataReport);
        }
        super.visit(dataReport);
    }

    @Override
    public void visit(IDataDrillFilter dataDrillFilter)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataDrillFilter);
        }
        super.visit(dataDrillFilter);
    }

    @Override
    public void visit(IDataBlock dataBlock)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataBlock);
        }
        super.visit(dataBlock);
    }

    @Override
    public void visit(IDataFilter dataFilter)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataFilter);
        }
        super.visit(dataFilter);
    }

    @Override
    public void visit(IDataFilterLeaf dataFilterLeaf)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataFilterLeaf);
        }
        super.visit(dataFilterLeaf);
    }

    @Override
    public void visit(IDataFilterNode dataFilterNode)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataFilterNode);
        }
        super.visit(dataFilterNode);
    }

    @Override
    public void visit(IDataRanking dataRanking)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataRanking);
        }
        super.visit(dataRanking);
    }

    @Override
    public void visit(IAxis axis)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(axis);
        }
        super.visit(axis);
    }

    @Override
    public void visit(IDataAxis dataAxis)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataAxis);
        }
        super.visit(dataAxis);
    }

    @Override
    public void visit(IDataEmptinessCondition dataEmptinessCondition)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataEmptinessCondition);
        }
        super.visit(dataEmptinessCondition);
    }

    @Override
    public void visit(IBreak breakElement)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(breakElement);
        }
        super.visit(breakElement);
    }

    @Override
    public void visit(IDataBreak dataBreak)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataBreak);
        }
        super.visit(dataBreak);
    }

    @Override
    public void visit(IDataSort dataSort)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataSort);
        }
        super.visit(dataSort);
    }

    @Override
    public void visit(IAlternateStyle alternateStyle)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(alternateStyle);
        }
        super.visit(alternateStyle);
    }

    @Override
    public void visit(IDataSpec dataSpec)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataSpec);
        }
        super.visit(dataSpec);
    }

    @Override
    public void visit(IDataContext dataContext)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataContext);
        }
        super.visit(dataContext);
    }

    @Override
    public void visit(IDataContextAttachment dataContextAttachment)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataContextAttachment);
        }
        super.visit(dataContextAttachment);
    }

    @Override
    public void visit(IDataExpression dataExpression)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(dataExpression);
        }
        super.visit(dataExpression);
    }

    /**
     * This is the last override. A type that BasicVisitor visits but that is not overridden here
     * reaches no handler.
     */
    @Override
    public void visit(IPluginInfo pluginInfo)
    {
        for (BasicVisitorHandler handler : handlers)
        {
            handler.handle(pluginInfo);
        }
        super.visit(pluginInfo);
    }
}
