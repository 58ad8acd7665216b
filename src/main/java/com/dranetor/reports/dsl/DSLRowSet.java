package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.IHierarchyValueStore;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.QueryExecutionResult;
import com.torvevia.reports.datamodel.QueryStatus;
import com.dranetor.reports.common.DSLEngineException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLNamedSetField;
import com.sap.sl.resultset.AxisNode;
import com.sap.sl.resultset.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link IRowSet} implementation to access an OLAP ResultNode (an {@link AxisNode} object).
 */
public class DSLRowSet extends AbstractDSLRowSet {

   /**
    * Some cube fields may have Member Property, those Member Property is shared by one HierarchyField or NamedSet field.<p>
    * Map key is HierarchyField's name or NamedSet field's name, and value item is its Member Propert.
    *
    */
   private Map<String, IHierarchyValueStore> hierarchyValueStores;

   /**
    * One shared instance. Its row set reports no rows, and its position queries throw.
    */
   public static final QueryExecutionResult<IRowSet> EMPTY_QUERY_RESULT =
         new QueryExecutionResult<IRowSet> (new EmptyRowSet(), QueryStatus.DefaultQueryStatus);

   protected final Map<FieldKey, CrystalValue> fieldValues = new HashMap<FieldKey, CrystalValue>();

   protected List<DSLField> sortedRequestedFields;
   protected DSLFieldBindingInfo fieldBindingInfo;

   public DSLRowSet(List<DSLField> requestedFields, AxisNode dp) {
      super(dp);

      // Values are bound and read in level-index order, not in the order the fields were
      // requested.
      sortedRequestedFields = Collections.unmodifiableList(DSLUtilities.sortQueryFieldsByLevelIndex(requestedFields));

      fieldBindingInfo = new DSLFieldBindingInfo(sortedRequestedFields, dp);

      if (logger.isInfoEnabled()) {
         logger.info("Field bindings: \n" + fieldBindingInfo);
         logger.info("Before sorting: " + requestedFields);
         logger.info("After  sorting: " + sortedRequestedFields);
      }
   }

   public void setHierarchyValueStore(Map<String, IHierarchyValueStore> hierarchyValueStores) {
      this.hierarchyValueStores = hierarchyValueStores;
   }

   @Override
   protected boolean readNextRecord(Row rowData) throws DSLEngineException {
      assert rowData != null;

      // Cleared per row so a field with no value this row cannot keep the previous row's entry.
      fieldValues.clear();

      for (int i = 0; i < sortedRequestedFields.size(); i++) {
         DSLField field = sortedRequestedFields.get(i);

         CrystalValue value = fieldBindingInfo.getCrystalValue(field, rowData);
         // use the field key as key to save the value
         fieldValues.put(field.getFieldKey(), value);

         // Most of CubeReport could be without HierarchyField, or even no any Flatten MemberProperty to handling,
         // in order to improve the performance, skip buiding IHierarchyValueStore for each row for this case.
         if (hierarchyValueStores != null && !hierarchyValueStores.isEmpty()) {
            // Null for fields that are not hierarchy or named set fields, which keeps the drill
            // path value.
            CrystalValue flattenValue = buildHierarchyValueStore(field, value);

            // replace Drill Path Value if Flatten MemberProperty has value
            if (flattenValue != null && flattenValue != value) {
               fieldValues.put(field.getFieldKey(), flattenValue);
            }
         }
      }

      // Always true: every row that is passed in produces a record.
      return true;
   }


   /**
    * Feeds the field's store one child/parent pair per level, from the member's level upward.
    * Example at level 3, with flatten values at levels 3 and 1 only: update(v3, v1), then
    * update(v1, v0), or update(v1, null) if level 0 has none.
    */
   private CrystalValue buildHierarchyValueStore(DSLField field, CrystalValue value) {
      // only handling Hierarchy & NamedSet Hierarhcy Field
      if (!(field instanceof DSLHierarchyField
            || field instanceof DSLNamedSetField)) {
         return null;
      }

      DSLHierarchyValueStore store = (DSLHierarchyValueStore)hierarchyValueStores.get(field.getName());

      assert value instanceof MemberValue;
      // The member's level index sets where the upward walk starts.
      int levelIndex = ((MemberValue)value).getLevelIndex().getInt();

      // set levelIndex which used for building DrillPath
      fieldBindingInfo.getFlattenValueStore(field).setAncestorsInMemberValues(levelIndex);

      CrystalValue leafValue = fieldBindingInfo.getFlattenValueStore(field).getFlattenValueByKey(levelIndex);
      CrystalValue currentValue = leafValue;
      CrystalValue previousValue = null;

      // The walk ends when a level has no flatten value, or when the store returns false.
      while (currentValue != null) {

         // find the nearest ancestor level that has a flatten value
         while (previousValue == null && levelIndex > 0) {
            // Empty levels are skipped. At level 0 the previous value stays null, so the topmost
            // value is stored without a parent.
            previousValue = fieldBindingInfo.getFlattenValueStore(field).getFlattenValueByKey(--levelIndex);
         }

         // stop walking up the ancestors once the store rejects an update
         if (!store.update(currentValue, previousValue)) {
            break;
         }

         currentValue = previousValue;
         previousValue = null;
      }

      // This is the value at the starting level, or null if that level has none.
      return leafValue;
   }

   @Override
   public IRow getRow() {
      return new DSLRow(fieldValues);
   }

   private static class EmptyRowSet implements IRowSet {

      @Override
      public void close() {
      }

      @Override
      public int getNRows() {
         return 0;
      }

      @Override
      public IRow getRow() {
         return DSLRow.EMPTY_ROW;
      }

      @Override
      public IRow getRow(IRow destination) {
         return DSLRow.EMPTY_ROW;
      }

      @Override
      public int getRowN() {
         return 0;
      }

      @Override
      public boolean isAfterLast() {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean isBeforeFirst() {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean isFirst() {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean isLast() {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean next() {
         // No rows, so iteration ends at once.
         return false;
      }

      @Override
      public void dispose() {
      }

   }


}
