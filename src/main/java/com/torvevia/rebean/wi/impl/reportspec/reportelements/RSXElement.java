/*
 * Abstract base for report blocks that wrap an IXElement, reading plugin information and axes from
 * the wrapped object. The axis count comes from the wrapped object, and row and column axes are
 * found by asking it for the index of a role and passing that index to getAxis. getAxis checks the
 * bounds and then goes through getOrCreateAxis. Children and measures are always empty lists here.
 * Subclasses must implement initPluginInfo, which postInitializer runs before the inherited
 * post-initialization.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.reportspec.AxisRole;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSXElement;

import java.util.Collections;
import java.util.List;

abstract public class RSXElement extends RSDynamicBlock<IXElement> implements IRSXElement
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only subclasses may instantiate this class
	 */
	protected RSXElement()
	{
	}

	/**
	 * Static form that needs no wrapper instance; it hands any IXElement to
	 * ROMObjectCombinationHelper.
	 */
	static public IPluginInfo getPluginInfo(IXElement wrapped)
	{
		return ROMObjectCombinationHelper.getPluginInfo(wrapped);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSXElement#getPluginInfo()
	 */
	public IPluginInfo getPluginInfo()
	{
		return getWrapped().getPluginInfo();
	}

	/*
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSGenericReportElement#getChildren()
	 */
	public List<? extends IRSReportElement> getChildren()
	{
		return Collections.emptyList();
	}
	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSXElement#countAxis()
	 */
	public int countAxis()
	{
		return getWrapped().countAxis();
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSXElement#getAxis(int)
	 */
	public RSAxis getAxis(int index)
	{
		// An index outside 0..countAxis()-1 returns null instead of throwing: with two axes,
		// getAxis(2) or getAxis(-1) gives null.
		if (index < 0 || index >= countAxis())
			return null;
		return getOrCreateAxis(index);
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSXElement#getAxisByRole(AxisRole)
	 */
	public IRSAxis getAxisByRole(AxisRole role)
	{
		// Only ROW and COLUMN map to an axis; any other role returns null, and a null role throws
		// NullPointerException from the switch.
		switch (role)
		{
			case ROW:
				return getRowAxis();
			case COLUMN:
				return getColumnAxis();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSXElement#getColumnAxis()
	 */
	public IRSAxis getColumnAxis()
	{
		// If the wrapped object reports an index outside the axis range for this role, getAxis
		// turns it into a null result.
		return getAxis(getWrapped().getAxisIndexByRole(IDynamicBlock.AxisRole.COL));
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.model.reportspec.IRSXElement#getRowAxis()
	 */
	public IRSAxis getRowAxis()
	{
		return getAxis(getWrapped().getAxisIndexByRole(IDynamicBlock.AxisRole.ROW));
	}

	@Override
	public void postInitializer()
	{
		// Plugin information is set up first, so it is already in place when the inherited
		// post-initialization runs.
		initPluginInfo();
		super.postInitializer();
	}

	/**
	 * Initialize the plugin information of the wrapped object if needed
	 */
	abstract protected void initPluginInfo();

	@Override
	protected List<IFormula> getMeasures(IDataAxis columnAxis)
	{
		return Collections.emptyList();
	}
}
