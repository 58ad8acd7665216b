/*
 * Holds an axis break together with the display settings used when acting on it: duplicate
 * handling, header and footer visibility, header repeated on every page, separator, row or column,
 * and whether the break is new. A break built from an expression is created fresh, sorted, and
 * marked new. A break wrapped from an existing one gets its settings from BreakScanner.initBreak.
 * clone goes through the copy constructor, which builds a separate IAxisBreak in the same
 * structure with the break properties copied. equals and hashCode use every field, so two elements
 * are equal only when the break and every setting match.
 */
package com.torvevia.rebean.wi.toolbox.impl.blockbreak;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;

/**
 * Properties of the break model for performing operation on the break.
 *
 */
public class BreakElementImpl implements IBreakElement
{
    private IAxisBreak axisbreak;
    private boolean isrow;
    /**
     * Defaults: duplicates repeat, header and footer shown, header not repeated on every page, no
     * separator.
     */
    private BreakDuplicateType duplicatetype = BreakDuplicateType.REPEAT;
    private boolean footervisible = true;
    private boolean headervisible = true;
    private boolean headeroneverypage = false;
    private boolean hastransparentline = false;
    /**
     * Left false except by the expression constructor, setNew, or the copy taken from another
     * element.
     */
    private boolean isnew;

    /**
     * Leaves the axis break null until setBreak is called; equals and hashCode treat a null break
     * as a valid value.
     */
    public BreakElementImpl()
    {
    }
    
    public BreakElementImpl(IFormulaExpression expr, IRSReportStructure docstruct)
    {
        // The docstruct must also be an Initializer, because the cast here fails for any other
        // structure.
        this.axisbreak = Core.create(IAxisBreak.class, (Initializer) docstruct);
        this.axisbreak.setExpression(expr);
        this.axisbreak.setSort(true);
        // Marked new so callers can tell this break from one already present in the block.
        setNew(true);
    }
    
    public BreakElementImpl(IAxisBreak brk, IRSReportBlock block)
    {
        this.axisbreak = brk;
        // Passes true for modifyBreak; use the three-argument form to control that flag.
        BreakScanner.initBreak(block, this, true);
    }
    
    public BreakElementImpl(IAxisBreak brk, IRSReportBlock block, boolean modifyBreak)
    {
        this.axisbreak = brk;
        BreakScanner.initBreak(block, this, modifyBreak);
    }
    
    BreakElementImpl(IBreakElement brk)
    {
        // Throws through Check unless brk is a BreakElementImpl, since the private isrow field and
        // the break are read directly.
        BreakElementImpl impl = Check.isInstanceOf(brk, BreakElementImpl.class, "brk");
        // A new IAxisBreak is created rather than sharing the source's, so changes to the clone's
        // expression, fold, page and sort settings do not reach the original.
        this.axisbreak = Core.create(IAxisBreak.class, (Initializer) impl.getBreak().getStructure());
        this.axisbreak.setExpression(impl.getBreak().getExpression());
        this.axisbreak.setFold(impl.getBreak().isFold());
        this.axisbreak.setNewPage(impl.getBreak().isNewPage());
        this.axisbreak.setOnePage(impl.getBreak().isOnePage());
        this.axisbreak.setSort(impl.getBreak().getSort());

        // Settings are copied as values, so the copy starts with the same new, row and visibility
        // state as its source.
        this.isnew = impl.isNew();
        this.isrow = impl.isrow;
        this.setDuplicateType(impl.getDuplicateType());
        this.setFooterVisible(impl.getFooterVisible());
        this.setHeaderVisible(impl.getHeaderVisible());
        this.setHeaderOnEveryPage(impl.getHeaderOnEveryPage());
        this.setSeparator(impl.hasSeparator());
    }

    public IAxisBreak getBreak() {
        return axisbreak;
    }

    public void setBreak(IAxisBreak brk) {
        axisbreak = brk;
    }

    public BreakDuplicateType getDuplicateType() {
        return duplicatetype;
    }

    public boolean getFooterVisible() {
        return footervisible;
    }

    public boolean isRowBreak() {
        return isrow;
    }

    public boolean getHeaderVisible() {
        return headervisible;
    }

    public void setDuplicateType(BreakDuplicateType type) {
        this.duplicatetype = type;
    }

    public void setFooterVisible(boolean visible) {
        this.footervisible = visible;
    }

    public void setHeaderVisible(boolean visible) {
        this.headervisible = visible;
    }

    public boolean hasSeparator() {
        return hastransparentline;
    }

    public boolean getHeaderOnEveryPage() {
        return headeroneverypage;
    }

    public void setHeaderOnEveryPage(boolean headeroneverypage) {
        this.headeroneverypage = headeroneverypage;
    }

    @Deprecated
    public void setSeparator(boolean separator) {
        this.hastransparentline = separator;
    }

    public boolean isNew() {
        return this.isnew;
    }

    @Override
    public Object clone() {
        // Delegates to the copy constructor, so the clone holds its own axis break instead of
        // sharing this one.
        return new BreakElementImpl(this);
    }

    
    public void setNew(boolean isNew) {
        this.isnew = isNew;
    }
    
    
    public void setRowBreak(boolean isrow) {
        this.isrow = isrow;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard 31-multiplier combination; the booleans use 1231 for true and 1237 for false,
        // as Boolean.hashCode does, so the result stays consistent with equals.
        result = prime * result + ((axisbreak == null) ? 0 : axisbreak.hashCode());
        result = prime * result 
                + ((duplicatetype == null) ? 0 : duplicatetype.hashCode());
        result = prime * result + (footervisible ? 1231 : 1237);
        result = prime * result + (hastransparentline ? 1231 : 1237);
        result = prime * result + (headeroneverypage ? 1231 : 1237);
        result = prime * result + (headervisible ? 1231 : 1237);
        result = prime * result + (isnew ? 1231 : 1237);
        result = prime * result + (isrow ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so an instance of a subclass never equals a BreakElementImpl.
        if (getClass() != obj.getClass())
            return false;
        BreakElementImpl other = (BreakElementImpl) obj;
        // The axis break is compared with its own equals, which both hashCode and equals depend
        // on.
        if (axisbreak == null) {
            if (other.axisbreak != null)
                return false;
        } else if (!axisbreak.equals(other.axisbreak))
            return false;
        if (duplicatetype != other.duplicatetype)
            return false;
        if (footervisible != other.footervisible)
            return false;
        if (hastransparentline != other.hastransparentline)
            return false;
        if (headeroneverypage != other.headeroneverypage)
            return false;
        if (headervisible != other.headervisible)
            return false;
        if (isnew != other.isnew)
            return false;
        if (isrow != other.isrow)
            return false;
        return true;
    }
    
}
