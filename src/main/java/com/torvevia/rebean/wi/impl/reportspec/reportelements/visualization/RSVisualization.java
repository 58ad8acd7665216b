/*
 * Adapts a wrapped report element into the chart-visualization model. It finds data expressions by
 * client id and collects the measure formulas used by its data spec. It also maps the table-style
 * options for showing rows or columns with empty or zero measures onto the row and column data
 * axes. Per-element state (dirty flag, hidden expressions, ID generator) lives in a visualization
 * cache reached through CacheHelper. The feed rotation handler and the measure-names dimension are
 * built on first use and kept in transient fields. Getters read the row axis first and fall back
 * to the column axis, while setters write to every axis present.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.XElementPlugin;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.visualization.FeedRotationHandler;

import java.util.ArrayList;
import java.util.List;

@WrapperOf(IXElement.class)
@XElementPlugin(name = "com.sap.webi.cvom", version = "1.0")
public class RSVisualization extends RSXElement implements IRSVisualization 
{
    /**
     * Resolved once at class initialization and shared by all instances; it supplies the graphic
     * instance for feed rotation and the measure-names dimension.
     */
    private static final VisualizationServiceImpl visualizationService = Core.getService(VisualizationServiceImpl.class);

    // reserved structures
    public static final String TITLE_BID = "title.bid"; //$NON-NLS-1$
    public static final String DATA_BID = "data.bid"; //$NON-NLS-1$
    public static final String EMPTY_DC = "empty.dc"; //$NON-NLS-1$
    public static final String HIDDEN_IN_FEED = "hidden"; //$NON-NLS-1$

    // plugin infos
    // visualization.plugin
    public static final String TEMPLATE = "cvom.template"; //$NON-NLS-1$

    /**
     * Must stay equal to the name in the XElementPlugin annotation above; UpdatePaletteHandler
     * compares element plugin names against this constant to pick out visualization elements.
     */
    public static final String PLUGIN_NAME = "com.sap.webi.cvom"; //$NON-NLS-1$
    /**
     * Must stay equal to the version in the XElementPlugin annotation above.
     */
    public static final String PLUGIN_VERSION = "1.0"; //$NON-NLS-1$

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is null after deserialization; getFeedRotationHandler rebuilds it whenever
     * it is null.
     */
    private transient FeedRotationHandler feedRotationHandler;

    /**
     * Transient and filled lazily by getMND, so a deserialized or fresh instance recomputes it on
     * first request.
     */
    private transient IFormulaExpression MND; // quick and dirty

    @Override
    protected void initPluginInfo()
    {
        // Hands the wrapped element together with this plugin's name and version to the helper.
        ROMObjectCombinationHelper.getPluginInfo(getWrapped(), PLUGIN_NAME, PLUGIN_VERSION);
    }


    /**
     * Linear scan over every expression of every data context, returning the first whose client-id
     * property equals clientId. It returns null when there is no data spec or nothing matches.
     */
    public IDataExpression getDataExpressionByClientId(int clientId)
    {
        // iterate over all data contexts and their expressions,
        // return the one carrying the given client id.
        IDataSpec dataSpec = this.getWrapped().getDataSpec();
        if (null != dataSpec) {
            List<IDataContext> contexts = dataSpec.getDataContextList();
            for (IDataContext context : contexts) {
                List<IDataExpression> expressions = context.getExpressionsList();
                for (IDataExpression expression : expressions) {
                    Integer cid = (Integer)expression.getPropertyByName("client-id").getValue(); //$NON-NLS-1$
                    // The null check comes first because comparing a null Integer with an int
                    // would unbox it and throw; expressions without a client id are simply
                    // skipped.
                    if ((null != cid) && (cid == clientId)) {
                        return expression;
                    }
                }
            }
        }
        return null;

    }

    public void setDirty()
    {
        // Marks the shared visualization cache of the wrapped element dirty;
        // StyleAssignmentMapImpl calls this after every change to manual style assignments.
        getVCache(getWrapped()).setDirty();        
    }

    public List<HiddenExpression> getHiddenExpressions() {
        return getVCache(getWrapped()).getHiddenExpressions();
    }

    public IDGenerator getIDGenerator()
    {
        return getVCache(getWrapped()).getIDGenerator();
    }

    /**
     * Built on the first call from a graphic instance obtained for the given context. Later calls
     * return that same handler and ignore their context argument until resetFeedRotationHandler
     * clears the field.
     */
    public FeedRotationHandler getFeedRotationHandler(IContext context)
    {
        if (feedRotationHandler == null) {
            feedRotationHandler = new FeedRotationHandler(RSVisualization.visualizationService.getGraphicInstance(context, this));
        }
        return feedRotationHandler;
    }

    public void resetFeedRotationHandler()
    {
        // The next getFeedRotationHandler call then builds a new handler from a fresh graphic
        // instance.
        feedRotationHandler = null;
    }

    /**
     * A measure virtual dimension - quick and dirty
     */
    public IFormulaExpression getMND()
    {
        // Computed once from getStructure and reused; it is not recomputed if the structure
        // changes later in this instance's life.
        if (MND == null) {
            MND = RSVisualization.visualizationService.getMeasureNamesAsDimension(getStructure());
        }
        return MND; 
    }

    private static VisualizationCache getVCache(IXElement xelement)
    {
        // Casts the element cache to XElementCache, so the cache attached to the element must be
        // of that type or a ClassCastException follows.
        return ((XElementCache)CacheHelper.getCache(xelement)).getVisualizationCache();
    }

    public IStyleAssignmentMap<RGBAColor> getColorAssignmentMap()
    {
        IVisualizationStyleService vss = Core.getService(IVisualizationStyleService.class);
        // Passes a null context to the style service for this visualization.
        return vss.getColorAssignmentMap(null, this);
    }

    @Override
    public boolean isShowRowsWithEmptyMeasureValues()
    {
        // A visualization has a single dimension-level setting, so the row variant and the column
        // variant both read the same value.
        return isShowDimensionsWithEmptyMeasureValues();
    }


    @Override
    public void setShowRowsWithEmptyMeasureValues(boolean visible)
    {
        setShowDimensionsWithEmptyMeasureValues(visible);
    }


    @Override
    public boolean isShowColumnsWithEmptyMeasureValues()
    {
        return isShowDimensionsWithEmptyMeasureValues(); 
    }

    @Override
    public void setShowColumnsWithEmptyMeasureValues(boolean visible)
    {
        setShowDimensionsWithEmptyMeasureValues(visible);
    }

    /**
     * Reads only the first axis found: the row axis if present, otherwise the column axis. With
     * neither axis it reports true, meaning rows with empty measures are shown.
     */
    @Override
    public boolean isShowDimensionsWithEmptyMeasureValues()
    {
        RSAxis axis = (RSAxis) getRowAxis();
        if (axis != null) {
            return isShowDataAxisWithEmptyMeasureValues(axis.getWrapped().getDataAxis());
        }
        axis = (RSAxis) getColumnAxis();
        if (axis != null) {
            return isShowDataAxisWithEmptyMeasureValues(axis.getWrapped().getDataAxis());
        }
        return true;
    }


    @Override
    public void setShowDimensionsWithEmptyMeasureValues(boolean show)
    {
        // Writes the same value to both the row and the column axis, so a later read agrees
        // whichever axis the getter finds first.
        RSAxis axis = (RSAxis) getRowAxis();
        if (axis != null) {
          IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(axis.getWrapped());
          setShowDataAxisWithEmptyMeasureValues(dataAxis, show);
        }
        axis = (RSAxis) getColumnAxis();
        if (axis != null) {
            IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(axis.getWrapped());
            setShowDataAxisWithEmptyMeasureValues(dataAxis, show);
        }
    }
    

    @Override
    public boolean isShowDimensionsWithMeasuresEqualToZero()
    {
        // A ZERO emptiness condition on the axis hides such dimensions, so showing means the
        // condition is absent. With no axes, hasEmptinessCondition returns false and this returns
        // true.
        return ! hasEmptinessCondition(IDataEmptinessCondition.IfTrue.ZERO);
    }


    @Override
    public void setShowDimensionsWithMeasuresEqualToZero(boolean show)
    {
        // The show flag is passed through to the axis-level method for each axis present.
        setEmptinessCondition(IDataEmptinessCondition.IfTrue.ZERO, show);
    }


    @Override
    public boolean isShowDimensionsWithSumOfMeasuresEqualToZero()
    {
        return ! hasEmptinessCondition(IDataEmptinessCondition.IfTrue.SUMZERO);
    }


    @Override
    public void setShowDimensionsWithSumOfMeasuresEqualToZero(boolean show)
    {
        setEmptinessCondition(IDataEmptinessCondition.IfTrue.SUMZERO, show);
    }

    /**
     * Uses the same row-then-column lookup as isShowDimensionsWithEmptyMeasureValues, and returns
     * false when neither axis exists.
     */
    private boolean hasEmptinessCondition(IDataEmptinessCondition.IfTrue conditionType) {
        RSAxis axis = (RSAxis) getRowAxis();
        if (axis != null) {
            return hasEmptinessCondition(axis.getWrapped().getDataAxis(), conditionType);
          }
          axis = (RSAxis) getColumnAxis();
          if (axis != null) {
              return hasEmptinessCondition(axis.getWrapped().getDataAxis(), conditionType);
          }
          return false;
    }

    /**
     * Applies the condition change to the row axis and then the column axis, each resolved through
     * ROMObjectCombinationHelper.
     */
    private void setEmptinessCondition(IDataEmptinessCondition.IfTrue conditionType, boolean show) {
        RSAxis axis = (RSAxis) getRowAxis();
        if (axis != null) {
            IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(axis.getWrapped());
            setEmptinessCondition(dataAxis, conditionType, show);
        }
        axis = (RSAxis) getColumnAxis();
        if (axis != null) {
            IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(axis.getWrapped());
            setEmptinessCondition(dataAxis, conditionType, show);
        }
    }

    /**
     * Get all the measures.
     */
    @Override
    protected List<IFormula> getMeasures(IDataAxis dataAxis) {
        // Collects the measure formulas of data contexts that can stand on their own, meaning no
        // attached dimension can exclude them. For each such context it keeps the formula-typed
        // expressions that pass isGoodMeasure.
        List<IFormula> formulas = new ArrayList<IFormula>();
        // Attachment counts below are compared against this axis count.
        int nbAxis = countAxis();

        // FIXME cache, optimisation this stuff is called often, the list should
        // be cached and only refreshed when needed

        IDataSpec spec = this.getWrapped().getDataSpec();
        // Requires a data spec on the wrapped element, since getDataContextList is called on it
        // directly.
        List<IDataContext> dataContexts = spec.getDataContextList();
        for (IDataContext dataContext : dataContexts) {
            String name = dataContext.getName();
            // exclude virtual header and footer datacontext
            if (name == null || name.endsWith("root/title/label")) {
                // Contexts with no name, and contexts whose name ends with the title label path,
                // are never searched for measures.
                continue;
            }
            
            List<IDataExpression> expressions = null;
            // look in dataaxis if there is a filter like Option1 using the measure
            int nbAtachments = dataContext.getAttachmentList().size();

            // optimization to avoid parsing formulas: if number of atachments
            // is 0 or equal to nbaxis, the DC can be exported on its own,
            // in other words, it cannot be excluded by another dimension
            // also it may have been merged (selected column OR selected row) so
            // that it is shared by several dimensions but the total number of
            // attachments lifts up in such cas.
            if (nbAtachments == 0 || nbAtachments == nbAxis) {
                // Example with nbAxis = 2: a context with 0 or 2 attachments reaches this point,
                // while one with a single attachment keeps expressions null and contributes no
                // measures.
                expressions = dataContext.getExpressionsList();

                // disregard the DC as soon as one attachment has a break
                // or is not attached to an axis
                for (IDataContextAttachment dcAttachment : dataContext.getAttachmentList()) {
                    // A context is kept only if every attachment has no break and a non-negative
                    // axis index. A single attachment with a break, or with index -1, drops the
                    // whole context.
                    if (dcAttachment.getBreak() == null && dcAttachment.getAxisIndex() >= 0) {
                        continue;
                    }
                    expressions = null;
                    break;
                }
            }

            if (expressions != null) {
                for (IDataExpression expr : expressions) {
                    // Each expression's content property decides its type; only FORMULA content is
                    // considered a candidate measure.
                    Content content = (Content) expr.getPropertyByName("content").getValue(); //$NON-NLS-1$
                    if (content.getType() == ContentType.FORMULA) {
                        // The content is parsed into a formula expression only to test it with
                        // isGoodMeasure; the list receives the content's own expression.
                        IFormulaExpression fexpr = FormulaUtils.getREBeanFormula(getWrapped().getSession(), content.getExpression());
                        if (isGoodMeasure(fexpr)) {
                            formulas.add(content.getExpression());
                        }
                    }
                }
            }
        }

        return formulas;
    }
}
