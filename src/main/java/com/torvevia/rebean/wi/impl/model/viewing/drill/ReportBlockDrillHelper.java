/*
 * Rewrites the formulas of a report block, section or visualization so that each drill source
 * dimension is swapped for its configured target dimension. addConfig resolves both dictionary
 * expressions to object tokens through the report's session cache. It records a source-to-target
 * identifier mapping and keeps every token by identifier, so replaceBlock only has effect after
 * one or more addConfig calls. replaceBlock first drops mappings whose target the block already
 * shows as a lone formula. It then walks axes, breaks, sorts, cells or dimension feeds, and in
 * each formula whose analysed token is a mapped source it puts the target token at that index and
 * recomposes the formula.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.exception.DrillExceptions;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.DocumentSessionCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportBlockDrillHelper
{
    /**
     * Source dimension identifier to target identifier; a second addConfig with the same source
     * overwrites the earlier target.
     */
    private final Map<IObjectIdentifier, IObjectIdentifier> configs = new HashMap<IObjectIdentifier, IObjectIdentifier>();
    /**
     * Tokens of both ends of every mapping, keyed by identifier, so changeFormula can turn a
     * target identifier back into the token it writes into a formula.
     */
    private final Map<IObjectIdentifier, IObjectToken> tokensmap = new HashMap<IObjectIdentifier, IObjectToken>();
    /**
     * Static, so one service lookup is made when the class loads and is shared by all instances.
     */
    private static IVisualizationService graphservice = Core.getService(IVisualizationService.class);
    private final DocumentSessionCache sessioncache;
    
    public ReportBlockDrillHelper(IRSReport report)
    {
        // The cast requires the RSReport implementation; any other IRSReport throws
        // ClassCastException. The cache is tied to the report's session, which is where tokens are
        // resolved and formulas recomposed.
        this.sessioncache = CacheHelper.getCache(((RSReport)report).getWrapped().getSession());
    }
    
    public void addConfig(DictionaryExpression fromDim, DictionaryExpression toDim)
    {
        Check.isNotNull(fromDim, "fromDim");
        Check.isNotNull(toDim, "toDim");
        IObjectToken fromtoken = this.sessioncache.getToken(fromDim);
        IObjectToken totoken = this.sessioncache.getToken(toDim);
        // Mappings are keyed by object identifier rather than by expression, so two expressions
        // that resolve to the same object share one entry.
        this.configs.put(fromtoken.getObjectIdentifier(), totoken.getObjectIdentifier());
        this.tokensmap.put(fromtoken.getObjectIdentifier(), fromtoken);
        this.tokensmap.put(totoken.getObjectIdentifier(), totoken);
    }
    
    public void replaceBlock(IRSDynamicBlock block)
    {
        // The filtered map is built before dispatch; for a visualization hasDim matches nothing,
        // and replaceGraph builds its own map from the feeds.
        Map<IObjectIdentifier, IObjectIdentifier> localconfigs = getLocalConfig(block);
        if (block instanceof IRSReportBlock)
        {
            replaceBlock((IRSReportBlock)block, localconfigs);
        }
        else if (block instanceof IRSSection)
        {
            replaceSection((IRSSection)block, localconfigs);
        }
        else if (block instanceof IRSVisualization)
        {
        	List<IFeed> xelementFeeds = graphservice.getFeeds(this.sessioncache.getCacheWorkingContext().getContext(), (IRSVisualization) block);
            replaceGraph(xelementFeeds);
        }
        else
        {
            // Any block that is not a report block, section or visualization is rejected with
            // InvalidDrillActionException.
            throw ExceptionBuilder.make(DrillExceptions.InvalidDrillActionException.class);
        }
    }
    
	private void replaceGraph(List<IFeed> xelementFeeds) {
		// Only dimension-qualified feeds are rewritten; measure feeds are left as they are.
		Map<IObjectIdentifier, IObjectIdentifier> localconfigs = getLocalConfig(xelementFeeds);
		for (IFeed feed : xelementFeeds) {
			if (feed.getExpressionQualification() == ExpressionQualification.DIMENSION) {
				List<IFormulaExpression> exprList = feed.getExpressions();
				for (int i = 0; i < exprList.size(); i++) {
					IFormulaExpression expr = exprList.get(i);
					IFormulaExpression newexpr = changeFormula(expr, localconfigs);
					// A null result means the formula needs no change, so the list slot keeps its
					// old expression.
					if (newexpr != null)
						exprList.set(i, newexpr);
				}
			}
		}	
	}
    
    /**
     * Keeps only the mappings whose target is not already present, so a source is not turned into
     * a dimension the block already shows on its own.
     */
    private Map<IObjectIdentifier, IObjectIdentifier> getLocalConfig(IRSDynamicBlock block)
    {
        Map<IObjectIdentifier, IObjectIdentifier> localconfigs = new HashMap<IObjectIdentifier, IObjectIdentifier>(this.configs.size());
        for (Map.Entry<IObjectIdentifier, IObjectIdentifier> entry : this.configs.entrySet())
        {
            if (!hasDim(block, entry.getValue()))
            {
                localconfigs.put(entry.getKey(), entry.getValue());
            }
        }
        return localconfigs;
    }
    
    private Map<IObjectIdentifier, IObjectIdentifier> getLocalConfig(List<IFeed> xelementFeeds)
    {
        Map<IObjectIdentifier, IObjectIdentifier> localconfigs = new HashMap<IObjectIdentifier, IObjectIdentifier>(this.configs.size());
        for (Map.Entry<IObjectIdentifier, IObjectIdentifier> entry : this.configs.entrySet())
        {
            if (!hasDimGraph(xelementFeeds, entry.getValue()))
            {
                localconfigs.put(entry.getKey(), entry.getValue());
            }
        }
        return localconfigs;
    }
    
    /**
     * Only report blocks and sections are searched; any other block counts as not containing the
     * dimension.
     */
    private static boolean hasDim(IRSDynamicBlock block, IObjectIdentifier dim)
    {
        if (block instanceof IRSReportBlock)
        {
            return hasDimBlock((IRSReportBlock)block, dim);
        }
        if (block instanceof IRSSection)
        {
            return hasDimSection((IRSSection)block, dim);
        }
        return false;
    }
    
    /**
     * Checks top-level cells and the cells directly inside each wob; deeper nesting is not
     * searched.
     */
    private static boolean hasDimBlock(IRSReportBlock block, IObjectIdentifier dim)
    {
        for (IRSReportElement element : block.getChildren())
        {
            boolean b = false;
            if (element instanceof IRSCell)
            {
                b = hasDimCell( (IRSCell)element, dim);
            }
            else if (element instanceof IRSWob)
            {
                b = hasDimLayouContainer((IRSWob)element, dim);
            }
            
            if (b)
                return true;
        }
        return false;
    }
    
    private static boolean hasDimGraph(List<IFeed> xelementFeeds, IObjectIdentifier dim)
    {
        
        for (IFeed feed : xelementFeeds) {
			// Optional feeds are skipped here, so a target found only in an optional feed does not
			// drop its mapping, although replaceGraph still rewrites optional dimension feeds.
			if (!feed.isOptional()
					&& feed.getExpressionQualification() == ExpressionQualification.DIMENSION) {
				List<IFormulaExpression> exprList = feed.getExpressions();
				for (IFormulaExpression expr : exprList) {
					FormulaUtils.AliasFSAResult result = analyse(expr);
					// A formula counts only when the alias analysis flags it isSingle and its
					// token's identifier equals dim.
					if (result.isSingle &&  dim.equals(result.token.getObjectIdentifier())){ 
                    	return true;
                    }
				}
			}
		}
        
        return false;
    }
    
    private static boolean hasDimSection(IRSSection section, IObjectIdentifier dim)
    {
    
        for (IRSReportElement element : section.getChildren())
        {
            boolean b = false;
            if (element instanceof IRSCell)
            {
                b = hasDimCell( (IRSCell)element, dim);
            }
            else if (element instanceof IRSBag)
            {
                b = hasDimLayouContainer((IRSBag)element, dim);
            }
            
            if (b)
                return true;
        }
        return false;
     
    }
    
    /**
     * Only direct cell children are inspected; child containers are not descended into.
     */
    private static boolean hasDimLayouContainer(IRSLayoutContainer container, IObjectIdentifier dim)
    {
        for (IRSReportElement child : container.getChildren())
        {
            if (child instanceof IRSCell)
            {
                boolean b = false;
                b = hasDimCell((IRSCell)child, dim);
                if (b)
                    return true;
            }
        }
        return false;
    }
    
    private static boolean hasDimCell(IRSCell cell, IObjectIdentifier dim)
    {
        // A cell with no expression cannot contain the dimension and yields false.
        IFormulaExpression expr = cell.getCellContent().getExpression();
        if (expr != null)
        {
            FormulaUtils.AliasFSAResult result = analyse(expr);
            if (result.isSingle &&  dim.equals(result.token.getObjectIdentifier()))
                return true;
        }
        return false;
    }

    private void replaceBlock(IRSReportBlock block, Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        // Either axis may be absent in a report block, so each is null-checked. Axes are rewritten
        // first, then the top-level cells and wob containers.
        IRSAxis caxis = block.getColumnAxis();
        if (caxis != null)
        {
            replaceAxis(caxis, localconfigs);
        }
        IRSAxis raxis = block.getRowAxis();
        if (raxis != null)
        {
            replaceAxis(raxis, localconfigs);
        }
        
        for (IRSReportElement element : block.getChildren())
        {
            if (element instanceof IRSCell)
            {
                replaceCell((IRSCell)element, localconfigs);
            }
            else if (element instanceof IRSWob)
            {
                replaceLayouContainer((IRSWob)element, localconfigs);
            }
        }
    }
    
    private void replaceSection(IRSSection section, Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        // The section's row axis is passed without a null check, so replaceAxis needs it to be
        // present.
        IRSAxis raxis = section.getRowAxis();
        replaceAxis(raxis, localconfigs);
        // The element at a default Zone is the section's content; only a cell or a bag found there
        // is rewritten.
        IRSReportElement element = section.getElementAtZone(new Zone());
        if (element instanceof IRSCell)
        {
            replaceCell( (IRSCell)element, localconfigs);
        }
        else if (element instanceof IRSAbstractBag)
        {
            replaceLayouContainer((IRSAbstractBag)element, localconfigs);
        }
    }
    
    private void replaceLayouContainer(IRSLayoutContainer container, Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        for (IRSReportElement child : container.getChildren())
        {
            if (child instanceof IRSCell)
            {
                replaceCell((IRSCell)child, localconfigs);
            }
        }
    }
    
    private void replaceAxis(IRSAxis axis, Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        // The exception list is cleared for every axis visited, even when none of its formulas
        // change.
        axis.clearExceptionList();
        for (IAxisBreak br : axis.getBreaks())
        {
            replaceBreak(br, localconfigs);
        }
        for (IAxisSort sort : axis.getSorts())
        {
            replaceSort(sort, localconfigs);
        }
        List<IFormulaExpression> exprs = axis.getExpressions();
        // Size is read once; set only replaces entries, so the list length stays fixed during the
        // loop.
        for (int i = 0, n = exprs.size(); i < n; i++)
        {
            IFormulaExpression expr = exprs.get(i);
            IFormulaExpression newexpr = changeFormula(expr, localconfigs);
            if (newexpr != null)
            {
                exprs.set(i, newexpr);
            }
        }
        
        // The index expression may be null, in which case changeFormula returns null and nothing
        // is set.
        IFormulaExpression indexexpr = axis.getIndexExpression();
        IFormulaExpression newindexexpr = changeFormula(indexexpr, localconfigs);
        if (newindexexpr != null)
        {
            axis.setIndexExpression(newindexexpr);
        }
    }
    
    /**
     * Recurses through child breaks, so every break in the tree has its exception list cleared and
     * its formula rewritten.
     */
    private void replaceBreak(IAxisBreak br,  Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        br.clearExceptionList();
        IFormulaExpression expr = br.getExpression();
        IFormulaExpression newexpr = changeFormula(expr, localconfigs);
        if (newexpr != null)
        {
            br.setExpression(newexpr);
        }
        for (IAxisBreak child : br.getChildren())
        {
            replaceBreak(child, localconfigs);
        }
    }
    
    private void replaceSort(IAxisSort sort,  Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        IFormulaExpression expr = sort.getExpression();
        IFormulaExpression newexpr = changeFormula(expr, localconfigs);
        if (newexpr != null)
        {
            sort.setExpression(newexpr);
        }
    }
    
    private void replaceCell(IRSCell cell,  Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        IFormulaExpression expr = cell.getCellContent().getExpression();
        IFormulaExpression newexpr = changeFormula(expr, localconfigs);
        if (newexpr != null)
        {
            cell.getCellContent().setExpression(newexpr);
        }
    }
    
    /**
     * A null expression gives a null formula; any non-null expression that is not a
     * FormulaExpression fails the Check.
     */
    private static IFormula getROMFormula(IFormulaExpression expr)
    {
        if (expr == null)
            return null;
        FormulaExpression e = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
        return e.getROMFormula();
    }
   
    
    /**
     * Runs the alias analysis on the formula's original token list; callers read isSingle, index
     * and token from the result.
     */
    private static FormulaUtils.AliasFSAResult analyse(IFormulaExpression expr)
    {
        IFormula f = getROMFormula(expr);
        return FormulaUtils.aliasAnalyseFSA(FormulaUtils.getOriginalTokens(f));
    }
    
    /**
     * Returns null to mean "keep the old formula" when the input is null, the analysis reports no
     * token index, or the token's identifier has no target. Example: tokens [A], index 0 and
     * mapping A to B give [B], which is recomposed into a new formula.
     */
    private IFormulaExpression changeFormula(IFormulaExpression oldformula, Map<IObjectIdentifier, IObjectIdentifier> localconfigs)
    {
        if (oldformula == null)
            return null;
        FormulaUtils.AliasFSAResult result = analyse(oldformula);
        if (result.index < 0)
            return null;
        IObjectIdentifier from = result.token.getObjectIdentifier();
        IObjectIdentifier to = localconfigs.get(from);
        if (to != null)
        {
            IFormula romold = getROMFormula(oldformula);
            List<IFormulaToken> tokens = FormulaUtils.getOriginalTokens(romold);
            // Works on a copy, so the token list behind the old formula is not changed.
            List<IFormulaToken> newtokens = new ArrayList<IFormulaToken>(tokens);
            // addConfig stores the token for every target identifier, so this lookup finds the
            // token for any value held in configs.
            IObjectToken totoken = this.tokensmap.get(to);
            newtokens.set(result.index, totoken);
            IDocumentSession session = this.sessioncache.getCacheWorkingContext().getDocumentSession();
            // Recomposes the edited tokens into formula text in the current document session and
            // wraps the result as a new expression object.
            return FormulaUtils.getREBeanFormula(session, FormulaUtils.composeFormula(session, newtokens));
        }
        return null;
    }
}
