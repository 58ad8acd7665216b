package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.common.Assertions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Group header section holding summary fields, their record flags,
 * up to two group options and the summary and group sort fields.
 */
public class GroupSection
  extends GroupValueGrid
  implements Section
{

  // List<Boolean> - one flag for each SummaryField
  List recordFlags;

  // List<SortField2>
  List summaryFields;

  // List<SortField2>
  List groupSortFields;
 
  /**
   * Must be true before a non-null each-record field is set, since setEachRecordField asserts
   * this.
   */
  boolean calculateValueOnChangeOfRecord;

  // The current index of the first level of nesting of this section.
  int firstLevelIndex = 0;
  /**
   * Levels are 2*groupNum and 2*groupNum+1, so group 3 uses levels 6 and 7; a first level of 0 is
   * treated as not yet assigned.
   */
  int secondLevelIndex = 0;
  

  FormulaField3 eachRecordField = null;
  List pendingSummaryFields;
  FormulaField3 pendingEachRecordField;

  /**
   * Construct an empty GroupSection object.
   */
  GroupSection(ReportDocument4 ro)
  {
    super(ro);
    this.calculateValueOnChangeOfRecord = false;
    recordFlags = new ArrayList();
    summaryFields = new ArrayList();
    groupSortFields = new ArrayList();
    eachRecordField = null;
    pendingSummaryFields = new ArrayList();
    pendingEachRecordField = null;
  }

  @Override
  void release()
  {
    // Child options and fields are cleared before the base release runs.
    clearGroupOptions();
    clearSummaryFields();
    clearGroupSortFields();
    setEachRecordField(null);

    super.release();    
  }
  /**
   * Adds specified field to the object.
   * @param fld [in] field to add
   * @param recordFlag [in] the record flag value.
   * @see #add(SummaryField2)
   * @see #removeAt
   */
  public void addFieldWithFlag(final SummaryField2 fld, final boolean recordFlag)
  {
    super.add(fld);
    // A flag is appended only when the field list has grown past the flag list, so recordFlags
    // stays index-aligned with fields.
    if (fields.size() > recordFlags.size())
    {
      // No flag record added yet.  Add the specified flag.
      recordFlags.add(new Boolean(recordFlag));
    }
  }

  /**
   * Adds specified field to the object.
   * @param fld [in] field to add
   * @see #removeAt
   * @see #addFieldWithFlag(SummaryField2,boolean)
   */
  @Override
  public void add(final SummaryField2 fld)
  {
    super.add(fld);
    if (fields.size() > recordFlags.size())
    {
      // No flag added yet.  Add the default.
      recordFlags.add(new Boolean(false));
    }
  }

  /**
   * Removes the field at the specified index from the object.
   * @param i [in] index of the field
   * @see #add(SummaryField2)
   * @see #addFieldWithFlag(SummaryField2,boolean)
   */
  @Override
  public void removeAt(int i)
  {
    super.removeAt(i);
    // Drops the matching flag so later flags shift down together with their fields.
    recordFlags.remove(i);
  }
  
  /**
   * Removes all fields from the object.
   * @see #add(SummaryField2)
   * @see #addFieldWithFlag(SummaryField2,boolean)
   * @see #removeAt
   */
  @Override
  public void clear()
  {
    super.clear();
    recordFlags.clear();
  }


  /**
   * Replaces the GroupOptions object at position index (0 or 1) and
   * resets the replaced one.
   */  
  @Override
  void setGroupOption(int index, GroupOptions2 options)
  {
    // Only indexes 0 and 1 are valid; anything above 1 asserts and then leaves the options
    // unchanged.
    if( index > 1 )
    {
      Assertions.checkWithMessage( false, "index > 1" );
      return;
    }
    
    Assertions.check( options != null );

    // Levels are only assigned once setGroupIndex has run.
    if( firstLevelIndex != 0 )
    {
      // Option 0 goes to the first level and option 1 to the second.
      int level = index == 0 ? firstLevelIndex : secondLevelIndex;
      options.setPlacement( GroupLevel.TOP_LEVEL, level, this.owner, true );
    }	

    // The old options are fetched before they are overwritten so they can be marked as no longer
    // the master copy and then reset.
    GroupOptions2 opts = (GroupOptions2)groupOptions.get( index );
    opts.setMastCopy( false );
    opts.reset();
    groupOptions.set( index, options );
  }
  
  /**
   * Adds a copy of the given GroupOptions object to the group options.
   */
  @Override
  void addGroupOption(final GroupOptions2 go)
  {
    // We can only have a max of two GroupOptions per section
    Assertions.checkWithMessage( groupOptions.size() < 2, 
	    "Failed Assert: groupOptionsList.size () < 2" );
    
    // The assertion may not stop execution, so a third option is dropped here explicitly.
    if( groupOptions.size() >= 2 )
    {
      return;
    }

    // A copy is stored; the caller's object is never placed in the list.
    GroupOptions2 opts = new GroupOptions2( go );
    Assertions.check( opts != null );

    if( firstLevelIndex != 0 )
    {
      // The current size is the position the copy will take, which picks its level.
      int level = groupOptions.size() == 0 ? firstLevelIndex : secondLevelIndex;
      opts.setPlacement( GroupLevel.TOP_LEVEL, level, this.owner, true );
    }
    groupOptions.add( opts );
  }

  /**
   * Removes the group options at the specified index and resets them.
   */
  @Override
  void removeGroupOption( int index )
  {
     // Later options shift down by one, so option 1 becomes option 0.
     GroupOptions2 grpOpts = (GroupOptions2)groupOptions.remove( index );
     grpOpts.reset();
     // The option that moved to position 0 takes the first level.
     if( firstLevelIndex != 0 && index == 0 && groupOptions.size() > 0 )
     {
       ((GroupOptions2)groupOptions.get( 0 )).setPlacement( GroupLevel.TOP_LEVEL, firstLevelIndex, this.owner, true );
     }
  }
  

  void readSummaryFields(final InputStreamReader2 isr,
   List slist)
    throws FormatException, SerializationException2
  {
    // All indexes are read before any body, matching the layout of writeSummaryFields. Each index
    // points into fields, so summary fields must be read first.
    int numFields = isr.readInt();
    ArrayList fieldList = new ArrayList();
    int index;
    for (int i=0; i<numFields; ++i)
    {
      index = isr.readInt();
      if (index<0 || index>=fields.size())
        Assertions.check(false);
      fieldList.add(fields.get(index));
    }

    SortField2 sortField;
    for (int i=0; i<numFields; ++i)
    {
      // The i-th body is paired with the i-th index read above.
      sortField = SortField2.readBody(isr, this.getDocument());
      sortField.setField((FormulaField3)fieldList.get(i));
      slist.add(sortField);
    }
  }


  /**
   * Writes the field indexes and then the bodies of the given sort fields.
   */
  void writeSummaryFields(final DataWriter dw,
   List slist)
    throws FormatException, SerializationException2
  {
    int numFields = slist.size();
    SortField2 field;
    dw.writeInt(numFields);
    for (int i=0; i<numFields; ++i)
    {
      field = (SortField2)slist.get(i);
      FormulaField3 fi = field.getField();
      // The reference is stored as a position in fields, which readSummaryFields resolves back to
      // a field.
      int index = fields.indexOf(fi);
      dw.writeInt(index);
    }
    for (int i=0; i<numFields; ++i)
    {
      field = (SortField2)slist.get(i);
      FormulaField3 fi = field.getField();
      // The body is written with the field detached so the reference is stored only as the index;
      // the field is reattached afterwards.
      field.setField(null);
      field.writeBody(dw, this.getDocument());
      field.setField(fi);
    }
  }

  /**
   * Writes this section to the specified output.
   */
  @Override
  public void write(final DataWriter dw)
    throws FormatException, SerializationException2
  {
    // The order of items here must match read exactly.
    dw.writeInt(sectionNumber);

    dw.writeInt(groupOptions.size());
    for (int i = 0; i < groupOptions.size(); i++)
      ((GroupOptions2)groupOptions.get(i)).writeGroupOptionsRecord(dw);

    dw.writeInt(fields.size());
    for (int i = 0; i < fields.size(); i++)
      ((SummaryField2)fields.get(i)).writeSummaryDefinition(dw);

    // The remaining data is specific to Group Header sections
    dw.writeBoolean(calculateValueOnChangeOfRecord);
    writeSummaryFields(dw, summaryFields);
    writeSummaryFields(dw, groupSortFields);
    
    // At most one flag per field is written; with 3 flags and 2 fields, 2 are written.
    int recordFlagCount = Math.min(recordFlags.size(), fields.size());
    dw.writeInt(recordFlagCount);
    for (int i=0; i<recordFlagCount; ++i)
    {
      dw.writeBoolean(((Boolean)recordFlags.get(i)).booleanValue());
    }
    dw.writeBoolean(sortOrderFlag);

    // The stored boolean is true when there is NO each-record field.
    boolean none = eachRecordField==null;
    dw.writeBoolean(none);
    if (!none)
      eachRecordField.writeDefinition(dw);
  }

  /**
   * Reads section data from the specified reader.
   */  
  @Override
  void read(final InputStreamReader2 isr)
    throws FormatException, SerializationException2
  {
    sectionNumber = isr.readInt();
    ReadContext context = this.getDocument().getContext();
  
    GroupOptions2 go;

    int gotCount = isr.readInt();
    for (int i = 0; i < gotCount; ++i)
    {
      go = new GroupOptions2(this.getDocument());
      go.readFrom(isr, context);
      // Goes through addGroupOption, so copies are stored and options past two are dropped.
      this.addGroupOption(go);
    }

    final int numFields = isr.readInt();
    FormulaField3 ffld;
    for (int i = 0; i < numFields; ++i)
    {
      ffld = SummaryField2.create(isr, this, (FieldManager)context);
      // add appends a default false flag per field; the stored flags read below replace them.
      this.add((SummaryField2)ffld);
    }
    
    // Read before the each-record field so the assertion in setEachRecordField can pass.
    calculateValueOnChangeOfRecord = isr.readBoolean();
    readSummaryFields(isr,summaryFields);
    readSummaryFields(isr,groupSortFields);
  
    final int recordFlagCount = isr.readInt();
    recordFlags.clear();
    for (int i = 0; i < recordFlagCount; ++i)
    {
      boolean flag = isr.readBoolean();
      recordFlags.add(new Boolean(flag));
    }
    sortOrderFlag = isr.readBoolean();
    
    boolean none = isr.readBoolean();
    // Reading expects a fresh section with no each-record field yet.
    Assertions.check(eachRecordField == null);
    if (!none)
    {      
      setEachRecordField(context.readField(isr, null));
    }    
  }

  /**
   *  @see SectionBase#save
   */
  @Override
  void save(BinaryWriter bw, ReportDocument4 doc)
    throws FormatException, SerializationException2
  {
    bw.writeRecordHeader( 294, 1792, 4 );
    FieldManager fieldMgr = owner.getContext();
    Assertions.check( fieldMgr != null );
		
    bw.writeInt( fields.size() );

    bw.writeInt( groupOptions.size() );
    bw.writeBoolean( calculateValueOnChangeOfRecord );
    // Constant placeholder; load reads this boolean and discards it.
    bw.writeBoolean( true );

    int count = recordFlags.size();
    // Unlike write, every flag is saved here, even when there are more flags than fields.
    bw.writeCount( count );

    for (int i=0; i<count; ++i)
    {
      Boolean b = (Boolean) recordFlags.get(i);
      // Stored as 1 or 0; load treats any nonzero value as true.
      int val = 0;
      if ( b ) 
	val = 1;
      
      bw.writeInt( val );
    }

    bw.writeBoolean( this.sortOrderFlag );

    fieldMgr.writeFieldDefinition( eachRecordField, bw );

    // Closes the header record; the field, option and sort-field records below must follow in the
    // order load reads them.
    bw.endRecord();	// Format specific data -- none

    for (int i = 0; i < fields.size(); i++) 
      getField( i ).writeTo( bw );

    int count2 = groupOptions.size();
    for( int i = 0; i < count2; i++ ) 
      getGroupOptionAt( i ).writeGroupOptions( bw, doc);

    // Summary fields come before group sort fields, in the same order load reads them.
    GroupSection.writeFields( bw, doc, summaryFields, fields );
    GroupSection.writeFields( bw, doc, groupSortFields, fields );
    bw.writeRecordHeader( 295, 1792, 4 );

    bw.endRecord();
  }
  
  /**
   * Writes the indexes of the referenced summary fields followed by the
   * sort fields themselves.
   */
  static public void writeFields( BinaryWriter bw,
				  CrossTabCollection client, 
				  List summaryFlds, List fields ) 
    throws FormatException, SerializationException2
  {
    bw.writeRecordHeader( 319, 1792, 4 );
  
    // Write out flags for which summary (or "group sort") fields are actually used
    int count = summaryFlds.size();
    bw.writeCount( count );
    for( int i=0; i<count; i++) 
    {
      SortField2 fld = (SortField2) summaryFlds.get( i );
      Assertions.check( fld != null );
    
      FormulaField3 fld3 = fld.getField();
      Assertions.check( fld3 != null );
      // Indexes are stored as shorts, so they must stay below 32768; -1 stays -1 after the cast,
      // so the assertion below still catches a missing field.
      short index = (short) fields.indexOf( fld3 );
      Assertions.checkWithMessage( index != -1, "SummaryField not in summaryFields");
      bw.writeShort( index );
    }

    bw.endRecord(); // Format-specific -- none.
    for( int i=0; i<count; i++) 
    {
      SortField2 field = (SortField2) summaryFlds.get( i );
      Assertions.check( field != null );
      FormulaField3 fi = field.getField();
      // Detached during the write so only the index written above identifies the field.
      field.setField(null);
      field.writeTo( bw, client );
      field.setField( fi );
    }

    // Closing record with an empty body.
    bw.writeRecordHeader( 320, 1792, 1);

    bw.endRecord(); // Format-specific -- none.
  }


  void load( BinaryReader br, ReportDocument4 doc ) 
    throws FormatException, SerializationException2
  {
    Assertions.check( doc != null );
    FieldManager fieldMgr = doc.getContext();
    Assertions.check( fieldMgr != null );

    int fieldCount = br.readInt();
    int gOptionsCount = br.readInt();

    // Optional group header data.
    int chunkCount = br.remainingInRecord();
    // The record may end after the two counts; calculateValueOnChangeOfRecord then keeps its
    // current value. The second boolean is the placeholder written by save.
    if (chunkCount > 0)  
    {
       calculateValueOnChangeOfRecord = br.readBoolean();
       br.readBoolean();
    }


    // Read the record flags, defaulting to false when none are stored
    recordFlags.clear();
    
    chunkCount = br.remainingInRecord();
    // Without stored flags, one false flag per field keeps recordFlags aligned with fields.
    if (chunkCount > 0) 
    {
      int count = br.readCount();
      for( int k=0; k<count; k++)
      {
	Boolean is = null;
	if (br.readInt() == 0) 
	  is = new Boolean(false);
	else 
	  is = new Boolean(true);
	
	recordFlags.add( is );
      }
    }
    else 
    {
      for (int k = 0; k < fieldCount; k++)
	recordFlags.add( new Boolean(false) );
    }


    // sortOrderFlagSet ends up true only when the record holds no sort order flag.
    sortOrderFlagSet = true;
    chunkCount = br.remainingInRecord();
    if (chunkCount > 0)
    {
      sortOrderFlag = br.readBoolean();
      sortOrderFlagSet = false;
    }

    // The each-record field is present only if bytes remain in the record.
    if (br.remainingInRecord() > 0) 
    {
      FormulaField3 count = null;
      count = fieldMgr.readFieldByIndex(br);
      Assertions.checkWithMessage( eachRecordField == null, "Failed Assert: eachRecordField == null" );
      setEachRecordField(count);
    }


    br.endRecord();


    // Add in all of the summary fields.
    for (int k = 0; k < fieldCount; k++) 
    {
      SummaryField2 field2;
      ArrayList fieldIndexes = new ArrayList();
      
      // The collected field indexes are not used.
      field2 = SummaryField2.readFrom( br, fieldMgr,
				       fieldIndexes , true );

      // Ignore fieldIndex array.  Field indexes aren't needed
      
      field2.setAreaField( this );
      // Flags were already loaded, so add appends a default only for fields beyond the stored flag
      // count.
      this.add( field2 );
    }

    for (int i = 0; i < gOptionsCount; i++) 
    {
      GroupOptions2 options = new GroupOptions2( doc );

      options.load( br, doc, options.getGroupAreaPair() );
      options.syncValueRangeFieldName();
      // Options are added directly, without addGroupOption's copy, two-option limit or level
      // placement.
      groupOptions.add( options ); 
    }

    
    // Summary fields precede group sort fields, matching save. Both resolve their indexes against
    // fields, so the summary fields must be loaded first.
    GroupSection.readFields( br, doc, summaryFields, fields, 295 );
    GroupSection.readFields( br, doc, groupSortFields, fields, 295 );

    br.readRecordHeader( 295, 1792, 285 );
    br.endRecord();
  }

  static GroupSection create( BinaryReader br, ReportDocument4 doc ) 
    throws FormatException, SerializationException2
  {
    GroupSection section = new GroupSection( doc );
    section.load( br, doc );

    return section;
  }
  
  /**
   * Reads the indexes of the referenced summary fields followed by the
   * sort fields, and adds the sort fields to resultList.
   */
  static public void readFields( BinaryReader br,
				 CrossTabCollection crossTable, 
				 List resultList,
				 List refList,
				 int parserID ) 

    throws FormatException, SerializationException2
  {    
    br.readRecordHeader( 319, 1792, parserID );

    int i,count,index;
    
    // A count of 0 still reads the closing record below.
    count = br.readCount(); // 0 or > 0
    List fields = new ArrayList();

    for( i=0; i<count; i++) 
    {
      index = br.readShort();
      Assertions.checkWithMessage( index >= 0 && index < refList.size(), "Failed Assert: index >= 0 && index < summaryFields.size ()" );
      // refList must hold SummaryField2 entries at the indexes read here.
      SummaryField2 ref = (SummaryField2) refList.get( index );
      fields.add( ref );
    }

    br.endRecord();	// Format-specific -- none
    for( i=0; i<count; i++)
    {
      SortField2 field = SortField2.readFrom( br, crossTable );
      field.setField( (FormulaField3) fields.get( i ) );
      resultList.add( field );
    }

    br.readRecordHeader( 320, 1792, parserID );
    br.endRecord();	// Format-specific -- none
  }


  /**
   * Returns the type of <CODE>this</CODE> section.
   *
   * @return <CODE>ObjectState.GROUP</CODE>
   */
  @Override
  public ObjectState getType()
  {
    return ObjectState.GROUP;
  }
  

  /**
   * A group is simple when it has exactly one field and either a single
   * group option or calculates its value on change of record.
   */
  @Override
  public boolean isSimpleGroup()
  {
    final int go_count = getGroupOptionCount();
    final int f_count  = getFieldCount();
    final boolean cvocr = getCalculateValueOnChangeOfRecord();
   
    // One field plus either exactly one group option or calculation on change of record; two
    // options with the flag off is not simple.
    if ( (go_count == 1 || cvocr) && f_count == 1 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns true if any of the fields have a condition.
   * @see SummaryField2#hasCondition
   */  
  boolean hasActiveField()
  {
    for(int i=0; i<fields.size(); ++i)
    {
      final SummaryField2 field = (SummaryField2)fields.get(i);
      if ( field != null && field.hasCondition()) 
        return true;
    }
    return false;
  }

  @Override
  void setGroupIndex(int groupNum)
  {
    // Group 2 gets levels 4 and 5.
    int firstIndex  = 2*groupNum;
    int secondIndex = 2*groupNum+1;

    // The options are marked dirty when an already assigned level changes.
    boolean dirty = (firstLevelIndex != 0 && firstIndex != firstLevelIndex) ||
                    (secondLevelIndex != 0 && secondIndex != secondLevelIndex);
                     

    // Allocate the new index we're going to use for this section.
    firstLevelIndex  = firstIndex;
    secondLevelIndex = secondIndex;

    // Now we have to update the level of our two group options.
    final int listSize = groupOptions.size();
    // Only asserted; the loop still runs over every option.
    Assertions.checkWithMessage( listSize <= 2, "Failed Assert: listSize <= 2" );
    for( int i=0; i < listSize; i++ )
    {
      int level = i == 0 ? firstLevelIndex : secondLevelIndex;
      GroupOptions2 options = (GroupOptions2) getGroupOptionAt( i );
      options.updatePlacement( GroupLevel.TOP_LEVEL, level, owner, true, dirty );
    }
  }

  public boolean getCalculateValueOnChangeOfRecord()
  {
    return calculateValueOnChangeOfRecord;
  }
  
  public void setCalculateValueOnChangeOfRecord( boolean value )
  {
    this.calculateValueOnChangeOfRecord = value;
  }

  public int getRecordFlagCount()
  {
    return recordFlags.size();
  }
  
  public boolean isRecordFlagSet( int index )
  {
    return ((Boolean) recordFlags.get(index)).booleanValue();
  }

  public void setRecordFlag( int index, boolean value )
  {
    recordFlags.set( index, new Boolean(value) );
  }

  void setSummaryField( int index, SortField2 field )
  {
    // Only index 0 is accepted, and an element must already exist there. The replaced field is
    // cleared.
    Assertions.check( index == 0 && summaryFields != null );

    SortField2 old = (SortField2) summaryFields.set(index, field );
    if (old!=null)
      old.clear();
  }

  void setGroupSortField( int index, SortField2 field )
  {
    Assertions.check( index == 0 && groupSortFields != null );

    SortField2 old = (SortField2) groupSortFields.set(index, field );
    if (old!=null)
      old.clear();
  }

  void clearSummaryFields() 
  {
    Iterator iter = summaryFields.iterator();
    while (iter.hasNext())
    {
      SortField2 sf = (SortField2) iter.next();
      // Removed from the list before it is cleared.
      iter.remove();
      sf.clear();
    }
  }

  void clearGroupSortFields()
  {
    Iterator iter = groupSortFields.iterator();
    while (iter.hasNext())
    {
      SortField2 sf = (SortField2) iter.next();
      iter.remove();
      sf.clear();
    }
  }

  public SortField2 getSortOrSummaryField( boolean useSortField, 
						  boolean is_row, int number ) 
  {
    // Type 0 selects a summary field and 1 a group sort field; any other type, or an index past
    // the end, yields null.
    int type = resolveSortIndex(useSortField,is_row);
    SortField2 field = null;
    
    if (type == 0)
      field =  getSummaryField( number );
    else if (type==1)
      field = getGroupSortField( number );

    return field;
  }


  /**
   * Returns the number of summary fields associated with this section
   */
  public int getSummaryFieldCount()
  {
    return summaryFields.size();
  }

  /**
   * Returns the summary field at the given index
   */
  public SortField2 getSummaryField(int index)
  {
    if (index >= summaryFields.size())
      return null;
    else 
      return (SortField2) summaryFields.get(index);
  }
	
  /**
   * Adds a SummaryField into the summary fields collection
   */
  public void addSummaryField(SortField2 summaryField)
  {
    summaryFields.add( summaryField );
  }


  /**
   * Returns the number of group sort fields associated with this section
   */
  public int getGroupSortFieldCount()
  {
    return groupSortFields.size();
  }

  /**
   * Returns the group sort field at the given index
   */
  public SortField2 getGroupSortField( int index )
  {
    if (index >= groupSortFields.size())
      return null;
    else
      return (SortField2) groupSortFields.get(index);
  }
  
  /**
   * Adds a group sort field to the group sort fields collection
   */
  public void addGroupSortField( SortField2 groupSortField)
  {
    groupSortFields.add( groupSortField );
  }


  public void setEachRecordField( FormulaField3 eachRecordField )
  {    
    // A field needs calculateValueOnChangeOfRecord to be true, and the section must have no
    // summary fields; null is always allowed by the first check.
    Assertions.checkWithMessage( eachRecordField == null || calculateValueOnChangeOfRecord == true,
      "Failed Assert: field == null || calculateValueOnChangeOfRecord == true" );

    Assertions.checkWithMessage( summaryFields.size() == 0, "Failed Assert: groupSortFields.size() == 0" );

    // replaceField's result becomes the stored field, including when null is passed.
    this.eachRecordField = FormulaField3.replaceField(this.eachRecordField, eachRecordField, this);
  }

  public FormulaField3 getEachRecordField()
  {
    return eachRecordField;
  }


  /**
   * A group section can only be removed when its owner is not nested,
   * none of its group options is hierarchical and none of its special,
   * summary, dependent or each-record fields is dirty.
   */
  @Override
  public boolean isRemovable()
  {
    // Checks run from cheapest to costliest, and any failure returns false at once.
    if ( this.owner.getNestingLevel() != 0 )
    {
      return false; 
    }

    // don't allow removing a group that has sub-groups attached to it.
    int os_count = groupOptions.size();
    for ( int ct=0; ct<os_count; ct++ )
    {
      final GroupOptionsBase o = getGroupOptionAt(ct);
     
      if ( o.isHierarchical() )
	return false;
    }

	
    int c = 0,cmax = getSpecialFieldCount();
    FormulaField3 ffld;

    for (; c < cmax; ++c)
    {
      ffld = getSpecialFieldAt(c);

      if ( ffld != null && ffld.isDirty()) 
	return false;
    }

    int fCount = fields.size();
    for (int fNum = 0; fNum<fCount; ++fNum)
    {
      SummaryField2 sFld = (SummaryField2)fields.get(fNum);
      Set fldSet = new HashSet();
      DependencyFlags flags = new DependencyFlags();
      FormulaField3.collectDependencies(sFld, fldSet, flags);
      for (Iterator i = fldSet.iterator(); i.hasNext(); )
      {
        Object next = i.next();
        Assertions.check(next instanceof FormulaField3);
        FormulaField3 f = (FormulaField3)next;
        Assertions.check(f != null);
        // The summary field itself is excluded; only its dependencies are tested for dirtiness.
        if (!f.equals( sFld ) && (f.isDirty()) )
          return false;
      }
    }
    
    if ( hasActiveField() ) 
      return false;

    if (eachRecordField != null && eachRecordField.isDirty())
      return false;

    return true;
  }

	
  /**
   * Collects fields that are directly and indirectly referenced by this
   * section, including the each-record field.
   */
  @Override
  public void collectFields( Set set, DependencyFlags flags )
  {
    super.collectFields( set, flags );

    FormulaField3.collectDependencies( eachRecordField, set, flags );
  }

  public void addOption( ChartGroupOptions chartOptions )
  {
    GroupOptions2 groupOptions = new GroupOptions2( this.getDocument());
    groupOptions.setOptions( chartOptions );
    addGroupOption( groupOptions );
  }

  public void addGroupField( FormulaField3 field, SummaryOperation2 op, ReadContext context )
  {
    // An existing summary field is added as is and op is ignored.
    if (field.isSummaryField())
    {
      add( (SummaryField2) field );
      return;
    }

    SummaryField2 sumField = null;
    FormulaField3 sumField2 = null;
    int threshold = 0;
    int justification = 0;

    // Without an operation, numeric fields are summed and all other fields are counted.
    if (op == null)
    {      
      if (field.isNumeric())
	      op = SummaryOperation2.SUM;
      else
	      op = SummaryOperation2.COUNT;
    }
    
    sumField = new SummaryField2( (FieldManager) context,
				  this, 
				  field,
				  op,
				  sumField2,
				  threshold, 
				  ReportEnums.FlagType.DEFAULT, 
				  justification, 
				  ReportEnums.VisibilityType.VISIBLE);
		  
    add( sumField );    
  }

  /**
   * The index of a summary field among the section's fields; -1 when it is not one of them.
   */
  public int indexOfSummaryField( SummaryField2 field )
  {
    return fields == null ? -1 : fields.indexOf( field );
  }

  public SummaryField2 getSummaryFieldAt( int index )
  {
    return (SummaryField2) fields.get( index );
  }

  public GroupOptionsBase getGroupOption( int index, boolean lowest )
  {
    // lowest is not used.
    return super.getGroupOptionAt( index );
  }

  public SortField2 findSummaryField( ReadContext readContext, 
					     FormulaField3 field, 
					     SummaryOperation2 op, 
					     FormulaField3 condition,
					     int threshold,
					     int justify,
					     boolean visibility,
					     SortDirection2 direction )
  {
    // A probe field is built only to locate an equal field in fields via equals; visibility true
    // selects HIDDEN.
    SummaryField2 sumField2 = 
      new SummaryField2( (FieldManager) readContext,
			 this,
			 field, op, condition, threshold, 
			 ReportEnums.FlagType.DEFAULT, 
			 justify, (visibility ? 
			 ReportEnums.VisibilityType.HIDDEN : 
			 ReportEnums.VisibilityType.VISIBLE ) );
	
    int fieldIndex = fields.indexOf( sumField2 );

    if( fieldIndex < 0 )
      return null;
    // The returned sort field wraps the stored field, not the probe.
    return new SortField2( (SummaryField2) fields.get( fieldIndex ),
			   direction );
  }
}
