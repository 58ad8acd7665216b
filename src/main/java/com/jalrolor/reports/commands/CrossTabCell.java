package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public class CrossTabCell extends CrossTabElement
{
  /**
   * Default constructor. Empty shell object.
   */
  private CrossTabCell()
  {
    // Used only by load. The remaining state is filled in by readFrom.
    holder = new SubreportHolder();
  }


  /**
   * Creates a cell belonging to the given cross tab.
   * @param crossTab
   * @param seed
   */
  CrossTabCell(CrossTabGrid3 crossTab, short seed)
  {
    super(crossTab, seed);
    holder = new SubreportHolder();
  }


   CrossTabCell(FieldObject3 source)
  {
    // The holder returned by source is used rather than a new one, so setGroup and setSummary
    // below write into that holder.
    holder = source.getHolder();
    // Child objects are added by reference, in the source's order.
    for(int i = 0, childCount = source.getCount(); i < childCount; i++)
    {
      objects.add(source.getObjectAt(i));
    }

    setGroup(source.getGroup());
    setSummary(source.getSummary());
    // refresh runs after the group and summary are set on the holder, and before the spans and
    // indexes are copied.
    refresh();
    columnSpan = source.getColumnSpan();
    rowSpan = source.getRowSpan();
    rowIndex = source.getRowIndexValue();
    startIndex = source.getStartIndex();
    endIndex = source.getEndIndex();
    formatting = source.getFormatting();
    summaryOptions = source.getSummaryOptions();
    crossTab = source.getCrossTab();
    groupIndex = source.getGroupIndex();
    levelIndex = source.getLevelIndex();
    displayOptions = source.getDisplayOptions();
    initialize();
  }


  /**
   * Retrieves the properly cast SubreportHolder from holder
   * @return SubreportHolder
   */
  private SubreportHolder getNode()
  {
    // holder must be set and must be a SubreportHolder. Otherwise the cast below throws
    // ClassCastException.
    Assertions.check(holder != null);
    return (SubreportHolder)holder;
  }



  /**
   * If index is the last entry then return false, otherwise determine whether this cell's group
   * lies in the same section as the group of the entry at (index + 1).
   *
   * @param index The index of the entry in question.
   * @return true if this element is the same level as the next element, else false.
   */
  @Override
  public boolean hasSameGroupAsNext(int index)
  {
    // index must be a valid data row. The last row has no successor, so with 3 data rows an index
    // of 2 returns false.
    Assertions.check(index < crossTab.countDataRows());
    int next = index + 1;
    if(next >= crossTab.countDataRows())
    {
      return false;
    }
    CrossTabCell nextCell = crossTab.getColumnEntry(next);
    // Sections are compared by identity, not by equality.
    return getGroup().getSection() == nextCell.getGroup().getSection();
  }



  //====================================================================================================================
  //
  // H E L P E R S
  //
  //=========================================================================



  SubreportBinding getFormatting()
  {
    return getNode().getBinding();
  }



  void setFormatting(SubreportBinding formatting)
  {
    getNode().setBinding(formatting);
  }



  /**
   * Returns the group object connected up to this formatting object.
   *
   * @return the group object.
   */
  public LevelObject getGroup()
  {
    return getNode().getLinkedObjectCopy();
  }



  void setGroup(LevelObject group)
  {
    getNode().setLinkedObject(group);
  }



  /**
   * Returns the summary object connected up to this formatting object.
   *
   * @return the summary object.
   */
  MemberDisplayOptions getSummary()
  {
    return getNode().getLinkedSummaryCopy();
  }



  void setSummary(MemberDisplayOptions summary)
  {
    getNode().setPairing(summary);
  }



  //====================================================================================================================
  //
  // S E R I A L I Z A T I O N
  //
  //=========================================================================


  /**
   * Creates a new CrossTabCell, and populates it from data in a stream.
   *
   * @param reader The stream to read from.
   * @return the newly loaded CrossTabCell
   * @throws SerializationException2 if an error occurs in the stream.
   * @throws FormatException if the format isn't recognized.
   */
  static CrossTabCell load(BinaryReader reader, CrossTabBase crossTab, AreaPair2.GroupAreaPair pair) throws SerializationException2, FormatException
  {
    CrossTabCell result = new CrossTabCell();
    result.readFrom(reader, crossTab, pair);
    return result;
  }



  /**
   * Loads this instance from a stream.
   *
   * @param reader
   * @throws SerializationException2 if an error occurs in the stream.
   * @throws FormatException if the format isn't recognized.
   */
  private void readFrom(BinaryReader reader, CrossTabBase crossTab, AreaPair2.GroupAreaPair pair) throws SerializationException2, FormatException
  {
    // crossTab is assigned before any record is read. The assertion fails on a null cross tab.
    this.crossTab = crossTab;
    Assertions.check(this.crossTab != null);

    // The attributes sit inside record 212. The contents are read after that record closes, and an
    // empty 213 record ends the cell. writeTo must emit the same records in the same order.
    reader.readRecord(  212,  1792,                          101);
    super.readAttributes(reader);
    reader.endRecord();
    super.readContents(reader, pair);

    reader.readRecord( 213,  1792,                       101);
    reader.endRecord();
  }



  /**
   * Writes this CrossTabCell into a stream.
   *
   * @param writer the stream to write to
   * @throws SerializationException2 if an error occurs in the stream.
   * @throws FormatException if the format isn't recognized.
   */
  @Override
  void writeTo( BinaryWriter writer, ReportDocument4 report) throws SerializationException2, FormatException
  {
    // Mirrors readFrom. Any change to the record layout here needs the same change there.
    writer.startRecord(  212,  1792,                          1);
    super.writeTo(writer, report);
    writer.endRecord();
    super.writeContents(writer, report);

    writer.startRecord( 213,  1792,                       0);
    writer.endRecord();
  }

}//end class
