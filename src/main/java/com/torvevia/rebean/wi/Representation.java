package com.torvevia.rebean.wi;

/**
 * The object model is structured in the following way: DataSourceoject, BlockColumn, ReportBlock, Section, ReportPart, etc.
 * For each representation the Block has a different structure since the data source object are used in different ways. In a list format, the section can be repeated as follows:
 * <pre>
 *      [cust]                [Year]
 *      [date]                [Qtr1]           [Qtr2]                [Qtr3]                [Qtr4]
 *      [Dep]
 *      [Country]
 *      [Region]
 * </pre>
 * In a crosstab format, the Block is structured differently:
 * <pre>
 *      [dates]                 |
 *      ------------------------
 *      [Cust]	[country]		|
 *      [Dep]	[Region]		| [ year]	|
 *             					| [department]	|
 *             					| [state]		|
 * </pre>
 * In a table format, the Block is structured like a list with row headers. For example:
 * <pre>
 *      [Cust]                 | [dept] | [country]
 *      [Region]
 *      ------------------------------------------------
 *          [year]             |  1997  |  1998
 *          [state]            |  FL    |  NY
 * </pre>
 * One BlockRepresentation is created when constructing the Block. A second can be created when changing the Block format using the <strong>{@link Block#changeRepresentation ChangeRepresentation}</strong> method.
 *
 */
public interface Representation
{
   /**
    * Type getType()
    * Gets the representation type.
    *
    * @return the representation type
    */
   BlockType getType();

   /**
    *
    * Sets the representation type.
    * If successful, getBlock will refer to the new representation.
    * @param type type for the new representation
    * @return BlockRepresentation returns the old Representation
    */
   Representation setType(BlockType type);

   /**
    * Gets the report block corresponding to this representation.
    *
    * @return the corresponding report block
    */
   ReportBlock getBlock();
}
