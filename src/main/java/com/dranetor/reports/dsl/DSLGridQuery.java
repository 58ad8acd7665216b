/*
 * Grid query that keeps its row, column and aggregate fields in separate lists and passes their
 * concatenation to DSLQueryBase as the visible fields. createQuery builds that combined list in
 * row, column, aggregate order. execute returns an empty result when the underlying query is not
 * editable in capability, and getRowConverter builds a new DSLGridValueSet from the three lists on
 * each call.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.QueryExecutionResult;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.dsl.fields.DSLField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DSLGridQuery extends DSLQueryBase{


	private final List/*<DSLField>*/rowDSLFields;
	private final List/*<DSLField>*/colDSLFields;
	private final List/*<DSLField>*/aggregateDSLFields;

	/**
	 * Copies each collection into its own list, so later changes to the caller's collections do
	 * not alter this query.
	 */
	private DSLGridQuery(Collection/*<DSLField>*/ rowDSLFields, Collection/*<DSLField>*/ colDSLFields
			, Collection/*<DSLField>*/ aggregateDSLFields, Collection/*<DSLField>*/ visibleDSLFields
			, AbstractDSLQuery dslQuery, int tableIndex) {
		super(visibleDSLFields, dslQuery, tableIndex);
		this.rowDSLFields = new ArrayList();
		this.colDSLFields = new ArrayList();
		this.aggregateDSLFields = new ArrayList();
		this.rowDSLFields.addAll(rowDSLFields);
		this.colDSLFields.addAll(colDSLFields);
		this.aggregateDSLFields.addAll(aggregateDSLFields);
	}

	public static DSLGridQuery createQuery(Collection<DSLField> rowDSLFields
			, Collection<DSLField> colDSLFields
			, Collection<DSLField> aggregateDSLFields
			, AbstractDSLQuery dslQuery
			, int grindIndex) {

		// Sized exactly to the total; a field present in more than one collection appears more
		// than once.
		List/*<DSLField>*/ queryFields = new ArrayList(rowDSLFields.size() + colDSLFields.size() + aggregateDSLFields.size());
		queryFields.addAll(rowDSLFields);
		queryFields.addAll(colDSLFields);
		queryFields.addAll(aggregateDSLFields);

		return new DSLGridQuery(rowDSLFields, colDSLFields, aggregateDSLFields, queryFields, dslQuery, grindIndex);
	}

	/**
	 * Queries that are not editable in capability return an empty row set.
	 * @see com.dranetor.reports.dsl.DSLQueryBase#execute()
	 */
	@Override
	public QueryExecutionResult<IRowSet> execute() throws LogonFailureException {
		if (!getQuery().isQueryEditableInCapability())
			return DSLRowSet.EMPTY_QUERY_RESULT;
		return super.execute();
	}

	public IDFQuery.IRowProcessor getRowConverter() {
		return new DSLGridValueSet(rowDSLFields, colDSLFields, aggregateDSLFields);
	}


}
