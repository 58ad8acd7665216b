/*
 * Wraps a report element from the underlying report model, which getWrapped() returns, and exposes
 * its layout, paging, visibility, attachment and break-duplication settings as typed getters and
 * setters. Most accessors read or write one named property on the wrapped element through
 * getPropertyByName and setPropertyByName, casting the stored value to Unit, Boolean, Integer or
 * an enum. The ROMPropertyName annotations tie a getter to that property name. Related objects
 * such as the parent, the report, attached elements, axis breaks, alerters and the style are
 * looked up through RSManager, which maps model objects back to their wrappers. The data-related
 * flags at the end have fixed defaults, and the nested T class lets subclasses narrow the wrapped
 * model type.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.alerter.RSAlerter;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.ReportElementCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.Break;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.style.LocalStyle;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDataBlockContainer;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IPadding;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.Unit;
import com.torvevia.sdk.core.contract.Check;

/**
 * Base wrapper for report elements, whose annotated getters are bound to model properties through
 * ROMPropertyBinding. The class declares no fields beyond the serial version, so every setting
 * lives on the wrapped model element.
 */
@PropertyBinding(ROMPropertyBinding.class)
public abstract class AbstractRSReportElement extends AbstractRSReportElementContainer<IReportElement, AbstractRSReportElement> implements IRSReportElement
{
    private static final long serialVersionUID = 1L;

    protected AbstractRSReportElement()
    {
        // do nothing
    }

    @Override
    public AbstractRSReportElementContainer<?, ?> getParent()
    {
        // The parent is not stored: each call looks up the wrapper for the wrapped element's
        // current container.
        return RSManager.getElement(getWrapped().getContainer());
    }

    /**
     * Walks up the container chain from the wrapped element until it reaches a page zone, then
     * returns the wrapper of that zone's report. For example, an element in a cell in a block in a
     * zone climbs three containers before the loop stops. It returns null when the chain ends
     * before any page zone is found.
     */
    public RSReport getReport()
    {
        IReportElement parent = getWrapped();
        while (!(parent instanceof IPageZone))
        {
            // The null test has to sit inside the loop because null is never an instance of
            // IPageZone, so the loop condition alone would not stop on it and getContainer would
            // then be called on null.
            if (parent == null)
            {
                return null;
            }
            parent = parent.getContainer();
        }
        return RSManager.getReport(((IPageZone) parent).getReport());
    }

    public int getBID()
    {
        // Returns the numeric ID of the wrapped model element.
        return getWrapped().getID();
    }

    @ROMPropertyName("name")
    public String getName()
    {
        // The name property holds a LocalizedLabel, so the getter returns only its caption and
        // setName wraps the plain string in a new label.
        LocalizedLabel label = (LocalizedLabel) getWrapped().getPropertyByName("name").getValue();
        return label.getCaption();
    }

    public void setName(String name)
    {
        getWrapped().setPropertyByName("name", new LocalizedLabel(name));
    }

    @ROMPropertyName("min-width")
    public final int getMinimalWidth()
    {
        // Sizes are read as a Unit and returned as its metric value, while the matching setter
        // hands a plain Integer to the wrapped element.
        return ((Unit) getWrapped().getPropertyByName("min-width").getValue()).getMetricValue();
    }

    public final void setMinimalWidth(int width)
    {
        getWrapped().setPropertyByName("min-width", Integer.valueOf(width));
    }

    @ROMPropertyName("min-height")
    public final int getMinimalHeight()
    {
        return ((Unit) getWrapped().getPropertyByName("min-height").getValue()).getMetricValue();
    }

    public final void setMinimalHeight(int height)
    {
        getWrapped().setPropertyByName("min-height", Integer.valueOf(height));
    }

    @ROMPropertyName("autofit-width")
    public boolean isAutofitWidth()
    {
        // The stored Boolean is unboxed directly, so a null value here would throw a
        // NullPointerException.
        return (Boolean) getWrapped().getPropertyByName("autofit-width").getValue();
    }

    public final void setAutofitWidth(boolean b)
    {
        getWrapped().setPropertyByName("autofit-width", Boolean.valueOf(b));
    }

    @ROMPropertyName("autofit-height")
    public boolean isAutofitHeight()
    {
        return (Boolean) getWrapped().getPropertyByName("autofit-height").getValue();
    }

    public final void setAutofitHeight(boolean b)
    {
        getWrapped().setPropertyByName("autofit-height", Boolean.valueOf(b));
    }

    public IPadding getPadding()
    {
        // Wraps the same model element in a PaddingImpl obtained from RSManager, which exposes the
        // four padding sides.
        return RSManager.getSimpleWrapper(PaddingImpl.class, getWrapped());
    }

    public void setPadding(IPadding padding)
    {
        // Copies all four sides from the argument as metric Units, so any IPadding implementation
        // is accepted. A null argument throws on the first read.
        getWrapped().setPropertyByName("padding-bottom", new Unit(padding.getBottomPadding(), Unit.UnitType.metric));
        getWrapped().setPropertyByName("padding-top", new Unit(padding.getTopPadding(), Unit.UnitType.metric));
        getWrapped().setPropertyByName("padding-right", new Unit(padding.getRightPadding(), Unit.UnitType.metric));
        getWrapped().setPropertyByName("padding-left", new Unit(padding.getLeftPadding(), Unit.UnitType.metric));
    }

    @Deprecated
    public int getTopPadding()
    {
        // Each single-side getter reads the Unit that setPadding writes, while the single-side
        // setters store a plain Integer.
        return ((Unit) getWrapped().getPropertyByName("padding-top").getValue()).getMetricValue();
    }

    @Deprecated
    public void setTopPadding(int p)
    {
        getWrapped().setPropertyByName("padding-top", Integer.valueOf(p));
    }

    @Deprecated
    public int getBottomPadding()
    {
        return ((Unit) getWrapped().getPropertyByName("padding-bottom").getValue()).getMetricValue();
    }

    @Deprecated
    public void setBottomPadding(int p)
    {
        getWrapped().setPropertyByName("padding-bottom", Integer.valueOf(p));
    }

    @Deprecated
    public int getLeftPadding()
    {
        return ((Unit) getWrapped().getPropertyByName("padding-left").getValue()).getMetricValue();
    }

    @Deprecated
    public void setLeftPadding(int p)
    {
        getWrapped().setPropertyByName("padding-left", Integer.valueOf(p));
    }

    @Deprecated
    public int getRightPadding()
    {
        return ((Unit) getWrapped().getPropertyByName("padding-right").getValue()).getMetricValue();
    }

    @Deprecated
    public void setRightPadding(int p)
    {
        getWrapped().setPropertyByName("padding-right", Integer.valueOf(p));
    }

    public int getRow()
    {
        // Grid position is read and written as a plain Integer, and no range check is made here.
        return (Integer) getWrapped().getPropertyByName("row").getValue();
    }

    public void setRow(int row)
    {
        getWrapped().setPropertyByName("row", Integer.valueOf(row));
    }

    public int getColumn()
    {
        return (Integer) getWrapped().getPropertyByName("col").getValue();
    }

    public void setColumn(int col)
    {
        getWrapped().setPropertyByName("col", Integer.valueOf(col));
    }

    @ROMPropertyName("rowspan")
    public int getRowSpan()
    {
        // Spans follow the same plain Integer pattern as row and column.
        return (Integer) getWrapped().getPropertyByName("rowspan").getValue();
    }

    public void setRowSpan(int rowspan)
    {
        getWrapped().setPropertyByName("rowspan", Integer.valueOf(rowspan));
    }

    @ROMPropertyName("colspan")
    public int getColumnSpan()
    {
        return (Integer) getWrapped().getPropertyByName("colspan").getValue();
    }

    public void setColumnSpan(int colspan)
    {
        getWrapped().setPropertyByName("colspan", Integer.valueOf(colspan));
    }

    @ROMPropertyName("bookmark")
    public final boolean isInIndex()
    {
        // isInIndex and setInIndex map onto the bookmark property.
        return (Boolean) getWrapped().getPropertyByName("bookmark").getValue();
    }

    public final void setInIndex(boolean b)
    {
        getWrapped().setPropertyByName("bookmark", Boolean.valueOf(b));
    }

    @ROMPropertyName("hide")
    public boolean isHide()
    {
        return (Boolean) getWrapped().getPropertyByName("hide").getValue();
    }

    public void setHide(boolean b)
    {
        getWrapped().setPropertyByName("hide", Boolean.valueOf(b));
        // Hiding also switches off show-when-empty. Unhiding leaves that setting untouched. In
        // this base class setShowWhenEmpty does nothing, so the call only has an effect in a
        // subclass that overrides it.
        if (b)
        {
            setShowWhenEmpty(false);
        }
    }

    @ROMPropertyName("enable")
    public boolean isEnable()
    {
        return (Boolean) getWrapped().getPropertyByName("enable").getValue();
    }

    public void setEnable(boolean b)
    {
        getWrapped().setPropertyByName("enable", Boolean.valueOf(b));
    }

    public IFormulaExpression getHideExpression()
    {
        // The hide condition is the formula attached to the hide property, not its static value.
        // FormulaUtils converts it into an IFormulaExpression for the element's session.
        return FormulaUtils.getREBeanFormula(getWrapped().getSession(), getWrapped().getPropertyByName("hide").getExpression());
    }

    /**
     * Stores the formula together with a static value of false, so setting a condition also resets
     * the plain hide flag. A null expression stores a null formula. A non-null expression must be
     * a FormulaExpression, or the check fails, and its model formula is what gets stored.
     */
    public void setHideExpression(IFormulaExpression expr)
    {
        IFormula romf;
        if (expr == null)
        {
            romf = null;
        }
        else
        {
            FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
            romf = f.getROMFormula();
        }
        getWrapped().setPropertyByName("hide", Boolean.valueOf(false), romf);
    }

    @ROMPropertyName("h-everypage")
    public boolean isRepeatingX()
    {
        return (Boolean) getWrapped().getPropertyByName("h-everypage").getValue();
    }

    public final void setRepeatingX(boolean b)
    {
        getWrapped().setPropertyByName("h-everypage", Boolean.valueOf(b));
    }

    @ROMPropertyName("v-everypage")
    public boolean isRepeatingY()
    {
        return (Boolean) getWrapped().getPropertyByName("v-everypage").getValue();
    }

    public final void setRepeatingY(boolean b)
    {
        getWrapped().setPropertyByName("v-everypage", Boolean.valueOf(b));
    }

    @ROMPropertyName("h-onepage")
    public boolean isOnePageX()
    {
        return (Boolean) getWrapped().getPropertyByName("h-onepage").getValue();
    }

    public final void setOnePageX(boolean b)
    {
        getWrapped().setPropertyByName("h-onepage", Boolean.valueOf(b));
    }

    @ROMPropertyName("v-onepage")
    public boolean isOnePageY()
    {
        return (Boolean) getWrapped().getPropertyByName("v-onepage").getValue();
    }

    public final void setOnePageY(boolean b)
    {
        getWrapped().setPropertyByName("v-onepage", Boolean.valueOf(b));
    }

    @ROMPropertyName("h-newpage")
    public boolean isNewPageX()
    {
        return (Boolean) getWrapped().getPropertyByName("h-newpage").getValue();
    }

    public final void setNewPageX(boolean b)
    {
        getWrapped().setPropertyByName("h-newpage", Boolean.valueOf(b));
    }

    @ROMPropertyName("v-newpage")
    public boolean isNewPageY()
    {
        return (Boolean) getWrapped().getPropertyByName("v-newpage").getValue();
    }

    public final void setNewPageY(boolean b)
    {
        getWrapped().setPropertyByName("v-newpage", Boolean.valueOf(b));
    }

    public MovableList<IRSAlerter> getAlerters()
    {
        // Alerters are kept in the element's cache rather than in a property. The cached list is
        // converted into a MovableList whose items are wrapped as RSAlerter by RSManager's
        // converter.
        ReportElementCache<? extends IReportElement> cache = (ReportElementCache) CacheHelper.getCache(getWrapped());
        return ReportSpecCollectionUtils.conversionMovableList(IRSAlerter.class, RSManager.getSimpleConverter(RSAlerter.class),
                cache.getAlerters());
    }

    public IAxisBreak getVerticalAxisBreak()
    {
        IPropertyValue pval = getWrapped().getPropertyByName("dup-v-break");
        // The duplicate break is stored as a reference value. The method returns null when the
        // property or its value is missing; otherwise it resolves the referenced design element
        // and wraps it as a Break.
        if (pval != null && pval.getValue() != null)
        {
            IBreak vrk = (IBreak) ((IReferenceValue) (pval.getValue())).getDesignElement();
            return RSManager.getSimpleWrapper(Break.class, vrk);
        }
        return null;
    }

    public IAxisBreak getHorizontalAxisBreak()
    {
        IPropertyValue pval = getWrapped().getPropertyByName("dup-h-break");
        if (pval != null && pval.getValue() != null)
        {
            IBreak hrk = (IBreak) ((IReferenceValue) (pval.getValue())).getDesignElement();
            return RSManager.getSimpleWrapper(Break.class, hrk);
        }
        return null;
    }

    public void setHorizontalAxisBreak(IAxisBreak axisbreak)
    {
        // Only a Break or null passes the check. A Break stores its wrapped model break, while
        // null removes the property, so the getter then returns null.
        Break brk = Check.isInstanceOfOrNull(axisbreak, Break.class, "axisbreak");
        if (brk != null)
        {
            IBreak ibrk = brk.getWrapped();
            getWrapped().setPropertyByName("dup-h-break", ibrk);
        }
        else
        {
            getWrapped().removePropertyByName("dup-h-break");
        }
    }

    /**
     * Mirrors setHorizontalAxisBreak on the dup-v-break property.
     */
    public void setVerticalAxisBreak(IAxisBreak axisbreak)
    {
        Break brk = Check.isInstanceOfOrNull(axisbreak, Break.class, "axisbreak");
        if (brk != null)
        {
            IBreak ibrk = brk.getWrapped();
            getWrapped().setPropertyByName("dup-v-break", ibrk);
        }
        else
        {
            getWrapped().removePropertyByName("dup-v-break");
        }
    }

    public BreakDuplicateType getBreakDuplicateInfoType()
    {
        return (BreakDuplicateType) getWrapped().getPropertyByName("dup-type").getValue();
    }

    public void setBreakDuplicateInfoType(BreakDuplicateType type)
    {
        // Null removes the dup-type property instead of storing a null value.
        if (type == null)
        {
            getWrapped().removePropertyByName("dup-type");
        }
        else
        {
            getWrapped().setPropertyByName("dup-type", type);
        }
    }

    @ROMPropertyName("y")
    public int getVerticalOffset()
    {
        // Offsets use the same pattern as the minimal sizes: they are read as a Unit's metric
        // value and written as a plain Integer.
        return ((Unit) getWrapped().getPropertyByName("y").getValue()).getMetricValue();
    }

    public void setVerticalOffset(int s)
    {
        getWrapped().setPropertyByName("y", Integer.valueOf(s));
    }

    @ROMPropertyName("x")
    public int getHorizontalOffset()
    {
        return ((Unit) getWrapped().getPropertyByName("x").getValue()).getMetricValue();
    }

    public void setHorizontalOffset(int s)
    {
        getWrapped().setPropertyByName("x", Integer.valueOf(s));
    }

    @OverrideType(IRSReportElement.class)
    public AbstractRSReportElement getVerticalAttachment()
    {
        // Delegates to AttachmentHelper, then maps the referenced model element back to its
        // wrapper.
        IReportElement vattach = AttachmentHelper.getVerticalAttachment(getWrapped());
        return RSManager.getElement(vattach);
    }

    public void setVerticalAttachment(IRSReportElement elem)
    {
        IReportElement attach;
        if (elem == null)
        {
            attach = null;
        }
        else
        {
            // Null detaches the element. Any other argument must be an AbstractRSReportElement, so
            // that its wrapped model element can be stored as the reference.
            AbstractRSReportElement e = Check.isInstanceOf(elem, AbstractRSReportElement.class, "element");
            attach = e.getWrapped();
        }
        AttachmentHelper.setVerticalAttachment(getWrapped(), attach);
    }

    @OverrideType(IRSReportElement.class)
    public AbstractRSReportElement getHorizontalAttachment()
    {
        IReportElement hattach = AttachmentHelper.getHorizontalAttachment(getWrapped());
        return RSManager.getElement(hattach);
    }

    /**
     * Same as setVerticalAttachment, but for the horizontal direction.
     */
    public void setHorizontalAttachment(IRSReportElement elem)
    {
        IReportElement attach;
        if (elem == null)
        {
            attach = null;
        }
        else
        {
            AbstractRSReportElement e = Check.isInstanceOf(elem, AbstractRSReportElement.class, "element");
            attach = e.getWrapped();
        }
        AttachmentHelper.setHorizontalAttachment(getWrapped(), attach);
    }

    @ROMPropertyName("v-attach-type")
    public AttachmentType getVerticalAnchorType()
    {
        // Anchor types are stored as the enum value itself, and the setter passes null through
        // without removing the property.
        return (AttachmentType) getWrapped().getPropertyByName("v-attach-type").getValue();
    }

    public void setVerticalAnchorType(AttachmentType type)
    {
        getWrapped().setPropertyByName("v-attach-type", type);
    }

    @ROMPropertyName("h-attach-type")
    public AttachmentType getHorizontalAnchorType()
    {
        return (AttachmentType) getWrapped().getPropertyByName("h-attach-type").getValue();
    }

    public void setHorizontalAnchorType(AttachmentType type)
    {
        getWrapped().setPropertyByName("h-attach-type", type);
    }

    /**
     * check if this item is of a data enabled type
     */
    public boolean isDataEnabled()
    {
        // The result depends only on the type of the wrapped model element.
        return (getWrapped() instanceof IDataBlockContainer);
    }

    public LocalStyle getStyle()
    {
        // RSManager resolves the style for the wrapped element, and the result is cast to
        // LocalStyle here.
        return (LocalStyle) RSManager.getStyle(getWrapped());
    }

    public final String getClassTag()
    {
        return (String) getWrapped().getPropertyByName("class").getValue();
    }

    public void setClassTag(String tag)
    {
        // Null removes the class property instead of storing a null value.
        if (tag == null)
        {
            getWrapped().removePropertyByName("class");
        }
        else
        {
            getWrapped().setPropertyByName("class", tag);
        }
    }

    @Override
    public AbstractRSReportElement clone()
    {
        // Clones the wrapped model element through RSManager and returns the wrapper for that
        // clone.
        IReportElement copy = (IReportElement) RSManager.clone((IDesignElement) getWrapped());
        return RSManager.getElement(copy);
    }

    /**
     * Generic base for concrete elements that narrows getWrapped to the model type K. The cast is
     * unchecked because of erasure, so a mismatched wrapped element only fails where the result is
     * used as K.
     */
    public abstract static class T<K extends IReportElement> extends AbstractRSReportElement
    {
        private static final long serialVersionUID = 1L;

        protected T()
        {
            //do nothing
        }

        @Override
        public AbstractRSReportElementContainer getParent()
        {
            return super.getParent();
        }

        @Override
        public K getWrapped()
        {
            return (K) super.getWrapped();
        }
    }

    /**
     * Data-related defaults for elements without data: the getters return fixed values and the
     * setters below ignore their arguments, and subclasses can override both.
     */
    public boolean isDataLimitToDP()
    {
        return false;
    }

    public boolean isEmptyJoin()
    {
        return false;
    }

    public boolean isShowWhenEmpty()
    {
        return true;
    }

    public void setDataLimitToDP(boolean b)
    {
        //do nothing
    }

    public void setEmptyJoin(boolean b)
    {
        //do nothing
    }

    /**
     * Does nothing here, which is why the call in setHide has no effect unless a subclass
     * overrides it.
     */
    public void setShowWhenEmpty(boolean b)
    {
        //do nothing
    }

}
