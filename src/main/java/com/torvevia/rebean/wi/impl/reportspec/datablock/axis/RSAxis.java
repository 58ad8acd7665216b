/*
 * Presents a report axis element through the IRSAxis model, converting between internal ROM
 * objects and their model wrappers in each list it returns. Breaks and alternate styles come from
 * the axis itself. Expressions, the index expression, emptiness conditions and sorts come from the
 * data axis that ROMObjectCombinationHelper pairs with the axis. Fold state and fold exceptions
 * are delegated to FoldUnfoldHelper with the wrapped axis.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.DataAxisCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaConverter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.style.AlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.DataPathPair;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IEmptinessCondition;
import com.torvevia.rebean.wi.model.reportspec.IRSAlternateStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.List;

@WrapperOf(IAxis.class)
public class RSAxis extends AbstractROMPropertiesWrapper<IAxis, RSAxis> implements IRSAxis, Serializable {
	private static final long serialVersionUID = 1L;

    public MovableList<IAxisBreak> getBreaks() {
		// Each ROM break is converted to a Break wrapper by the simple converter from RSManager.
		return ReportSpecCollectionUtils.conversionMovableList(IAxisBreak.class, RSManager.getSimpleConverter(Break.class), getWrapped().getBreaks());
	}

	public MovableList<IFormulaExpression> getExpressions() {
	    // The data axis expression list goes through CollectionUtils.customCheckedList with the
	    // ExpandCollapseHandler from that data axis's cache before conversion; the cache must be a
	    // DataAxisCache or the cast fails.
	    IDataAxis daxis = getDataAxis();
	    ExpandCollapseHandler handler = ((DataAxisCache)CacheHelper.getCache(daxis)).getHandler();
        IList<IFormula> checkedlist =  CollectionUtils.customCheckedList(daxis.getExpressionsList(), handler);
        return ReportSpecCollectionUtils.conversionMovableList(IFormulaExpression.class, new FormulaConverter(getWrapped().getSession()), checkedlist);
	}

    public IFormulaExpression getIndexExpression() {
        IDataAxis daxis = ROMObjectCombinationHelper.getDataAxis(getWrapped());
        return FormulaUtils.getREBeanFormula(getWrapped().getSession(), daxis.getIndexExpression());
    }

    public void setIndexExpression(IFormulaExpression expr) {
        // Only a FormulaExpression carries the ROM formula, so Check.isInstanceOf rejects other
        // implementations before the data axis is changed.
        FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
        IFormula romf = f.getROMFormula();
        
        IDataAxis daxis = ROMObjectCombinationHelper.getDataAxis(getWrapped());
        daxis.setIndexExpression(romf);
    }

    public MovableList<IEmptinessCondition> getEmptinessConditions() {
        return ReportSpecCollectionUtils.conversionMovableList(IEmptinessCondition.class, RSManager.getSimpleConverter(EmptinessCondition.class), getDataAxis().getEmptinessCondition());
	}

	public MovableList<IAxisSort> getSorts() {
	    return ReportSpecCollectionUtils.conversionMovableList(IAxisSort.class, RSManager.getSimpleConverter(Sort.class), getDataAxis().getSortsList());
	}

	/**
	 * Stateless converter shared through INSTANCE: outward it looks the ROM style up through
	 * RSManager and casts it to AlternateStyle, inward it unwraps the model style.
	 */
	private static class AlternateStyleConverter implements ObjectConverter<IAlternateStyle, AlternateStyle>, Serializable {
        private static final long serialVersionUID = 1L;
		public static final AlternateStyleConverter INSTANCE = new AlternateStyleConverter();

		public AlternateStyle convertExt(IAlternateStyle t) {
			return (AlternateStyle)RSManager.getStyle(t);
		}

		public IAlternateStyle convertInt(AlternateStyle s) {
			return s.getWrapped();
		}
	}

	public MovableList<IRSAlternateStyle> getAlternateStyles() {
		return ReportSpecCollectionUtils.conversionMovableList(IRSAlternateStyle.class, AlternateStyleConverter.INSTANCE,
				getWrapped().getAlternateStyles());
	}

    /**
     * The fold methods pass the wrapped axis itself, so FoldUnfoldHelper finds no enclosing breaks
     * and builds the exception keys from the blocks around this axis.
     */
    public boolean isFold() {
        return FoldUnfoldHelper.isFold(getWrapped());
    }

    public void setFold(boolean fold) {
        FoldUnfoldHelper.setFold(getWrapped(), fold);
    }

    public void foldDataPath(boolean fold, List<DataPathPair> datapath) {
        FoldUnfoldHelper.foldDataPath(getWrapped(), fold, datapath);
    }

    public List<List<DataPathPair>> getExceptionList() {
        return FoldUnfoldHelper.getExceptionList(getWrapped());
    }

    public void clearExceptionList() {
        FoldUnfoldHelper.clearExceptionList(getWrapped());
    }

    @Override
    public RSAxis clone() {
        // The ROM element is cloned through RSManager and the copy gets its own wrapper.
        IAxis copy = (IAxis)RSManager.clone((IDesignElement)getWrapped());
        return RSManager.getSimpleWrapper(RSAxis.class, copy);
    }

    public IRSDynamicBlock getBlock() {
        // The result is null when the parent is not a dynamic block, including when the axis has
        // no parent.
        IDesignElement element = getWrapped().getParentElement();
        if (element instanceof IDynamicBlock) {
            return (IRSDynamicBlock)RSManager.getElement((IReportElement)element);
        }
        return null;
    }

    private IDataAxis getDataAxis() {
        return ROMObjectCombinationHelper.getDataAxis(getWrapped());
    }
}
