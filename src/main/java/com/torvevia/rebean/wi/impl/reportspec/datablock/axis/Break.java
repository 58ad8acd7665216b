/*
 * Exposes a ROM break as a serializable model axis break. The expression and the sort flag go
 * through the data break that ROMObjectCombinationHelper obtains from the wrapped break. One-page
 * and new-page are named Boolean properties, and fold state is delegated to FoldUnfoldHelper.
 * Parent, axis, children and clone results are wrapped through RSManager.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IBreakContainer;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.DataPathPair;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.List;

@WrapperOf(IBreak.class)
public final class Break extends AbstractROMPropertiesWrapper<IBreak, Break> implements IAxisBreak, Serializable {

	/**
	 * Default serialID
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public Integer getID() {
		return getWrapped().getID();
	}

	@SuppressWarnings("deprecation")
	@Override
	public IFormulaExpression getExpression() {
		IDataBreak dbreak = ROMObjectCombinationHelper.getDataBreak(getWrapped());

		return FormulaUtils.getREBeanFormula(getWrapped().getSession(), dbreak.getExpression());
	}

	public void setExpression(IFormulaExpression expr) {
		// Only a FormulaExpression carries the ROM formula that the data break stores, so the
		// argument is checked against that type before it is used.
		FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
		IFormula romf = f.getROMFormula();

		IDataBreak dbreak = ROMObjectCombinationHelper.getDataBreak(getWrapped());
		dbreak.setExpression(romf);
	}

	@Override
	public Break getParent() {
		IBreakContainer bcontainer = getWrapped().getParent();
		// The container can be something other than a break, such as the axis; a top-level break
		// therefore returns null.
		if (bcontainer instanceof IBreak) {
			return RSManager.getSimpleWrapper(Break.class, (IBreak) bcontainer);
		}

		return null;
	}

	@Override
	public IRSAxis getAxis() {
		return RSManager.getSimpleWrapper(RSAxis.class, getWrapped().getParentAxis());
	}

	@Override
	public MovableList<IAxisBreak> getChildren() {
		// Presents the ROM sub-breaks as a movable list, converting each one to a Break wrapper.
		return ReportSpecCollectionUtils.conversionMovableList(IAxisBreak.class, RSManager.getSimpleConverter(Break.class), getWrapped().getBreaks());
	}

	@Override
	public boolean isOnePage() {
		// The property value is cast to Boolean, matching the Boolean.valueOf written by the
		// setter.
		return (Boolean) getWrapped().getPropertyByName("break-onepage").getValue();
	}

	public final void setOnePage(boolean b) {
		getWrapped().setPropertyByName("break-onepage", Boolean.valueOf(b));
	}

	@Override
	public boolean isNewPage() {
		return (Boolean) getWrapped().getPropertyByName("break-newpage").getValue();
	}

	public final void setNewPage(boolean b) {
		getWrapped().setPropertyByName("break-newpage", Boolean.valueOf(b));
	}

	@Override
	public Break clone() {
		// Wraps the copy returned by RSManager.clone, not this object's wrapped break.
		IBreak copy = (IBreak) RSManager.clone((IDesignElement) getWrapped());
		return RSManager.getSimpleWrapper(Break.class, copy);
	}

	public boolean getSort() {
		return ROMObjectCombinationHelper.getDataBreak(getWrapped()).getSort();
	}

	public void setSort(boolean sort) {
		ROMObjectCombinationHelper.getDataBreak(getWrapped()).setSort(sort);
	}

	/**
	 * Fold state and the data-path operations below all act on the wrapped ROM break through
	 * FoldUnfoldHelper.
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
}
