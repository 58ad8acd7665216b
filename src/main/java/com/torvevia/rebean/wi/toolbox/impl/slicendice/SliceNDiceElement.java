/*
 * Represents one element of a slice-and-dice action plan, built either from a formula expression
 * or from a clone of a report body cell plus an optional name-of cell, and holding typed
 * properties, a number format, a title expression and an id. Break, sort and calculation elements
 * attached to it are stored in the zone the plan reports for it. When the plan reports no zone,
 * they are kept in this element's unregistered fields. Lookups match those elements to this one by
 * comparing formulas through the formula service against getExpression(). setProperty and
 * setFormatNumber change state and then register a SliceNDiceAction with the new and old values on
 * the plan, while the package-level action methods change state without registering anything.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.calculation.CalculationElementImpl;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakElementImpl;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ElementProperty;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.rebean.wi.toolbox.model.ISortGroupElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceActionType;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of element.
 */
public class SliceNDiceElement implements ISliceNDiceElement, ISortGroupElement
{
    /** FORMULA SERVICE */
    private static IFormulaService formulaservice = Core.getService(IFormulaService.class);

    /** the action plan this element belong to. */
    private final SliceNDiceActionPlan plan;
    /** the expression this measure element is based on. */
    private final IFormulaExpression expr;
    /** the body cell cloned. */
    private IRSCell bodycell;
    /** the name of cell cloned. */
    private IRSCell nameofcell;
    /** the element properties. */
    private final Map<ElementProperty, Object> properties = new HashMap<ElementProperty, Object>(ElementProperty.values().length);
    /**
     * Break held while the plan gives this element no zone; getBreakElement returns it in that
     * case and resetBreak clears it.
     */
    private IBreakElement unregisteredbrk;
    /**
     * Sort held while the plan gives this element no zone; getSortElement returns it in that case
     * and resetSort clears it.
     */
    private ISortElement unregisteredsort;
    /**
     * Calculations held while there is no zone; it can hold several, because the create methods
     * only refuse a second entry with the same type and orientation.
     */
    private List<ICalculationElement> unregisteredcalc = new ArrayList<ICalculationElement>();
    /**
     * Number format; the cell constructor copies it from the cloned body cell, so it can be null.
     */
    private IFormatNumber formatNumber;

    /** the expression for the title */
    private IFormulaExpression titleExpression;
    /** the id for the element. */
    private int id;

    /**
     * CONSTRUCTOR.
     * <p>
     * 
     * @param plan the action plan this element belong to.
     * @param expr the expression this measure element is based on.
     */
    public SliceNDiceElement(SliceNDiceActionPlan plan, IFormulaExpression expr)
    {
        // Passes a null format, so getFormatNumber returns null until setFormatNumber is called.
        this(plan, expr, null);
    }

    /**
     * CONSTRUCTOR.
     * <p>
     * 
     * @param plan the action plan this element belong to.
     * @param expr the expression this measure element is based on.
     */
    /* package */SliceNDiceElement(SliceNDiceActionPlan plan, IFormulaExpression expr, IFormatNumber format)
    {
        Check.isNotNull(plan, "plan");
        Check.isNotNull(expr, "expr");

        this.plan = plan;
        this.expr = expr;
        bodycell = null;
        this.nameofcell = null;
        this.formatNumber = format;

        // Each element takes the plan's next id when it is built; setID can overwrite it later.
        this.id = plan.getNextID();
    }

    /**
     * CONSTRUCTOR.
     * <p>
     * 
     * @param plan the action plan this element belong to.
     * @param bodycell the cell this measure element is based on.
     */
    /* package */SliceNDiceElement(SliceNDiceActionPlan plan, IRSCell bodycell, IRSCell nameof)
    {
        Check.isNotNull(plan, "plan");
        Check.isNotNull(bodycell, "bodycell");

        this.plan = plan;
        // Only FORMULA content yields an expression, and any other content type leaves expr null.
        this.expr = bodycell.getCellContent().getContentType() == ContentType.FORMULA ? bodycell.getCellContent().getExpression() : null;
        // The element keeps its own clone rather than the caller's cell, and getExpression reads
        // from this clone.
        this.bodycell = (IRSCell) bodycell.clone();
        this.nameofcell = nameof != null ? (IRSCell) nameof.clone() : null;
        this.formatNumber = this.bodycell.getCellContent().getFormatNumber();
        // The title comes from the cloned name-of cell's expression without the content-type check
        // used for the body cell.
        this.titleExpression = this.nameofcell != null ? this.nameofcell.getCellContent().getExpression() : null;

        this.id = plan.getNextID();
    }

    /**
     * {@inheritDoc}
     */
    public SliceNDiceActionPlan getPlan()
    {
        return plan;
    }

    /**
     * {@inheritDoc}
     */
    public IFormulaExpression getExpression()
    {
        // A cloned body cell takes precedence over expr, so setClonedCell changes the expression
        // that every break, sort and calculation lookup compares against; expr is used only when
        // there is no body cell.
        return bodycell != null ? (bodycell.getCellContent().getContentType() == ContentType.FORMULA ? bodycell.getCellContent().getExpression() : null) : expr;
    }

    /**
     * {@inheritDoc}
     */
    public IFormulaExpression getTitleExpression()
    {
        return titleExpression;
    }

    /**
     * {@inheritDoc}
     */
    public void setTitleExpression(IFormulaExpression titleExpression)
    {
        this.titleExpression = titleExpression;
    }

    /**
     * {@inheritDoc}
     */
    public Object getProperty(ElementProperty type)
    {
        Check.isNotNull(type, "type");
        return properties.get(type);
    }

    public boolean getBooleanProperty(ElementProperty type)
    {
        // Any value other than Boolean.TRUE reads as false, including null for a property that was
        // never set.
        return Boolean.TRUE.equals(getProperty(type));
    }

    /**
     * {@inheritDoc}
     */
    public void setProperty(ElementProperty type, Object prop)
    {
        Check.isNotNull(type, "type");

        // The old value is read before the change so that the registered action can carry both
        // values.
        Object oldprop = properties.get(type);
        Object newprop = prop;

        // The value is applied first, so a value of the wrong type fails the check there and no
        // action is registered.
        actionSetProperty(type, prop);

        SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ELEMENT_SETPROPERTY, this, type, newprop, oldprop);
        plan.registerAction(action);
    }

    /**
     * Action performed for the setProperty action.
     * <p>
     * 
     * @param type the type of property to set.
     * @param prop the property to set.
     */
    /* package */void actionSetProperty(ElementProperty type, Object prop)
    {
        // A null value passes the check and is stored, so getProperty returns null just as it does
        // for an unset property.
        Check.isInstanceOfOrNull(prop, type.getType(), "prop");
        properties.put(type, prop);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isHidden()
    {
        return getBooleanProperty(ElementProperty.HIDDEN);
    }

    /**
     * {@inheritDoc}
     */
    public IBreakElement createBreakElement()
    {
        IBreakElement brk = getBreakElement();

        // Returns null, not the existing element, when a matching break already exists.
        if (brk == null)
        {
            BreakElementImpl brkelem = new BreakElementImpl(expr, plan.getStructure());

            // With a zone the new break joins the zone's list; otherwise it is kept in
            // unregisteredbrk, which was null since getBreakElement found nothing.
            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getBreakElements().add(brkelem);
            else
                unregisteredbrk = brkelem;

            return brkelem;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ISortElement createSortElement()
    {
        ISortElement sort = getSortElement();

        if (sort == null)
        {
            // The sort is created through Core with the plan's structure as initializer and given
            // getExpression(), which is the value getSortElement later compares against.
            IAxisSort isort = Core.create(IAxisSort.class, (Initializer) plan.getStructure());
            isort.setExpression(getExpression());
            ISortElement sortelem = new SortElement(isort);

            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getSortElements().add(sortelem);
            else
                unregisteredsort = sortelem;

            return sortelem;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ICalculationElement createCalculationElement(CalculationType calctype)
    {
        // This overload always looks for and creates the non-horizontal variant.
        ICalculationElement calc = getCalculationElement(calctype, false);

        if (calc == null)
        {
            // Returns null instead of the existing element when one with this type already exists
            // vertically.
            calc = new CalculationElementImpl(expr, calctype, false, plan.getStructure());

            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getCalculationElements().add(calc);
            else
                unregisteredcalc.add(calc);

            return calc;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ICalculationElement createCalculationElement(CalculationType calctype, boolean horizontal)
    {
        ICalculationElement calc = getCalculationElement(calctype, horizontal);

        if (calc == null)
        {
            // Example: if a calculation of type T exists with horizontal false, a call with T and
            // true finds no match here and adds a second calculation.
            calc = new CalculationElementImpl(expr, calctype, horizontal, plan.getStructure());

            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getCalculationElements().add(calc);
            else
                unregisteredcalc.add(calc);

            return calc;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public IBreakElement getBreakElement()
    {
        SliceNDiceZone zone = plan.getBelongZone(this);

        if (zone != null)
        {
            for (IBreakElement brk : zone.getBreakElements())
            {
                // Breaks whose getBreak() is null are skipped; the first one whose formula
                // compares equal to this element's expression is returned.
                if ((brk.getBreak() != null) && formulaservice.compareFormula(brk.getBreak().getExpression(), getExpression(), true, false, false))
                    return brk;
            }
            // Inside a zone, unregisteredbrk is not consulted even if it is set.
            return null;
        }
        else
            return unregisteredbrk;
    }

    IBreakElement getUnregisteredBreak()
    {
        return unregisteredbrk;
    }

    /**
     * {@inheritDoc}
     */
    public ISortElement getSortElement()
    {
        SliceNDiceZone zone = plan.getBelongZone(this);

        if (zone != null)
        {
            for (ISortElement sort : zone.getSortElements())
            {
                if ((sort.getSort() != null) && formulaservice.compareFormula(sort.getSort().getExpression(), getExpression(), true, false, false))
                    return sort;
            }
            return null;
        }
        else
            return unregisteredsort;
    }

    ISortElement getUnregisteredSort()
    {
        return unregisteredsort;
    }

    /**
     * {@inheritDoc}
     */
    public ICalculationElement getCalculationElement()
    {
        SliceNDiceZone zone = plan.getBelongZone(this);

        if (zone != null)
        {
            for (ICalculationElement calc : zone.getCalculationElements())
            {
                // Returns the first calculation on this expression, whatever its type or
                // orientation.
                if (formulaservice.compareFormula(calc.getBasedOnExpression(), getExpression(), true, false, false))
                    return calc;
            }
        }
        else
        {
            for (ICalculationElement calc : unregisteredcalc)
            {
                if (formulaservice.compareFormula(calc.getBasedOnExpression(), getExpression(), true, false, false))
                    return calc;
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ICalculationElement getCalculationElement(CalculationType calctype, boolean horizontal)
    {
        SliceNDiceZone zone = plan.getBelongZone(this);

        List<ICalculationElement> calcelems = null;
        if (zone != null)
            calcelems = zone.getCalculationElements();
        else
            calcelems = unregisteredcalc;

        for (ICalculationElement calc : calcelems)
        {
            // A match needs the same formula, the same type (compared by identity) and the same
            // orientation.
            if (formulaservice.compareFormula(calc.getBasedOnExpression(), getExpression(), true, false, false)
                && (calctype == calc.getType())
                && (horizontal == calc.isHorizontal()))
                return calc;
        }

        return null;
    }

    List<ICalculationElement> getUnregisteredCalculations()
    {
        return unregisteredcalc;
    }

    /**
     * {@inheritDoc}
     */
    public void removeBreak()
    {
        // Nothing happens when no matching break exists.
        IBreakElement brkelem = getBreakElement();
        if (brkelem != null)
        {
            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getBreakElements().remove(brkelem);
            else
                resetBreak();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeSort()
    {
        ISortElement sortelem = getSortElement();
        if (sortelem != null)
        {
            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getSortElements().remove(sortelem);
            else
                resetSort();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeCalculation()
    {
        // Removes only the first matching calculation; others on the same expression remain.
        ICalculationElement calcelem = getCalculationElement();
        if (calcelem != null)
        {
            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getCalculationElements().remove(calcelem);
            else
                unregisteredcalc.remove(calcelem);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeCalculation(CalculationType calctype, boolean horizontal)
    {
        ICalculationElement calcelem = getCalculationElement(calctype, horizontal);
        if (calcelem != null)
        {
            SliceNDiceZone zone = plan.getBelongZone(this);
            if (zone != null)
                zone.getCalculationElements().remove(calcelem);
            else
                unregisteredcalc.remove(calcelem);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getID()
    {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    public void setID(int id)
    {
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    public IRSStyle getNameOfCellStyle()
    {
        // Null when the element has no name-of cell.
        if (getClonedNameOfCell() != null)
            return getClonedNameOfCell().getStyle();
        else
            return null;
    }

    /**
     * {@inheritDoc}
     */
    public List<IRSAlerter> getNameOfCellAlerters()
    {
        IRSCell lnameofcell = getClonedNameOfCell();
        // Returns an empty list when there is no name-of cell or it has no alerters; otherwise it
        // returns the cell's own list.
        if ((lnameofcell != null) && (!lnameofcell.getAlerters().isEmpty()))
            return lnameofcell.getAlerters();
        else
            return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    public IRSStyle getCellStyle()
    {
        if (getClonedCell() != null)
            return getClonedCell().getStyle();
        else
            return null;
    }

    /**
     * {@inheritDoc}
     */
    public List<IRSAlerter> getAlerters()
    {
        // An empty list when there is no body cell.
        if (getClonedCell() != null)
            return getClonedCell().getAlerters();
        else
            return Collections.emptyList();
    }

    public IFormatNumber getFormatNumber()
    {
        return formatNumber;
    }

    public void setFormatNumber(IFormatNumber formatNumber)
    {
        // No action is registered when the new format equals the current one according to
        // Cmp.equals.
        if (!Cmp.equals(this.formatNumber, formatNumber))
        {
            IFormatNumber oldFormat = this.formatNumber;
            this.formatNumber = formatNumber;

            // The action carries the new format before the old one.
            SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ELEMENT_SET_FORMAT_NUMBER, this, formatNumber, oldFormat);
            plan.registerAction(action);
        }
    }

    /**
     * Unlike setFormatNumber, this registers no action on the plan.
     */
    void actionSetFormatNumber(IFormatNumber format)
    {
        if (!Cmp.equals(this.formatNumber, format))
        {
            this.formatNumber = format;
        }
    }

    /**
     * Gets the cloned cell.
     * <p>
     * 
     * @return the cloned cell (can be null).
     */
    IRSCell getClonedCell()
    {
        return bodycell;
    }

    /**
     * Gets the cloned name of cell.
     * <p>
     * 
     * @return the cloned name of cell (can be null).
     */
    IRSCell getClonedNameOfCell()
    {
        return nameofcell;
    }

    void resetBreak()
    {
        unregisteredbrk = null;
    }

    void resetSort()
    {
        unregisteredsort = null;
    }

    void resetCalculation()
    {
        // Clears the list in place rather than replacing it, so a list obtained from
        // getUnregisteredCalculations sees the change.
        unregisteredcalc.clear();
    }

    /**
     * Stores a clone of the given cell; null clears it, and getExpression then falls back to expr.
     * formatNumber is not refreshed from the new cell.
     */
    void setClonedCell(IRSCell cell)
    {
        if (cell != null)
            bodycell = (IRSCell) cell.clone();
        else
            bodycell = null;
    }

    /**
     * Stores a clone of the given cell or clears it on null; titleExpression keeps its current
     * value either way.
     */
    void setClonedNameOfCell(IRSCell cell)
    {
        if (cell != null)
            nameofcell = (IRSCell) cell.clone();
        else
            nameofcell = null;
    }
}
