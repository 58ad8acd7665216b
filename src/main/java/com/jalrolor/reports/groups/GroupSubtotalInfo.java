package com.jalrolor.reports.groups;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormulaField2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.GroupSortOrder;
import com.jalrolor.reports.commands.SubtotalField;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.TopNOptions;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.core.debug.Assertions;

import java.util.ArrayList;

/**
 * <p>Grouping level descriptor for a group level greater than 0.  Adds
 * the group options of the level (conditions, sort order, top N and
 * hierarchical settings) to the summaries collected by
 * {@link SummaryBase}.</p>
 */
public class GroupSubtotalInfo extends SummaryBase {
   
   /**
    * @return           Level of grouping allocated by the current
    *                   descriptor.
    */
   @Override
   public int getLevel() {
      return level;
   }

   /**
    * @return           Group condition of the level options.
    */
   public int getGroupCondition() {
      return groupCondition;
   }
    
   /**
    * @return           Sort order of the level options.
    */
   public GroupSortOrder getSortDirection() {
      return sortDirection;
   }

   /**
    * @return           Primary condition of the group.
    */
   public FormulaField3 getPrimaryCondition() {
      return primaryCondition;
   }

   /**
    * @return           Secondary condition, set only for groups ordered
    *                   by formula which have one.
    */
   public FormulaField3 getSecondaryCondition() {
      return secondaryCondition;
   }
    
   public FormulaField2 getCondition() {
      return condition;
   }

   /**
    * @return           The group name formula of the level options, or
    *                   null when the groups are named by their values.
    */
   public FormulaField2 getGroupNameField() {
      return levelInfo.getGroupNameField();
   }
    
   /**
    * @return           Sort format of the level options.
    */
   public FormatObject getSortField() {
      return sortField;
   }

   /**
    * @return           The parent formula field, if this is a
    *                   hierarchically grouped level.
    */
   public FormulaField3 getParentField() {
      return parentField;
   }
   
   /**
    * @return           The instance formula field, if this is a
    *                   hierarchically grouped level.
    */
   public FormulaField3 getInstanceField() {
      return instanceField;
   }

   @Override
   public boolean isHierarchical() {
	   // Requires the flag, an instance field, and a parent field that is a different object from
	   // the instance field.
	   return hierarchical && instanceField != null && parentField != instanceField;
   }

   /**
    * @param flag       Sort option obtained from the caller.
    * @return           flag, or whether the level is sorted ascending.
    */
   public boolean needsSort(
   final boolean     flag ) {
      // True when either the caller asks for a sort or the level is ascending.
      return flag ||
         sortDirection == GroupSortOrder.ASCENDING;
   }
   
   public boolean isAscending() {
      return sortDirection == GroupSortOrder.ASCENDING;
   }
    
   @Override
   public boolean isSpecial() {
      return (sortDirection == GroupSortOrder.SPECIAL);
   }

   /**
    * Returns true for an ascending sort on a boolean primary condition.
    */
   public boolean isBooleanSort() {
      return sortDirection == GroupSortOrder.ASCENDING &&
         primaryCondition.getValueType() == ValueType.bool;
   }

   /**
    * A boolean group follows the changes of its value, so a record that
    * falls into the last group makes its value that group's key: the next
    * change is then seen against the latest value.
    *
    * @return           Whether a matching group takes the record's key.
    */
   public boolean isKeyUpdatedOnMatch() {
      return isBooleanSort();
   }

    
   /**
    * @return           Whether the level is ordered by formula.
    */
   public boolean isOrderedByFormula() {
      return sortDirection == GroupSortOrder.FORMULA;
   }
    
   /**
    * @return           True if the level options of a formula ordered
    *                   group are top N.
    */
   public boolean isTopN() {
      return topN;
   }

    
   /**
    * @return           True if a secondary condition was taken from the
    *                   level options.
    */
   public boolean hasSecondaryCondition() {
      return hasSecondary;
   }
    

   /**
    * @return           <tt>true</tt> if this level has subtotals and is
    *                   not partial.
    */
   public boolean isValid() {
      return !empty && !isPartial();
   }
    
   /**
    * @return           <tt>true</tt> if a top N count is set.
    */
   public boolean hasTopNCount() {
      // A count of 0 means no top N count is set.
      return topNCount != 0;
   }

    
   /**
    * @return           The top N count of the level.
    */
   public int getTopNCount() {
      return topNCount;
   }

    
   /**
    * @return           Whether the top N others are discarded.
    */
   public boolean isDiscardOthers() {
      return discardOthers;
   }

    
   /**
    * @return           Whether top N includes ties.
    */
   public boolean hasTopNTies() {
      return withTies;
   }

    
   /**
    * @return           <tt>true</tt> if a top percentage is set.
    */
   public boolean hasTopPercentage() {
      return topPercentage != 0.0;
   }

    
   /**
    * @return           The top percentage of the level.
    */
   public double getTopPercentage() {
      return topPercentage;
   }

    
   /**
    * @return           How many subtotal fields belong to the level.
    */
   public int getSubtotalCount() {
      return subtotals.size();
   }
    
   /**
    * @param index      Index of the subtotal to return
    * @return           One of the subtotal fields of the level.
    */
   public SubtotalField getSubtotal(
   final int         index ) {
      return (SubtotalField) subtotals.get(index);
   }

    
   /**
    * @return           The options of the current group level.
    */
   public ValueRangeField getLevelInfo() {
      return levelInfo;
   }
    
    
   /**
    * @return           The flag read from the group area of the level.
    */
   public boolean isVisible() {
      return hidden;
   }
    
    
   /**
    * Group options of the level.
    */
   private ValueRangeField                   levelInfo;

   protected GroupSubtotalInfo() {
   }
    
   /**
    * @return           Descriptor for the given section at the given level.
    */
   public static GroupSubtotalInfo create(
   final CrossTabCollection            context,
   final int                       level,
   final ReportGroups                  section ) {

      final GroupSubtotalInfo gs = new GroupSubtotalInfo();
      gs.init(context, level, section);

      return gs;
   }

    
   /**
    * @return           Descriptor for the given row data section at
    *                   the given level.
    */
   public static GroupSubtotalInfo createFromRowData(
   final GroupSection       section,
   final CrossTabCollection            context,
   final int                       level,
   final ReportGroups                  gr ) {
      final GroupSubtotalInfo       gs = new GroupSubtotalInfo();
      gs.initFromRowData(section, context, level, gr);
      return gs;
   }
    
    
   /**
    * @param parent     Cross tab structure for which the current
    *                   level should be constructed.
    */
   protected void initFromParent(
    final CrossTabCollection            context,
    final int                       level,
    final SummaryInfo2                parent ) {
      // Level 0 belongs to ReportSummaries, so group levels start at 1.
      Assertions.check(level > 0);
      // The level must be set before the superclass init, because extendLevel() and nextLevel()
      // read getLevel().
      this.level = level;
      super.initFromParent(context, parent);
        
      Assertions.check(this.level > 0);
      // Options are zero based, so level 1 reads the cross tab summary at index 0.
      this.levelInfo = getParentInfo().getSummaryField().getSummaryAt(level - 1);
      
      loadFields();
   }

   @Override
   public String toString() {
      final String  returnValue = "GroupLevel: " + level +
            ", PrimaryCondition: " + (primaryCondition != null? primaryCondition.getFormulaForm() : "null") +
            (secondaryCondition != null? secondaryCondition.getFormulaForm() : "") +
            ", GroupCondition: " + groupCondition +
            ", SortDirection: " + sortDirection;
      final String bTopN = hasTopNCount() ? (", topN: " + "true" +
                                             ", nIndividualGroups: " + topNCount +
                                             ", topPercentageValue: " + topPercentage +
                                             ", bDiscardTopNOthers: " + discardOthers +
                                             ", bTopNWithTies: " + withTies) : "";
      final String  gh = hierarchical ? (", GroupHierarchically: true, parentField: " + (parentField != null? parentField.getFormulaForm() : "null") + ", instanceField: " + (instanceField != null? instanceField.getFormulaForm() : "null")) : "";
        
      return "GroupSubtotalInfo, " + super.toString() + ", " + returnValue + bTopN + gh;
   }
    
   /**
    * @param level      Group level of the descriptor.
    * @param section    Section for which the descriptor is allocated.
    */
   private void init(
    final CrossTabCollection            context,
    final int                       level,
    final ReportGroups                  section ) {
      Assertions.check(level > 0);
      
      // The level must be set before initFromSection(), which reads getLevel().
      this.level = level;
      super.initFromSection(context, section);
      
      // The group area of this level must be a GroupAreaPair; any other type throws
      // ClassCastException.
      final AreaPair2.GroupAreaPair osOptions = context.getGroupArea(this.level - 1);
      // isVisible() returns this value.
      hidden = osOptions.needsPageBreak();
        
      levelInfo = osOptions.getGroupOptions();
        
      loadFields();
   }


   private void initFromRowData(
   final GroupSection       section,
   final CrossTabCollection            context,
   final int                       level,
   final ReportGroups                  gr ) {
      // Row data supports only level 1 (rows) and level 2 (columns).
      Assertions.check(level > 0 && level <= 2);
      this.level = level;
        
      super.initFromRowData(section, context, gr);
      // Level options are zero based, so level n reads entry n - 1.
      this.levelInfo = section.getLevelInfo(level - 1);
      if (this.level == 1) {
         /*
          * Rows take the summary fields of the section.
          */
         final int count = section.getSummaryFieldCount();
         if (count > 0) {
            this.empty = false;
         }
         for (int index = 0; index < count; ++index) {
            this.subtotals.add(section.getSummaryField(index));
         }
      } else if (this.level == 2) {
         /*
          * Columns take the group sort fields of the section.
          */
         final int count = section.getGroupSortFieldCount();
         if (count > 0) {
            this.empty = false;
         }
         for (int index = 0; index < count; ++index) {
            this.subtotals.add(section.getGroupSortField(index));
         }
      }

      loadFields();
   }


   /**
    * Reads the conditions, sort order, top N options and hierarchical
    * settings from {@link #levelInfo}.
    */
   void loadFields() {
      // levelInfo must be set before this runs; every init path assigns it first.
      this.condition = levelInfo.getCondition();
      this.sortField   = levelInfo.getSortFormat();
        
      this.groupCondition = levelInfo.getGroupCondition();
        
      this.sortDirection = levelInfo.getSortDirection();
      // For formula order, the sort format is the primary condition. A secondary condition or top
      // N applies only when secondary info exists, and isSecondary() takes precedence over
      // isTopN().
      if (this.sortDirection == GroupSortOrder.FORMULA) {
         this.primaryCondition = this.sortField;
        
         if (this.levelInfo.getSecondaryInfo () != null) {
            if (this.levelInfo.isSecondary() == true) {
               this.secondaryCondition = this.levelInfo.getField();
               this.hasSecondary = true;
            } else if (this.levelInfo.isTopN() == true) {
               this.secondaryCondition = null;
               this.topN = true;
            }
         }
      } else {
         this.primaryCondition = this.levelInfo.getField();
         this.secondaryCondition = null;
      }

      // Top N options are read for every sort order, not only for formula order.
      final TopNOptions     cto = this.levelInfo.getTopNOptions();
        
      this.topNCount   = cto.getCount();
        
      this.discardOthers     = cto.isDiscardOthers();
        
      this.withTies    = cto.isWithTies();
      this.topPercentage       = cto.getPercentage();
        
      this.parentField = levelInfo.getParentField();
      this.instanceField = levelInfo.getInstanceField();
      this.hierarchical = this.levelInfo.isHierarchical();

      // The cache is created here at the latest, so the section must already be set.
      getCache().setGroupCondition(groupCondition);
   }

    
   /**
    * Keeps the subtotals of the given list whose field belongs to the
    * current grouping level.
    */
   void filterSubtotals(ArrayList fields) {
      // The flag and the list are reset first, so the result reflects only the given fields. A
      // subtotal is kept when its field's maximum level equals this level.
      empty = true;

      subtotals.clear();

      final int n = fields.size();
      for (int index = 0; index < n; ++index) {
         final SubtotalField subtotal = (SubtotalField) fields.get(index);
         // Every subtotal's field must be a SummaryField2, or the cast throws.
         final SummaryField2 field = (SummaryField2) subtotal.getField();
         if (field.getMaxLevel() == this.level) {
            subtotals.add(subtotal);
            empty = false;
         }
      }
   }
    
   /**
    * See {@link #isValid()}.
    */
   private boolean                           empty          = false;
    
   /**
    * Subtotal fields of the level.
    */
   private ArrayList                         subtotals = new ArrayList();

   private int                               reservedCount  = 0;
   private int                               reservedIndex  = 0;
   
   /**
    * See {@link #getGroupCondition()}.
    */
   private int                               groupCondition = 0;

   /**
    * See {@link #getSortDirection()}.
    */
   private GroupSortOrder                    sortDirection  = GroupSortOrder.NONE;

   /**
    * See {@link #isTopN()}.
    */
   private boolean                           topN           = false;
   
   /**
    * See {@link #getPrimaryCondition()}.
    */
   private FormulaField3                     primaryCondition  = null;
   
   /**
    * See {@link #getSecondaryCondition()}.
    */
   private FormulaField3                     secondaryCondition        = null;

   /**
    * See {@link #getCondition()}.
    */
   private FormulaField2 condition      = null;

   /**
    * See {@link #getSortField()}.
    */
   private FormatObject               sortField         = null;


   /**
    * See {@link #hasSecondaryCondition()}.
    */
   private boolean                           hasSecondary   = false;

    
   /**
    * See {@link #getTopNCount()}.
    */
   private int                               topNCount      = 0;

    
   /**
    * See {@link #isDiscardOthers()}.
    */
   private boolean                           discardOthers  = false;

    
   /**
    * See {@link #hasTopNTies()}.
    */
   private boolean                           withTies       = false;

    
   /**
    * See {@link #getTopPercentage()}.
    */
   private double                            topPercentage    = 0.0;

   /**
    * See {@link #getParentField()} and {@link #getInstanceField()}.
    */ 
   private FormulaField3 instanceField  = null;
   private FormulaField3 parentField    = null;

   /**
    * See {@link #isHierarchical()}.
    */ 
   private boolean                           hierarchical   = false;

   /**
    * See {@link #isVisible()}.
    */
   private boolean                           hidden         = false;

   /**
    * Grouping level of the descriptor.
    */
   private int                               level          = 0;

}
