/*
 * Reads report data through a RecordProcessor, which is either passed in or created with
 * DataProcessor.create, and forwards most cursor and group queries to it. At construction it
 * builds, for each section format code, a GroupState: the AreaSpacing fields that the section
 * format, the owner's base format and the section's objects depend on. In summary-only mode, some
 * objects instead get their own extra field set. getFieldContext looks up the state for the
 * cursor's current section, adds the extra sets of printed objects, and caches the resulting
 * FormulaFieldValues. The calls that can move the processor clear that cache first. withFilter
 * creates views for subreports and shares their group states per subreport object.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaSpacing;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.DependencyFlags;
import com.jalrolor.reports.commands.FieldInfo;
import com.jalrolor.reports.commands.FieldValue;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.GroupField;
import com.jalrolor.reports.commands.ReportDocument3;
import com.jalrolor.reports.commands.ReportObject;
import com.jalrolor.reports.commands.SectionCode2;
import com.jalrolor.reports.commands.SectionProperties2;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.commands.ValueSource;
import com.jalrolor.reports.core.ReportFormat;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.locale.TimeZoneSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Reads report data through a record processor and caches, per section,
 * the fields that have to be evaluated for it.
 */
public class DataSourceView implements ReportDataReader {
   /**
    * Sections are read from this document when building group states; getFieldContext instead uses
    * the document of the current section's own definition.
    */
   private final CrossTabCollection reportDocument;
   private final RecordProcessor dataContext;
   private final boolean summaryOnly;

   /**
    * Keyed by the SectionCode2 from each section's getFormat(), with GroupState values; either
    * built here or received from a parent view through withFilter.
    */
   private Map groupStates = null;
   /**
    * Created on the first withFilter call; maps each SubreportObject2, by identity rather than
    * equals, to the group states of the first view built for it.
    */
   private Map subCaches = null;

   /**
    * groupKeys are fields evaluated whenever the section is current; groupValues maps report
    * objects to ValueState sets that are needed only when that object is printed.
    */
   private static class GroupState {

      final AbstractSection groupDefinition;
      final Set groupKeys;
      final Map groupValues;

      GroupState(AbstractSection groupDefinition, Set groupKeys, Map groupValues) {
         this.groupDefinition = groupDefinition;
         this.groupKeys = Collections.unmodifiableSet(groupKeys);
         this.groupValues = Collections.unmodifiableMap(groupValues);
      }
   }

   /**
    * The set is not wrapped, because collectGroupKeys still removes entries from it after creating
    * it.
    */
   private static class ValueState {

      final Set keys;

      ValueState(Set keys) {
         this.keys = keys;
      }
   }

   /**
    * Create a new DataSourceView.
    *
    * @param context optional, may be <code>null</code>; a processor is created then
    * @param inheritedSubCaches optional, may be <code>null</code>; the group states are built then
    * @throws DataEngineException
    */
   public DataSourceView(DataSourceMode mode, CrossTabCollection document, boolean summaryOnly, boolean clearDirty,
      RecordProcessor context, Map inheritedSubCaches) throws DataEngineException {
      this.reportDocument = document;
      this.summaryOnly = summaryOnly;
      // A subreport view from withFilter supplies its own processor, so clearDirty matters only
      // when a processor is created here.
      this.dataContext = (context != null) ? context : DataProcessor.create(mode, document, summaryOnly, clearDirty);
      // Inherited states are already complete for this document, so they are used without
      // rebuilding.
      if (inheritedSubCaches != null) {
         this.groupStates = inheritedSubCaches;
      } else {
         buildGroupStates();
      }
   }

   /**
    * The cached result stays valid until invalidate runs; repeated calls at the same position
    * reuse one FormulaFieldValues.
    */
   public ValueSource getFieldContext() throws DataEngineException {
      if (cachedResult == null) {
         Set keys = computeKeySet();
         CrossTabCollection document = currentGroupState().groupDefinition.getReportDocument();
         // The time zone comes from the section's own document, so a subreport section uses its
         // subreport's settings.
         TimeZoneSettings engine = document.getFormulaEngine().getTimeZone();
         cachedResult = new FormulaFieldValues(dataContext, keys, document, engine);
      }
      return cachedResult;
   }

   public boolean hasMoreRecords() throws DataEngineException {
      // The cache is cleared before the processor call because this call may move the cursor,
      // which would make the cached key set stale.
      invalidate();
      return dataContext.needsRerun();
   }

   public boolean isDone() throws DataEngineException {
      invalidate();
      return dataContext.checkFinished();
   }

   public CursorKey getCursorKey() {
      return dataContext.getDataPosition();
   }

   public boolean matchesKey(CursorKey key) throws DataEngineException {
      invalidate();
      return dataContext.seekTo(key);
   }

   public GroupPath getCurrentPath() throws DataEngineException {
      return dataContext.getGroupPath();
   }

   public ReportFormat getFormat() throws DataEngineException {
      return dataContext.getFormat();
   }

   public GroupPath getNextPath() throws DataEngineException {
      return dataContext.getCurrentGroupPath();
   }

   public boolean matchesGroup(GroupPath path) throws DataEngineException {
      invalidate();
      return dataContext.setGroupPath(path, true, 0);
   }

   public String getName() throws DataEngineException {
      return dataContext.getGroupName();
   }

   public AbstractSection getPageDefinition() throws DataEngineException {
      return dataContext.getCurrentArea();
   }

   public void setVisitor(Visitor visitor) throws DataEngineException {
      invalidate();
      dataContext.addPageBreak(visitor);
   }

   /**
    * The first call for a subreport object builds fresh group states and records them; later calls
    * for the same object pass those states in and skip the rebuild.
    */
   public ReportDataReader withFilter(SubreportObject2 subreport) throws DataEngineException {
      RecordProcessor filter = dataContext.getSubreport(subreport, true);
      if (subCaches == null) {
         subCaches = new IdentityHashMap();
      }
      Map inheritedSubCaches = (Map)subCaches.get(subreport);
      DataSourceView result = new DataSourceView(DataSourceMode.SUBREPORT, subreport.getReportDocument(), this.summaryOnly, false, filter, inheritedSubCaches);
      // The sub-view's groupStates is the inherited map itself when one was passed, so storing it
      // again is only needed for a new map.
      if (inheritedSubCaches == null) {
         subCaches.put(subreport, result.groupStates);
      }
      return result;
   }

   public FieldValue getFieldValue(ReportObject element) throws DataEngineException {
      return dataContext.createFieldRunner(element);
   }

   public FieldInfo getFieldInfo(ReportObject element) throws DataEngineException {
      if (element instanceof GroupField) {
         return dataContext.createGroupTree((GroupField)element);
      } else {
         // Only GroupField elements are handled; any other element fails the assertion check and
         // gets null.
         Assertions.check(false);
         return null;
      }
   }

   public DataSnapshot getSnapshot() {
      return dataContext.getSnapshot();
   }

   /**
    * Set by getFieldContext and cleared by invalidate.
    */
   private ValueSource cachedResult = null;

   private void invalidate() {
      cachedResult = null;
   }

   /**
    * Every section of the document gets one entry; the assertions require each section's format
    * code to be unique among the sections.
    */
   private void buildGroupStates() {

      // For each section, collect the fields its formats and objects depend on.

      Assertions.check((this.reportDocument != null));
      groupStates = new HashMap();

      int sectionCount = this.reportDocument.getSectionCount();

      for (int index = 0; index < sectionCount; index++) {
         AbstractSection section = this.reportDocument.getSectionAt(index);

         SectionCode2 group = section.getFormat();
         Set groupKeys = new HashSet();
         Map groupValues = new HashMap();
         collectGroupKeys(section, groupKeys, groupValues);

         GroupState fields = new GroupState(section, groupKeys, groupValues);
         
         Assertions.check((!groupStates.containsKey(group)));
         groupStates.put(group, fields);
         Assertions.check(groupStates.containsKey(group));
      }
   }

   /**
    * Collects group keys from three sources in turn: the section's format, the owner's base
    * format, and then each object. Only AreaSpacing dependencies are kept from
    * collectDependencies, but an object's own field object and an embedded document's dependencies
    * are added unfiltered. In summary-only mode, SUMMARY objects are skipped entirely, and other
    * non-FIELD objects go into groupValuesTarget rather than groupKeysTarget.
    */
   private void collectGroupKeys(AbstractSection sectionSource, Set groupKeysTarget, Map groupValuesTarget) {
      Assertions.check(sectionSource != null);
      DependencyFlags flags = new DependencyFlags();
      flags.skipFormulas = false;
      flags.skipSummaries = false;
      flags.includeAreas = true;
      flags.skipSubreports = false;
      SectionProperties2 sectionFormat = sectionSource.getSectionFormat();
      Set tempDependencies = new HashSet();
      sectionFormat.collectDependencies(tempDependencies, flags);
      addGroupFields(tempDependencies, groupKeysTarget);

      sectionFormat = sectionSource.getOwner().getBaseFormat();
      Set tempDependencies2 = new HashSet();
      sectionFormat.collectDependencies(tempDependencies2, flags);
      addGroupFields(tempDependencies2, groupKeysTarget);

      int objectCount = sectionSource.getObjectCount();
      for (int i = 0; i < objectCount; i++) {
         ReportObject object = sectionSource.getObjectAt(i);
         ObjectKind objectType = ObjectKind.of(object);
         if (summaryOnly && (objectType == ObjectKind.SUMMARY)) {
            continue;
         }
         Set objectDependencies = new HashSet();
         FormulaField3 formula = object.getFieldObject();
         if (formula != null) {
            objectDependencies.add(formula);
         }
         if (object instanceof ReportDocument3) {
            ReportDocument3 embedded = (ReportDocument3)object;
            Set embeddedDependencies = new HashSet();
            embedded.collectDependencies(embeddedDependencies);
            objectDependencies.addAll(embeddedDependencies);
         }

         Set temp = new HashSet();
         object.collectDependencies(temp, flags);
         addGroupFields(temp, objectDependencies);

         // Example: with summaryOnly true, a FIELD object's dependencies join the section's keys,
         // while any other kind is deferred to a per-object ValueState.
         if (summaryOnly && (objectType != ObjectKind.FIELD)) {
            ValueState fields = new ValueState(objectDependencies);
            Assertions.check((!groupValuesTarget.containsKey(object)));
            groupValuesTarget.put(object, fields);
         } else {
            groupKeysTarget.addAll(objectDependencies);
         }
      }

      // drop the fields that are already group keys from the per-object sets
      for (Iterator i = groupValuesTarget.entrySet().iterator(); i.hasNext();) {
         Map.Entry entry = (Map.Entry)i.next();
         ValueState fields = (ValueState)entry.getValue();
         fields.keys.removeAll(groupKeysTarget);
      }
   }

   /**
    * Each element is cast to FormulaField3, so the input sets must contain only that type;
    * elements that are not AreaSpacing are dropped.
    */
   private static void addGroupFields(Set tempDependencies, Set groupKeysTarget) {
      for (Iterator iterator = tempDependencies.iterator(); iterator.hasNext();) {
         FormulaField3 field = (FormulaField3)iterator.next();
         if (field instanceof AreaSpacing)
            groupKeysTarget.add(field);
      }
   }

   /**
    * Returns the shared groupKeys set itself when no printed object adds anything, and copies it
    * only when extra keys are needed. Example: keys {a}, printed object X with {b}, unprinted
    * object Y with {c} gives {a, b}.
    */
   private Set computeKeySet() throws DataEngineException {
      Set keys = null;
      GroupState groupState = currentGroupState();
      for (Iterator i = groupState.groupValues.entrySet().iterator(); i.hasNext();) {
         Map.Entry entry = (Map.Entry)i.next();
         ReportObject section = (ReportObject)entry.getKey();
         ValueState fields = (ValueState)entry.getValue();
         Assertions.check((section != null));
         Assertions.check((fields != null));
         if (dataContext.isSectionPrinted(section)) {
            if (fields.keys.isEmpty())
               continue;
            if (keys == null) {
               keys = new HashSet(groupState.groupKeys);
            }
            keys.addAll(fields.keys);
         }
      }
      return (keys == null) ? groupState.groupKeys : keys;
   }

   private GroupState currentGroupState() throws DataEngineException {
      CursorKey key = getCursorKey();
      // A section code with no built state is reported as an unexpected engine error rather than
      // returning null.
      GroupState result = (GroupState)groupStates.get(key.getSectionCode());
      if (result == null) {
         throw new DataEngineException(DataEngineResources.get(), "UnexpectedDataEngineError");
      }
      return result;
   }

   public boolean hasField(ReportObject field) throws DataEngineException {
      return this.dataContext.isSectionPrinted(field);
   }

}
