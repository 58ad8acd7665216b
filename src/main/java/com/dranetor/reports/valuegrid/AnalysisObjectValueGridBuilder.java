package com.dranetor.reports.valuegrid;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.ContextNodeVisitorAdapter;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IDataReceiver;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.mutablevalue.MutableInteger;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AnalysisObject;
import com.dranetor.reports.reportdefinition.ChartHighlightingItem;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GroupValueGridDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.RunningTotalFieldDefinition;
import com.dranetor.reports.reportdefinition.StandardValueGridDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridOrientation;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.IAnalysisTotaller;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.IRequestMoreRecords;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.ITotallerNode;
import com.dranetor.reports.totaller.TotallerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Instance state lives from the first oneMoreRecord to noMoreRecords; because noMoreRecords
 * disposes and nulls the totallers, a later oneMoreRecord starts over with fresh ones while path
 * and valueGrid keep their last values.
 */
public class AnalysisObjectValueGridBuilder implements IDataReceiver
{
   
   /**
    * The constructor is private, so code outside the class can only build an instance through this
    * method, which passes every argument straight through.
    */
   static AnalysisObjectValueGridBuilder create(AnalysisObject analysisObject, AnalysisObjectTotallerInfo totallerInfo, AnalysisObjectTotallerInfo rowTotallerInfo, AnalysisObjectTotallerInfo columnTotallerInfo, AnalysisObjectTotallerFactory parent)
   {
      return new AnalysisObjectValueGridBuilder(analysisObject, totallerInfo, rowTotallerInfo, columnTotallerInfo, parent);
   }

   
   /**
    * Only stores the collaborators; no totaller is created here, since oneMoreRecord creates them
    * when the first row arrives.
    */
   private AnalysisObjectValueGridBuilder(AnalysisObject analysisObject, AnalysisObjectTotallerInfo totallerInfo, AnalysisObjectTotallerInfo rowTotallerInfo, AnalysisObjectTotallerInfo columnTotallerInfo, AnalysisObjectTotallerFactory parent)
   {
      super();
      this.parent = parent;
      this.analysisObject = analysisObject;
      this.totallerInfo = totallerInfo;
      this.rowTotallerInfo = rowTotallerInfo;
      this.columnTotallerInfo = columnTotallerInfo;
   }

   
   /**
    * Requires the analysis object to be a VisualizationObject whose grid definition is a
    * DetailValueGridDefinition, because both casts run on every call. The mode flag is derived
    * from the definition on each record, so it stays the same across one run as long as the
    * definition does.
    */
   public void oneMoreRecord(IRow row) throws DataProcessingException
   {
      boolean isCVOMChart = ((VisualizationObject)this.analysisObject).getVisualizationDefinition().isCVOMChart();
      DetailValueGridDefinition detailValueGridDefinition = (DetailValueGridDefinition)this.analysisObject.getGridDefinition();
      boolean calculateValueOnChangeOfRecord = detailValueGridDefinition.getCalculateValueOnChangeOfRecord();
      boolean calculateValueForAllRecords = detailValueGridDefinition.getCalculateValueForAllRecords();
      // Row and column totallers are used only for a CVOM chart that has neither per-record nor
      // all-records calculation; for example a CVOM chart with calculateValueForAllRecords set
      // still goes through the single totaller.
      boolean useChartTotallers = isCVOMChart && !calculateValueOnChangeOfRecord && !calculateValueForAllRecords;

      //See if we need to create a totaller
      if (this.totaller == null || this.rowTotaller == null || this.colTotaller == null)
      {

         // All totallers are created with the same settings: descending flag false, no
         // record-request or group-name callbacks, and the parent's hierarchy provider.
         final boolean ascendingOrder = false;
         IRequestMoreRecords requestMoreRecords = null;
         IFetchGroupName fetchGroupName = null;
         
         //Create totallers.  If this is a CVOM chart we may need row and column totallers
         if (useChartTotallers)
         {
            if (this.rowTotaller == null)
            {
               this.rowTotaller = AnalysisTotallerFactory.NewTotaller(this.rowTotallerInfo, ascendingOrder, requestMoreRecords, fetchGroupName, this.parent.getHierarchyProvider(), null);
            }
            if (this.colTotaller == null)
            {
               this.colTotaller = AnalysisTotallerFactory.NewTotaller(this.columnTotallerInfo, ascendingOrder, requestMoreRecords, fetchGroupName, this.parent.getHierarchyProvider(), null);
            }
         }
         else  //Not a CVOM chart
         {
            if (this.totaller == null)
            {
               this.totaller = AnalysisTotallerFactory.NewTotaller(this.totallerInfo, ascendingOrder, requestMoreRecords, fetchGroupName, this.parent.getHierarchyProvider(), null);
            }
         }
      }
      
      // Each row goes either to both the row and column totallers or to the single totaller,
      // matching the mode chosen above; a TotallerException is rewrapped with an empty message and
      // the original as cause.
      try
      {
         if (useChartTotallers)
         {
            this.rowTotaller.oneMoreRecord(row);
            this.colTotaller.oneMoreRecord(row);
         }
         else
         {
            this.totaller.oneMoreRecord(row);
         }
      }
      catch (TotallerException e)
      {
         throw new DataProcessingException("", e);
      }
   }


   /**
    * Relies on oneMoreRecord having run at least once in this run, since that is where the
    * totallers are created. The mode flag is computed the same way as in oneMoreRecord so the
    * totallers finished here are the ones that were fed.
    */
   public void noMoreRecords() throws DataProcessingException
   {
      AnalysisObject ao = this.analysisObject;
      
      boolean isCVOMChart = ((VisualizationObject)ao).getVisualizationDefinition().isCVOMChart();
      DetailValueGridDefinition detailValueGridDefinition = (DetailValueGridDefinition)ao.getGridDefinition();
      boolean calculateValueOnChangeOfRecord = detailValueGridDefinition.getCalculateValueOnChangeOfRecord();
      boolean calculateValueForAllRecords = detailValueGridDefinition.getCalculateValueForAllRecords();
      boolean useChartTotallers = isCVOMChart && !calculateValueOnChangeOfRecord && !calculateValueForAllRecords;
      // An empty array means no outer grouping values are passed to the regular builder.
      CrystalValue[] groupingValues = new CrystalValue[] {  };

      // The totallers are told no more records arrive before any grid is built, because the
      // builders read the finished totaller trees and record counts.
      try
      {
         if (useChartTotallers)
         {
            this.rowTotaller.noMoreRecords();
            this.colTotaller.noMoreRecords();
         }
         else
         {
            this.totaller.noMoreRecords();
         }

         // Three builders: chart totallers go to the row/column builder, per-record calculation to
         // the for-each-record builder, and every other case to the regular builder with a null
         // data processor, so no aggregate store is looked up there.
         if (useChartTotallers)
         {
            this.valueGrid = CreateBGDetailAnalysisValueGrid(ao, this.rowTotaller, this.colTotaller);
         }
         else if (calculateValueOnChangeOfRecord)
         {
            this.valueGrid = CreateForEachRecordDetailAnalysisValueGrid(ao, this.totaller);
         }
         else
         {
            this.valueGrid = CreateRegularDetailAnalysisValueGrid(ao, null, this.totaller, groupingValues);
         }
         
      }
      catch (CrystalException e1)
      {
         throw new DataProcessingException("", e1);
      }

      // The totallers are disposed only after the grid has been built from them, and nulling them
      // lets the next oneMoreRecord create new ones.
      if (useChartTotallers)
      {
         this.rowTotaller.dispose();
         this.rowTotaller = null;
         this.colTotaller.dispose();
         this.colTotaller = null;
      }
      else
      {
         this.totaller.dispose();
         this.totaller = null;
      }
   }

   
   /**
    * The path is stored before the parent is notified, so getGroupPath already returns the new key
    * if the parent reads it during finishDataReceiver.
    */
   public void updateKey(GroupPath key) throws DataProcessingException
   {
      this.path = key;
      this.parent.finishDataReceiver(this);
   }

   
   /**
    * Null until updateKey has been called.
    */
   GroupPath getGroupPath()
   {
      return this.path;
   }

   
   /**
    * Null until noMoreRecords has completed building a grid for this receiver.
    */
   IValueGrid fetchValueGrid()
   {
      return this.valueGrid;
   }

   
   /**
    * Walks treeNode twice. The first walk, run only when lowerGroup is non-negative, numbers the
    * distinct lower-level grouping values 0,1,2 in visit order; the second fills columns from
    * upper-level nodes and rows and cells from lower-level nodes. Example: root at level 0,
    * upperGroup 1, lowerGroup 2, children East (products A, B) and West (B, C): values A→0, B→1,
    * C→2 give a 3 × 2 grid, and the West/A and East/C cells are never set.
    */
   public static IValueGrid CalculateValueGrid( final ValueGridDefinition gridDefinition, final IGridDataProcessor dataProcessor, final IContextNode treeNode, final List<SummaryFieldDefinition> summaryList, final int upperGroup, final int lowerGroup, final HighlightEvaluator highlightEvaluator, final CrystalValue[] groupingValues) throws CrystalException
   {
      // check state
      int groupLevel = treeNode.fetchGroupPath().getGroupLevel();
      // upperGroup must be the tree node's own level or the level just below it; for a root at
      // level 0 only 0 or 1 are accepted.
      if (upperGroup != groupLevel && upperGroup != groupLevel + 1)
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004497",
               "Programming error, upperGroupLevel is not valid!");
      }

      // A negative lowerGroup means no row grouping; otherwise it has to be strictly deeper than
      // upperGroup, so upper 1 with lower 1 is rejected while upper 1 with lower 2 passes.
      if (lowerGroup >= 0 && lowerGroup <= upperGroup)
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004498",
               "Programming error, lowerGroupLevel is not valid!");
      }

      // for inner class usage
      final IGroupOptions secondGroupOptions = gridDefinition.getNGroupOptions() > 1 ? gridDefinition
            .getNthGroupOptions(1)
            : null;

      // Stays null without a lower group, which later yields exactly one row. Lower-level values
      // are rounded with the second group options so that date values falling into the same
      // grouping period become one key and therefore one row.
      Map uniqueNodesForInnerClass = null;
      // find unique list on "lowerGroup"
      if (lowerGroup >= 0)
      {
         uniqueNodesForInnerClass = new HashMap(); //for inner/anonymous class

         // Note: order is not maintained in this hash map.
         final Map uniqueNodes = uniqueNodesForInnerClass;
         // Totaller nodes are keyed by their group condition value and other nodes by their raw
         // name value, both rounded for dates; nodes at any other level are ignored.
         treeNode.accept(new ContextNodeVisitorAdapter()
         {
            public void onNodePost(IContextNode node) throws CrystalException
            {
               if (node.fetchGroupPath().getGroupLevel() != lowerGroup)
               {
                  return;
               }
               CrystalValue groupingValue = null;
               if (node instanceof ITotallerNode)
               {
                  // totaller nodes supply their group condition value
                  groupingValue = ((ITotallerNode)node).fetchGroupConditionValue();
                  groupingValue = adjustForDateTime(groupingValue, secondGroupOptions);
               }
               else
               {
                  groupingValue = node.fetchRawNodeNameValue();
                  groupingValue = adjustForDateTime(groupingValue, secondGroupOptions);
               }
               // Only the first occurrence of a value gets an index, so a value repeated under
               // several upper nodes maps to one shared row; for values X, Y, X the map ends as
               // X→0, Y→1.
               if (!uniqueNodes.containsKey(groupingValue))
               {
                  // Using the current map size as the index keeps row numbers dense from 0 to
                  // size-1, matching the row indices of the grid.
                  Integer seqInt = new Integer(uniqueNodes.size());
                  uniqueNodes.put(groupingValue, seqInt);
               }
            }
         }, lowerGroup);
      }

      // The number of summaries is the third dimension of every cell address (row, column,
      // summary).
      int nSummaries = summaryList.size();
      
      // # of rows is the # of distinct values in "lowerGroup"
      int nRows = (uniqueNodesForInnerClass == null) ?  1 : uniqueNodesForInnerClass.size();

      // # of columns: one if the upper group is level 0, else the
      // number of children of treeNode
      int nColumns = (upperGroup == 0) ? 1 : treeNode.getNChildren();
      // One column for an upper level of 0, since only the root itself sits at that level;
      // otherwise one column per child of treeNode.
      BasicValueGrid valueGrid = new BasicValueGrid(nRows, nColumns, nSummaries);

      // for inner class usage
      final IGroupOptions firstGroupOptions = gridDefinition.getNGroupOptions() > 0 ? gridDefinition
            .getNthGroupOptions(0)
            : null;

      final Map uniqueNodes = uniqueNodesForInnerClass;
      
      // The aggregate store for this grid ID is fetched only when a data processor is given; it is
      // read only for delegated summaries.
      GridContextDefinitionID id = new GridContextDefinitionID(gridDefinition.getGridID(), GridContextDefinitionID.Type.ANALYSIS_OBJECT);
      
      final IFetchAggregateValue aggregateValue = (dataProcessor != null) ? dataProcessor.getAggregateStore(id) : null;
      
      
      // visitor builds the row group path, column group path, relative row, column index, and summary values.
      // use an array to hold 1 integer so the visitor can reuse it.
      final int groupPath[] = new int[1];
      // Because nodes are handled post-order, the lower-level children of an upper node are
      // visited before that node itself, so their relativeColumn equals the columnIndex the parent
      // is about to take. In the East/West example, A and B land in column 0, then East sets
      // column 0 and the counter moves to 1.
      treeNode.accept(new ContextNodeVisitorAdapter()
      {
         // Counts upper-level nodes in visit order and is the column index of the next one; each
         // visitor instance starts again at 0.
         private int columnIndex = 0;
         
         public void onNodePost(IContextNode node) throws CrystalException
         {
            // Nodes that are neither at upperGroup nor at lowerGroup fall through both branches
            // and add nothing to the grid.
            int currentLevel = node.fetchGroupPath().getGroupLevel();
            if (currentLevel == upperGroup)
            {
               // build column path, and values
               groupPath[0] = columnIndex;
               // Each column gets a one-element group path holding its own index.
               GroupPath currColPath = new GroupPath(groupPath);
               // set group path and set value
               valueGrid.setColumnGroupPath(columnIndex, currColPath);
               
               // The column header shows the node's raw name value, rounded to a grouping period
               // with the first group options if it is a date or time, and its attribute comes
               // from the first condition field's highlights.
               CrystalValue assoValue = node.fetchRawNodeNameValue();
               assoValue = adjustForDateTime(assoValue, firstGroupOptions);
               
               valueGrid.setColumnAssociatedValueAndAttribute(currColPath,
                     assoValue, highlightEvaluator.getUpperHighlight(assoValue));
               valueGrid.setHierarchyInfo(currColPath, node.getHierarchyInfo(),
                     false);

               // without a lower group the summaries are stored at this level
               if (lowerGroup < 0)
               {
                  // need to put the summary value into the column
                  for (int i = 0; i < nSummaries; i++)
                  {
                     SummaryFieldDefinition summaryDef = summaryList.get(i);
                     
                     CrystalValue adjustedValue = null;
                     
                     // A delegated summary is read from the aggregate store using the summarized
                     // field, the outer grouping values and a path of just this column node's
                     // name; any other operation is read from the node itself.
                     if (summaryDef.getSummaryOperation() == SummaryOperation.delegated)
                     {
                        CrystalValue[] currGroupingValues = groupingValues;
                        CrystalValue[] currGroupPath = new CrystalValue[] { node.fetchRawNodeNameValue() };

                        FieldDefinition fieldDef = summaryDef.getSummarizedField();
                        adjustedValue = aggregateValue.getAggregateValue(fieldDef, currGroupingValues, currGroupPath);
                     }
                     else
                     {
                        adjustedValue = node.getValue(summaryDef);
                     }
                     
                     // Without a lower group there is only row 0, so the column's summaries go
                     // there.
                     valueGrid.setCellValue(0, columnIndex, i, adjustedValue);
                     
                     valueGrid.setCellAttribute(0, columnIndex, i, highlightEvaluator.getHighlight(summaryDef, adjustedValue));
                  }
               }

               // col index ++
               columnIndex++;
            }
            else if (currentLevel == lowerGroup)
            {
               // The row header value is the raw name value, while the row index is looked up with
               // the same key rule as the first walk (group condition value for totaller nodes),
               // so the lookup hits the key stored there.
               CrystalValue groupingValue = node.fetchRawNodeNameValue();
               groupingValue = adjustForDateTime(groupingValue, secondGroupOptions);
               
               int relativeRow = 0;
               int relativeColumn = columnIndex;
               
               CrystalValue currentGroupingValue = groupingValue;
               if (node instanceof ITotallerNode)
               {
                  currentGroupingValue = ((ITotallerNode)node).fetchGroupConditionValue();
                  currentGroupingValue = adjustForDateTime(currentGroupingValue, secondGroupOptions);
               }

               // Depends on the first walk having stored this node's key; the index it returns is
               // the shared row for that value across all columns.
               relativeRow = ((Integer)(uniqueNodes.get(currentGroupingValue)))
                     .intValue();
               
               for (int i = 0; i < nSummaries; i++)
               {
                  // use the summary.
                  SummaryFieldDefinition summaryDef = summaryList.get(i);
                  
                  CrystalValue adjustedValue = null;
                  
                  // For a delegated summary the path has two elements, the parent (upper) node's
                  // name followed by this node's name, so the store can tell the same lower value
                  // apart under different columns.
                  if (summaryDef.getSummaryOperation() == SummaryOperation.delegated)
                  {
                     CrystalValue[] currGroupingValues = groupingValues;
                     CrystalValue[] currGroupPath =  new CrystalValue[] {node.getParentNode().fetchRawNodeNameValue(), node.fetchRawNodeNameValue()};
                     FieldDefinition fieldDef = summaryDef.getSummarizedField();
                     adjustedValue = aggregateValue.getAggregateValue(fieldDef, currGroupingValues, currGroupPath);
                     
                  }
                  else
                  {
                     adjustedValue = node.getValue(summaryDef);
                  }
                  // The highlight for each cell is evaluated against its own summary definition
                  // and value, not against the row or column header.
                  valueGrid.setCellValue(relativeRow, relativeColumn, i, adjustedValue);
                  
                  // for bottom level
                  valueGrid.setCellAttribute(relativeRow, relativeColumn, i, highlightEvaluator.getHighlight(summaryDef, adjustedValue));
               }
               
               //second group Path
               groupPath[0] = relativeRow;
               // A row that appears under several columns has its path and header set once per
               // occurrence, so the header keeps the value of the last node visited with that key.
               GroupPath currRowPath = new GroupPath(groupPath);
               // set group path and set value
               valueGrid.setRowGroupPath(relativeRow, currRowPath);

               valueGrid.setRowAssociatedValueAndAttribute(currRowPath,
                     groupingValue, highlightEvaluator
                           .getLowerHighlight(groupingValue));
               valueGrid.setHierarchyInfo(currRowPath, node.getHierarchyInfo(),
                     true);
            }
         }
      }, (lowerGroup >= 0 ? lowerGroup - groupLevel : upperGroup - groupLevel ));

      // set value attribute
      for (int i = 0; i < nSummaries; i++)
      {
         // Each summary's base value type is stored as the attribute for its summary index; every
         // element of summaryList must implement IAdvancedSummaryField for this cast to succeed.
         valueGrid.setAssociatedValueAttribute(i,
               ((IAdvancedSummaryField)summaryList.get(i)).getBaseValueType());
      }

      // Without a lower group the visitor never sets a row, so the single row gets path [0] and an
      // empty string header with a NOCHANGE attribute.
      if (lowerGroup < 0)
      {
         groupPath[0] = 0;
         GroupPath rowGroupPath = new GroupPath(groupPath);
         valueGrid.setRowGroupPath(0, rowGroupPath);
         valueGrid.setRowAssociatedValueAndAttribute(rowGroupPath, StringValue
               .fromString(""), SpecialCrystalValue.NOCHANGE);
      }

      return valueGrid;
   }

   
   /**
    * Passes the value through unchanged when it or the options are null, or when it is not a date
    * or time type; otherwise the value is moved to its grouping period according to the options'
    * group condition and show-last-date flag, so that all dates in one period compare equal.
    */
   protected static CrystalValue adjustForDateTime(CrystalValue value, IGroupOptions options)
   {
      if (options == null || value == null)
         return value;
      ValueType vt = value.getValueType();
      if (vt.isDateOrTime())
      {
         return FormattedFieldValue.adjustValueForGroupingPeriod(value, vt,
               options.getGroupCondition(), options.getShowLastDateInPeriod());
      }
      return value;
   }

   
   /**
    * Accepts only a detail grid that is not calculated per record; summary fields are copied in
    * definition order and handed, with the detail grid style and both finished totallers, to
    * ValueGridUtilities, which lays out the grid.
    */
   public static IValueGridRW CreateBGDetailAnalysisValueGrid(AnalysisObject ao, ITotaller rowTotaller, ITotaller colTotaller) throws CrystalException
   {
      StandardValueGridDefinition gridDefinition = (StandardValueGridDefinition)ao.getGridDefinition();
      if (gridDefinition.getGridType() != ValueGridType.detail)
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004499",
               "Programming error, unsupported value grid type!");
      }
      if (((DetailValueGridDefinition)gridDefinition)
            .getCalculateValueOnChangeOfRecord())
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004500",
               "Programming error, for-each-record detail analysis object is not supported!");
      }
      int nSummaries = gridDefinition.getNSummaryFields();
      List summaryList = new ArrayList(nSummaries);
      for (int i = 0; i < nSummaries; i++)
      {
         summaryList.add(gridDefinition.getNthSummaryField(i));
      }

      return ValueGridUtilities.CreateValueGrid(
            summaryList.size(),
            summaryList, 
            ((DetailValueGridDefinition)gridDefinition).getGridStyle(), 
            rowTotaller, 
            colTotaller);
   }

   
   /**
    * Builds the row/column grid first and then lets ValueGridUtilities add server-aggregated
    * values into that same grid, keyed by this grid's ID and the containing group level.
    */
   public static IValueGrid CreateSecondPassBGValueGrid( AnalysisObject ao, ITotaller rowTotaller, ITotaller colTotaller, IGridDataProcessor processor, CrystalValue[] groupingValues) throws CrystalException
   {
      IValueGridRW valueGrid = CreateBGDetailAnalysisValueGrid(ao, rowTotaller, colTotaller);
      DetailValueGridDefinition gridDefinition = (DetailValueGridDefinition)ao.getGridDefinition();
      // The loop takes only the leading conditions, leaving out as many trailing ones as there are
      // series options; for 3 condition fields and 1 series option the list holds conditions 0 and
      // 1.
      List conditionList = new ArrayList();

      // only add dimensional conditions, not series conditions.
      for (int i = 0; i < gridDefinition.getNConditionFields()
            - gridDefinition.getNSeriesOptions(); i++)
      {
         conditionList.add(gridDefinition.getNthConditionField(i));
      }

      int nSummaries = gridDefinition.getNSummaryFields();
      List summaryList = new ArrayList(nSummaries);
      for (int i = 0; i < nSummaries; i++)
      {
         summaryList.add(gridDefinition.getNthSummaryField(i));
      }

      ValueGridUtilities.addServerAggregatedValues(summaryList, ao.getReportDefinition(), ao.getContainingGroupLevel(), conditionList, 
            ao.getGridDefinition().getGridID(), GridContextDefinitionID.Type.ANALYSIS_BG, valueGrid, processor, groupingValues);

      return valueGrid;
   }

   
   /**
    * Chooses the upper and lower levels from the definition and then runs CalculateValueGrid on
    * the totaller's root node, whose level is 0, so upper levels 0 and 1 both pass its checks.
    */
   public static IValueGrid CreateRegularDetailAnalysisValueGrid(AnalysisObject ao, IGridDataProcessor dataProcessor, ITotaller totaller, CrystalValue[] groupingValues) throws CrystalException
   {
      StandardValueGridDefinition gridDefinition = (StandardValueGridDefinition)ao.getGridDefinition();
      if (gridDefinition.getGridType() != ValueGridType.detail)
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004499",
               "Programming error, unsupported value grid type!");
      }
      if (((DetailValueGridDefinition)gridDefinition)
            .getCalculateValueOnChangeOfRecord())
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004500",
               "Programming error, for-each-record detail analysis object is not supported!");
      }
      int nSummaries = gridDefinition.getNSummaryFields();
      List summaryList = new ArrayList(nSummaries);
      for (int i = 0; i < nSummaries; i++)
      {
         summaryList.add(gridDefinition.getNthSummaryField(i));
      }
      // tree root
      ITotallerNode totallerTreeRootNode = totaller
            .fetchTotallerNode(GroupPath.ROOT_GROUP_PATH);

      HighlightEvaluator highlightEvaluator = new HighlightEvaluator(ao);

      // All-records calculation ignores the group options: upper level 0 and no lower level give
      // one row and one column, one cell per summary aggregated over the whole tree.
      if (gridDefinition.getCalculateValueForAllRecords())
      {
         // just aggregate all of them into 1 big cell
         return CalculateValueGrid(
               (ValueGridDefinition)gridDefinition,
               dataProcessor,
               totallerTreeRootNode,
               summaryList,
               0,
               -1,
               highlightEvaluator,
               groupingValues);
         
      }
      int groupOptionCount = gridDefinition.getNGroupOptions();
      // With two group options, level-1 nodes become columns and distinct level-2 values become
      // rows; for example 4 regions with 3 distinct products give a 3 × 4 grid.
      if (groupOptionCount == 2)
      {
         return CalculateValueGrid(
               (ValueGridDefinition)gridDefinition,
               dataProcessor,
               totallerTreeRootNode,
               summaryList,
               1,
               2,
               highlightEvaluator,
               groupingValues);
      }
      else if (groupOptionCount == 1)
      {
         // With one group option each level-1 node is a column and the summaries fill the single
         // row.
         return CalculateValueGrid(
               (ValueGridDefinition)gridDefinition,
               dataProcessor,
               totallerTreeRootNode,
               summaryList,
               1,
               -1,
               highlightEvaluator,
               groupingValues);
      }
      else if (groupOptionCount == 0)
      {
         // Without group options the root alone is the single column, like the all-records case.
         return CalculateValueGrid(
               (ValueGridDefinition)gridDefinition,
               dataProcessor,
               totallerTreeRootNode,
               summaryList,
               0,
               -1,
               highlightEvaluator,
               groupingValues);
      }
      else
      {
         // More than two group options, or a negative count, is not supported.
         throw new IllegalStateException(
               "Programming, the analysis is not supported!");
      }
   }

   
   /**
    * Produces one row and one column per detail record held by the totaller; each cell holds the
    * record's own value of the summarized field, with no aggregation. For 3 records and 2
    * summaries the grid is 1 × 3 × 2, and without a for-each-record field the column headers are
    * the numbers 0, 1 and 2.
    */
   public static IValueGrid CreateForEachRecordDetailAnalysisValueGrid(AnalysisObject ao, IAnalysisTotaller totaller) throws TotallerException
   {
      StandardValueGridDefinition gridDefinition = (StandardValueGridDefinition)ao.getGridDefinition();
      if (gridDefinition.getGridType() != ValueGridType.detail)
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004501",
               "Programming error, unsupported value grid type!");
      }
      DetailValueGridDefinition detailValueGridDefinition = (DetailValueGridDefinition)gridDefinition;
      if (!detailValueGridDefinition.getCalculateValueOnChangeOfRecord())
      {
         throw new CrystalIllegalArgumentException(
               "JRC00004502",
               "Programming error, unsupported value grid type!");
      }
      // The record count taken from the finished totaller fixes the number of columns.
      int nTotalRecords = totaller.getNTotalRecords();
      int nSummaries = gridDefinition.getNSummaryFields();

      // get key field definition
      FieldDefinition chartKeyFieldDef = detailValueGridDefinition
            .getForEachRecordField();
      // Only a VisualizationObject carries highlights; for other analysis objects the list stays
      // null and the helper below returns at once.
      List highlights = null;
      if (ao instanceof VisualizationObject)
      {
         VisualizationObject vo = (VisualizationObject)ao;
         highlights = vo.getVisualizationDefinition().getHighlights();
      }

      // valueGrid
      BasicValueGrid valueGrid = new BasicValueGrid(1, nTotalRecords,
            nSummaries);
      
      final int groupPath[] = new int[1];

      // for each record, put.
      for (int i = 0; i < nTotalRecords; i++)
      {
         for (int j = 0; j < nSummaries; j++)
         {
            SummaryFieldDefinition summary = gridDefinition
                  .getNthSummaryField(j);
            FieldDefinition fieldDef = summary.getSummarizedField();
            CrystalValue value = totaller.fetchDetailRecordField(i, fieldDef);
            valueGrid.setCellValue(0, i, j, value);
         }
         // The column path must be set before the highlight step runs, because that step reads it
         // back through getColumnGroupPath.
         groupPath[0] = i;
         GroupPath currColPath = new GroupPath(groupPath);
         // set group path and set value
         valueGrid.setColumnGroupPath(i, currColPath);
         if (chartKeyFieldDef != null)
         {
            valueGrid.setColumnAssociatedValueAndAttribute(currColPath,
                  totaller.fetchDetailRecordField(i, chartKeyFieldDef),
                  SpecialCrystalValue.NOCHANGE);
         }
         else
         {
            valueGrid.setColumnAssociatedValueAndAttribute(currColPath,
                  NumberValue.fromLong(i), SpecialCrystalValue.NOCHANGE);
         }
         // Highlights are applied per record after its cells and header exist, so they can set the
         // attribute on either one.
         calculateHighlightColorForEachRecord(highlights, totaller,
               gridDefinition, valueGrid, i);
      }
      // As in CalculateValueGrid without a lower group, the single row gets path [0] and an empty
      // header.
      groupPath[0] = 0;
      GroupPath currRowPath = new GroupPath(groupPath);
      valueGrid.setRowGroupPath(0, currRowPath);
      valueGrid.setRowAssociatedValueAndAttribute(currRowPath,
            StringValue.fromString(""), SpecialCrystalValue.NOCHANGE);

      return valueGrid;
   }

   
   /**
    * Goes through the highlighting items in list order, reading this record's value of each item's
    * field. Null or special values and items that give no colour for the value are skipped. With
    * at most one summary the first matching item is put on the column header and the search stops;
    * with several, the item goes onto each cell whose summary summarizes the same field and the
    * search continues, so a later item can overwrite such a cell, and an item matching no summary
    * is put on the header and ends the search.
    */
   private static void calculateHighlightColorForEachRecord(List<ChartHighlightingItem> highlights, IAnalysisTotaller totaller, StandardValueGridDefinition gridDefinition, BasicValueGrid valueGrid, int recordIndex) throws TotallerException
   {
      if (highlights == null)
      {
         return;
      }
      int nSummaries = gridDefinition.getNSummaryFields();

      for (ChartHighlightingItem chi : highlights)
      {
         FieldDefinition fieldDef = chi
               .getFieldSupplyingValueDefinition();

         CrystalValue value = totaller.fetchDetailRecordField(recordIndex,
               fieldDef);
         if (value != null && !(value instanceof SpecialCrystalValue))
         {
            if (chi.getChartColorByFieldValue(fieldDef, value) == null)
            {
               continue;
            }

            // Example: summaries on Sales and Profit and an item on Profit set only the attribute
            // of cell (0, record, 1); an item on a field that neither summary uses colours the
            // whole column header instead.
            if (nSummaries <= 1)
            {
               valueGrid.setColumnAssociatedValueAndAttribute(valueGrid
                     .getColumnGroupPath(recordIndex), SpecialCrystalValue.NOCHANGE, chi);
               break;
            }
            else
            {
               // multiple summary fields
               boolean gotHighlight = false;
               for (int i = 0; i < nSummaries; i++)
               {
                  FieldDefinition fieldInHighlight = gridDefinition
                        .getNthSummaryField(i).getSummarizedField();
                  // Summaries with no summarized field can never match a highlighting item and are
                  // passed over.
                  if (fieldInHighlight == null)
                  {
                     continue;
                  }
                  else if (fieldInHighlight.equals(fieldDef))
                  {
                     valueGrid.setCellAttribute(0, recordIndex, i, chi);
                     gotHighlight = true;
                  }
               }

               if (!gotHighlight)
               {
                  valueGrid.setColumnAssociatedValueAndAttribute(valueGrid
                        .getColumnGroupPath(recordIndex),
                        SpecialCrystalValue.NOCHANGE, chi);
                  break;
               }
            }
         }
      }
   }

   
   /**
    * Accepts only a group grid type and returns null when the definition has no group options. The
    * upper and lower levels come straight from the definition, so they must satisfy
    * CalculateValueGrid's checks against treeNode's level; no data processor and empty grouping
    * values are passed.
    */
   public static IValueGrid CreateGroupAnalysisValueGrid(AnalysisObject ao, IContextNode treeNode) throws CrystalException
   {
      StandardValueGridDefinition gridDefinition = (StandardValueGridDefinition)ao.getGridDefinition();
      if (gridDefinition.getGridType() != ValueGridType.group)
      {
         throw new CrystalIllegalArgumentException("JRC00004503", "Programming error, unsupported value grid type!");
      }
      GroupValueGridDefinition groupValueGridDefinition = (GroupValueGridDefinition)gridDefinition;
      int nSummaries = gridDefinition.getNSummaryFields();
      List summaryList = new ArrayList(nSummaries);
      for (int i = 0; i < nSummaries; i++)
      {
         summaryList.add(gridDefinition.getNthSummaryField(i));
      }

      if (groupValueGridDefinition.getNGroupOptions() == 0)
      {
         return null;
      }

      HighlightEvaluator highlightEvaluator = new HighlightEvaluator(ao);
      return CalculateValueGrid(gridDefinition, null, treeNode, summaryList, groupValueGridDefinition.getUpperGroupLevel(), groupValueGridDefinition.getLowerGroupLevel(), highlightEvaluator, new CrystalValue[] {});

   }

   
   /**
    * The cross-tab definition's summary field ID is used directly as the summary index inside each
    * cross-tab cell.
    */
   private static int CalcCrossTabSummaryCellIndex(AnalysisObject ao)
   {
      return ((CrossTabValueGridDefinition)ao.getGridDefinition()).getSummaryFieldID();
   }

   
   /**
    * When a group is selected, three passes over the cross-tab grid build a grid of one summary.
    * The first pass over rows (or columns) numbers level-1 values as columns and distinct level-2
    * values as rows; the second pass over the other axis finds the first level-0 line; the third
    * copies each level-2 line's value at that level-0 line into the cell for its own value and its
    * parent's value. Without a selected group the mixed builder is used with rowsOnly as its
    * transpose flag.
    */
   private static IValueGrid CreateCrossTabAnalysisValueGridRowsOrColumnsOnly(final AnalysisObject ao, final IValueGrid crossTabValueGrid, final boolean rowsOnly)
   {
      final CrossTabValueGridDefinition gridDefinition = (CrossTabValueGridDefinition)ao.getGridDefinition();

      if (gridDefinition.isGroupSelected())
      {
         final Map level1Groups = new HashMap();
         final Map level2Groups = new HashMap();
         // Level-2 values are numbered by first appearance only, so a product that occurs under
         // several regions gets one shared row index.
         ValueGridUtilities.ForEachValueGridRowOrColumn(crossTabValueGrid, rowsOnly, new ValueGridUtilities.IRowOrColumnHandler()
         {
            public boolean OnRowOrColumn(boolean isRow, int rowOrCol, GroupPath gp)
            {
               int groupLevel = gp.getGroupLevel();
               if (groupLevel == 1)
               {
                  Object assocValue = ValueGridUtilities.FetchAssociatedValue(crossTabValueGrid, isRow, gp);
                  Integer seqInt = new Integer(level1Groups.size());
                  level1Groups.put(assocValue, seqInt);
               }
               else if (groupLevel == 2)
               {
                  Object assocValue = ValueGridUtilities.FetchAssociatedValue(crossTabValueGrid, isRow, gp);
                  if (!level2Groups.containsKey(assocValue))
                  {
                     Integer seqInt = new Integer(level2Groups.size());
                     level2Groups.put(assocValue, seqInt);
                  }
               }
               // continue
               return true;
            }
         });

         // build valueGrid
         final IValueGridRW analysisValueGrid = new BasicValueGrid(level2Groups.size(), level1Groups.size(), 1); //for inner class

         // find index that still remain
         final MutableInteger mutableTopLevelCrossTabColumnOrRowIndex = new MutableInteger(-1); //for inner class
         // Returning false ends the search at the first level-0 line on the opposite axis, whose
         // index the cell lookups below read from.
         ValueGridUtilities.ForEachValueGridRowOrColumn(crossTabValueGrid, !rowsOnly, new ValueGridUtilities.IRowOrColumnHandler()
         {
            public boolean OnRowOrColumn(boolean isRow, int rowOrCol, GroupPath gp)
            {
               if (gp.getGroupLevel() == 0)
               {
                  mutableTopLevelCrossTabColumnOrRowIndex.setValue(rowOrCol);
                  return false;
               }
               // keep searching
               return true;
            }
         });
         // Fill in data (group membership and associated values as well as the
         // data of interest will all be filled in at this time)
         if (mutableTopLevelCrossTabColumnOrRowIndex.getValue() < 0)
         {
            // The index stays at its initial -1 when no level-0 line exists on the opposite axis,
            // and then no cell can be read.
            throw new IllegalStateException(
                  "Programming error, bad cross tab value grid!");
         }
         // declare outside of inner class as finals
         final int topLevelCrossTabColumnOrRowIndex = mutableTopLevelCrossTabColumnOrRowIndex.getValue();
         final int crossTabSummaryCellIndex = CalcCrossTabSummaryCellIndex(ao);
         final HighlightEvaluator highlightEvaluator = new HighlightEvaluator(ao);
         final FieldDefinition summaryFieldDefinition = gridDefinition.getSummaryField();

         ValueGridUtilities.ForEachValueGridRowOrColumn(crossTabValueGrid, rowsOnly, new ValueGridUtilities.IRowOrColumnHandler()
         {
            public boolean OnRowOrColumn(boolean isRow, int rowOrCol, GroupPath gp)
            {
               // Only level-2 lines carry the cells that are copied; level-0 and level-1 lines are
               // only visited.
               if (gp.getGroupLevel() == 2)
               {
                  Object assocValue = ValueGridUtilities.FetchAssociatedValue(crossTabValueGrid, isRow, gp);
                  int gi2 = ((Integer)level2Groups.get(assocValue)).intValue();
                  if (gi2 < 0)
                  {
                     throw new IllegalStateException(
                           "Programming error, unexpected internal error!");
                  }
                  // The parent path's associated value locates the level-1 column this line
                  // belongs to.
                  GroupPath parentGp = gp.getParentGroupPath();
                  assocValue = ValueGridUtilities.FetchAssociatedValue(crossTabValueGrid, isRow, parentGp);
                  int gi1 = ((Integer)level1Groups.get(assocValue)).intValue();
                  // find summary value for the cell
                  Object cellValue = isRow ? crossTabValueGrid.fetchCellValue(rowOrCol, topLevelCrossTabColumnOrRowIndex, crossTabSummaryCellIndex)
                        : crossTabValueGrid.fetchCellValue(topLevelCrossTabColumnOrRowIndex, rowOrCol, crossTabSummaryCellIndex);
                  // assign value
                  analysisValueGrid.setCellValue(gi2, gi1, 0, cellValue);
                  // and highlight
                  analysisValueGrid.setCellAttribute(gi2, gi1, 0, highlightEvaluator.getHighlight(summaryFieldDefinition, (CrystalValue)cellValue));
               }
               // Continue
               return true;
            }
         });
         // SET associated value and highlights for the top and left sides.
         int[] groupPath_i = new int[1];
         // Row headers come from the level-2 map; HashMap iteration order does not matter because
         // each entry stores its own index.
         for (Iterator it = level2Groups.entrySet().iterator(); it.hasNext();)
         {
            Map.Entry group2EntryValue = (Map.Entry)it.next();
            int gi2 = ((Integer)group2EntryValue.getValue()).intValue();
            groupPath_i[0] = gi2;
            GroupPath gp2 = new GroupPath(groupPath_i);
            analysisValueGrid.setRowGroupPath(gi2, gp2);
            analysisValueGrid.setRowAssociatedValueAndAttribute(gp2, group2EntryValue.getKey(), highlightEvaluator.getLowerHighlight((CrystalValue)group2EntryValue.getKey()));
         }

         // Column headers come from the level-1 map, using the first condition field's highlights
         // as every other column header does.
         for (Iterator it = level1Groups.entrySet().iterator(); it.hasNext();)
         {
            Map.Entry group1EntryValue = (Map.Entry)it.next();
            int gi1 = ((Integer)group1EntryValue.getValue()).intValue();
            groupPath_i[0] = gi1;
            GroupPath gp1 = new GroupPath(groupPath_i);
            analysisValueGrid.setColumnGroupPath(gi1, gp1);
            analysisValueGrid.setColumnAssociatedValueAndAttribute(gp1, group1EntryValue.getKey(), highlightEvaluator.getUpperHighlight((CrystalValue)group1EntryValue.getKey()));
         }

         return analysisValueGrid;
      }
      else
      {
         return CreateCrossTabAnalysisGridMixedRowCol(ao, crossTabValueGrid, rowsOnly);
      }
   }

   
   /**
    * Swaps the row and column counts or indices when mixedRowCols is true; with 3 kept rows and 2
    * kept columns, a mixed layout gives 2 rows and 3 columns.
    */
   private static int CalcRowNumber(boolean mixedRowCols, int rowNumber, int columnNumber)
   {
      return mixedRowCols ? columnNumber : rowNumber;
   }

   private static int CalcColumnNumber(boolean mixedRowCols, int rowNumber, int columnNumber)
   {
      return mixedRowCols ? rowNumber : columnNumber;
   }
   
   
   /**
    * Keeps only cross-tab rows and columns at one chosen level each and copies the single summary
    * from their crossing cells, transposing everything when mixedRowsCols is true. With a selected
    * group both levels are 1; otherwise a transposed layout keeps level-1 rows and level-0
    * columns, and a plain one keeps level-0 rows and level-1 columns.
    */
   private static IValueGrid CreateCrossTabAnalysisGridMixedRowCol(AnalysisObject ao, IValueGrid crossTabValueGrid, boolean mixedRowsCols)
   {
      CrossTabValueGridDefinition gridDefinition = (CrossTabValueGridDefinition)ao.getGridDefinition();

      // first, find out what level groups to drop or keep in the final grid
      boolean isGroupedSel = gridDefinition.isGroupSelected();

      int rowsGroupLevel = (isGroupedSel || mixedRowsCols) ? 1 : 0;
      List rowsGroupsToKeep = new ArrayList();
      for (int i = 0, nRows = crossTabValueGrid.getNRows(); i < nRows; i++)
      {
         int curRowGroupLevel = crossTabValueGrid.getRowGroupPath(i).getGroupLevel();
         if (curRowGroupLevel == rowsGroupLevel)
         {
            rowsGroupsToKeep.add(new Integer(i));
         }
      }

      int colsGroupLevel = (isGroupedSel || !mixedRowsCols) ? 1 : 0;
      List colsGroupsToKeep = new ArrayList();
      for (int i = 0, nCols = crossTabValueGrid.getNColumns(); i < nCols; i++)
      {
         int curColGroupLevel = crossTabValueGrid.getColumnGroupPath(i).getGroupLevel();
         if (curColGroupLevel == colsGroupLevel)
         {
            colsGroupsToKeep.add(new Integer(i));
         }
      }

      // Create the final grid
      int nRows = CalcRowNumber(mixedRowsCols, rowsGroupsToKeep.size(), colsGroupsToKeep.size());
      int nColumns = CalcColumnNumber(mixedRowsCols, rowsGroupsToKeep.size(),
            colsGroupsToKeep.size());
      // The grid is built with the swapped counts, so its row count equals the number of kept
      // columns whenever mixedRowsCols is true.
      IValueGridRW analysisValueGrid = new BasicValueGrid(nRows, nColumns, 1);

      HighlightEvaluator highlightEvaluator = new HighlightEvaluator(ao);
      FieldDefinition summaryFieldDefinition = gridDefinition.getSummaryField();
      int crossTabSummaryCellIndex = CalcCrossTabSummaryCellIndex(ao);
      // Copy data
      for (int i = 0, size = rowsGroupsToKeep.size(); i < size; i++)
      {
         int crossTabRowIndex = ((Integer)rowsGroupsToKeep.get(i)).intValue();
         for (int j = 0, size2 = colsGroupsToKeep.size(); j < size2; j++)
         {
            int crossTabColIndex = ((Integer)colsGroupsToKeep.get(j)).intValue();
            // Each kept row and column pair is copied with indices i and j into the new grid,
            // transposed as needed, and highlighted against the cross-tab summary field.
            Object cellValue = crossTabValueGrid.fetchCellValue(crossTabRowIndex, crossTabColIndex, crossTabSummaryCellIndex);
            int rowMapped = CalcRowNumber(mixedRowsCols, i, j);
            int colMapped = CalcColumnNumber(mixedRowsCols, i, j);
            analysisValueGrid.setCellValue(rowMapped, colMapped, 0, cellValue);
            analysisValueGrid.setCellAttribute(rowMapped, colMapped, 0, 
                        highlightEvaluator.getHighlight(summaryFieldDefinition, (CrystalValue)cellValue));
         }
      }

      // Set the top and side grouping values
      int[] groupPath_i = new int[1];
      // Kept cross-tab rows become columns in a transposed grid; the header highlight follows the
      // side the value ends up on, upper for columns and lower for rows.
      for (int i = 0, size = rowsGroupsToKeep.size(); i < size; i++)
      {
         Object assocValue = crossTabValueGrid.fetchRowAssociatedValue(crossTabValueGrid.getRowGroupPath(((Integer)rowsGroupsToKeep.get(i)).intValue()));
         groupPath_i[0] = i;
         GroupPath gp =  new GroupPath(groupPath_i);
         if (mixedRowsCols)
         {
            analysisValueGrid.setColumnGroupPath(i, gp);
            analysisValueGrid.setColumnAssociatedValueAndAttribute(gp, assocValue,
                  highlightEvaluator.getUpperHighlight((CrystalValue)assocValue));
         }
         else
         {
            analysisValueGrid.setRowGroupPath(i, gp);
            analysisValueGrid.setRowAssociatedValueAndAttribute(gp, assocValue,
                  highlightEvaluator.getLowerHighlight((CrystalValue)assocValue));
         }
      }

      // Kept cross-tab columns become rows in a transposed grid, using the same upper and lower
      // highlight rule as above.
      for (int i = 0, size = colsGroupsToKeep.size(); i < size; i++)
      {
         Object assocValue = crossTabValueGrid.fetchColumnAssociatedValue(crossTabValueGrid.getColumnGroupPath(((Integer)colsGroupsToKeep.get(i)).intValue()));
         groupPath_i[0] = i; 
         GroupPath gp = new GroupPath(groupPath_i);
         if (mixedRowsCols)
         {
            analysisValueGrid.setRowGroupPath(i, gp);
            analysisValueGrid.setRowAssociatedValueAndAttribute(gp, assocValue,
                  highlightEvaluator.getLowerHighlight((CrystalValue)assocValue));
         }
         else
         {
            analysisValueGrid.setColumnGroupPath(i, gp);
            analysisValueGrid.setColumnAssociatedValueAndAttribute(gp, assocValue,
                  highlightEvaluator.getUpperHighlight((CrystalValue)assocValue));
         }
      }

      return analysisValueGrid;
   }

   
   /**
    * Dispatches on the cross-tab orientation: the two single-axis orientations go to the
    * rows-or-columns builder, mixedColRow keeps the layout, and mixedRowCol transposes it; any
    * other orientation throws.
    */
   public static IValueGrid CreateCrossTabAnalysisValueGrid(AnalysisObject ao, IValueGrid crossTabValueGrid)
   {
      ValueGridOrientation gridOrientation = ((CrossTabValueGridDefinition)ao.getDefinition().getGridDefinition()).getOrientation();
      if (gridOrientation == ValueGridOrientation.colsOnly)
      {
         return CreateCrossTabAnalysisValueGridRowsOrColumnsOnly(ao, crossTabValueGrid, false);
      }
      else if (gridOrientation == ValueGridOrientation.rowsOnly)
      {
         return CreateCrossTabAnalysisValueGridRowsOrColumnsOnly(ao, crossTabValueGrid, true);
      }
      else if (gridOrientation == ValueGridOrientation.mixedColRow)
      {
         return CreateCrossTabAnalysisGridMixedRowCol(ao, crossTabValueGrid, false);
      }
      else if (gridOrientation == ValueGridOrientation.mixedRowCol)
      {
         return CreateCrossTabAnalysisGridMixedRowCol(ao, crossTabValueGrid, true);
      }
      else
      {
         throw new IllegalStateException(
               "Programming error, unsupported orientation!");
      }
   }

   
   private final AnalysisObjectTotallerFactory parent;
   private final AnalysisObject analysisObject;
   private final AnalysisObjectTotallerInfo totallerInfo;
   /**
    * Used only outside chart-totaller mode; created by oneMoreRecord and nulled again by
    * noMoreRecords.
    */
   private IAnalysisTotaller totaller = null;
   private final AnalysisObjectTotallerInfo rowTotallerInfo;
   private final AnalysisObjectTotallerInfo columnTotallerInfo;
   /**
    * Used as a pair, and only in chart-totaller mode; both are created, fed, finished and disposed
    * together.
    */
   private IAnalysisTotaller rowTotaller = null;
   private IAnalysisTotaller colTotaller = null;
   /**
    * Set only by updateKey.
    */
   private GroupPath path = null;
   /**
    * Holds the grid built by the most recent noMoreRecords.
    */
   private IValueGrid valueGrid = null;
   
   
   /**
    * Indexes a visualization's highlighting items by the field that supplies their value, so each
    * lookup scans only the items for one field. For an analysis object that is not a
    * VisualizationObject, every lookup returns NOCHANGE.
    */
   static class HighlightEvaluator
   {
      /**
       * List order sets priority: getHighlight returns the first matching item in this order.
       */
      List<ChartHighlightingItem> highlights = null;
      private Map<FieldDefinition, List<Integer>> highlightFieldMap = null;
      private VisualizationObject vizObj = null;
      
      HighlightEvaluator(AnalysisObject ao)
      {
         if (ao instanceof VisualizationObject)
         {
            vizObj = (VisualizationObject)ao;
            highlights = vizObj.getVisualizationDefinition().getHighlights();
            // With no highlights the map stays null; vizObj is still set, but every lookup ends at
            // getHighlight's first test and returns NOCHANGE.
            if (highlights == null || highlights.size() == 0)
            {
               return;
            }
            
            int size = highlights.size();
            this.highlightFieldMap = new HashMap<FieldDefinition, List<Integer>>();

            for (int i = 0; i < size; i++)
            {
               FieldDefinition fieldDef = highlights.get(i).getFieldSupplyingValueDefinition();
               List indexList = (List)this.highlightFieldMap.get(fieldDef);
               if (indexList == null)
               {
                  indexList = new LinkedList();
                  this.highlightFieldMap.put(fieldDef, indexList);
               }
               // Indices are appended in ascending order, so each field's list keeps the items'
               // list order.
               indexList.add(new Integer(i));
            }
         }
      }

      
      /**
       * Column headers are matched against the grid's first condition field; without any condition
       * field there is nothing to match and NOCHANGE is returned.
       */
      Object getUpperHighlight(CrystalValue value)
      {
         if (vizObj == null)
         {
            return SpecialCrystalValue.NOCHANGE;
         }
         if (vizObj.getVisualizationDefinition().getGridDefinition().getNConditionFields() <= 0)
         {
            return SpecialCrystalValue.NOCHANGE;
         }
         return getHighlight(vizObj.getVisualizationDefinition().getGridDefinition().getNthConditionField(0), value);
      }

   
      /**
       * Row headers use the second condition field, so a grid with only one condition field never
       * gets row header highlights.
       */
      Object getLowerHighlight(CrystalValue value)
      {
         if (vizObj == null)
         {
            return SpecialCrystalValue.NOCHANGE;
         }
         if (vizObj.getVisualizationDefinition().getGridDefinition().getNConditionFields() <= 1)
         {
            return SpecialCrystalValue.NOCHANGE;
         }
         return getHighlight(vizObj.getVisualizationDefinition().getGridDefinition().getNthConditionField(1), value);
      }

      
      /**
       * Returns the first highlighting item for the field that gives a colour for the value, or
       * NOCHANGE. An UNINITIALIZED value, or an evaluator without highlights, always yields
       * NOCHANGE.
       */
      Object getHighlight(FieldDefinition fieldDef, CrystalValue fieldValue)
      {
         if (highlightFieldMap == null || highlights == null
               || highlightFieldMap.size() == 0 || highlights.size() == 0
               || SpecialCrystalValue.UNINITIALIZED.equals(fieldValue))
         {
            return SpecialCrystalValue.NOCHANGE;
         }
         
         // A summary of a running total is looked up by the running total itself.
         if (fieldDef instanceof SummaryFieldDefinition)
         {
            SummaryFieldDefinition sFieldDef = (SummaryFieldDefinition)fieldDef;
            FieldDefinition subField = sFieldDef.getSummarizedField();
            if (subField instanceof RunningTotalFieldDefinition)
            {
               // try the running total field def
               fieldDef = subField;
            }
         }
         
         // The summary definition, or the running total that replaced it above, is tried as the
         // key first.
         List highlightIndexes = (List)highlightFieldMap.get(fieldDef);
         
         // When nothing is registered for the summary itself, the summarized running-total or
         // formula field is tried as the key instead.
         if (highlightIndexes == null && fieldDef instanceof SummaryFieldDefinition)
         {
             SummaryFieldDefinition sFieldDef = (SummaryFieldDefinition)fieldDef;
             FieldDefinition subField = sFieldDef.getSummarizedField();
             if (subField instanceof RunningTotalFieldDefinition || subField instanceof FormulaFieldDefinition)
             {
                // fall back to the summarized running total or formula field def
                fieldDef = subField;
                highlightIndexes = (List)highlightFieldMap.get(fieldDef);                
             }
         }
      
         if (highlightIndexes == null)
         {
            return SpecialCrystalValue.NOCHANGE;
         }

         // Items are tried in list order; one that gives no colour for this value is skipped.
         // Example: two items on Sales where the first gives no colour for 50 and the second does,
         // so the second item is returned.
         for (Iterator iter = highlightIndexes.iterator(); iter.hasNext();)
         {
            Integer curIndex = (Integer)iter.next();
            ChartHighlightingItem highlightingItem = highlights.get(curIndex.intValue());

            if (highlightingItem == null || 
                highlightingItem.getChartColorByFieldValue(fieldDef, fieldValue) == null)
            {
               continue;
            }

            return highlightingItem;
         }
         

         // return no change
         return SpecialCrystalValue.NOCHANGE;
      }
   }
}
