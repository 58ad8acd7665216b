/*
 * Wraps a ROM data sort as an IAxisSort and passes sort order and the hierarchical settings
 * straight to the wrapped element. Setting the expression also sets the hierarchical kind and
 * order from the expression's qualification. getAxis climbs from the sort through its data axis to
 * the axis and wraps it.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalKind;
import com.torvevia.rebean.wi.model.reportspec.SortHierarchicalOrder;
import com.torvevia.rebean.wi.model.reportspec.SortOrder;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;

import java.io.Serializable;

@WrapperOf(IDataSort.class)
public class Sort extends AbstractROMElementWrapper<IDataSort, Sort> implements IAxisSort, Serializable {
    private static final long serialVersionUID = 1L;

	public SortOrder getType() {
		return getWrapped().getSortOrder();
	}

	public void setType(SortOrder type) {
		getWrapped().setSortorder(type);
	}

    public SortHierarchicalKind getHierarchicalKind() {
        return getWrapped().getHierarchicalKind();
    }

    public void setHierarchicalKind(SortHierarchicalKind kind) {
        getWrapped().setHierarchicalKind(kind);
    }

    public SortHierarchicalOrder getHierarchicalOrder() {
        return getWrapped().getHierarchicalOrder();
    }

    public void setHierarchicalOrder(SortHierarchicalOrder order) {
        getWrapped().setHierarchicalOrder(order);
    }

	public IFormulaExpression getExpression() {
        return FormulaUtils.getREBeanFormula(getWrapped().getSession(), getWrapped().getExpression());
	}

	public void setExpression(IFormulaExpression expr) {
        // Only a FormulaExpression carries the ROM formula, so other implementations are rejected
        // before the sort is changed.
        FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
        IFormula romf = f.getROMFormula();
		getWrapped().setExpression(romf);
		
        // A hierarchy expression gets CAPTION kind with PREFIX order, and any other expression has
        // both cleared to null, so each new expression discards the hierarchical settings chosen
        // for the previous one.
        if (expr.getQualification() == ExpressionQualification.HIERARCHY) {
            setHierarchicalKind(SortHierarchicalKind.CAPTION);
            setHierarchicalOrder(SortHierarchicalOrder.PREFIX);
        } else {
            setHierarchicalKind(null);
            setHierarchicalOrder(null);
        }
	}

	public IRSAxis getAxis() {
	    // The sort must sit directly under a data axis whose parent is an axis; any other parent
	    // chain returns null.
	    IDesignElement e1 = getWrapped().getParentElement();
	    if (e1 instanceof IDataAxis) {
	        IDesignElement e2 = e1.getParentElement();
	        if (e2 instanceof IAxis) {
	            return (IRSAxis)RSManager.getSimpleWrapper(RSAxis.class, (IAxis)e2);
	        }
	    }
	    return null;
	}

	@Override
	public Sort clone() {
        // The ROM sort is cloned through RSManager and the copy gets its own wrapper.
        IDataSort copy = (IDataSort)RSManager.clone((IDesignElement)getWrapped());
        return RSManager.getSimpleWrapper(Sort.class, copy);
	}

}
