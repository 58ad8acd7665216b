/*
 * Wraps one query id of a shared AbstractDSLQuery as a report data query, with a fixed list of
 * requested fields. execute runs the data provider for that id, wraps the result node in a
 * DSLRowSet, and lazily builds one hierarchy value store per hierarchy or named-set field, shared
 * with the rowset through the same map. Parameters, validation and query text are passed straight
 * to the inner query. merge combines two queries over the same inner query and id by keeping
 * whichever has the larger field set, or by building a new DSLQuery with the union of fields.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFQuery;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.datamodel.QueryExecutionResult;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLMeasureField;
import com.dranetor.reports.dsl.fields.DSLNamedSetField;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.ConditionTreeNode;
import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.SortObject;
import com.sap.sl.resultset.AxisNode;
import com.sap.sl.resultset.ResultNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DSLQueryBase implements IDFQuery {
   /**
    * Keeps insertion order and may hold duplicates; the merge rules compare its contents with
    * equals-based containsAll and indexOf.
    */
   private final List<DSLField> requestedFields = new ArrayList<DSLField>();
   private final AbstractDSLQuery innerQuery;
   /**
    * Selects which query of the inner query is run and validated; merge only combines queries
    * whose ids match.
    */
   private final int queryId;

   /**
    * Some cube fields may have Member Property, those Member Property is shared by one HierarchyField or NamedSet field.<p>
    * Map key is HierarchyField's name or NamedSet field's name, and value item is its Member Propert.
    */
   private final Map<String, IHierarchyValueStore> hierarchyValueStores = new HashMap<String, IHierarchyValueStore>();

   public DSLQueryBase(Collection<DSLField> groups, Collection<DSLField> aggregations, AbstractDSLQuery query, int queryId) {
      this.innerQuery = query;
      this.queryId = queryId;

      // Groups are added before aggregations, so grouping fields come first in the list.
      this.requestedFields.addAll(groups);
      this.requestedFields.addAll(aggregations);
   }

   public DSLQueryBase(Collection<DSLField> requestedFields, AbstractDSLQuery query, int queryId) {
      this.innerQuery = query;
      this.queryId = queryId;

      this.requestedFields.addAll(requestedFields);
   }

   /**
    * Executes a query and returns data as an IRowSet if accessing the database was successful
    * or as an EmptyRowSet if no result was returned.
    *
    * As with any other rowSet the caller must close the rowset.
    */
   public QueryExecutionResult<IRowSet> execute() throws LogonFailureException {
      // A null result returns the shared empty result with the default status, and no hierarchy
      // stores are built.
      ResultNode dp = innerQuery.runDP(queryId);
      if (dp == null) {
         return DSLRowSet.EMPTY_QUERY_RESULT;
      }
      // The cast assumes the result node is an AxisNode; any other node type throws
      // ClassCastException.
      DSLRowSet rowset = new DSLRowSet(requestedFields, (AxisNode)dp);

      // Stores are built after the rowset exists but before any row is read, and the rowset
      // receives the live map rather than the unmodifiable view.
      initialHierarchyValueStores();
      rowset.setHierarchyValueStore(hierarchyValueStores);

      DSLDelayedQueryStatus status = new DSLDelayedQueryStatus(innerQuery.getDataProvider());

      return new QueryExecutionResult<IRowSet>(rowset, status);
   }

   public Collection<String> getQueryText() throws LogonFailureException {
      // Returns null when no view query script is available, an empty list when the master
      // perspective is empty, and otherwise the native query strings.
      if (innerQuery.isViewQueryScriptAvailable()) {
         // Master Perspective can lead to an empty result
         if (innerQuery.isMasterPerspectiveEmpty()) {
            return Collections.emptyList();
         }
         return innerQuery.fetchNativeQueryStrings();
      } else {
         return null;
      }
   }

   /**
    * Collects objects referenced by all queries.
    */
   public Collection<String> getQueryObjects() {
      // A set merges names repeated across result objects, conditions and sorts of every BOQuery
      // in the spec; order is not kept.
      Set<String> objectSet = new HashSet<String>();

      // insert reference objects.
      for (BOQuery boquery : innerQuery.getQuerySpec().getQueries()) {
         for (ResultObject resultobjetc : boquery.getResultObjects()) {
            objectSet.add(resultobjetc.getName());
         }
         for (ConditionTreeNode condition : boquery.getConditions()) {
            objectSet.add(condition.getCondition().getItemName());
         }
         for (SortObject sort : boquery.getSortObjects()) {
            objectSet.add(sort.getName());
         }
      }

      return objectSet;
   }

   public Collection<? extends IField> getRequiredFields() {
      // Returns a new list, so callers cannot change this query's requested fields through it.
      List<IField> requiredFields = new ArrayList<IField>();
      requiredFields.addAll(requestedFields);
      return requiredFields;
   }

   public Map<String, IHierarchyValueStore> getHierarchyValueStores() {
      return Collections.unmodifiableMap(hierarchyValueStores);
   }

   public void setHierarchyValueStores(Map<String, IHierarchyValueStore> hierarchyValueStores) {
     // Replaces the contents in place so a rowset already holding this map sees the new stores.
     this.hierarchyValueStores.clear();
     this.hierarchyValueStores.putAll(hierarchyValueStores);
   }

   void initialHierarchyValueStores() throws LogonFailureException {
      for (DSLField field : requestedFields) {
         // Only hierarchy and named-set fields get a store, keyed by field name; other fields are
         // skipped.
         if (field instanceof DSLHierarchyField || field instanceof DSLNamedSetField) {
            // skip to create it again, because all hierarchy fields are unique, and it can be reused for different query:)
            if (hierarchyValueStores.containsKey(field.getName())) {
               // An existing entry, whether from an earlier execute or from
               // setHierarchyValueStores, is reused and not rebuilt.
               continue;
            }

            // Each store is tied to the inner query's LOV service, data provider and data source
            // identifier, plus the field's unique ID.
            DSLHierarchyValueStore store = new DSLHierarchyValueStore(
                  getQuery().getLovService(),
                  getQuery().getDataProvider(),
                  getQuery().getDataSourceHeader().getIdentifier(),
                  field.getUniqueID());
            hierarchyValueStores.put(field.getName(), store);
         }
      }
   }

   public Collection<IDFConnection> getConnections() {
      return Collections.emptyList();
   }

   public Collection<? extends IDFTable> getRequiredTables() {
      return Collections.emptyList();
   }

   protected AbstractDSLQuery getQuery() {
      return innerQuery;
   };

   public Collection<? extends IDFParameter> getParameters() {
      return innerQuery.getParameters();
   }

   public void setParameterValue(IDFParameter dfParam, IParameterValueProvider.IParameterValues values) {
      innerQuery.setParameterValue(dfParam, values);
   }

   public void setParameterValue(IDFParameter dfParam, CrystalValue value) {
      innerQuery.setParameterValue(dfParam, value);
   }

   /**
    * @see AbstractDSLQuery#validateQuerySpecCompatibility(int)
    */
   public void validateQuerySpecCompatibility() throws LogonFailureException {
      innerQuery.validateQuerySpecCompatibility(queryId);
   }

   /**
    * @return false if it is group query; otherwise true if it is detail.
    */
   protected boolean isDetail() {
      // With the base value false, a merge of two queries with equal field sets returns the other
      // query unless this one overrides it.
      return false;
   }

   @Override
   public IDFQuery merge(IDFQuery query) {
      if (this == query) {
         return this;
      }

      if (query == null || !(query instanceof DSLQueryBase)) {
         return null;
      }

      // The inner queries are compared by identity, so two equal but separate inner queries do not
      // merge.
      if (innerQuery != ((DSLQueryBase)query).getQuery() ||
            queryId != ((DSLQueryBase)query).queryId) {
         return null;
      }

      // A strict superset wins: this {A, B, M1} merged with {A, M1} returns this unchanged.
      if (requestedFields.size() > ((DSLQueryBase)query).requestedFields.size() &&
            requestedFields.containsAll(((DSLQueryBase)query).requestedFields)) {
         return this;
      }

      if (((DSLQueryBase)query).requestedFields.size() > requestedFields.size() &&
            ((DSLQueryBase)query).requestedFields.containsAll(requestedFields)) {
         return query;
      }

      // Equal sizes plus containsAll mean the same field set when neither list has duplicates.
      if (requestedFields.size() == ((DSLQueryBase)query).requestedFields.size() &&
            requestedFields.containsAll(((DSLQueryBase)query).requestedFields)) {
         // return detail query
         return isDetail() ? this : query;
      }

      //if both of MEASURE list are not identical, then update the request MEASURE list
      List<DSLField> totalFields = new ArrayList<DSLField>(requestedFields);
      // Union keeps this query's order and appends the other's missing fields: {A, M1} merged with
      // {A, M2} gives {A, M1, M2}.
      for (DSLField field : ((DSLQueryBase)query).requestedFields) {
         if (requestedFields.indexOf(field) < 0) {
            // Checked only when assertions are enabled; otherwise any missing field is appended.
            assert field instanceof DSLMeasureField;
            totalFields.add(field);
         }
      }

      // The merged query shares the inner query and id but starts with an empty hierarchy store
      // map.
      return new DSLQuery(totalFields, innerQuery, queryId);
   }
}
