/*
 * Creates parameter entries, fills them with values, and registers groups under their tokens until
 * commitAll hands them over. register builds a group for a report and returns its token; apply
 * stores a parameter entry in the group with that token; commitAll passes every registered group
 * to the data source manager of the first group's report. The map keeps insertion order, so groups
 * reach the commit in the order they were registered.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ParameterValues;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.jalrolor.reports.common.FormatException;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class that manages the objects relevant to groups.
 */
public class GroupManager
{
	final private Map<Integer, GroupLevel> groups = new LinkedHashMap<>();
	
	/**
	 * Builds a parameter entry for the report. A group path condition is attached only when
	 * groupPath is non-null, and the other condition arguments are used only in that case.
	 */
	public static ReportSectionHost create(
			com.jalrolor.reports.commands.ReportDocument2 rd,
			GroupPath groupPath,
			int numeratorCount,
			int denominatorCount,
			FormulaField3 pair,
			CrystalValue serverFilterValue,
			FormulaField3 candidateFilterValue,
			CrystalValue dp,
			boolean suppressRemovedFieldsError)
	{
		GroupPathCondition async = null;
		if (groupPath != null) {
			async = new GroupPathCondition(groupPath, numeratorCount, denominatorCount, pair, serverFilterValue, 
						candidateFilterValue, dp, suppressRemovedFieldsError); 
		}
		
		return new DataSourceParameters(rd, async);
	}

	public static void populate(
			ReportSectionHost host,
			ParameterDefinition paramInfo,
			List<CrystalValue> values, List<String> labels,
			List<CrystalValue> uniqueValues)
	{
		// The assert runs only with assertions enabled; otherwise the cast below throws
		// ClassCastException for hosts of other types.
		assert(host instanceof DataSourceParameters);
		
		DataSourceParameters params = (DataSourceParameters) host;
		
		// Reuses the entry's values for this parameter when present, otherwise creates and adds
		// them. The values are then cleared, so each call replaces rather than appends.
		ParameterValues data = params.getParameterValues(paramInfo);
		if (data == null) {
			data = new ParameterValues(paramInfo);
			params.addParameterValues(data);
		}
		data.clearValues();

		// Null or empty values mark the parameter as having no values, and labels are ignored in
		// that case.
		if (values == null || values.isEmpty()) {
			data.setNoValues();
		} else {
			int numValuesToAdd = values.size();
			// Unique values pair with values by index, so values.get(i) goes with
			// uniqueValues.get(i); when unique values are null or empty, each value gets null.
			boolean hasUnique = uniqueValues != null && !uniqueValues.isEmpty();
			assert !hasUnique || uniqueValues.size() == numValuesToAdd : "The number of unique values should be the same as values";
			for (int i = 0; i < numValuesToAdd; i++) {
				data.addValue(values.get(i), hasUnique ? uniqueValues.get(i) : null);
			}
			
			data.setLabels(labels);			
		}
	}

	/**
	 * Creates a new group for the report and registers it under its token.
	 * 
	 * @param rd report the group is created for.
	 * @return the token of the new group.
	 */
	public int register(com.jalrolor.reports.commands.ReportDocument2 rd)
	{
		GroupLevel group = GroupLevel.create(rd);
		// The group's token, read through getRowCount, is the map key, so registering the same
		// token again replaces the earlier group.
		groups.put(group.getRowCount(), group);
		return group.getRowCount();
	}
	
	/**
	 * Adds the given parameters to the group registered under the token. 
	 */
	public void apply(int token, ReportSectionHost value, ParameterOptions.Setting options)
	{
		// Whether or not assertions are enabled, other types and unknown tokens end in
		// IllegalArgumentException.
		assert value instanceof DataSourceParameters;
		
		if (value instanceof DataSourceParameters) {
			GroupLevel group = getGroup(token);
			if (group == null) {
				throw new IllegalArgumentException();
			}
			group.addEntryWithOptions((DataSourceParameters) value, options);
		}
		else {
			throw new IllegalArgumentException("Not supported IDataSourceParameters type"); 
		}
	}
	
	private GroupLevel getGroup(int token)
	{
		return groups.get(token);
	}
	
	public void commitAll() throws FormatException
	{
		if (groups.isEmpty()) {
			return;
		}
		
		Collection<GroupLevel> allGroups = groups.values();
		Iterator<GroupLevel> itr = allGroups.iterator();
		// The early return above guarantees next() has a group; only the first group's report
		// supplies the manager that commits all groups.
		DataSourceManager2 sm = (DataSourceManager2) itr.next().getReport().getDataSourceManager();
		sm.commit(allGroups);
	}
}
