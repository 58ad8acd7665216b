package com.jalrolor.reports.groups;

import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.FlashObject2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.ReadContext;
import com.jalrolor.reports.commands.ReportField;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.grouping.ValueComparator;
import com.jalrolor.reports.engine.sorting.SortField2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Grouping level descriptor.  Holds the summary fields collected for
 * one grouping level of a {@link ReportGroups} section, the indexes of
 * plain and grouped summaries, and the cross tab and chart structures
 * found in the areas of that level.</p>
 */
public abstract class SummaryBase {
   
   /**
    * @return           Section of the current instance.
    */
   public ReportGroups getSection() {
      return section;
   }
    
   /**
    * @return           Level of grouping allocated by the current
    *                   instance.
    */
   abstract public int getLevel();

   /**
    * @return           <tt>true</tt>; subclasses may override.
    */
   public boolean supportsSummaries() {
      return true;
   }

    
   /**
    * @return           Count of summary fields collected by this
    *                   grouping level descriptor.
    */
   public int getSummaryCount() {
      return summaries.size();
   }

    
   /**
    * @param index      Index of the summary field which should be
    *                   returned by this method.
    * @return           Summary field at the given index.
    */
   public SortField2 getSummary(
   final int         index ) {
      return (SortField2) summaries.get(index);
   }

    
   /**
    * @return           List of summaries controlled by the current
    *                   grouping level.
    */
   public List getSummaryList() {
      return summaries;
   }

    
   /**
    * @return           Index of the summary whose field is the given one,
    *                   or -1.
    */
   public int indexOf(ReportField field) {
      int  n = summaries.size();
      for (int i = 0; i < n; ++i)
         if (getSummary(i).getField() == field)
            return i;
       
      return -1;
   }

    
   /**
    * @return           Grouping level which is currently processed
    *                   with respect to the current instance.
    */
   public int getCurrentLevel() {
      return currentLevel;
   }


   /**
    * @param level      Current grouping level target for this instance.
    */
   public void setCurrentLevel(
   final int         level ) {
      currentLevel = level;
   }
    
   /**
    * @param level      Level for which the summary indexes should be checked.
    * @return           <tt>true</tt> if any group summary index is
    *                   registered for the given level.
    */
   public boolean hasGroupSummaries(
   final int         level ) {
      return getGroupIndexes(level).size() > 0;
   }

    
    
   /**
    * @param level      Level for which the summary indexes should be retrieved.
    * @return           List of summary indexes registered for the
    *                   given level.
    */
   public List getGroupIndexes(
   final int         level ) {
      // groupIndexes stays null until buildIndexes() runs, so calling this earlier fails. Valid
      // levels are 0 to the level count passed to buildIndexes().
      return groupIndexes[level];
   }

    
   /**
    * @param level      Level for which to register the given group index.
    * @param gi         Summary index to attach to the level.
    */
   void addGroupIndex(
   final int         level,
   final int         gi ) {
      // Entries are boxed Integers, and the indexes point into the summaries list of this
      // instance.
      getGroupIndexes(level).add(new Integer(gi));
   }


   /**
    * @param index      Index of the summary field to add to the plain summaries.
    */
   void addPlainIndex(
   final int         index ) {
      plainIndexes.add(new Integer(index));
   }
    
    
   /**
    * @return           All plain summary indexes.
    */
   public ArrayList getPlainIndexes() {
      return plainIndexes;
   }
    
    
   /**
    * @return           <tt>True</tt> if this grouping level is not partial
    *                   and has any plain summary indexes.
    */
   public boolean hasPlainIndexes() {
      // A partial level reports no plain indexes even when some were registered.
      if (isPartial())
         return false;

      return plainIndexes.size() > 0;
   }

   
   /**
    * @return           <tt>True</tt> if the level of this instance is
    *                   below the depth of its section.
    */
   public boolean isPartial() {
      return partial;
   }


   /**
    * @return           Summaries which are flagged visible.
    */
   public ArrayList getVisibleSummaries() {
      return visibleSummaries;
   }

    
   /**
    * @return           Whether the current grouping level is hierarchical.
    */
   public boolean isHierarchical() {
      return false;
   }
    
    
   /**
    * @return           Parent cross tab structure which was used for
    *                   allocation, or <tt>null</tt>.
    */
   public SummaryInfo2 getParentInfo() {
      return parentInfo;
   }
    

   /**
    * @return           How many cross tab structures are collected by
    *                   the current level.
    */
   public int getSummaryInfoCount() {
      return summaryInfos.size();
   }
    
    
   /**
    * @param index      Position to retrieve.
    * @return           {@link SummaryInfo2} on the given position.
    */
   public SummaryInfo2 getSummaryInfo(
   final int         index ) {
      Assertions.check(summaryInfos.get(index) instanceof SummaryInfo2);
      return (SummaryInfo2) summaryInfos.get(index);
   }
    
    
   /**
    * Lazily created comparator sized by the group count of the section.
    */
   public ValueComparator getCache() {
	  // The comparator is sized by the section's group count at the first call, so the section
	  // must be set before then.
	  if (cache == null) {
			cache = new ValueComparator(getSection().
					getGroupCount());
	  }
      return cache;
   }

    
   /**
    * @return           How many chart structures are collected by
    *                   the current level.
    */
   public int getSummaryItemCount() {
	   return summaryItems.size();
   }
    
    
   /**
    * @param index      Index of the item which should be returned.
    * @return           Chart structure at the given index.
    */
   public CrossTabReportGroups getSummaryItem(
   final int         index ) {
      return (CrossTabReportGroups) summaryItems.get(index);
   }
    

   public boolean isSpecial() {
      return false;
   }


   /**
    * @param field      Summary field read from the report definition.
    */
   SortField2 addSummary(
   final SummaryField2         field,
   final CrossTabCollection           collection ) {
      // The summary is appended, so its position in the summaries list is the index that plain and
      // group index lists refer to.
      final SortField2             summary = SortField2.create(field, collection.getContext());
      summaries.add(summary);
      return summary;
   }
   

   /**
    * See {@link #getCurrentLevel()}.
    */
   private int                               currentLevel   = 0;
   
   /**
    * Summaries collected for this level.
    */
   private ArrayList                         summaries      = new ArrayList();

   /**
    * See {@link #getPlainIndexes()}.
    */
   private ArrayList                         plainIndexes   = null;
    
   /**
    * Summary indexes per level, see {@link #getGroupIndexes(int)}.
    */
   private ArrayList[]                       groupIndexes   = null;

   /**
    * The summaries of {@link #summaries} which are flagged visible.
    */
   private ArrayList                         visibleSummaries = new ArrayList();
    

   /**
    * Cross tab structure this instance was created from, if any.
    */
   private SummaryInfo2             parentInfo        = null;
    

   /**
    * Cross tab structures found in the areas of this level, ordered
    * by the collection's order of their cross tabs.
    */
   private List                 summaryInfos = new ArrayList();
    
   /**
    * Chart structures found in the areas of this level.
    */
   private List                 summaryItems = new ArrayList();
    

   /**
    * Section to which the current summary level refers.
    */
   ReportGroups                  section;
   /**
    * Only initFromSection() sets this flag, to level < section depth. The other init paths leave
    * it false.
    */
   private boolean                           partial        = false;
    
   /**
    * See {@link #getCache()}.
    */
   private ValueComparator                cache          = null;

   /**
    * getRowLimit() picks one of these three: the parent limit wins over the cross tab section
    * limit, and the default applies otherwise.
    */
   private static final int                  DEFAULT_ROW_LIMIT   = 4000;
   private static final int                  PARENT_ROW_LIMIT    = 1000;
   private static final int                  CROSS_TAB_ROW_LIMIT = 50;
    
    
   /**
    * Default initializer.
    */
   protected SummaryBase() {
      // do nothing
   }

   
   /**
    * Builds summaries for the current grouping level from the fields
    * of the given section.
    *
    * @param section    Section for which the current instance is allocated.
    */
   protected void initFromSection(CrossTabCollection context, ReportGroups section) {
   	  // The section must be stored first, because addNestedSummary() and getCache() read it.
   	  this.section = section;
	  final int level = getLevel();
      final int levelCount = this.section.getLevelCount();
      this.partial = getLevel() < this.section.getDepth();

      final int depth = section.getDepth();
        
      final boolean serverGrouping = section.hasReportOptionFlag();
      final boolean pushedToServer = section.usesSummariesPushedToServer();
        
      final ArrayList fields = section.getLevelFields(level);
      // foField is the field's position in this level's field list. It becomes the group index of
      // a grouped field scoped at this level.
      int foField = 0;
      for (Iterator it = fields.iterator(); it.hasNext();) {
         final SummaryField2         field = (SummaryField2) it.next();
         final SortField2             summary = addSummary(field, context);
            
         // Levels above the depth are partial, and their summaries skip the server grouping
         // checks.
         if (level < depth)
            {
               summary.setDirection(SortField2.SortDirection2.PARTIAL);
            }
         else if (serverGrouping == true)
            {
               // At the innermost level, a summary is marked server side only when summaries are
               // pushed to the server; otherwise its direction is left unchanged.
               if (level == levelCount)
                  {
                     if (pushedToServer == true)
                        summary.setDirection(SortField2.SortDirection2.SERVER_SIDE);
                  }
               else
                  {
                     /*
                      * Look for the same summary field in the inner levels.
                      */
                     boolean qualified = false;
                     // Inner levels from level + 1 up to levelCount - 1 are searched, and the
                     // first level containing the same field wins. The innermost level itself is
                     // not searched.
                     for (int levelNumber = level + 1;
                          levelNumber < levelCount;
                          ++levelNumber)
                        {
                           final ArrayList lc = section.getLevelFields(levelNumber);
                           Assertions.check(fields != null);

                           final int foInner = ReportGroups.indexOfField(field, lc);
                           if (foInner == -1)
                              continue;

                           final SummaryField2 sfInner = (SummaryField2) lc.get(foInner);
                           Assertions.check(sfInner != null);
                           summary.setSummaryField(sfInner, levelNumber, foInner);
                           summary.setDirection(SortField2.SortDirection2.SUMMARY_FIELD);
                           qualified = true;
                           break;
                        }
                                    
                     // With summaries pushed to the server, every non-innermost summary must find
                     // an inner match. Otherwise the whole init fails with
                     // IllegalArgumentException.
                     if (qualified == false && pushedToServer == true)
                        throw new IllegalArgumentException("No summary found for useSummariesPushedToServer");
                  }
            }
            
         // A grouped field whose own level is outer to this one gets a nested summary in its own
         // level. Otherwise it uses its position here.
         if (field.isGrouped())
            {
               /*
                * A field scoped at an outer level gets a nested summary
                * in that level.
                */
               final int tl = level > field.getLevel() ? addNestedSummary(summary, context, false, true) :
               foField;
               summary.setGroupIndex(tl);
            }

         foField++;
      }
        
      // Indexes must be built after every summary and direction is set. buildIndexes() asserts it
      // runs only once per instance.
      buildIndexes(levelCount);
        
      // Cross tab and chart structures are collected after the indexes; for instances with a
      // parent cross tab this collects nothing.
      if (level > 0) collectFromSet(context.getGroupArea(level - 1), context);
      collectVisible();
   }

    
   /**
    * Allocates summaries from the fields of a cross tab row data section.
    *
    * @param section       Group section providing the fields.
    * @param reportSection Section of the current instance.
    */
   protected void initFromRowData(
   	final GroupSection       section,
   	final CrossTabCollection        context,
   	final ReportGroups               reportSection ) {
       // Only ROW_DATA sections are accepted.
       Assertions.check(section.getType() == ObjectState.ROW_DATA);
       
       this.section = reportSection;
       final int level = getLevel();
       // The matching level takes the section's level fields, and level 1 otherwise takes the
       // section's summary fields. Any other level adds no summaries but still builds empty
       // indexes.
       if (level == section.getLevel()) {
         final int   fields = section.getFieldCount();
         int         field  = 0;
         for (int index = 0; index < fields; ++index) {
            final SummaryField2      sf     = section.getField(index);
            final SortField2     summary    = addSummary(sf, context);
                
            boolean recordFlag = false;
            // When there are fewer record flags than fields, the missing flags count as unset.
            if (index < section.getRecordFlagCount())
               recordFlag = section.isRecordFlagSet(index);
               
            /*
             * Record flags are not applied to constant or formula based fields.
             */
            final FormulaField3           formula = sf.getFormula();
            final boolean isFormula = formula.isConstant()
                               || formula.isFormulaBased();
               
            if (recordFlag && !isFormula) {
                  summary.setDirection(SortField2.SortDirection2.RECORD_FLAG);
            }
               
            if (sf.isGrouped()) {
                  /*
                   * A field scoped at an outer level gets a nested summary
                   * in that level.
                   */
                  final int tl = level > sf.getLevel() ? addNestedSummary(summary, context, recordFlag && !isFormula, false) :
                  field;
                  summary.setGroupIndex(tl);
            }
               
            field++;
         }
      }
      else if (level == 1) {
         final int fields = section.getSummaryFieldCount();
         for (int index = 0; index < fields; ++index) {
            final SummaryField2      sf = (SummaryField2) section.getSummaryField(index).getField();

            final SortField2 summary = addSummary(sf, context);
               
            // A summary field not found among the section fields keeps its default direction but
            // is still added.
            final int         fieldIndex = section.indexOfField(sf);
            if (fieldIndex != -1) {
                  boolean recordFlag = false;
                  if (fieldIndex < section.getRecordFlagCount())
                     recordFlag = section.isRecordFlagSet(fieldIndex);
            
                  if (recordFlag == true)
                     summary.setDirection(SortField2.SortDirection2.RECORD_FLAG);
            }
         }
      }

      // The level count here is the row data section's level, not the level count of the report
      // section.
      buildIndexes(section.getLevel());
         
      collectVisible();
   }


   /**
    * Allocates the summaries of the given cross tab structure.
    *
    * @param gs         Cross tab structure this instance belongs to.
    */
   protected void initFromParent(
   final CrossTabCollection            context,
   final SummaryInfo2                gs ) {
      Assertions.check(gs != null);

      this.parentInfo = gs;
      section = parentInfo.getReportSection();
      Assertions.check(section != null);
        
      /*
       * Take the fields of the cross tab which are included in the context.
       */
      summaries  = new ArrayList();
      final ReadContext         readContext = context.getReadContext();
      final int                  fieldCount = readContext.getFieldCount();
      for (int index = 0; index < fieldCount; ++index) {
         final SummaryField2             field = readContext.getField(index);
         Assertions.check(field != null);
            
         // A field is taken only if it belongs to this cross tab (compared by identity) and is
         // included in the collection.
         if (field.getCrossTabField() == parentInfo.getSummaryField() &&
             context.isIncluded(field))
            addSummary(field, context);
      }
        
      // The cross tab's field count serves as the level count. extendLevel() must run before
      // buildIndexes() so the summaries it redirects land in the group lists.
      final int cl = getParentInfo().getSummaryField().getFieldCount();
      extendLevel(cl);
      buildIndexes(cl);
      collectVisible();
   }
    
    
   /**
    * If the current level is below the given one, every summary takes
    * its own field from the next level.
    */
   protected void extendLevel(
   final int         level ) {
      // Nothing changes when the current level is at or below the given one. For example, level 0
      // with 3 fields points every summary at level 1, at the summary's own index.
      if (getLevel() >= level)
         return;
        
      for (int index = 0; index < summaries.size(); ++index) {
         final SortField2     summary = (SortField2) summaries.get(index);
         summary.setSummaryField((SummaryField2) summary.getField(), nextLevel(), index);
         summary.setDirection(SortField2.SortDirection2.SUMMARY_FIELD);
      }
   }
    
   /**
    * @return           Level of the current instance incremented by one.
    */
   protected int nextLevel( ) {
      return getLevel() + 1;
   }


   /**
    * Builds the lists of group indexes per level and of plain indexes
    * from the direction codes of the summaries.
    */
   void buildIndexes(
   final int         levelCount ) {
      // Both lists must still be unset, so every init path builds indexes exactly once.
      Assertions.check(this.groupIndexes == null);
      Assertions.check(this.plainIndexes == null);
      // There are levelCount + 1 lists so that levels 0 to levelCount are all valid; for example,
      // levelCount 3 gives 4 lists.
      groupIndexes = new ArrayList[levelCount + 1];
      for (int index = 0; index < levelCount + 1; ++index)
         groupIndexes[index] = new ArrayList();
        
      plainIndexes = new ArrayList();
      for (int index = 0; index < summaries.size(); ++index) {
         final SortField2                     sf = (SortField2) summaries.get(index);

         // Codes 0, 1 and 4 are plain, code 2 goes into neither list, and code 3 is registered
         // under its group level. Any other code fails the assertion.
         switch (sf.getDirection().getCode())
            {
               case 0:
               case 1:
               case 4:
                  addPlainIndex(index);
                  break;
            
               case 2:
                  break;

               case 3:
                  addGroupEntry(sf.getGroupLevel(), index);
                  break;
            
               default:
                  Assertions.check(false);
                  break;
            }
      }
   }
    
   /**
    * @param level      Target level for this collection.
    */
   protected void addGroupEntry(
   final int         level,
   final int         index ) {
      // The level must not exceed the level count given to buildIndexes().
      Assertions.check(level < groupIndexes.length);
      groupIndexes[level].add(new Integer(index));
   }


   /**
    * Collects the summaries which are flagged visible.
    */
   private void collectVisible() {
      // Visible summaries keep the order of the summaries list. The list is appended to without
      // being cleared.
      for (int index = 0, n = summaries.size(); index < n; ++index) {
         final SortField2     summary = (SortField2) summaries.get(index);
         Assertions.check(summary != null);
         if (summary.isVisible())
            visibleSummaries.add(summary);
      }
   }
    

   /**
    * <p>Adds a nested summary to the level descriptor of the field's
    * own level.</p>
    *
    * @param summary    Summary whose field is summarized in the inner level.
    * @param recordFlag Whether the nested summary uses record flags.
    * @param grouped    Whether the nested summary takes its value from a
    *                   summary field of a following level.
    * @return           Index of the nested summary in its level.
    */
   private int addNestedSummary(
   final SortField2         summary,
   final CrossTabCollection            context,
   final boolean                 recordFlag,
   final boolean                 grouped ) {
      final ReportField                  field  = summary.getField();
        
      // The descriptor of the field's own level must already exist in the section.
      final int su = field.getLevel();
      final SummaryBase partLevel = section.getLevelInfo(su);
        
      final SortField2 insert = SortField2.create(field, context.getContext());
      insert.setNested(true);
      if (recordFlag)
         insert.setDirection(SortField2.SortDirection2.RECORD_FLAG);

      final ArrayList foSummaries = partLevel.summaries;
      // The nested summary is appended to the outer level, so its index there is size - 1.
      foSummaries.add(insert);
      
      /* 
       * fill following nested levels, too, but only
       * if this is a grouped summary field.
       */
      if (grouped) {
         final int levelToUse = field.getMaxLevel();
         // Levels from the field's own level + 1 up to its maximum level are searched. The first
         // level holding the field supplies the summary field and receives the group index.
         for (int level = su + 1; level <= levelToUse; ++level) {
            final ArrayList l = section.getLevelFields(level);
            final int index = ReportGroups.indexOfField(field, l);
            if (index != -1) {
               insert.setSummaryField((SummaryField2) l.get(index), level, index);
               insert.setDirection(SortField2.SortDirection2.SUMMARY_FIELD);
               // The outer level's indexes must already be built, so outer levels have to be
               // initialized before inner ones.
               partLevel.addGroupIndex(level, foSummaries.size() - 1);
               break;
            }
         }
         // A grouped nested summary must end with the SUMMARY_FIELD direction.
         Assertions.check(insert.getDirection() == SortField2.SortDirection2.SUMMARY_FIELD);
      }
      else {
         // The outer level's plain index list must already exist here as well.
         partLevel.addPlainIndex(foSummaries.size() - 1);
      }
      return foSummaries.size() - 1;
   }


   /**
    * Collects the summaries of the primary and secondary areas of the
    * given pair.  Nothing is collected for instances built from a
    * cross tab structure.
    */
   void collectFromSet(
   final AreaPair2         set,
   final CrossTabCollection            context ) {
      // Instances built from a cross tab structure never collect nested cross tabs or charts.
      if (this.parentInfo != null)
         return;
        
      final int n = set.getPrimaryCount();
      for (int index = 0; index < n; ++index)
         collectSummaries(set.getPrimaryArea(index), context);
        
      final int m = set.getSecondaryCount();
      for (int index = 0; index < m; ++index)
         collectSummaries(set.getSecondaryArea(index), context);
   }

    
   /**
    * Collects the cross tab and chart structures of the objects in
    * the given area.
    */
   void collectSummaries(
   final AbstractSection            area,
   final CrossTabCollection            context ) {
      Assertions.check(area != null);
        
      int n = area.getObjectCount();
      for (int i = 0; i < n; ++i)
         {
            final ReportObject2            part = area.getObjectAt(i);
            Assertions.check(part != null);

            CrossTab crossTab = null;
            // A part counts if it is a cross tab, or a flash object whose child cross tab matches
            // its hyperlink by name.
            if (part.isCrossTab()
                || part instanceof FlashObject2)
               {
                  if (part.isCrossTab()) {
                     crossTab = (CrossTab) part;
                  } else {
                     final FlashObject2 o = (FlashObject2) part;
                     CrossTab d = o.getChildren();
                     if (d != null && o.matchesHyperlink(d.getName())) {
                        crossTab = d;
                     }
                  }
                  /*
                   * A cross tab qualifies if it has summaries and
                   * row or column summaries.
                   */
                  if (crossTab != null && !crossTab.isEmptyModel() &&
                      crossTab.getSummaryCount() > 0 &&
                      (crossTab.getRowSummaryCount() > 0 ||
                       crossTab.getColumnSummaryCount() > 0))
                     {
                        // Structures are created only for cross tabs that pass the check above.
                        final SummaryInfo2       summaryInfo = SummaryInfo2.create(crossTab, context, this.section);
                        // keep the list sorted by the collection's order
                        // of the cross tab objects
                        int insertAt = summaryInfos.size();
                        // This is an insertion by collection order: the new entry goes before the
                        // first entry with a greater order. For example, with existing orders 2
                        // and 5, a new order of 3 is inserted at position 1. Equal orders are
                        // asserted never to occur.
                        short o = context.getOrder(crossTab);
                        for (int j = 0, m = summaryInfos.size(); j < m; j++) {
                           SummaryInfo2 tmpInfo = (SummaryInfo2) summaryInfos.get(j);
                           short o2 = context.getOrder(tmpInfo.getSummaryField());
                           Assertions.check(o != o2);
                           if (o < o2) {
                              insertAt = j;
                              break;
                           }
                        }
                        summaryInfos.add(insertAt, summaryInfo);
                     }
               }
            else if (part instanceof ChartAreaPart)
               {
                  final ChartAreaPart        cp     = (ChartAreaPart) part;
                  // Only charts with parent code 0 and a valid parent produce a structure; other
                  // codes are ignored.
                  switch (cp.getParentInfo().getCode())
                     {
                        case 0:
                           if (cp.isParentValid())
                              {
                                 final CrossTabReportGroups        structure = CrossTabReportGroups.create(cp, context);
                                 summaryItems.add(structure);
                              }

                           break;
                                            
                        default:
                           break;
                     }
               }
         }
   }


   /**
    * @param crossTab   Cross tab object which is referenced inside the
    *                   current level.
    * @return           Existing {@link SummaryInfo2} descriptor for the
    *                   given cross tab or <code>null</code> if it
    *                   does not exist.
    */
   public SummaryInfo2 findSummaryInfo(
   final CrossTab              crossTab ) {
      // This is a linear search using equals(), and the first match is returned.
      for (int level = 0, n = summaryInfos.size(); level < n; ++level) {
         Assertions.check(summaryInfos.get(level) instanceof SummaryInfo2);
         SummaryInfo2 info = (SummaryInfo2) summaryInfos.get(level);
         Assertions.check(info.getSummaryField() != null);
         if (info.getSummaryField().equals(crossTab))
            return info;
      }
        
      return null;
   }


   /**
    * @return           <tt>false</tt> when the section is a
    *                   {@link CrossTabReportGroups}.
    */
   public boolean isRegular() {
      if (getSection() instanceof CrossTabReportGroups)
         return false;
        
      return true;
   }


   /**
    * @return           Maximum count of row records for the current
    *                   instance.
    */
   public int getRowLimit() {
      // A parent cross tab structure takes precedence over the section type.
      if (getParentInfo() != null) {
         return PARENT_ROW_LIMIT;
      }
        
      if (getSection() instanceof CrossTabReportGroups) {
         return CROSS_TAB_ROW_LIMIT;
      }

      return DEFAULT_ROW_LIMIT;
   }
   

   /**
    * @return           A string description of the summaries, for
    *                   trace purposes.
    */
   @Override
   public String toString() {
      // Output format: count first, then each summary's formula form.
      final StringBuilder      stringBuilder = new StringBuilder("NSummaries:" + summaries.size());
        
      for (int si = 0; si < summaries.size(); ++si) {
         final SortField2             summary = getSummary(si);
         stringBuilder.append(", Summary " + si + ": " +
                              summary.getField().getFormulaForm());
      }
                 
      return stringBuilder.toString();
   }    
}
