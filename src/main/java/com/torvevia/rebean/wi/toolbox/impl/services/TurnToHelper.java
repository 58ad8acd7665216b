/*
 * Turns a simple table into the other orientation by building a new ROM table in the same session
 * and moving the old table's content into it. The new table replaces the old one along with the
 * old table's local property names, and the data block, a single axis and the element of each zone
 * are then moved across. Finally a visitor runs SimpleTurnToHandler over the new table. That
 * handler swaps orientation-dependent property names, such as row and col, and rebuilds every
 * layout container so that old rows become columns and old columns become rows.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSHTable;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSVTable;
import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IColumn;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IHTable;
import com.torvevia.rebean.wi.internal.rom.ILayoutContainer;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IRow;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.internal.rom.IVTable;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.reportspec.IRSSimpleTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TurnToHelper extends AbstractRebeanService
{
	/**
	 * create a simple table of type clazz from a simple table 
	 * @param rsTable
	 * @param clazz
	 * @return the simple table
	 */
	public <T extends IRSSimpleTable> IRSSimpleTable turnSimpleTableToSimpletable(final IRSSimpleTable rsTable, final Class<T> clazz)
	{
		ITable table = null;
		// The table must be an RSVTable or an RSHTable, because any table that is not a vertical
		// table is cast to RSHTable.
		if (rsTable instanceof IRSVTable)
		{
			table = ((RSVTable) rsTable).getWrapped();
		}
		else
		{
			table = ((RSHTable) rsTable).getWrapped();
		}
		ITable newTable = null;


		// Any class other than IRSVTable produces a horizontal table.
		if (clazz == IRSVTable.class)
		{
			newTable = RSManager.createROMObject(IVTable.class, table.getSession());
		}
		else
		{
			newTable = RSManager.createROMObject(IHTable.class, table.getSession());
		}

		// set the properties
		Set<IPropertyDef> properties = table.getLocalPropertiesDefs();
		// Only the names of the old table's own local properties are passed on to the replacement.
		Set<String> propertiesName = new HashSet<>();
		for (IPropertyDef propertyDef : properties)
		{
			propertiesName.add(propertyDef.getName());
		}
		table.replaceBy(newTable, propertiesName);

		// set the data Block
		IDataBlock dataBlock = table.getDataBlock();
		if (dataBlock != null)
		{
			// The data block is detached from the old table before being attached to the new one,
			// so the two tables never share it.
			table.setDataBlock(null);
			newTable.setDataBlock(dataBlock);
		}

		// set the axis
		if (table.countAxis() == 1)
		{
			// The axis is moved only when the table has exactly one; with zero axes, or with more
			// than one, no axis is moved.
			IAxis axis = table.getAxis(0);
			table.removeAxis(0);
			newTable.setAxis(0, axis);
		}

		// set the content of each zone
		Collection<? extends IReportElement> elements = table.getElements();
		// The zone of each element is gathered before anything is removed, so the old table's
		// element collection is not changed while it is being iterated; each zone keeps one map
		// entry.
		Map<ITable.Zone, IReportElement> mapElements = new HashMap<>();
		for (IReportElement reportElement : elements)
		{
			ITable.Zone zone = table.getZoneOfElement(reportElement);
			mapElements.put(zone, reportElement);
		}

		for (Map.Entry<ITable.Zone, IReportElement> entry : mapElements.entrySet())
		{
			// Each element is placed in the new table in the same zone it occupied in the old one.
			table.removeElement(entry.getKey());
			newTable.addElement(entry.getValue(), entry.getKey());
		}
		// Runs after the content has been moved, so the renaming reaches every element that the
		// new table now holds.
		VisitorWithHandler visitor = new VisitorWithHandler(new SimpleTurnToHandler());
		newTable.accept(visitor);


		// Returns the report-spec wrapper that RSManager keeps for the new ROM table.
		return (IRSSimpleTable) RSManager.getElement(newTable);
	}

	/**
	 * rename the properties of a simple table due to the orientation of the table
	 */
	private class SimpleTurnToHandler extends BasicVisitorHandler
	{
		/**
		 * Maps each orientation-dependent property name to its counterpart; every pair is entered
		 * in both directions, so renaming it twice gives back the original name.
		 */
		private Map<String, String>	oppositPropertyMap;

		/**
		 * constructor
		 */
		public SimpleTurnToHandler()
		{
			this.initOppositePropertyMap();
		}

		/**
		 * initialize the map to get opposite property
		 */
		private void initOppositePropertyMap()
		{
			// Map properties perpendicular dimensions
			this.oppositPropertyMap = new HashMap<String, String>();
			// Pairs for page, cell position, span and duplicated-break properties; names not
			// listed here are never renamed.
			this.oppositPropertyMap.put("v-onepage", "h-onepage");
			this.oppositPropertyMap.put("v-newpage", "h-newpage");
			this.oppositPropertyMap.put("h-onepage", "v-onepage");
			this.oppositPropertyMap.put("h-newpage", "v-newpage");
			this.oppositPropertyMap.put("row", "col");
			this.oppositPropertyMap.put("col", "row");
			this.oppositPropertyMap.put("rowspan", "colspan");
			this.oppositPropertyMap.put("colspan", "rowspan");
			this.oppositPropertyMap.put("dup-h-break", "dup-v-break");
			this.oppositPropertyMap.put("dup-v-break", "dup-h-break");
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handle(final IProperties properties)
		{
			// Rows and columns are left to the layout-container handler, which rebuilds them with
			// swapped names, so they are not renamed here as well.
			if (properties instanceof IRow || properties instanceof IColumn)
			{
				return;
			}
			Set<IPropertyDef> defsToRemove = new HashSet<IPropertyDef>();
			Map<String, IPropertyValue> newValues = new HashMap<String, IPropertyValue>();
			// Properties are collected first and changed afterwards; this keeps the defs set from
			// changing during iteration and lets a swap take place, for example row=2 and col=3
			// becoming col=2 and row=3.
			for (IPropertyDef propertyDef : properties.getLocalPropertiesDefs())
			{
				String oppositePropertyName = this.oppositPropertyMap.get(propertyDef.getName());
				if (oppositePropertyName != null)
				{
					defsToRemove.add(propertyDef);
					newValues.put(oppositePropertyName, properties.getLocalProperty(propertyDef));
				}
			}
			// All old names are removed before any new value is set, so a value just written under
			// col is not then deleted as the old col.
			for (IPropertyDef propertyDef : defsToRemove)
			{
				properties.removeProperty(propertyDef);
			}
			for (Map.Entry<String, IPropertyValue> entry : newValues.entrySet())
			{
				IPropertyValue value = entry.getValue();
				properties.setPropertyByName(entry.getKey(), value.getValue(), value.getExpression());
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handle(final ILayoutContainer container)
		{
			// The row and column lists are changed in place, so the container keeps the same list
			// objects.
			IList<IRow> oldRows = container.getRows();
			IList<IColumn> oldColumns = container.getColumns();

			List<IRow> newRows = new ArrayList<IRow>();
			List<IColumn> newColumns = new ArrayList<IColumn>();

			IDocumentSession session = container.getSession();

			// set the rows
			for (IRow oldRow : oldRows)
			{
				// Each old row becomes a new column, and its property names pass through the
				// opposite map, so for example rowspan becomes colspan.
				IColumn newColumn = RSManager.createROMObject(IColumn.class, session);
				// A row for which no column object could be created is dropped, so the container
				// then ends up with fewer columns than it had rows.
				if (newColumn != null)
				{
					for (IPropertyDef propertyDef : oldRow.getLocalPropertiesDefs())
					{
						IPropertyValue value = oldRow.getLocalProperty(propertyDef);
						String oldPropertyname = propertyDef.getName();
						String oppositePropertyName = this.oppositPropertyMap.get(oldPropertyname);
						if (oppositePropertyName != null) // set the new property
						{
							newColumn.setPropertyByName(oppositePropertyName, value.getValue(), value.getExpression());
						}
						else
						// set the old property
						{
							newColumn.setPropertyByName(oldPropertyname, value.getValue(), value.getExpression());
						}
					}
					newColumns.add(newColumn);
				}
			}

			// set the columns
			for (IColumn oldColumn : oldColumns)
			{
				// In the same way, each old column becomes a new row, and names that have an
				// opposite are swapped.
				IRow newRow = RSManager.createROMObject(IRow.class, session);
				if (newRow != null)
				{
					for (IPropertyDef propertyDef : oldColumn.getLocalPropertiesDefs())
					{
						IPropertyValue value = oldColumn.getLocalProperty(propertyDef);
						String oldPropertyname = propertyDef.getName();
						String oppositePropertyName = this.oppositPropertyMap.get(oldPropertyname);
						if (oppositePropertyName != null) // set the new property
						{
							newRow.setPropertyByName(oppositePropertyName, value.getValue(), value.getExpression());
						}
						else
						{
							newRow.setPropertyByName(oldPropertyname, value.getValue(), value.getExpression());
						}
					}
					newRows.add(newRow);
				}
			}

			// The new lists are both built before either old list is cleared, because building
			// them reads the old rows and columns.
			oldRows.clear();
			oldRows.addAll(newRows);

			oldColumns.clear();
			oldColumns.addAll(newColumns);
		}
	}
}
