/*
 * Supplies the field values needed for the data processor's current section, and moves that
 * processor through sections, group paths and page breaks. Once, up front, it builds one
 * SectionInfo per section code: the fields always needed, and the extra fields of each
 * conditionally visible object. For the current section, fetchValuesForSection builds a
 * SectionValues2 from those fields plus the fields of conditional objects visible now, and caches
 * it. Every method that moves the position drops that cache. Subreport processors reuse the
 * subreport's data processor and a section info map cached per subreport object.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.HierarchyLevels;
import com.dranetor.reports.reportdefinition.BlobFieldObject;
import com.dranetor.reports.reportdefinition.DependencyFieldSetOptions;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.valuegrid.IValueGrid;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SectionValuesProcessor2 implements ISectionValuesProcessor {
   private final IReportDefinition rptDefInterface;
   private final IDataProcessor dataProcessor;
   private final boolean visibleOnly;
   /**
    * May be shared with other instances through the constructor, so it is only read after being
    * built.
    */
   private Map sectionInfoMap = null;
   /**
    * Keyed by subreport object identity; created on the first subreport request.
    */
   private Map subreportSectionInfoCache = null;
   /**
    * Values for the current position, built lazily and reset to null whenever the position may
    * change.
    */
   private ISectionValues sectionValues = null;

   /**
    * A supplied data processor or section info map is reused as is; otherwise a new processor is
    * obtained and the map is built from the report definition's sections.
    */
   public SectionValuesProcessor2(ViewContext context, IReportDefinition rptDefInterface, boolean visibleOnly, boolean viewMatchesReportDef, IDataProcessor dataProcessorToShare, Map<SectionCode, SectionInfo> sectionInfoMapToShare) throws DataEngineException {
      this.rptDefInterface = rptDefInterface;
      this.visibleOnly = visibleOnly;

      try {
         this.dataProcessor = dataProcessorToShare != null ? dataProcessorToShare : DataProcessorManager.newDataProcessor(context, rptDefInterface, visibleOnly, viewMatchesReportDef);
      } catch (DataEngineException e) {
         throw e;
      } catch (CrystalException e) {
         throw new DataEngineException("", e);
      }

      if (sectionInfoMapToShare != null) {
         this.sectionInfoMap = sectionInfoMapToShare;
      } else {
         this.buildSectionInfoMap();
      }

   }

   /**
    * Rebuilt only after clearSectionValues, so repeated calls at the same position return the same
    * object.
    */
   public ISectionValues fetchValuesForSection() throws DataEngineException {
      if (this.sectionValues == null) {
         Set fcSet = this.fetchFieldSetForCurrentSection();
         this.sectionValues = new SectionValues2(this.dataProcessor, fcSet);
      }

      return this.sectionValues;
   }

   public boolean firstSection() throws DataEngineException {
      this.clearSectionValues();
      boolean bRet = this.dataProcessor.firstSection();
      return bRet;
   }

   public boolean nextSection() throws DataEngineException {
      this.clearSectionValues();
      boolean bRet = this.dataProcessor.nextSection();
      return bRet;
   }

   public DataPosition getDataPosition() {
      return this.dataProcessor.getDataPosition();
   }

   public boolean setDataPosition(DataPosition position) throws DataEngineException {
      this.clearSectionValues();
      return this.dataProcessor.setDataPosition(position);
   }

   public GroupPath getGroupPath() throws DataEngineException {
      return this.dataProcessor.getGroupPath();
   }

   public HierarchyLevels getHierarchyLevels() throws DataEngineException {
      return this.dataProcessor.getHierarchyLevels();
   }

   public GroupPath getReportPartsGroupPath() throws DataEngineException {
      return this.dataProcessor.getReportPartsGroupPath();
   }

   public boolean setGroupPath(GroupPath groupPath) throws DataEngineException {
      this.clearSectionValues();
      return this.dataProcessor.setGroupPath(groupPath, true, 0);
   }

   public String getGroupName() throws DataEngineException {
      return this.dataProcessor.getGroupName();
   }

   public Section getCurrentSection() throws DataEngineException {
      return this.dataProcessor.getCurrentSection();
   }

   public void addPageBreak(PageBreakPosition position, int numberOfReportParts) throws DataEngineException {
      this.clearSectionValues();
      this.dataProcessor.addPageBreak(position, numberOfReportParts);
   }

   /**
    * The first request for a subreport object passes a null map, so the new processor builds one,
    * and it is then cached; later requests for the same object share that map and skip the
    * rebuild.
    */
   public ISectionValuesProcessor fetchSubreportSectionValuesProcessor(SubreportObject subreportObject) throws CrystalException {
      IDataProcessor externalDataProcessor = this.dataProcessor.fetchSubreportDataProcessor(subreportObject, true);
      if (this.subreportSectionInfoCache == null) {
         this.subreportSectionInfoCache = new IdentityHashMap();
      }

      Map subreportSectionInfoMap = (Map)this.subreportSectionInfoCache.get(subreportObject);
      SectionValuesProcessor2 cvp = new SectionValuesProcessor2(ViewContext.DEFAULT_VIEW_CONTEXT, subreportObject.getSubreportDefinition(), this.visibleOnly, false, externalDataProcessor, subreportSectionInfoMap);
      if (subreportSectionInfoMap == null) {
         this.subreportSectionInfoCache.put(subreportObject, cvp.sectionInfoMap);
      }

      return cvp;
   }

   public IValueGrid fetchValueGrid(ReportObject reportObject) throws DataEngineException {
      return this.dataProcessor.fetchValueGrid(reportObject);
   }

   public IReportViewInfo getViewInfo() {
      return this.dataProcessor.getViewInfo();
   }

   private void clearSectionValues() {
      this.sectionValues = null;
   }

   /**
    * Assertions require each section code to appear once among the sections.
    */
   private void buildSectionInfoMap() {
      assert this.rptDefInterface != null;
      this.sectionInfoMap = new HashMap();
      Iterator iterator = this.rptDefInterface.getSections().iterator();

      while(iterator.hasNext()) {
         Section section = (Section)iterator.next();
         SectionCode sectionCode = section.getSectionCode();
         Set fcSet = new HashSet();
         Map conditionalObjectFCSetMap = new HashMap();
         this.fetchFieldsRequiredForSection(section, fcSet, conditionalObjectFCSetMap);
         SectionInfo sectionInfo = new SectionInfo(fcSet, conditionalObjectFCSetMap);
         assert !this.sectionInfoMap.containsKey(sectionCode);
         this.sectionInfoMap.put(sectionCode, sectionInfo);
         assert this.sectionInfoMap.containsKey(sectionCode);
      }

   }

   /**
    * Sections and areas contribute only their formatting formulas. Each object contributes its
    * field definition (field and blob objects), its embedded fields (text objects) and its
    * formatting formulas; dependencies of summaries and grid object contents are excluded. With
    * visibleOnly, objects never visible are skipped.
    */
   private void fetchFieldsRequiredForSection(Section section, Set outSectionFCs, Map outConditionalObjectFCMap) {
      assert section != null;
      DependencyFieldSetOptions dependencyFieldSetOptions = new DependencyFieldSetOptions();
      dependencyFieldSetOptions.printTimeFormulasOnly = false;
      dependencyFieldSetOptions.includeSummaryDependencies = false;
      dependencyFieldSetOptions.includeFormattingFormulas = true;
      dependencyFieldSetOptions.includeGridObjectContents = false;
      SectionProperties sectionProperties = section.getSectionProperties();
      Set set = new HashSet();
      sectionProperties.buildDependencyFieldSet(set, dependencyFieldSetOptions);
      AddFormattingFormulasToSet(set, outSectionFCs);
      SectionProperties areaProperties = section.getArea().getAreaProperties();
      set = new HashSet();
      areaProperties.buildDependencyFieldSet(set, dependencyFieldSetOptions);
      AddFormattingFormulasToSet(set, outSectionFCs);
      Iterator iterator = section.getReportObjects().iterator();

      // These loops do not repeat: the return below ends the method once the objects are
      // processed.
      while(true) {
         while(true) {
            while(true) {
               while(iterator.hasNext()) {
                  ReportObject reportObject = (ReportObject)iterator.next();
                  ObjectVisibility visibility = ObjectVisibility.determineObjectVisibility(reportObject);
                  if (!this.visibleOnly || visibility != ObjectVisibility.neverVisible) {
                     Set objectFCs = new HashSet();
                     FieldDefinition fd = null;
                     if (reportObject instanceof FieldObject) {
                        FieldObject fieldObject = (FieldObject)reportObject;
                        fd = fieldObject.getFieldDefinition();
                     } else if (reportObject instanceof BlobFieldObject) {
                        BlobFieldObject blobFieldObject = (BlobFieldObject)reportObject;
                        fd = blobFieldObject.getFieldDefinition();
                     }

                     if (fd != null) {
                        objectFCs.add(fd);
                     }

                     if (reportObject instanceof TextObject) {
                        TextObject textObject = (TextObject)reportObject;
                        Set embeddedFields = new HashSet();
                        textObject.getEmbeddedFields(embeddedFields);
                        objectFCs.addAll(embeddedFields);
                     }

                     set = new HashSet();
                     reportObject.buildDependencyFieldSet(set, dependencyFieldSetOptions);
                     AddFormattingFormulasToSet(set, objectFCs);
                     // Fields of conditionally visible objects are kept apart and fetched only when the object is shown.
                     if (this.visibleOnly && visibility != ObjectVisibility.alwaysVisible) {
                        SectionValuesProcessor2.ReportObjectFieldInfo fcInfo = new SectionValuesProcessor2.ReportObjectFieldInfo(objectFCs);
                        assert !outConditionalObjectFCMap.containsKey(reportObject);
                        outConditionalObjectFCMap.put(reportObject, fcInfo);
                     } else {
                        outSectionFCs.addAll(objectFCs);
                     }
                  }
               }

               // Removes fields already required for the section from each conditional object's
               // set, so each set keeps only the extra fields that object adds when visible.
               iterator = outConditionalObjectFCMap.entrySet().iterator();

               while(iterator.hasNext()) {
                  Entry entry = (Entry)iterator.next();
                  SectionValuesProcessor2.ReportObjectFieldInfo fcInfo = (SectionValuesProcessor2.ReportObjectFieldInfo)entry.getValue();
                  fcInfo.fieldSet.removeAll(outSectionFCs);
               }

               return;
            }
         }
      }
   }

   /**
    * Copies only FormatFormulaFieldDefinition entries; other dependencies in the set are ignored.
    */
   private static void AddFormattingFormulasToSet(Set from, Set to) {
      Iterator iterator = from.iterator();

      while(iterator.hasNext()) {
         Object o = iterator.next();
         if (o instanceof FormatFormulaFieldDefinition) {
            to.add(o);
         }
      }

   }

   /**
    * Returns the shared unmodifiable set when no conditional object is visible, and builds a copy
    * only when one is. For example, always-required {A, B}, a visible object needing {C} and a
    * hidden one needing {D} give {A, B, C}.
    */
   private Set fetchFieldSetForCurrentSection() throws DataEngineException {
      Set outFieldSet = null;
      SectionValuesProcessor2.SectionInfo sectionInfo = this.getInfoForCurrentSection();
      Iterator iterator = sectionInfo.conditionallyVisibleObjectMap.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         ReportObject key = (ReportObject)entry.getKey();
         SectionValuesProcessor2.ReportObjectFieldInfo value = (SectionValuesProcessor2.ReportObjectFieldInfo)entry.getValue();
         assert key != null;
         assert value != null;
         if (this.dataProcessor.isObjectInstanceVisible(key)) {
            if (outFieldSet == null) {
               outFieldSet = new HashSet(sectionInfo.fieldsAlwaysRequired);
            }

            outFieldSet.addAll(value.fieldSet);
         }
      }

      if (outFieldSet == null) {
         outFieldSet = sectionInfo.fieldsAlwaysRequired;
      }

      return outFieldSet;
   }

   /**
    * A section code missing from the map is reported as an unexpected data engine error.
    */
   private SectionValuesProcessor2.SectionInfo getInfoForCurrentSection() throws DataEngineException {
      DataPosition dataPosition = this.getDataPosition();
      SectionValuesProcessor2.SectionInfo sectionInfo = (SectionValuesProcessor2.SectionInfo)this.sectionInfoMap.get(dataPosition.getSectionCode());
      if (sectionInfo == null) {
         throw new DataEngineException("JRC00000255", "", DataEngineResources.getFactory(), "UnexpectedDataEngineError");
      } else {
         return sectionInfo;
      }
   }

   public boolean isObjectInstanceVisible(ReportObject reportObject) throws DataEngineException {
      return this.dataProcessor.isObjectInstanceVisible(reportObject);
   }

   private static class ReportObjectFieldInfo {
      final Set fieldSet;

      ReportObjectFieldInfo(Set fieldSet) {
         this.fieldSet = fieldSet;
      }
   }

   /**
    * Wraps both collections in unmodifiable views so a map shared between processors cannot be
    * changed through a SectionInfo; the conditional field sets inside are already trimmed before
    * this is built.
    */
   private static class SectionInfo {
      final Set fieldsAlwaysRequired;
      final Map conditionallyVisibleObjectMap;

      SectionInfo(Set fieldsAlwaysRequired, Map conditionallyVisibleObjectMap) {
         this.fieldsAlwaysRequired = Collections.unmodifiableSet(fieldsAlwaysRequired);
         this.conditionallyVisibleObjectMap = Collections.unmodifiableMap(conditionallyVisibleObjectMap);
      }
   }
}
