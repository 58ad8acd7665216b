/*
 * Exposes a wrapped report-model object as report state by reading its numeric ID and named
 * properties. The name, the outline-visibility flag and the input-form XML each come from a
 * property looked up by name on the wrapped object.
 */
package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.model.viewing.IReportState;

import java.io.Serializable;

/**
 * ROM implementation of the {@link IReportState} interface.
 */

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IReport.class)
public final class ReportState extends AbstractROMPropertiesWrapper<IReport, ReportState>
		implements IReportState, Serializable
{
	private static final long serialVersionUID = 1L;

	public final String getID()
	{
		// Renders the numeric ID as a decimal string, so an ID of 42 gives "42".
		return Integer.toString(getRID());
	}

	public int getRID()
	{
		return getWrapped().getID();
	}

	public String getName()
	{
		IPropertyValue propertyValue = getWrapped().getPropertyByName("name");
		// The cast expects the "name" property to hold a LocalizedLabel; any other value type
		// throws ClassCastException.
		LocalizedLabel label = (LocalizedLabel) propertyValue.getValue();
		return label.getCaption();
	}

	public boolean isOutlineVisible()
	{
		// A presence check runs first, and a missing property falls through to false.
		if (getWrapped().hasPropertyByName("rebean-outlinevisible"))
		{
			IPropertyValue propertyValue = getWrapped().getPropertyByName("rebean-outlinevisible");
			if (null != propertyValue)
			{
				// Only a value equal to the String "true" counts as visible; a Boolean object or
				// "TRUE" does not, because String.equals is exact and type-sensitive.
				return Boolean.TRUE.toString().equals(propertyValue.getValue());
			}
		}
		return false;
	}

	public String getInputFormXML()
	{
		IPropertyValue propertyValue = getWrapped().getPropertyByName("inputform");
		// Returns null when the property is absent; otherwise the value is cast to String.
		if (propertyValue == null)
		{
			return null;
		}
		return (String) propertyValue.getValue();
	}

}
