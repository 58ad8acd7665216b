/*
 * Wraps a row or column settings object from the report model and provides its container lookup
 * and class tag. The container is found by mapping the wrapped object's parent element to its
 * wrapper through RSManager. The nested T class lets subclasses narrow the wrapped type.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRowColumnSetting;

import java.io.Serializable;

public abstract class AbstractRowColumnSetting extends AbstractROMPropertiesWrapper<IProperties, AbstractRowColumnSetting> implements IRowColumnSetting,
        Serializable
{
    private static final long serialVersionUID = 1L;

    protected AbstractRowColumnSetting()
    {
        //do nothing
    }

    public abstract static class T<K extends IProperties> extends AbstractRowColumnSetting
    {
        private static final long serialVersionUID = 1L;

        protected T()
        {
            //do nothing
        }

        @Override
        public K getWrapped()
        {
            return (K) super.getWrapped();
        }
    }

    public IRSLayoutContainer getContainer()
    {
        // Assumes the parent element is an IReportElement whose wrapper is an IRSLayoutContainer;
        // otherwise one of the two casts fails.
        return (IRSLayoutContainer) RSManager.getElement((IReportElement) getWrapped().getParentElement());
    }

    public final String getClassTag()
    {
        // Returns null when the class property is absent, instead of reading a value from a
        // missing property.
        if (getWrapped().getPropertyByName("class") != null)
        {
            return (String) getWrapped().getPropertyByName("class").getValue();
        }
        else
        {
            return null;
        }
    }

    public void setClassTag(String tag)
    {
        // Null removes the property, so getClassTag then returns null.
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
    public abstract IRowColumnSetting clone();
}
