/*
 * Wraps a condition defined by one formula. On read, FormulaUtils converts the element's raw
 * formula into the public formula-expression type for the session. On write, the raw formula is
 * taken back out of a FormulaExpression.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterSimpleCondition;
import com.torvevia.sdk.core.contract.Check;

@WrapperOf(IDataAlerterSimpleCondition.class)
public class RSAlerterSimpleCondition
    extends AbstractAlerterCondition.T<IDataAlerterSimpleCondition>
    implements IRSAlerterSimpleCondition
{
    private static final long serialVersionUID = 1L;

    public IFormulaExpression getExpression() {
        return FormulaUtils.getREBeanFormula(getWrapped().getSession(), getWrapped().getExpression());
    }

    public void setExpression(IFormulaExpression expr) {
        // expr is cast to FormulaExpression through Check.isInstanceOf, because only that type
        // supplies the raw formula stored on the next lines.
        FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
        IFormula fml = f.getROMFormula();
        getWrapped().setExpression(fml);
    }
}
