package com.torvevia.rebean.wi;

/**
 * Report expression
 *
 */
public interface ReportExpression extends TreeNode
{
   java.lang.String getName();

   /**
    * ID string, separate from the display name returned by getName.
    */
   java.lang.String getID();

   DataSourceObject getDataSourceObject();

   DataSource getDataSource();

   /**
    * the qualification of this expression
    *
    */
   ObjectQualification getQualification();

   /**
    * The object type; getQualification reports the qualification separately.
    */
   ObjectType getType();

   /**
    * the formula language of this expression
    *
    */
   java.lang.String getFormulaLanguageID();
}
