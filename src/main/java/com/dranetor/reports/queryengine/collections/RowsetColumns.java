/*
 * Holds rowset columns looked up by the lower-cased full name of their field. A second map, from
 * the trimmed lower-case full field name to the column, makes get tolerant of case and surrounding
 * spaces. addObject and clear keep this map in step with the collection, and clone gives the copy
 * its own map. The collection also presents itself as the QERowsetColumns schema rowset of field
 * name and value.
 */
package com.dranetor.reports.queryengine.collections;

import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.IRowsetColumn;

import java.util.Map;
import java.util.TreeMap;

public class RowsetColumns extends CollectionWithNameLookup<IRowsetColumn> implements
		ISupportSchemaRowset {
	public RowsetColumns() {
		super(true, false);
	}

	/**
	 * Creates a read-only collection.
	 * 
	 * @param ordered
	 *            - ignored.
	 * @param allowDuplicate
	 */
	public RowsetColumns(boolean ordered, boolean allowDuplicate) {
		super(true, allowDuplicate);
		readOnly = true;
	}

	@Override
	public Object clone() {
		RowsetColumns object = (RowsetColumns) super.clone();
		// TreeMap.clone is shallow: the copy gets its own map, so later adds do not cross over,
		// but both maps share the same column objects.
		object.fullFieldNameToColumnMap = (Map<String, IRowsetColumn>) ((TreeMap<String, IRowsetColumn>) fullFieldNameToColumnMap)
				.clone();
		return object;
	}

	protected Map<String, IRowsetColumn> fullFieldNameToColumnMap = new TreeMap<String, IRowsetColumn>();

	// wrap this around the function to make sure our own list is in sync.
	@Override
	public boolean addObject(IRowsetColumn o) {
		// The map is updated only when the base collection accepted the column, so a rejected
		// column never becomes reachable through get.
		boolean added = super.addObject(o);

		if (added) {
			IField f = o.getField();
			String fieldName = f == null ? null : f.getLowerFullName();

			// dont need to assert for null we allow it, but it has to
			// be greater than 0 chars. Also no dups allowed
			if (fieldName != null) {
				// For a field whose lower full name is " orders.id ", the column is stored under
				// "orders.id". A blank or null name gets no map entry, and a second column with
				// the same name leaves the first mapping in place.
				fieldName = fieldName.trim();
				if (fieldName.length() > 0) {
					if (fullFieldNameToColumnMap.containsKey(fieldName) == false)
						fullFieldNameToColumnMap.put(fieldName, o);
				}
			}
		}
		return added;
	}

	// override is case in-sensitive.
	@Override
	public IRowsetColumn get(String nameOrAlias) {
		// The base lookup runs first. Only on a miss is the name trimmed and lower-cased for the
		// map, so "Orders.ID " finds the column stored as "orders.id".
		IRowsetColumn result = super.get(nameOrAlias);
		if (result != null)
			return result;

		nameOrAlias = (nameOrAlias.trim()).toLowerCase();
		return fullFieldNameToColumnMap.get(nameOrAlias);
	}

	@Override
	public void clear() {
		super.clear();
		// Clears the name map as well, so get cannot return a column that is no longer in the
		// collection.
		fullFieldNameToColumnMap.clear();
	}

	@Override
	protected String getNameForObject(Object o) {
		IField f = ((IRowsetColumn) o).getField();
		return f == null ? null : f.getLowerFullName();
	}

	@Override
	protected boolean isValidObjectType(Object o) {
		return o instanceof IRowsetColumn;
	}

	public ISupportSchemaRowset.SchemaRowsetInfo setupRowset() {
		ISupportSchemaRowset.SchemaRowsetInfo table = new ISupportSchemaRowset.SchemaRowsetInfo();
		table.tableName = "QERowsetColumns";
		table.tableDescription = "";
		table.fieldNames.add("FieldName");
		table.fieldTypes.add(ValueType.string);
		table.fieldNames.add("Value");
		table.fieldTypes.add(ValueType.string);

		return table;
	}

	/**
	 * Column 1 is the field's full name as written, not the lower-cased lookup name; column 2 is
	 * the value as text. Either is null when missing.
	 */
	public CrystalValue getRowsetValue(Object obj, int dataIndex, int rowIndex) {
		if (obj == null) {
			throw new CrystalNullPointerException("JRC00004782");
		}

		try {
			IRowsetColumn col = (IRowsetColumn) obj;
			CrystalAssert.ASSERT(rowIndex == 0);
			switch (dataIndex) {
			case 1: {
				IField f = col.getField();
				return f == null ? null : StringValue.fromString(f.getFullName());
			}
			case 2: {
				CrystalValue v = col.getValue();
				return v == null ? null : StringValue.fromString(v.toString());
			}
			}
		} catch (QueryEngineException x) {
			// A QueryEngineException from a column getter trips the assert and returns null
			// instead of propagating.
			CrystalAssert.ASSERT(false);
			return null;
		}
		CrystalAssert.ASSERT(false);
		return null;
	}

	public int getNRowsForObject(Object obj) {
		return 1;
	}
}
