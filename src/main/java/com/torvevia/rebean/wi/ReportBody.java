package com.torvevia.rebean.wi;

/**
 * Body of a report. It creates, inserts and deletes sections, and creates blocks and cells inside
 * itself.
 */
public interface ReportBody extends ReportElementContainer, Decoration
{
   /**
    * Takes no expression, unlike the insertSection overloads, which name the expression that
    * drives the section.
    */
   SectionContainer createSection();

   SectionContainer insertSection(ReportExpression expression);

   /**
    * nextSection may be NULL the section is then created at the end.
    * @param expression
    * @param nextSection
    *
    */
   SectionContainer insertSection(ReportExpression expression, ReportElement nextSection);

   /**
    * Position is the 1 indexed position in the body objects. An index of 1 indicates to add a section before the first section (or first element in this case).
    * @param expression
    * @param newPosition
    *
    */
   SectionContainer insertSection(ReportExpression expression, double newPosition);

   void deleteSection(SectionContainer section);

   /**
    * No representation is given here; createBlock(BlockType) sets one when the block is made.
    */
   ReportBlock createBlock();

   /**
    * Creates a report block and associates the specified representation with it.
    * @param representation block representation
    *
    */
   ReportBlock createBlock(BlockType representation);

   /**
    * Takes the formula text directly, whereas createReportCell takes a ReportExpression.
    */
   FreeCell createFreeCell(java.lang.String freeFormula);

   /**
    * creates and returns a {@link com.torvevia.rebean.wi.ReportCell ReportCell}
    * If the expression is not null, {@link com.torvevia.rebean.wi.ReportCell#isSection ReportCell.isSection} returns true
    * @param expression the expression (measure) associated, or null
    *
    */
   ReportCell createReportCell(ReportExpression expression);

   /**
    * Creates the default tables for the given data providers.
    * The parameter list is the list of measures to use (null means ALL available)
    */
   void createDefaultTables(DataProvider[] dataProviders);

   /**
    * Creates a default graph in the body.
    */
   void createDefaultGraph();

   /**
    * Creates the default tables for the given data providers with the given parameters.
    * The parameter list is the list of measures to use (null means ALL available)
    */
   void createDefaultTables(DataProvider[] dataProviders, CreateDefaultTablesParameters parameters);

   /**
    * Sets the property.
    * Alignment -- value can be one of "auto", "left", "right", "center" (note that not all elements will support each of these values)
    * @param property
    *
    * @param value
    */
   void setProperty(java.lang.String property, java.lang.String value);

   /**
    * Reads back a value written by setProperty under the same property name.
    */
   java.lang.String getProperty(java.lang.String property);
}
