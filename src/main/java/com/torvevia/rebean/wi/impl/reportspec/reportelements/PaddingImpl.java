/*
 * Exposes the four padding sides of a wrapped ROM property set as plain ints. Getters read the
 * named property, cast it to Unit and return its metric value. Setters store a new Unit of metric
 * type under the same name, so a value set here reads back unchanged through getMetricValue. clone
 * clones the wrapped element through RSManager and wraps the result in a new PaddingImpl.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.model.reportspec.IPadding;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.io.Serializable;

@PropertyBinding(ROMPropertyBinding.class)
@WrapperOf(IProperties.class)
public class PaddingImpl extends AbstractROMPropertiesWrapper<IProperties, PaddingImpl> implements IPadding, Serializable
{
	private static final long serialVersionUID = 1L;

	@ROMPropertyName("padding-bottom")
	public int getBottomPadding()
	{
		// The cast assumes the stored value is a Unit; any other type throws ClassCastException,
		// and a null value fails on getMetricValue.
		com.torvevia.rebean.wi.model.reportspec.Unit u = (Unit) getROMValue("padding-bottom");
		return u.getMetricValue();
	}

	@ROMPropertyName("padding-left")
	public int getLeftPadding()
	{
		com.torvevia.rebean.wi.model.reportspec.Unit u = (Unit) getROMValue("padding-left");
		return u.getMetricValue();
	}

	@ROMPropertyName("padding-right")
	public int getRightPadding()
	{
		com.torvevia.rebean.wi.model.reportspec.Unit u = (Unit) getROMValue("padding-right");
		return u.getMetricValue();
	}

	@ROMPropertyName("padding-top")
	public int getTopPadding()
	{
		com.torvevia.rebean.wi.model.reportspec.Unit u = (Unit) getROMValue("padding-top");
		return u.getMetricValue();
	}

	public void setBottomPadding(int padding)
	{
		// Always writes a metric unit, whatever unit the property held before.
		com.torvevia.rebean.wi.model.reportspec.Unit u = new Unit(padding, Unit.UnitType.metric);
		setROMValue("padding-bottom", u);
	}

	public void setLeftPadding(int padding)
	{
		com.torvevia.rebean.wi.model.reportspec.Unit u = new Unit(padding, Unit.UnitType.metric);
		setROMValue("padding-left", u);
	}

	public void setRightPadding(int padding)
	{
		com.torvevia.rebean.wi.model.reportspec.Unit u = new Unit(padding, Unit.UnitType.metric);
		setROMValue("padding-right", u);
	}

	public void setTopPadding(int padding)
	{
		com.torvevia.rebean.wi.model.reportspec.Unit u = new Unit(padding, Unit.UnitType.metric);
		setROMValue("padding-top", u);
	}

	/**
	 * Shared by the four getters; the tag names passed in must match the names in the
	 * ROMPropertyName annotations.
	 */
	private Object getROMValue(String tagName)
	{
		return getWrapped().getPropertyByName(tagName).getValue();
	}

	/**
	 * Shared by the four setters, which use the same tag names as the getters.
	 */
	private void setROMValue(String tagName, Object value)
	{
		getWrapped().setPropertyByName(tagName, value);
	}
	
	@Override
	public PaddingImpl clone()
	{
		// The wrapped set is cast to IDesignElement for RSManager.clone, and the result is cast
		// back to IProperties before being wrapped.
		IProperties copy = (IProperties) RSManager.clone((IDesignElement) getWrapped());		
		return RSManager.getSimpleWrapper(PaddingImpl.class, copy);
	}
}
