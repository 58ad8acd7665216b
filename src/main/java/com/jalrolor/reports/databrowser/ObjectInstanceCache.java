/*
 * Keeps instances of charts, cross-tabs and OLAP grids, grouped in lists keyed by the text object
 * they belong to, and saves them to or loads them from document storage. Callers build an
 * InstanceKey from the current record context, and findOrCreateInstance looks for a matching
 * instance under the text object or its duplicated original, otherwise creating and registering
 * one. The maintenance methods move, prune, close or drop whole key lists, and the layout methods
 * hand chart instances to page layout. Saving writes a flag to the main stream and the persistent
 * instances to a separate storage stream, which loading reads back and registers again.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.ChartPart;
import com.jalrolor.reports.commands.GridContainer;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.GridOptions;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.FieldRef2;
import com.jalrolor.reports.commands.LayoutContext;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.FormulaField2;
import com.jalrolor.reports.commands.OlapGridObject;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.FieldContext;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.ItemLayouter;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.ValueFieldDetails;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.ObjectRow;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.V12InvalidFileException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.options.ReadOptions;
import com.jalrolor.reports.core.storage.StorageStreams;
import com.jalrolor.reports.dataengine.RecordIndex;

import java.awt.Rectangle;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

class ObjectInstanceCache
  implements ItemLayouter
{
  private static final Logger logger = Logger.getLogger("com.jalrolor.reports.E.X");
  /**
   * Maps each TextObject2 to an ArrayList of ObjectInstance entries; register adds to these lists
   * and most other methods walk or trim them.
   */
  private final Map instancesByKey = new HashMap();
  /**
   * Used by toStringValue for floating values, e.g. 7.456 becomes 7.46 and 2.5 becomes 2.50;
   * DecimalFormat is not synchronized, so concurrent calls to toStringValue would share this
   * formatter.
   */
  DecimalFormat decimalFormat = new DecimalFormat("0.00");

  /**
   * Derives the key from the record context and target, then looks up a matching instance or
   * creates one.
   */
  public ObjectInstance getOrCreateInstance(RecordContext context, ReportObject2 target)
    throws DataBrowserException
  {
    return findOrCreateInstance(buildInstanceContext(context, target));
  }

  /**
   * Builds a key for one cross-tab row holding a single record index and the text object; no group
   * values or summary indexes are set.
   */
  InstanceKey createContext(TextObject2 textObject, CrossTab grid, int rowIndex) throws DataBrowserException
  {
    ArrayList recordIndexes = new ArrayList();
    addRecordIndex(grid, rowIndex, textObject, recordIndexes);

    InstanceKey instanceContext = new InstanceKey();
    instanceContext.setTarget(grid);
    instanceContext.setRecordIndexes(recordIndexes);
    instanceContext.setTextObject(textObject);
    return instanceContext;
  }

  /**
   * Lookup first searches the list stored under the text object's original when a duplicate of
   * that original is registered, then the text object's own list, and creates a new instance only
   * when no stored key matches.
   */
  ObjectInstance findOrCreateInstance(InstanceKey instanceContext)
  {
    ObjectInstance instance = null;

    TextObject2 textObject = instanceContext.getTextObject();
    ArrayList instances = (ArrayList)this.instancesByKey.get(textObject);
    ArrayList potentialDups = (ArrayList)this.instancesByKey.get(textObject.getOriginal());
    // foundKey is true when either the text object or its original already has a list in the map.
    boolean foundKey = (instances != null) || (potentialDups != null);
    boolean foundDup = false;
    // look for a duplicated key that shares the same original text object
    Iterator i = this.instancesByKey.keySet().iterator();
    // The scan stops at the first key that is a duplicate sharing this original, compared by
    // identity rather than equals.
    while ((i.hasNext()) && (!foundDup))
    {
      TextObject2 key = (TextObject2)i.next();
      foundDup = (key.getOriginal() == textObject.getOriginal()) && (key.isDuplicate());
    }
    // With no list and no duplicate there is nothing to match, so a fresh instance is created,
    // which createInstance also registers.
    if ((!foundKey) && (!foundDup))
    {
      instance = createInstance(instanceContext);
      instance.refresh();
      return instance;
    }

    // Duplicates take precedence: the original's list is searched before the text object's own
    // list.
    if ((foundDup) && (potentialDups != null))
    {
      instance = findMatching(instanceContext, potentialDups);
    }

    if ((instance == null) && (foundKey) && (instances != null))
    {
      instance = findMatching(instanceContext, instances);
    }

    // When no stored key matches, a new instance is made and registered, so the text object's list
    // grows by one.
    if (instance == null)
    {
      instance = createInstance(instanceContext);
    }

    // Found and new instances alike are refreshed before being returned.
    instance.refresh();
    return instance;
  }

  /**
   * Appends the instance to the list for its key's text object, creating the list on first use; an
   * instance whose key has no text object is not stored. There is no check for an instance already
   * in the list, so registering it twice lists it twice.
   */
  void register(ObjectInstance instance)
  {
    TextObject2 textObject = instance.getKey().getTextObject();
    if (textObject == null)
    {
      return;
    }
    ArrayList instances = (ArrayList)this.instancesByKey.get(textObject);
    if (instances != null)
    {
      instances.add(instance);
    }
    else
    {
      instances = new ArrayList();
      instances.add(instance);
      this.instancesByKey.put(textObject, instances);
    }
  }

  /**
   * Removes every instance whose key targets this exact object, compared by identity, from all
   * lists; lists emptied this way stay in the map.
   */
  public void removeByTarget(ReportObject2 target, boolean closeObject)
  {
    Object elementName = null;
    Iterator i = this.instancesByKey.values().iterator();
    while (i.hasNext())
    {
      ArrayList arr = (ArrayList)i.next();
      if (arr == null)
      {
        Assertions.check(false);
      }
      else
      {
        // Walking backwards keeps the indexes still to be visited valid after each removal; a
        // forward loop would skip the element following each removed one.
        for (int j = arr.size() - 1; j >= 0; j--)
        {
          ObjectInstance instance = (ObjectInstance)arr.get(j);
          if (instance.getKey().getTarget() == target)
          {
            arr.remove(j);
          }
        }
      }
    }
  }

  /**
   * Drops the whole list for the key without calling anything on its instances.
   */
  void removeKey(TextObject2 key)
  {
    if (this.instancesByKey.containsKey(key))
    {
      this.instancesByKey.remove(key);
    }
  }

  void clear()
  {
    this.instancesByKey.clear();
  }

  public void resetTarget(ReportObject2 target, boolean closeObject)
  {
  }

  /**
   * Calls close on each instance under the key but keeps them in the list; an unknown key is
   * ignored.
   */
  void closeAll(TextObject2 key)
  {
    ArrayList arr = (ArrayList)this.instancesByKey.get(key);
    if (arr == null)
    {
      return;
    }

    int arrSize = arr.size();
    for (int i = 0; i < arrSize; i++)
    {
      ObjectInstance instance = (ObjectInstance)arr.get(i);
      instance.close();
    }
  }

  /**
   * With onlyClosed false, every instance under the key is removed; with it true, only those whose
   * read count is below their record count are, e.g. 3 read of 5 is removed while 5 of 5 stays. An
   * emptied list is taken out of the map.
   */
  void pruneKey(TextObject2 key, boolean onlyClosed)
  {
    ArrayList arr = (ArrayList)this.instancesByKey.get(key);
    if (arr == null)
    {
      return;
    }

    for (int i = arr.size() - 1; i >= 0; i--)
    {
      ObjectInstance instance = (ObjectInstance)arr.get(i);
      if ((!onlyClosed) || (instance.getReadCount() < instance.getRecordCount()))
      {
        arr.remove(i);
      }
    }

    if (arr.size() == 0)
    {
      this.instancesByKey.remove(key);
    }
  }

  /**
   * Moves all instances from a duplicated key to another text object; the old key must be a
   * duplicate and the new one non-null.
   */
  void rekey(TextObject2 oldKey, TextObject2 newKey)
  {
    Assertions.check(oldKey.isDuplicate());
    Assertions.check(newKey != null);
    ArrayList arr = (ArrayList)this.instancesByKey.get(oldKey);
    if (arr == null)
    {
      return;
    }
    for (int i = arr.size() - 1; i >= 0; i--)
    {
      ObjectInstance instance = (ObjectInstance)arr.get(i);
      InstanceKey instanceContext = instance.getKey();
      Assertions.check(instanceContext.getTextObject() == oldKey);
      // The key's text object is changed before register, because register files the instance
      // under whatever text object the key holds at that moment.
      instanceContext.setTextObject(newKey);
      register(instance);
      instance.refresh();
      // The instance leaves the old list only after it has been filed under the new key, and the
      // backward walk keeps the remaining indexes valid.
      arr.remove(i);
    }
    if (arr.size() == 0)
    {
      this.instancesByKey.remove(oldKey);
    }
  }

  /**
   * Refreshes each instance under the key, leaving the list in place; an unknown key is ignored.
   */
  void disposeAll(TextObject2 key)
  {
    ArrayList arr = (ArrayList)this.instancesByKey.get(key);
    if (arr == null)
    {
      return;
    }
    for (int i = arr.size() - 1; i >= 0; i--)
    {
      ObjectInstance instance = (ObjectInstance)arr.get(i);
      instance.refresh();
    }
  }

  /**
   * Returns the first instance in list order whose key matches according to InstanceKey.matches,
   * or null when none does.
   */
  private ObjectInstance findMatching(InstanceKey instanceContext, ArrayList alreadyMappedInstances)
  {
    for (int i = 0; i < alreadyMappedInstances.size(); i++)
    {
      ObjectInstance instance = (ObjectInstance)alreadyMappedInstances.get(i);
      if (instanceContext.matches(instance.getKey()))
      {
        return instance;
      }
    }
    return null;
  }

  /**
   * Picks the instance class from the target type: a ChartObject2 only for a chart area that is a
   * ChartGroupContext, a CrossTabInstance for a CrossTab and an OlapGridInstance for an
   * OlapGridObject. Any other target trips the assertion and yields null. The given key is set on
   * the new instance, which is then registered.
   */
  private ObjectInstance createInstance(InstanceKey instanceContext)
  {
    ObjectInstance instance = null;
    ReportObject2 target = instanceContext.getTarget();
    if (target instanceof ChartAreaPart)
    {
      ChartAreaPart chartAreaPart = (ChartAreaPart)target;
      ChartPart chartProps = chartAreaPart.getChart();
      boolean isGroupChart = chartAreaPart instanceof ChartGroupContext;

      if (isGroupChart)
      {
        instance = new ChartObject2(chartProps);
      }
    }
    else if ((target instanceof CrossTab))
    {
      instance = new CrossTabInstance();
    }
    else if ((target instanceof OlapGridObject))
    {
      instance = new OlapGridInstance();
    }

    if (instance == null)
    {
      Assertions.check(false);
      return null;
    }
    InstanceKey clonedContext = instanceContext.clone();
    instance.setKey(instanceContext);
    register(instance);
    return instance;
  }

  /**
   * Returns only the ChartObject2 instances registered under the parent, skipping those that are
   * neither rendered nor hold a cached image; the parent must be a TextObject2 for the cast to
   * succeed, and a parent with no list gives an empty list.
   */
  public List<FieldContext> layoutItems(ReportNode parent)
  {
    List chartItems = new LinkedList();
    ArrayList instances = (ArrayList)this.instancesByKey.get((TextObject2)parent);
    if (null != instances)
    {
      for (int i = 0; i < instances.size(); i++)
      {
        ObjectInstance instance = (ObjectInstance)instances.get(i);
        if ((instance instanceof ChartObject2))
        {
          ChartObject2 chart = (ChartObject2)instance;
          if ((!chart.isRendered()) && (null == chart.getCachedImage()))
            continue;
          chartItems.add(instance);
        }

      }

    }

    return chartItems;
  }

  /**
   * Creates a chart instance for the given chart, bounds and grid options and registers it under
   * the parent text object; gfIndexes is set as the key's summary indexes after the key is
   * constructed.
   */
  public void renderItems(ChartGroupContext targetChart, ReportNode parent, ArrayList gfIndexes, ArrayList summaryIndexes, ArrayList slowRecordIndexes, Rectangle area, GridOptions gridOptions)
  {
    ChartObject2 instance = new ChartObject2(targetChart.getChart());

    // Java assertions are off unless enabled, so without them a parent that is not a TextObject2
    // fails only on the cast below.
    assert parent instanceof TextObject2;
    InstanceKey instanceContext = new InstanceKey(targetChart, summaryIndexes, slowRecordIndexes, (TextObject2)parent);
    instanceContext.setSummaryIndexes(gfIndexes);
    instance.setKey(instanceContext);
    instance.setInfo(gridOptions);
    instance.setBounds(area);

    // The info flag is true only when grid options were supplied.
    instance.setHasInfo(gridOptions != null);

    register(instance);
  }

  /**
   * Writes the main-stream record pair and, only when at least one instance is persistent, the
   * separate instances stream; readObjectInstances reads the records in this same order.
   */
  public void writeObjectInstances(BinaryWriter instanceStm, ReportDocument2 doc, ReadOptions options)
    throws FormatException
  {
    instanceStm.writeRecordHeader(67, 1793, 1);

    // The count is taken first because the separate stream begins with it, so readInstancesBody
    // knows how many instances follow.
    int persistentInstancesCount = 0;
    Iterator i = this.instancesByKey.values().iterator();
    while (i.hasNext())
    {
      ArrayList arr = (ArrayList)i.next();
      for (int j = 0; j < arr.size(); j++)
      {
        ObjectInstance instance = (ObjectInstance)arr.get(j);
        if ((instance.isPersistent()))
          persistentInstancesCount++;
      }
    }
    boolean anyPersisted = persistentInstancesCount > 0;
    // This flag tells readObjectInstances whether to open the separate stream at all.
    instanceStm.writeBoolean(anyPersisted);
    instanceStm.endRecord();

    // the persistent instances themselves go to a separate stream
    if (anyPersisted)
    {
      writeInstancesStream(doc, persistentInstancesCount, options);
    }

    // The closing record is written whether or not anything was persisted, so the reader can
    // always expect it.
    instanceStm.writeRecordHeader(68, 1793, 0);
    instanceStm.endRecord();
  }

  /**
   * Reads the flag record and, when the flag is set, loads the separate stream before reading the
   * closing record; the record tags match those written by writeObjectInstances.
   */
  public void readObjectInstances(BinaryReader stm, ReportDocument2 doc, ReadOptions options)
    throws FormatException
  {
    stm.readRecordHeader(67, 1793, 2);
    boolean anyPersisted = stm.readBoolean();
    stm.skipRecord();

    if (anyPersisted)
    {
      readInstancesStream(doc, options);
    }

    stm.readRecordHeader(68, 1793, 2);
    stm.skipRecord();
  }

  /**
   * Opens the named storage stream, converting a creation failure into a FormatException, and
   * writes the body into it.
   */
  private void writeInstancesStream(ReportDocument2 doc, int persistentInstancesCount, ReadOptions options)
    throws FormatException
  {
    BinaryWriter w = null;
    try
    {
      w = StorageStreams.createWriter(doc.getStorage(), "ObjectInstancesStream 1l", 1792, options);
    }
    catch (IOException ex)
    {
      throw new FormatException(DataBrowserMessages.getResources(), "Failed to create object instances stream", ex);
    }

    writeInstancesBody(w, persistentInstancesCount, doc);

    w.close();
  }

  /**
   * Writes the count record, then each persistent instance, then a closing record; the persistence
   * test is the same as in the counting pass, so the number of instances written equals the count
   * in the header.
   */
  private void writeInstancesBody(BinaryWriter w, int persistentInstancesCount, ReportDocument2 doc) throws FormatException
  {
    w.writeRecordHeader(78, 1793, 1);
    w.writeInt(persistentInstancesCount);
    w.endRecord();

    Iterator i = this.instancesByKey.values().iterator();
    while (i.hasNext())
    {
      ArrayList arr = (ArrayList)i.next();
      for (int j = 0; j < arr.size(); j++)
      {
        ObjectInstance instance = (ObjectInstance)arr.get(j);
        if ((instance.isPersistent()))
          instance.write(w, doc);
      }
    }
    w.writeRecordHeader(79, 1793, 0);
    w.endRecord();
  }

  /**
   * Opens the stream name used for writing; a failure to open it is reported as a
   * V12InvalidFileException.
   */
  private void readInstancesStream(ReportDocument2 doc, ReadOptions options)
    throws FormatException
  {
    BinaryReader r = null;
    try
    {
      r = StorageStreams.openReader(doc.getStorage(), "ObjectInstancesStream 1l", 1792, options);
    }
    catch (IOException ex)
    {
      throw new V12InvalidFileException(DataBrowserMessages.getResources(), "FailedToGetObjectInstancesStream", ex);
    }
    try
    {
      readInstancesBody(r, doc);
    }
    finally
    {
      // A failure while closing is only logged, so an exception thrown while reading the body is
      // not replaced by it.
      try
      {
        r.close();
      }
      catch (SerializationException2 ex)
      {
        logger.error("Exception trying to close the object instances stream");
      }
    }
  }

  /**
   * Reads exactly the stored count of instances and registers each under its key's text object; an
   * instance whose key has no text object is read but not kept.
   */
  private void readInstancesBody(BinaryReader r, ReportDocument2 doc) throws FormatException
  {
    r.readRecordHeader(78, 1793, 2);
    int persistentInstancesCount = r.readInt();
    r.skipRecord();

    for (int i = 0; i < persistentInstancesCount; i++)
    {
      ObjectInstance instance = ObjectInstance.read(r, doc);
      register(instance);
    }
    r.readRecordHeader(79, 1793, 2);
    r.skipRecord();
  }

  /**
   * Fills a new key from the current record in one of three ways chosen by the target.
   * Group-mapped targets supply group values; other chart areas supply per-field record indexes,
   * group strings and snapshot strings; cross-tabs supply one record index. Any other target
   * raises UnexpectedDataEngineError.
   */
  InstanceKey buildInstanceContext(RecordContext context, ReportObject2 target)
    throws DataBrowserException
  {
    InstanceKey instanceContext = new InstanceKey();

    ArrayList recordIndexes = new ArrayList();
    ArrayList groupVals = new ArrayList();
    ArrayList summaryIndexes = new ArrayList();

    // An OLAP grid, or a chart area in GROUP_MAPPED state, counts as group-mapped; this test runs
    // first, so such a chart never takes the per-field path.
    boolean isGroupMappedObject = (target instanceof OlapGridObject) || (((target instanceof ChartAreaPart)) && (((ChartAreaPart)target).getState() == ObjectState.GROUP_MAPPED));

    if (isGroupMappedObject)
    {
      try
      {
        collectGroupValues(context, target, groupVals);
      }
      catch (EvaluationException ex)
      {
        // Evaluation errors are wrapped so callers see only DataBrowserException.
        throw new DataBrowserException(ex);
      }
    }
    else if ((target instanceof ChartAreaPart))
    {
      try
      {
        collectFieldValues(context, target, recordIndexes, groupVals, summaryIndexes);
      }
      catch (EvaluationException ex)
      {
        throw new DataBrowserException(ex);
      }
    }
    else
    {
      if ((target instanceof CrossTab))
      {
        addReportIndex(context, target, recordIndexes);
      }
      else
      {
        Assertions.check(false);
        throw new DataBrowserException(DataBrowserMessages.getResources(), "UnexpectedDataEngineError");
      }
    }
    // Lists left unfilled by the chosen path are still set on the key, as empty lists.
    TextObject2 textObject = context.getTextObject();
    instanceContext.setTarget(target);
    instanceContext.setRecordIndexes(recordIndexes);
    instanceContext.setGroupValues(groupVals);
    instanceContext.setSummaryIndexes(summaryIndexes);
    instanceContext.setTextObject(textObject);
    return instanceContext;
  }

  void addReportIndex(RecordContext context, ReportObject2 target, ArrayList recordIndexes)
    throws DataBrowserException
  {
    // The context's group index serves as the row for the cross-tab record lookup.
    int gfIndex = context.getGroupIndex();
    TextObject2 textObject = context.getTextObject();
    addRecordIndex((CrossTab)target, gfIndex, textObject, recordIndexes);
  }

  void addRecordIndex(CrossTab grid, int gfIndex, TextObject2 textObject, ArrayList recordIndexes)
    throws DataBrowserException
  {
    // The record index is looked up by the grid's group number and the given row; a missing index
    // raises UnexpectedDataEngineError.
    RecordIndex ordIndex = textObject.getRecordIndex(grid.getGroupNumber(), gfIndex);
    if (ordIndex == null)
    {
      Assertions.check(false);
      throw new DataBrowserException(DataBrowserMessages.getResources(), "UnexpectedDataEngineError");
    }
    int ordIndexValue = ordIndex.getIndex(false);
    // The index is boxed into an Integer so it can be stored in the raw list.
    recordIndexes.add(new Integer(ordIndexValue));
  }

  /**
   * Walks the chart's fields in order, and each field adds exactly one entry to the group and
   * snapshot lists, using an empty string when evaluation gives null, so their positions line up
   * with field indexes. The value-range list must hold at least as many entries as the chart has
   * fields.
   */
  void collectFieldValues(RecordContext context, ReportObject2 target, ArrayList recordIndexes, ArrayList groupFields, ArrayList snapshotValues)
    throws EvaluationException
  {
    int chartFieldCount = ((ChartAreaPart)target).getChart().getFieldCount();
    Object slowRecordIndexes = null;
    List<ValueRangeField> valueRangeFields = target.getValueFields();

    for (int i = 0; i < chartFieldCount; i++)
    {
      ValueFieldDetails details = valueRangeFields.get(i).getDetails();
      FormatObject ifAvailField = details.getIfAvailableField();
      FormulaField3 groupField = details.getGroupField();
      // When the if-available field is used but evaluates to null, no record index is added for
      // this field, so recordIndexes can be shorter than the field count and its positions can
      // drift from field indexes; fields not using it add the fixed 200.
      if ((ifAvailField != null) && (details.isIfAvailable()))
      {
        NumericValue seqNumber = context.evaluate(ifAvailField);
        if (seqNumber != null)
          recordIndexes.add(new Integer(seqNumber.getInt()));
      }
      else
      {
        recordIndexes.add(new Integer(200));
      }
      CrystalValue groupValue = context.evaluate(groupField);
      if (groupValue != null)
      {
        groupFields.add(toStringValue(groupValue));
      }
      else
      {
        groupFields.add(StringValue.empty);
      }
      CrystalValue snapshotValue = null;
      FormulaField2 formulaField = details.getFormulaField();
      FormatObject formatField = details.getFormatField();
      // The format field is evaluated only when it exists, the context is not using saved data and
      // the details do not ignore it; otherwise the formula field supplies the snapshot.
      if ((formatField != null) && (!context.isUsingSavedData()) && (!details.ignoresFormatField()))
      {
        snapshotValue = context.evaluate(formatField);
      }
      else
      {
        snapshotValue = context.evaluate(formulaField);
      }
      if (snapshotValue != null)
      {
        snapshotValues.add(toStringValue(snapshotValue));
      }
      else
      {
        snapshotValues.add(StringValue.empty);
      }
    }
  }

  /**
   * Turns a value into text by its type code: codes 0 to 5 become a whole number, e.g. 42 gives
   * 42; 6 and 7 get two decimals; 8 becomes TRUE or FALSE; 9 and 10 go through formatDate and
   * formatTime; 11 and 13 return the same StringValue; 15 gives date text directly followed by
   * time text; any other code gives the text unknown type.
   */
  StringValue toStringValue(CrystalValue value)
  {
    StringValue toReturn = StringValue.empty;

    switch (value.getValueType().value())
    {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
      toReturn = StringValue.fromString(String.valueOf(((NumericValue)value).getLong()));
      break;
    case 6:
    case 7:
      double d = ((NumericValue)value).getDouble();
      toReturn = StringValue.fromString(this.decimalFormat.format(d));
      break;
    case 8:
      if (((BooleanValue)value).getBoolean())
        toReturn = StringValue.fromString("TRUE");
      else
        toReturn = StringValue.fromString("FALSE");
      break;
    case 9:
      toReturn = StringValue.fromString(formatDate((DateValue)value));
      break;
    case 10:
      toReturn = StringValue.fromString(formatTime((TimeValue)value));
      break;
    case 11:
    case 13:
      toReturn = (StringValue)value;
      break;
    case 15:
      DateTimeValue val = (DateTimeValue)value;
      toReturn = StringValue.fromString(formatDate(val.getDateValue()) + formatTime(val.getTimeValue()));
      break;
    default:
      toReturn = StringValue.fromString("unknown type");
      break;
    }

    return toReturn;
  }

  /**
   * Builds text from the date's year, month and day, each appended as an unpadded number, so day 7
   * appears as d = 7.
   */
  private String formatDate(DateValue date)
  {
    StringBuilder strBuf = new StringBuilder();
    strBuf.append("y = ");
    strBuf.append(date.getYear());
    strBuf.append(" m = ");
    strBuf.append(date.getMonth());
    strBuf.append(" d = ");
    strBuf.append(date.getDay());
    return strBuf.toString();
  }

  /**
   * Uses hours and minutes only, e.g. h = 9 m = 5; seconds are not included.
   */
  private String formatTime(TimeValue time)
  {
    StringBuilder strBuf = new StringBuilder();
    strBuf.append("h = ");
    strBuf.append(time.getHours());
    strBuf.append(" m = ");
    strBuf.append(time.getMinutes());
    return strBuf.toString();
  }

  /**
   * Collects group strings from a grid's layout, taken from the OLAP grid target itself or from
   * the grid in the chart's container, scanning rows and then the cells of each row in order.
   */
  void collectGroupValues(RecordContext context, ReportObject2 target, ArrayList groupValues)
    throws EvaluationException
  {
    OlapGridObject gridObj = null;

    if (target.isOlapGrid())
    {
      gridObj = (OlapGridObject)target;
    }
    else
    {
      gridObj = ((GridContainer)((ChartAreaPart)target).getContainer()).getGrid();
    }
    LayoutContext layoutContext = gridObj.getLayout();

    int rowCount = layoutContext.getRowCount();
    for (int i = 0; i < rowCount; i++)
    {
      ObjectRow row = layoutContext.getRow(i);
      int numCells = row.getCellCount();
      for (int j = 0; j < numCells; j++)
      {
        FieldRef2 ref = row.getCell(j).getFieldRef();
        // For a range reference only the first range field with a non-null value contributes; the
        // break leaves just the inner loop, so the scan continues with the next cell.
        if (ref.isRange())
        {
          int rangeFieldCount = ref.getRangeFieldCount();
          for (int k = 0; k < rangeFieldCount; k++)
          {
            FormulaField3 field = ref.getRangeField(k);
            CrystalValue obj = context.evaluate(field);
            if (obj != null)
            {
              // The value is cast to StringValue, which relies on the field's data type being
              // string, as the assertion checks.
              Assertions.check(field.getDataType() == ValueType.string);
              groupValues.add(((StringValue)obj).getString());
              break;
            }
          }
        }
        else
        {
          // Other cells contribute the parameter's value when it is non-null, nothing when it is
          // null, and the reference label when there is no parameter, so the list length can
          // differ from the cell count.
          ParameterDefinition param = ref.getParameter();
          if (param != null)
          {
            CrystalValue obj = context.evaluate(param);
            if (obj != null)
            {
              Assertions.check(param.getDataType() == ValueType.string);
              groupValues.add(((StringValue)obj).getString());
            }
          }
          else
          {
            groupValues.add(ref.getLabel());
          }
        }
      }
    }
  }
}
