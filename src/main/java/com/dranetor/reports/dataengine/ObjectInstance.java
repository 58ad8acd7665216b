package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.IObjectInstance;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;

import java.util.List;

/**
 * Instance of a report object used to associate outputs with object properties. Object outputs are stored against
 * subclasses of this base class.
 * 
 */
abstract class ObjectInstance implements IObjectInstance {

  /** Key associated with this instance. */
  private ObjectInstanceKey key;

  /**
   * Constructor. Output content must be supplied by subclasses.
   * 
   */
  ObjectInstance() {
    // empty
  }

  /**
   * Accessor for instance key.
   * 
   * @return key for instance. May be <code>null</code>
   */
  ObjectInstanceKey getKey() {
    // This is null until setKey is called.
    return key;
  }

  /**
   * Accessor for generated instance key.
   * 
   * @param key
   *          key for this instance. May be <code>null</code>.
   */
  void setKey(ObjectInstanceKey key) {
    this.key = key;
  }

  /**
   * @see com.dranetor.reports.reportdefinition.IObjectInstance#getConditionFieldValues()
   */
  @Override
  public List<CrystalValue> getConditionFieldValues() {
    // The IObjectInstance accessors all dereference the key. They throw NullPointerException if
    // called before setKey.
    return key.getConditionFieldValues();
  }

  /**
   * @see com.dranetor.reports.reportdefinition.IObjectInstance#getGroupNameFieldValues()
   */
  @Override
  public List<CrystalValue> getGroupNameFieldValues() {
    // This can return null: a loaded key never sets group name values.
    return key.getGroupNameFieldValues();
  }

  /**
   * @see com.dranetor.reports.reportdefinition.IObjectInstance#getGroupOrderFieldValues()
   */
  @Override
  public List<Integer> getGroupOrderFieldValues() {
    return key.getGroupOrderFieldValues();
  }

  /**
   * @see com.dranetor.reports.reportdefinition.IObjectInstance#getReportObject()
   */
  @Override
  public ReportObject getReportObject() {
    return key.getReportObject();
  }

  /** Store method. Instance class indicates the instance contents that are to be written out. */
  public abstract void store(ReportArchive archiver, ReportDocument document) throws SaveLoadException;

  /**
   * Loads a ObjectInstance in a newly created instance.
   * 
   * @param input
   *          records to be read in
   * @return ObjectInstance instance created from input records.
   * @throws SaveLoadException
   *           Thrown if SaveLoadException occurs in LoadInstance.
   */
  static ObjectInstance LoadInstance(RecordReader input, ReportDocument document) throws SaveLoadException {
    int recordType;
    // The record type is only peeked, so the chosen subclass's Load can read the record from its
    // start.
    recordType = input.peekRecord(new RecordPeeker()).recordType;
    switch (recordType) {
    // Only this record type is recognised. Any other type fails with a SaveLoadException rather
    // than returning null.
    case 6412: // visualization instance record
      return VisualizationInstance.Load(input, document);
    default:
      throw new SaveLoadException("JRC00000218", "", DataEngineResources.getFactory(), "InvalidInstanceType");
    }
  }
}
