/*
 * Resolves report-definition groups and fields to the objects held by one report document, using
 * the document's data definition and database. Each lookup reads the data definition from the
 * document at call time, so a call to updateContext changes what later calls of fetchGroup and
 * fetchField see. fetchField picks a lookup strategy by field kind; formula, SQL expression and
 * parameter fields go through findFieldHelper. The stored locale drives every display-name
 * comparison.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.sdk.JRCAdapterResources;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.document.IReportDocument;

import java.util.Locale;

/**
 * This class fetches the information from the EROM and holds them in the context.
 * 
 */
public class FetchReportInfoContext
{
  /**
   * Document that all lookups read from; updateContext replaces its data definition in place
   * rather than swapping the document.
   */
  private IReportDocument eromReportDocument = null;
  /**
   * Locale passed to every findField and getDisplayName call, so names are compared in this
   * locale.
   */
  private final Locale locale;

  public FetchReportInfoContext(IReportDocument eromReportDocument, Locale locale)
  {
    this.eromReportDocument = eromReportDocument;
    this.locale = locale;
  }

  /**
   * Returns the related Grp
   * 
   * @param groupIndexKey key
   * @return IGroup
   */
  IGroup fetchGroup(int groupIndexKey)
  {
    IDataDefinition theDataDefinition = eromReportDocument.getDataDefinition();
    int iGrpCount = theDataDefinition.getGroups().size();
    // Key 0 means "no group" and yields null instead of an error; with 3 groups, keys 1 to 3
    // return groups 0 to 2, while 4 or any negative key throws.
    if (groupIndexKey == 0)
    {
      return null;
    }
    else if ((groupIndexKey >= 0) && (groupIndexKey <= iGrpCount))
    {
      // The key is 1-based, hence the minus one.
      return theDataDefinition.getGroups().getGroup(groupIndexKey - 1);
    }
    else
    {
      throw new GeneralException("JRC00001757",
          "", JRCAdapterResources.getFactory(),
          "GroupNotFound");
    }
  }

  public IField fetchField(FieldDefinition fldDef)
  {
    // Uses the throwing variant, so callers of this overload never get null back.
    return fetchField(fldDef, true); 
  }

  
  /**
   * Returns the related Field 
   * 
   * @param fldDef FieldDefinition for which the EROM objects are returned
   * @return IField
   */
  public IField fetchField(FieldDefinition fldDef, boolean throwEx)
  {
    IDatabase theEROMDB = eromReportDocument.getDatabase();
    IDataDefinition theDataDefn = eromReportDocument.getDataDefinition();
    IField theEROMField = null;

    // Field kinds are tested in this order and the first match wins; a definition matching none of
    // them leaves the field null, which then throws if throwEx is set.
    if (fldDef.isDatabaseField() == true)
    {
 
      // The cast relies on isDatabaseField being true only for DatabaseFieldDefinition instances.
      String strTableAliasName = ((DatabaseFieldDefinition)fldDef).getTableAlias();
      ITable theEROMTable = theEROMDB.getTables().findTableByAlias(strTableAliasName);

      // The alias must name an existing table. With assertions off, a missing table leaves the
      // field null.
      assert theEROMTable != null;

      // Database fields are looked up by their long-form name.
      if (theEROMTable != null)
      {
        theEROMField = theEROMTable.getDataFields().findField(fldDef.getLongForm(),
            FieldDisplayNameType.longName, locale);
      }

    }
    else if ((fldDef.isFormulaField())||(fldDef.isSQLExpressionField() == true)) // SQL expression fields are treated as formulas
    {
      theEROMField = findFieldHelper(theDataDefn.getFormulaFields(), fldDef);
    }
    else if (fldDef.isSummaryField() == true)
    {
      // Summary fields are looked up by formula form in the result fields first, then in the
      // embedded summary fields only when that finds nothing.
      theEROMField = theDataDefn.getResultFields().findField(fldDef.getFormulaForm(),
          FieldDisplayNameType.formulaName, locale);
      
      if( theEROMField  == null )
      {
      	theEROMField = theDataDefn.getEmbeddedSummaryFields().findField(
      				fldDef.getFormulaForm(), FieldDisplayNameType.formulaName , locale );
      }
    }
    else if (fldDef.isParameterField() == true)
    {
      theEROMField = findFieldHelper(theDataDefn.getParameterFields(), fldDef);
    }
    else if (fldDef.isRunningTotalField() == true)
    {
      theEROMField = theDataDefn.getRunningTotalFields().findField(fldDef
          .getFormulaForm(), FieldDisplayNameType.formulaName, locale);
    }

    // With throwEx false a missing field returns null, so those callers must check the result.
    if (theEROMField == null && throwEx)
    {
      String[] name = new String[1];
      // The field's full form is passed as the message argument of the not-found error.
      name[0] = fldDef.getFullForm();
      throw new GeneralException("JRC00001759"
          , "", JRCAdapterResources.getFactory(), 
          "FieldNotFound", name);
    }

    return theEROMField;
  }

  private IField findFieldHelper( Fields fields , FieldDefinition fldDef )
  {
    String fldName = fldDef.getName() , formula = fldDef.getFormulaForm() ;
    // Linear scan that returns the first field whose field name and formula name both equal the
    // definition's, ignoring case; if no field matches, null comes back.
    for( int i=0 ; i<fields.size() ; ++i )
    {
      IField iField = fields.getField(i) ;
      if( iField.getDisplayName( FieldDisplayNameType.fieldName , locale ).equalsIgnoreCase( fldName    ) &&
          iField.getDisplayName( FieldDisplayNameType.formulaName, locale ).equalsIgnoreCase( formula ) )
      {
        return iField ;
      }
    }
    return null ;
  }
  
  void updateContext(IDataDefinition dataDefinition)
  {
    // Later lookups fetch the data definition from the document on each call, so they see this new
    // definition at once.
    eromReportDocument.setDataDefinition(dataDefinition);
  }
}
