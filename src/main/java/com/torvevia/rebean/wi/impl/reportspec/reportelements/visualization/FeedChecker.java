/*
 * Validates and applies changes to the list of formulas fed to one feed definition. Each check
 * method performs the change on the Feeder and then, when isSyncNeeded is set, mirrors it into the
 * visualization's axis expression lists and its data spec. Adding rejects duplicate formulas and
 * measures that aren't numeric-like. The measure-names dimension is moved between feeds as one
 * shared container. Any other formula gets a new container with fresh data and title IDs, a cache
 * entry, and data spec contexts. Remove and replace find those entries again through the IDs
 * stored in the container's client info under "data.bid" and "title.bid". Errors from the feeder
 * are rethrown as RestrictionViolationException.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.ListChecker;
import com.torvevia.rebean.wi.exception.VisualizationFrameworkExceptions;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.common.exceptions.VisualizationRuntimeException;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedChecker implements ListChecker<IFormulaExpression>
{
    private static final long serialVersionUID = 1L;

    private static final ILogger LOGGER = LoggerFactory.getLogger(FeedChecker.class);

    /**
     * All attach, detach and replace calls go through this feeder. Its current data feed is also
     * where existing containers are looked up.
     */
    private final Feeder feeder;

    /**
     * Supplies the feed id for every feeder call and decides which container types the feed
     * accepts.
     */
    private final FeedDef feedDef;

    private final RSVisualization visualization;

    /**
     * When false, only the feeder and the visualization cache change; axes and data spec are left
     * as they are.
     */
    private final boolean isSyncNeeded;

    /**
     * Defaults to keeping axes and data spec in sync.
     */
    FeedChecker(RSVisualization viz, Feeder feeder, FeedDef feedDef)
    {
        this(viz, feeder, feedDef, true);
    }

    /**
     * @param viz
     * @param feeder
     * @param feedDef
     * @param isSyncNeeded whether the axes and the data spec are kept in sync with the feeds
     */
    FeedChecker(RSVisualization viz, Feeder feeder, FeedDef feedDef, boolean isSyncNeeded)
    {
        this.visualization = viz;
        this.feeder = feeder;
        this.feedDef = feedDef;
        this.isSyncNeeded = isSyncNeeded;
    }

    /**
     * Appends at the end: -1 with null containers selects the non-reindexing path.
     */
    public boolean checkAdd(IFormulaExpression expr)
    {
        Check.isNotNull(expr, "expr");
        return checkAdd(expr, -1, null);
    }

    /**
     * With index -1 the new container is attached after the others. Otherwise containers must hold
     * the feed's current containers in order, and they are all detached and reattached around the
     * inserted one so the feeder sees the new order. It returns false, with nothing changed, when
     * the formula is rejected.
     */
    private boolean checkAdd(IFormulaExpression expr, int index, List<DataContainer> containers)
    {
        Check.isNotNull(expr, "expr");

        // A formula already mapped to a container in this feed is rejected rather than added a
        // second time.
        if (FeedHelper.getInstance().getDataContainer(visualization, feeder, feedDef, expr) != null)
        {
            if(LOGGER.isEnabled(Level.WARN))
            {
                LOGGER.log(Level.WARN, "Two instance of a formula can't be used in the same IRSFeed");
            }
            // two instance of a formula can't be used in the same IRSFeed
            return false;
        }

        // The type filter applies only when the feed takes measure values and the formula is a
        // measure. NUMERIC, SCIENTIFIC, CURRENCY, PERCENT and BOOLEAN pass; any other type is
        // logged and refused.
        if (feedDef.accepts(DataContainerType.MEASUREVALUES)
                && expr.getQualification() == ExpressionQualification.MEASURE)
        {
            switch (expr.getType())
            {
                case NUMERIC:
                case SCIENTIFIC:
                case CURRENCY:
                case PERCENT:
                case BOOLEAN:
                    break;
                default:
                    if(LOGGER.isEnabled(Level.WARN))
                    {
                        LOGGER.log(Level.WARN,
                                "The chart engine can only use numeric measure. So expression:"
                                        + expr.getFullXmlString() + " is ignored.");
                    }
                    return false;
            }
        }

        // The measure-names dimension is one shared container, so no IDs, cache entry, axis entry
        // or data spec context are created for it.
        if (expr.equals(visualization.getMND()))
        {
            Feed currentMNDFeed = feeder.getCurrentDataFeed().getFeed(DimensionLabels.MEASURENAMES_DIMENSION);
            try
            {
                // Detaching it from whichever feed currently holds it first keeps it attached to
                // only one feed.
                if (currentMNDFeed != null)
                {
                    // It's possible User add measure names to another feed.
                    // So we should remove it first
                    feeder.detach(currentMNDFeed.getFeedDef().getId(), DimensionLabels.MEASURENAMES_DIMENSION);
                }
                if (index != -1)
                {
                    // Example: containers [A, B] with index 1 are detached, become [A, MND, B],
                    // and are reattached in that order.
                    for (DataContainer dc : containers)
                    {
                        feeder.detach(feedDef.getId(), dc);
                    }
                    containers.add(index, DimensionLabels.MEASURENAMES_DIMENSION);
                    for (DataContainer dc : containers)
                    {
                        feeder.attach(feedDef.getId(), dc);
                    }
                }
                else
                {
                    feeder.attach(feedDef.getId(), DimensionLabels.MEASURENAMES_DIMENSION);
                }
            }
            catch (VisualizationRuntimeException vre)
            {
                throw ExceptionBuilder.make(
                        VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
            }
        }
        else
        {
            // Both IDs are drawn even when no title formula results. For example, if the generator
            // would hand out 5 next, data gets 5 and title gets 6.
            int dataID = visualization.getIDGenerator().getNextId();
            int titleID = visualization.getIDGenerator().getNextId();

            IFormulaExpression titleFormula = null;

            titleFormula = createTitleExpression(expr);

            // The title ID is written into the container only when a title formula exists.
            // checkRemove and checkReplace later read it back as "title.bid".
            DataContainer dc = FeedHelper.getInstance().createDataContainer(
                    String.valueOf(dataID),
                    (titleFormula != null) ? String.valueOf(titleID) : null,
                    expr
                    );
            try
            {
                if (index != -1)
                {
                    for (DataContainer dac : containers)
                    {
                        feeder.detach(feedDef.getId(), dac);
                    }
                    containers.add(index, dc);
                    for (DataContainer dac : containers)
                    {
                        feeder.attach(feedDef.getId(), dac);
                    }
                }
                else
                {
                    feeder.attach(feedDef.getId(), dc);
                }
            }
            catch (VisualizationRuntimeException vre)
            {
                throw ExceptionBuilder.make(
                        VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
            }

            // Maps the data ID to the formula; checkRemove clears this entry again using the
            // container's id.
            getVCache(visualization.getWrapped()).setExpression(dataID, expr);

            int axisIndex = -1;
            // Only non-measure formulas go on an axis, and the axis is the one the feeder links to
            // this feed.
            if (isSyncNeeded && !expr.getQualification().equals(ExpressionQualification.MEASURE))
            {
                // Keep the ordering of the axis expressions the same as the ordering
                // of the feed expressions.
                axisIndex = feeder.getAxisIndexFromFeed(feedDef.getId());
                // The exception is raised after the container has already been attached and cached
                // above.
                if (axisIndex == -1)
                {
                    if(LOGGER.isEnabled(Level.DEBUG))
                    {
                        LOGGER.log(Level.DEBUG, "Could not link the feed" + feedDef.getId() + " to an axis.");
                    }
                    throw ExceptionBuilder.make(
                            VisualizationFrameworkExceptions.NoAxisForFeedException.class);
                }
                // insert at an index
                if (index != -1)
                {
                    List<IFormulaExpression> axisexpressions =
                            visualization.getOrCreateAxis(axisIndex).getExpressions();
                    // An index past the end of the axis list appends. For example, index 3 with
                    // two axis expressions adds at position 2.
                    if (index < axisexpressions.size())
                    {
                        axisexpressions.add(index, expr);
                    }
                    else
                    {
                        // insert at the tail
                        axisexpressions.add(expr);
                    }
                }
                else
                {
                    // insert at the tail
                    visualization.getOrCreateAxis(axisIndex).getExpressions().add(expr);
                }
            }
            // Measures get data spec contexts too, with axisIndex left at -1.
            if (isSyncNeeded)
            {
                addToDataSpec(expr, dataID, titleFormula, titleID, axisIndex);
            }
        }

        // Runs after every accepted add, including the measure-names case.
        visualization.resetFeedRotationHandler();
        visualization.setDirty();

        return true;
    }

    /**
     * Insert new expression at the specified index.
     */
    public boolean checkAdd(int index, IFormulaExpression expr)
    {
        // Get containers and check if there's any container to re-index.
        List<DataContainer> containers = new ArrayList<DataContainer>();
        // Collects the nested containers of every feed built from this definition, in feed order,
        // to serve as the positions the index counts.
        Feed[] feeds = feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
        for (Feed fd : feeds)
        {
            containers.addAll(Arrays.asList(fd.getAllNestedDataContainers()));
        }
        // no need to re-index
        if (index >= containers.size())
        {
            return checkAdd(expr, -1, null);
        }
        else
        {
            return checkAdd(expr, index, containers);
        }
    }

    private void addToDataSpec(IFormulaExpression dataExpr, int dataID, IFormulaExpression titleExpr, int titleID,
            int axisIndex)
    {
        // Writes the entries that checkRemove and checkReplace later find through
        // getDataExpressionByClientId and the "client-id" property.
        final IDataSpec dataSpec = ROMObjectCombinationHelper.getDataSpec(visualization.getWrapped());
        // insert into data spec;
        {
            IDataContext dataContext;
            // The context name carries the data ID, for example "dim.formula.5" for a dimension
            // with data ID 5. Only dimension contexts get an attachment recording the axis index.
            if (dataExpr.getQualification().equals(ExpressionQualification.MEASURE))
            {
                dataContext = ROMObjectCombinationHelper.addDataContext(dataSpec, "measure.formula" + "." +
                        String.valueOf(dataID));
            }
            else
            {
                dataContext = ROMObjectCombinationHelper.addDataContext(dataSpec, "dim.formula" + "." +
                        String.valueOf(dataID));

                IDataContextAttachment attachment = ROMObjectCombinationHelper.addDataContextAttachment(dataContext);
                attachment.setAxisIndex(axisIndex);
            }
            IDataExpression deData = ROMObjectCombinationHelper.addDataExpression(dataContext);
            deData.setPropertyByName("client-id", dataID);
            FeedHelper.setExpression(deData, dataExpr);
        }
        // The title gets its own context, named with the title ID and the same measure or
        // dimension prefix, for example "dim.title.6".
        if (titleExpr != null)
        {
            IDataContext dataContextTitle;
            if (dataExpr.getQualification().equals(ExpressionQualification.MEASURE))
            {
                dataContextTitle = ROMObjectCombinationHelper.addDataContext(dataSpec, "measure.title"
                        + "." + String.valueOf(titleID));
            }
            else
            {
                dataContextTitle = ROMObjectCombinationHelper.addDataContext(dataSpec, "dim.title" + "."
                        + String.valueOf(titleID));
            }
            IDataExpression deTitle = ROMObjectCombinationHelper.addDataExpression(dataContextTitle);
            deTitle.setPropertyByName("client-id", titleID);
            FeedHelper.setExpression(deTitle, titleExpr);
        }
    }

    /**
     * Always returns true. A formula with no container in this feed leaves everything unchanged.
     */
    public boolean checkRemove(IFormulaExpression expr)
    {
        Check.isNotNull(expr, "expr");

        // Measure names are only detached from this feed, because checkAdd created no IDs, cache
        // entry or spec entries for them.
        if (expr.equals(visualization.getMND()))
        {
            try
            {
                feeder.detach(feedDef.getId(), DimensionLabels.MEASURENAMES_DIMENSION);
            }
            catch (VisualizationRuntimeException vre)
            {
                throw ExceptionBuilder.make(
                        VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
            }
        }
        else
        {
            DataContainer dc = FeedHelper.getInstance().getDataContainer(visualization, feeder, feedDef, expr);
            if (dc != null)
            {
                // Remove the formulas associated in the data spec & the axis as well.
                int dataContainerId = Integer.parseInt(dc.getId());
                int dataId = Integer.parseInt(dc.getClientInfo().getProperty("data.bid"));
                // -1 marks a container created without a title formula.
                int titleID = -1;
                String tbid = dc.getClientInfo().getProperties().get("title.bid");
                if (tbid != null)
                {
                    titleID = Integer.parseInt(tbid);
                }

                // synchronization of the axis expressions with the feed expressions
                int axisIndex = -1;
                // Axis sync applies only to non-measure formulas, as in checkAdd.
                if (isSyncNeeded && !expr.getQualification().equals(ExpressionQualification.MEASURE))
                {
                    // we only need to deal with axis for dimensions
                    axisIndex = feeder.getAxisIndexFromFeed(feedDef.getId());
                    if (axisIndex == -1)
                    {
                        if(LOGGER.isEnabled(Level.DEBUG))
                        {
                            LOGGER.log(Level.DEBUG, "Could not link the feed" + feedDef.getId() + " to an axis.");
                        }
                        throw ExceptionBuilder.make(
                                VisualizationFrameworkExceptions.NoAxisForFeedException.class);
                    }
                    // Removal uses the formula's equals, so it takes the first equal axis
                    // expression.
                    visualization.getOrCreateAxis(axisIndex).getExpressions()
                            .remove(expr);
                }
                if (isSyncNeeded)
                {
                    final IDataSpec dataSpec = visualization.getWrapped().getDataSpec();
                    IDataExpression dataExpr = visualization.getDataExpressionByClientId(dataId);
                    if (dataExpr != null)
                    {
                        IDataContext dataContext = (IDataContext) dataExpr.getParentElement();
                        // The data expression is removed first, and its context is dropped only
                        // once no expressions remain in it.
                        dataContext.getExpressionsList().remove(dataExpr);
                        int count = dataContext.getExpressionsList().size();
                        if (count == 0)
                        {
                            dataSpec.getDataContextList().remove(dataContext);
                        }
                    }
                    // Only positive title IDs are looked up; the -1 set above skips this block.
                    if (titleID > 0)
                    {
                        IDataExpression titleExpr = visualization.getDataExpressionByClientId(titleID);
                        if (titleExpr != null)
                        {
                            IDataContext titleContext = (IDataContext) titleExpr.getParentElement();
                            titleContext.getExpressionsList().remove(titleExpr);
                            if (titleContext.getExpressionsList().size() == 0)
                            {
                                dataSpec.getDataContextList().remove(titleContext);
                            }
                        }
                    }
                }

                try
                {
                    // The container is detached after the axis and data spec cleanup, which still
                    // needed its client info.
                    feeder.detach(feedDef.getId(), dc);
                }
                catch (VisualizationRuntimeException vre)
                {
                    throw ExceptionBuilder.make(
                            VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
                }

                // Clears the cache entry under the container id, the key checkAdd's setExpression
                // used for the data ID.
                getVCache(visualization.getWrapped()).setExpression(dataContainerId, null);
                // Matches the steps checkAdd ends with, and runs only when a container was
                // actually removed.
                visualization.resetFeedRotationHandler();
                visualization.setDirty();
            }
        }
        return true;
    }

    /**
     * Moves are always accepted, and this checker makes no change for them.
     */
    public boolean checkMove(IFormulaExpression expr)
    {
        return true;
    }

    public boolean checkMove(int fromindex, int toindex)
    {
        return true;
    }

    /**
     * The cast assumes the element's cache is an XElementCache.
     */
    private static VisualizationCache getVCache(IXElement xelement)
    {
        return ((XElementCache) CacheHelper.getCache(xelement)).getVisualizationCache();
    }

    /**
     * Replace formula at a specifed index by a new formula.
     *
     * @param newExpr new formula to be used instead of old formula.
     */
    public boolean checkReplace(int index, IFormulaExpression newExpr)
    {
        // Get containers and check if there's any container to replace.
        List<DataContainer> containers = new ArrayList<DataContainer>();
        // Gathers containers the same way as indexed checkAdd; an index outside this list makes
        // get throw.
        Feed[] feeds = feeder.getCurrentDataFeed().getFeedsByDef(feedDef);
        for (Feed fd : feeds)
        {
            containers.addAll(Arrays.asList(fd.getAllNestedDataContainers()));
        }

        DataContainer oldDc = containers.get(index);
        // The new container reuses the old data and title IDs, so the existing data spec entries
        // and cache keys keep working.
        int dataID = Integer.parseInt(oldDc.getClientInfo().getProperty("data.bid"));
        int titleID = -1;
        String tbid = oldDc.getClientInfo().getProperties().get("title.bid");
        if (tbid != null)
        {
            titleID = Integer.parseInt(tbid);
        }

        IFormulaExpression titleFormula = null;
        titleFormula = createTitleExpression(newExpr);
        DataContainer dc = FeedHelper.getInstance().createDataContainer(String.valueOf(dataID),
                (titleFormula != null) ? String.valueOf(titleID) : null, newExpr);

        try
        {
            // The feeder swaps the container in place, so its position in the feed is kept.
            feeder.replace(feedDef.getId(), oldDc, dc);
        }
        catch (VisualizationRuntimeException vre)
        {
            throw ExceptionBuilder.make(
                    VisualizationFrameworkExceptions.RestrictionViolationException.class, vre);
        }

        final VisualizationCache vCache = getVCache(visualization.getWrapped());

        vCache.setExpression(dataID, newExpr);
        // The title cache entry is updated only when the old container carried a title ID.
        if (titleID > -1)
        {
            vCache.setExpression(titleID, titleFormula);
        }

        if (isSyncNeeded)
        {
            int axisIndex = -1;
            // Axis sync here depends on the new container being DimensionLabels rather than on the
            // formula's qualification.
            if (dc instanceof DimensionLabels)
            {
                axisIndex = feeder.getAxisIndexFromFeed(feedDef.getId());
                if (axisIndex == -1)
                {
                    if(LOGGER.isEnabled(Level.DEBUG))
                    {
                        LOGGER.log(Level.DEBUG, "Could not link the feed" + feedDef.getId() + " to an axis.");
                    }
                    throw ExceptionBuilder.make(
                            VisualizationFrameworkExceptions.NoAxisForFeedException.class);
                }
            }


            IDataExpression dataExpr = visualization.getDataExpressionByClientId(dataID);

            if (axisIndex != -1)
            {
                // The old formula is read from the data spec before it is overwritten, then
                // located by formula comparison. If it isn't found, the new formula is appended to
                // the axis.
                IFormulaExpression oldExpr = FeedHelper.getExpression(dataExpr);
                List<IFormulaExpression> axisExpressions = visualization.getOrCreateAxis(axisIndex).
                        getExpressions();
                final int idx = indexOfFormula(axisExpressions, oldExpr);
                if (idx != -1)
                {
                    axisExpressions.set(idx, newExpr);
                }
                else
                {
                    axisExpressions.add(newExpr);
                }
            }
            final IDataSpec dataSpec = visualization.getWrapped().getDataSpec();

            // replace formula or delete formula
            if (newExpr.equals(visualization.getMND()))
            {
                IDataContext dataContext = (IDataContext) dataExpr.getParentElement();
                dataContext.getExpressionsList().remove(dataExpr);
                int count = dataContext.getExpressionsList().size();
                if (count == 0)
                {
                    dataSpec.getDataContextList().remove(dataContext);
                }
            }
            else
            {
                // replace
                FeedHelper.setExpression(dataExpr, newExpr);
            }

            // The title is updated only when the new formula isn't measure names and has a single
            // dictionary expression; otherwise the title expression and any emptied context are
            // removed.
            if (titleID > 0)
            {
                IDataExpression titleExpr = visualization.getDataExpressionByClientId(titleID);
                final DictionaryExpression deTitle = newExpr.getSingleExpression();
                if (!newExpr.equals(visualization.getMND()) && deTitle != null)
                {
                    FeedHelper.setExpression(titleExpr, titleFormula);
                }
                else
                {
                    // delete title formula.
                    final IDataContext titleContext = (IDataContext)
                            titleExpr.getParentElement();
                    titleContext.getExpressionsList().remove(titleExpr);
                    if (titleContext.getExpressionsList().size() == 0)
                    {
                        dataSpec.getDataContextList().remove(titleContext);
                    }
                }
            }
        }

        // The replacement is complete at this point, and the visualization is marked dirty.
        visualization.setDirty();
        return true;
    }

    /**
     * search index of a formula.
     *
     * @param expressions formulas to search in
     * @param expr formula
     * @return index (0 based) . Return -1 if formula is not found.
     */
    private int indexOfFormula(List<IFormulaExpression> expressions, IFormulaExpression expr)
    {
        // Stays -1 unless a match is found; the loop stops at the first matching position.
        int idx = -1;
        IFormulaService fs = Core.getService(IFormulaService.class);
        int size = expressions.size();
        for (int i = 0; i < size; i++)
        {
            IFormulaExpression fe = expressions.get(i);
            // Compares through the formula service rather than equals, so formulas that are not
            // the same object can still match.
            if (fs.compareFormula(fe, expr, false))
            {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * Tries the service's name-of formula first. If that returns null, it builds a constant
     * formula from the data formula's display text. Callers treat a null result as "no title" and
     * then store no title ID.
     */
    private IFormulaExpression createTitleExpression(IFormulaExpression dataExpression)
    {
        IFormulaExpression titleFormula = null;
        IComplexFormulaService complexFormulaService =
                Core.getService(IComplexFormulaService.class);
        titleFormula = complexFormulaService.createNameOfFormula(dataExpression);
        if (titleFormula == null)
        {
            IFormulaService formulaService = Core.getService(IFormulaService.class);
            String formulaDisplayText = formulaService.getFormulaDisplayText(null, dataExpression);
            titleFormula = formulaService.createConstantFormula(visualization.getStructure(), formulaDisplayText);
        }
        return titleFormula;
    }
}
