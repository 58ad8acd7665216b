/*
 * Exposes a table column's ROM properties as typed settings: width, autofit, left and right
 * padding, and horizontal one-page and new-page flags. Each getter reads a named property and
 * unwraps it, a Unit to its metric value or a Boolean to a primitive, while each setter writes a
 * plain int or boolean under the same name.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IColumn;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.IColumnSetting;
import com.torvevia.rebean.wi.model.reportspec.Unit;

@WrapperOf(IColumn.class)
public class ColumnSetting extends AbstractRowColumnSetting.T<IColumn> implements IColumnSetting {

    private static final long serialVersionUID = 1L;

	@Override
	public ColumnSetting clone() {
		// Copies the wrapped column's properties and wraps the copy through the row/column setting
		// handler; the cast relies on that handler returning a ColumnSetting for a column copy.
		IProperties copy = RSManager.clone(getWrapped());
		return (ColumnSetting) RSManager.getWrapper(RowColumnSettingWrapperHandler.class, copy);
	}

	public int getSize() {
        // The setter passes a bare int, but the getter reads the property value as a Unit and
        // returns its metric value.
        return ((Unit) getWrapped().getPropertyByName("width").getValue())
                .getMetricValue();
    }

    public void setSize(int size) {
        getWrapped().setPropertyByName("width", size);
    }

    public boolean isAutofit() {
        return ((Boolean) getWrapped().getPropertyByName("autofit-width").getValue())
                .booleanValue();
    }
    
    /**
     * setAutofit, setOnePage and setNewPage are final, so subclasses can override the matching
     * getters but not these setters.
     */
    public final void setAutofit(boolean b) {
        getWrapped().setPropertyByName("autofit-width", b);
    }    

    public int getStartPadding() {
        return ((Unit) getWrapped().getPropertyByName("padding-left").getValue())
        .getMetricValue();
    }

    public void setStartPadding(int p) {
        getWrapped().setPropertyByName("padding-left", p);
    }

    public int getEndPadding() {
        return ((Unit) getWrapped().getPropertyByName("padding-right").getValue())
        .getMetricValue();
    }

    public void setEndPadding(int p) {
        getWrapped().setPropertyByName("padding-right", p);
    }

    public boolean isOnePage() {
        return ((Boolean) getWrapped().getPropertyByName("h-onepage").getValue())
                .booleanValue();
    }
    
    public final void setOnePage(boolean b) {
        getWrapped().setPropertyByName("h-onepage", b);
    }
    
    public boolean isNewPage() {
        return ((Boolean) getWrapped().getPropertyByName("h-newpage").getValue())
                .booleanValue();
    }
    
    public final void setNewPage(boolean b) {
        getWrapped().setPropertyByName("h-newpage", b);
    }
}
