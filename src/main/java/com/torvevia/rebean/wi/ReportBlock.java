package com.torvevia.rebean.wi;

/**
 * A block is a report representation of data. It retrieves data from the data provider, and represents the data in tables, crosstabs, charts, maps, etc.
 *
 */
public interface ReportBlock extends ReportElement, PageLayout, Attachable, Filterable
{
   /**
    * Retrieves the report block name.
    *
    * @return the name of the report block
    */
   java.lang.String getName();
   /**
    * Sets the report block name.
    *
    * @param name the new block name
    */
   void setName(java.lang.String name);
   /**
    * Returns the axis object matching the given {@link com.torvevia.rebean.wi.AxisType AxisType}; Column or Row.
    *
    * @param orientation the axis <code>orientation</code> desired (Row or Column)
    *
    * @return the axis matching the orientation or null if not found
    */
   BlockAxis getAxis(AxisType orientation);
   /**
    * Changes the orientation of the Axis from column to row and from row to column. The data remains unchanged. In a crosstab, column and row headers are swapped. Axis will be on the same side.
    */
   void changeAxes();
   /**
    * Returns a <code>Representation</code> interface that provides the type of the representation (Table/CrossTab/Chart/Map/Freeform) of the block. The {@link com.torvevia.rebean.wi.Representation#getType getType()} returns one of the representation type constants of the BlockType. To retrieve the actual representation object (according to the type of the representation), one should cast the object implementing the <code>Representation</code> interface returned by the <code>ReportBlock</code> to the corresponding class (according to the type of the returned constant):
    * <ol>
    * <li><code>BlockTable</code> when the type of the Representation is <code>BlockType.TABLE</code></li>
    * <li><code>BlockCrossTab</code> when the type of the Representation is<code>BlockType.CROSSTAB</code></li>
    * <li><code>ChartDefinition</code> when the type of the Representation is<code>BlockType.CHART</code></li>
    * <li><code>MapDefinition</code> when the type of the Representation is<code>BlockType.MAP</code></li>
    * <li><code>com.torvevia.rebean.wi.BlockFreeform</code> when the type of the Representation is <code>BlockType.FREEFORM</code></li>
    * </ol>
    * <p>For example, the Representation of a <code>ReportBlock</code> is retrieved as follows:</p>
    * <p><code>Representation rep = reportBlock.getRepresentation();</code></p>
    * <p>We can retrieve the type of the representation or the representation itself:</p>
    * <p><code>BlockType.TABLE type = (BlockType)rep.getType();</code></p>
    * <p><code> BlockTable blockTable = (BlockTable) rep.getBlock();</code></p>
    * <ol>
    * </ol>
    *
    * @return the <code>Representation</code> of the block.
    *
    * @see com.torvevia.rebean.wi.Representation#getType getType
    * @see com.torvevia.rebean.wi.Representation#getBlock getBlock
    */
   Representation getRepresentation();
   /**
    * Returns aggregation of duplicate rows for the block. This value is saved for non crystal report only (It has no impact for Crystal Reports). The default value is <code>true</code>.
    *
    * @return <code>true</code> is aggregation is on or false if the aggregation is off.
    */
   boolean getDuplicateRowAggregation();
   /**
    * Enables or disables aggregation of duplicate rows for the block. This value is saved for non crystal report only (It has no impact for Crystal Reports). The default value is <code>true</code>
    *
    * @param duplicate set to true to aggregate duplicate rows for the block
    */
   void setDuplicateRowAggregation(boolean duplicate);
   /**
    * Returns <code>true</code> if the block is configured to repeat (for CRW block only, reserved for internal use).
    *
    * @return true if the block will repeat on every page
    */
   boolean repeatOnEveryPage();
   /**
    * Sets the <code>repeat property on every page</code> value. If enabled, the user can access the content of the block in any report page.
    *
    * @param repeat set to true to enable this block on every page
    */
   void repeatOnEveryPage(boolean repeat);
   /**
    * Returns the <code>BlockSort</code> with the chosen orientation of sort (ascending or descending).
    *
    * @param ascending the sorting direction; true for ascending and false for descending
    *
    * @return the current value of the block sort
    */
   BlockSort getBlockSort(boolean ascending);

   /**
    * Returns if the block is displayed even when returning zero rows (like forDocument.showWhenEmpty property)
    *
    * @return if the block is displayed even when returning zero rows (default: true)
    */
   public boolean isShowWhenEmpty();

   /**
    * Sets in display the block even when returning zero rows.
    *
    * @param showWhenEmpty Set to true if the block must be displayed even when returning zero rows.
    */
   public void setShowWhenEmpty(boolean showWhenEmpty);
}
