/*
 * Exposes a ROM data emptiness condition as a serializable model emptiness condition. The
 * expression is read by converting the ROM formula through FormulaUtils, and it is written from
 * the ROM formula held by a FormulaExpression. Cloning copies the ROM element through RSManager
 * and wraps the copy.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IEmptinessCondition;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

@WrapperOf(IDataEmptinessCondition.class)
public class EmptinessCondition extends AbstractROMElementWrapper<IDataEmptinessCondition, EmptinessCondition>
		implements IEmptinessCondition, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public void postInitializer() {
		super.postInitializer();
		// Runs after base initialization, so IfTrue is EMPTY even if the base step set another
		// value.
		getWrapped().setIfTrue(IDataEmptinessCondition.IfTrue.EMPTY);
	}

	@SuppressWarnings("deprecation")
	@Override
	public IFormulaExpression getExpression() {
		return FormulaUtils.getREBeanFormula(getWrapped().getSession(), getWrapped().getExpression());
	}

	@Override
	public void setExpression(IFormulaExpression expr) {
		// Only a FormulaExpression supplies the ROM formula the condition stores, so other
		// expression types are checked out first.
		FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
		IFormula romf = f.getROMFormula();
		getWrapped().setExpression(romf);
	}

	@Override
	public EmptinessCondition clone() {
		// The returned wrapper holds the ROM copy, not this object's wrapped condition.
		IDataEmptinessCondition copy = (IDataEmptinessCondition) RSManager.clone((IDesignElement) getWrapped());
		return RSManager.getSimpleWrapper(EmptinessCondition.class, copy);
	}
}
