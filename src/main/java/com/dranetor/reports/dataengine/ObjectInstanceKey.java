package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for object instance keys.
 */
class ObjectInstanceKey {

  /** Report object instance is of. */
  private ReportObject reportObject;

  /** Group order values that apply to instance. */
  private List<Integer>  groupOrderFieldValues;

  /** Condition field values that apply to instance. */
  private List<CrystalValue>     conditionFieldValues;

  /** Group name values that apply to instance. */
  private List<CrystalValue>     groupNameFieldValues;

  /** Constructor used when loading. */
  public ObjectInstanceKey() {
    // Only the group order list is created here. Condition and group name lists stay null until
    // load or the setters run, so equals and hashCode fail on a key that has not been loaded.
    groupOrderFieldValues = new ArrayList<Integer>();
  }

  /**
   * Generating Constructor.
   * 
   * @param reportObject
   * @param groupOrderFieldValues
   * @param conditionFieldValues
   */
  ObjectInstanceKey(ReportObject reportObject, List<Integer> groupOrderFieldValues, List<CrystalValue> conditionFieldValues) {
    this.reportObject = reportObject;
    this.groupOrderFieldValues = groupOrderFieldValues;
    this.conditionFieldValues = conditionFieldValues;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object deltaObj) {
    if (!(deltaObj instanceof ObjectInstanceKey)) {
      return false;
    }

    ObjectInstanceKey key = (ObjectInstanceKey) deltaObj;

    // Report objects are compared by identity, so keys built from different but equal-looking
    // objects never match.
    if (reportObject != key.reportObject) {
      return false;
    }

    // Group value lists equal as well for this to be equal.
    if (!groupOrderFieldValues.equals(key.groupOrderFieldValues)) {
      return false;
    }

    // Finally the condition field values.
    if (!conditionFieldValues.equals(key.conditionFieldValues)) {
      return false;
    }

    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // The fields are combined in a fixed order, so swapping two fields changes the hash of
    // otherwise identical keys.
    int result = 17;
    result = 37 * result + reportObject.hashCode();
    result = 37 * result + groupOrderFieldValues.hashCode();
    result = 37 * result + conditionFieldValues.hashCode();
    return result;
  }

  /**
   * Accessor for report object.
   * 
   * @return report object
   */
  public ReportObject getReportObject() {
    return reportObject;
  }

  /**
   * Accessor for report object.
   * 
   */
  public void setReportObject(ReportObject reportObject) {
    this.reportObject = reportObject;
  }

  /**
   * Accessor for group order values.
   * 
   * @param groupOrderFieldValues
   * 
   */
  void setGroupOrderFieldValues(List<Integer> groupOrderFieldValues) {
    this.groupOrderFieldValues = groupOrderFieldValues;
  }

  /**
   * Accessor for condition field values.
   * 
   * @param conditionFieldValues
   * 
   */
  public void setConditionFieldValues(List<CrystalValue> conditionFieldValues) {
    this.conditionFieldValues = conditionFieldValues;
  }
  
  /**
   * Accessor for group name field values.
   */
  public void setGroupNameFieldValues(List<CrystalValue> groupNameFieldValues) {
    this.groupNameFieldValues = groupNameFieldValues;
  }  

  /**
   * Accessor for group order values.
   * 
   * @return list of group order values.
   */
  public List<Integer> getGroupOrderFieldValues() {
    return groupOrderFieldValues;
  }

  /**
   * Accessor for condition field values.
   * 
   * @return list of condition field values.
   */
  public List<CrystalValue> getConditionFieldValues() {
    return conditionFieldValues;
  }

  /**
   * Accessor for group name field values.
   * 
   * @return list of group name field values.
   */
  public List<CrystalValue> getGroupNameFieldValues() {
    return groupNameFieldValues;
  }
  
  /**
   * Store object instance key.
   * 
   * @param output
   *          records to store.
   */
  protected void store(ReportArchive output, ReportDocument document) throws SaveLoadException {

    // Write initial discriminant.
    ReportObjectReference reportObjectRef = document.getReportDefinition().objectToReference(reportObject);
    // store and load must keep the same field order: the object reference, an Int16s count plus
    // Int32 group order values, then an Int16s count plus strings.
    output.startRecord(6416, 3072, 4);
    reportObjectRef.store(output);

    // Store group order values.
    int size = groupOrderFieldValues.size();
    // Counts are written with storeInt16s and read with loadInt16s, so list sizes must fit that
    // field.
    output.storeInt16s(size);
    for (int i = 0; i < size; i++) {
      output.storeInt32(groupOrderFieldValues.get(i).intValue());
    }

    // Store absolute condition field values.
    size = conditionFieldValues.size();
    output.storeInt16s(size);
    for (int i = 0; i < size; i++) {
      // Every condition value must be a StringValue, or this cast throws. load recreates them as
      // StringValue.
      output.storeString(((StringValue) conditionFieldValues.get(i)).getString());
    }
    
    // Group name values are not written, so they do not survive a save and load.
    output.endRecord();

  }

  /**
   * "Loads" the key by creating a new private instance and then letting that instance load itself. This is slightly inconsistent as the
   * instance being loaded is expected to be in a never previously loaded from disc state. Sending load to a previous instance may produce
   * unpredictable results.
   * 
   * @param input used to load instance.
   * @return Newly loaded instance.
   * @exception SaveLoadException if instance create fails or load fails.
   */
  static ObjectInstanceKey Load(RecordReader input, ReportDocument document) throws SaveLoadException {
    // Each load goes into a new key, because load overwrites the receiver's fields.
    ObjectInstanceKey newKey = new ObjectInstanceKey();
    newKey.load(input, document);
    return newKey;
  }

  /** Private load to handle loading self. */
  private void load(RecordReader input, ReportDocument document) throws SaveLoadException {
    // This must match the record type written by store.
    input.startRecord(6416, 3072, 6416);
    ReportObjectReference reportObjectRef = ReportObjectReference.Load(input);

    // Get the group order field values.
    List<Integer> groupValues = new ArrayList<Integer>();
    int size = input.loadInt16s();
    for (int i = 0; i < size; i++) {
      int groupValue = input.loadInt32();
      groupValues.add(new Integer(groupValue));
    }

    // Get the conditional values
    List<CrystalValue> conditionValues = new ArrayList<CrystalValue>();
    size = input.loadInt16s();
    for (int i = 0; i < size; i++) {
      conditionValues.add(StringValue.fromString(input.loadString()));
    }
    input.endRecord();

    // now that we have the values, convert back.
    reportObject = document.getReportDefinition().referenceToObject(reportObjectRef);

    if (reportObject == null) {
      throw new SaveLoadException("JRC00000219", "", DataEngineResources.getFactory(), "NoReportObjectForInstanceKey");
    }
    setGroupOrderFieldValues(groupValues);
    setConditionFieldValues(conditionValues);
  }

}
