/*
 * Chooses the wrapper class for report objects. config registers a fixed set of element wrappers,
 * plus two plugin wrappers whose XElementPlugin annotation name and version key a nested handler
 * in a map. getWrapperClass looks for an XElement with plugin information in the first argument
 * and asks the matching nested handler. Any other input, or a pair with no handler, uses the
 * lookup of the directly registered classes. Each nested handler registers exactly one class.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.internal.rom.impl.XElement;

import java.util.HashMap;
import java.util.Map;

public class ReportElementWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement>
{
	/**
	 * Maps a plugin name and version pair to the handler that resolves its wrapper class; it is
	 * filled only by the two-argument addConfig.
	 */
	private Map<XElementID, InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement>> xElements;

	@Override
	@SuppressWarnings("unchecked")
	protected void config()
	{
		addConfig(RSCell.class);
		addConfig(RSSection.class);
		addConfig(RSForm.class);
		addConfig(RSHTable.class);
		addConfig(RSXTable.class);
		addConfig(RSVTable.class);
		addConfig(RSWob.class);
		addConfig(RSPageZone.class);
		addConfig(RSBag.class);

		// The map has to exist before the two-argument addConfig calls below, because they write
		// into it.
		xElements = new HashMap<XElementID, InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement>>();
		addConfig(RSVisualization.class, new NewRSVisualizationHandler());
		addConfig(SimpleRSXElement.class, new NewSimpleRSXElementHandler());
	}

	/**
	 * The class is always registered with the base handler, but it goes into the plugin map only
	 * when it carries XElementPlugin.
	 */
	public void addConfig(Class<? extends AbstractRSReportElement> clz, InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement> handler)
	{
		super.addConfig(clz);
		if (clz.isAnnotationPresent(XElementPlugin.class))
		{
			XElementPlugin pluginInfo = clz.getAnnotation(XElementPlugin.class);
			xElements.put(new XElementID(pluginInfo.name(), pluginInfo.version()), handler);
		}
	}

	/**
	 * 
	 * @see com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler#getWrapperClass()
	 */
	@Override
	public Class<? extends AbstractRSReportElement> getWrapperClass(Object... wrappeds)
	{
		// A null or empty argument array, or a first argument that is not an XElement, goes
		// straight to the base lookup.
		if (wrappeds != null && wrappeds.length > 0 && wrappeds[0] instanceof XElement)
		{
			XElement xElement = (XElement) wrappeds[0];
			if (xElement.getPluginInfo() != null)
			{
				String name = xElement.getPluginInfo().getName();
				String version = xElement.getPluginInfo().getVersion();
				// A name and version pair registered through the two-argument addConfig picks its
				// handler; an unregistered pair falls back to the directly registered classes.
				InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement> handler = xElements
					.get(new XElementID(name, version));
				return handler != null ? handler.getWrapperClass(wrappeds) : super.getWrapperClass(wrappeds);
			}
			else
				return super.getWrapperClass(wrappeds);
		}
		else
			return super.getWrapperClass(wrappeds);
	}

	/**
	 * Nested handler whose only registered wrapper is RSVisualization.
	 */
	public static class NewRSVisualizationHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement>
	{
		@Override
		protected void config()
		{
			addConfig(RSVisualization.class);
		}
	}

	/**
	 * Nested handler whose only registered wrapper is SimpleRSXElement.
	 */
	public static class NewSimpleRSXElementHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractRSReportElement>
	{
		@Override
		protected void config()
		{
			addConfig(SimpleRSXElement.class);
		}
	}
}
