package com.dranetor.reports.dataengine.dfadapter;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.reports.crprompting.PromptingUtils;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMFieldLink;
import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMSQLExpressionField;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFParameterizedTable;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.value.ValueTypeUtil;
import com.dranetor.reports.dataengine.DataEngineResources;
import com.dranetor.reports.datafoundation.fieldmapping.FieldMapping;
import com.dranetor.reports.datafoundation.fieldmapping.FieldMappingException;
import com.dranetor.reports.datafoundation.fieldmapping.FieldRef;
import com.dranetor.reports.datafoundation.fieldmapping.TargetFieldRef;
import com.dranetor.reports.reportdefinition.CRLOVFactory;
import com.dranetor.reports.reportdefinition.CRPromptingUtils;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * Gateway into the adapter layer.
 */
public final class DFAdapter implements IReportDataFoundation
{
   private final IReportDefinition reportDefinition;
   private final IDFDesign df;

   private static final Logger logger = Logger.getLogger(DFAdapter.class.getName());

   public static DFAdapter Create(IReportDefinition reportDefinition, IDFDesign df)
   {
      return new DFAdapter(reportDefinition, df);
   }

   private DFAdapter(IReportDefinition reportDefinition, IDFDesign df)
   {
      // Both collaborators are required for the adapter's whole life.
      if (reportDefinition == null || df == null)
      {
         throw new CrystalNullPointerException("JRC00004883");
      }
      this.reportDefinition = reportDefinition;
      this.df = df;
   }
   
   public IDFMConnection createConnection(String name, DFConnectionType type) throws CrystalException
   {
      IDFMConnection connection = df.createConnection(name, type, this.reportDefinition.getLocale());
      connection.setParameterValueProvider(new DocParameterValueProvider(this.reportDefinition.getDocument()));
      return connection;
   }

   /**
    * Suffixes start at 1 and count up until a free name is found. For example, "Crosstab" gives
    * "Crosstab1", then "Crosstab2".
    */
   private String createUniqueConnectionName(String name)
   {
      int iCnt = 1;
      String crosstabConName = null;
      do
      {
         crosstabConName = name + (iCnt++);
      }
      while (df.connectionExists(crosstabConName));//loop until a agreed name for connection

      return crosstabConName;
   }

   /**
    * The plain name is used when free; a numeric suffix is added only on a clash.
    */
   public IDFMConnection createUniqueConnection(String name, DFConnectionType type) throws CrystalException
   {
         String uniqueName = name;

         if (df.connectionExists(uniqueName))
         {
            uniqueName = createUniqueConnectionName(name);
         }

         return createConnection(uniqueName, type);
   }

   public void removeConnection(String connectionName)
   {
      df.removeConnection(connectionName);
   }

   public int getNTablesInReport()
   {
      return df.getTables().size();
   }

   public IDFMTableJoin createTableJoin(IDFTable sourceTable, IDFTable destTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
   {
      return df.createTableJoin(sourceTable, destTable, enforceType, joinType);
   }

   public List<? extends IDFMTable> getTablesInReport()
   {
      return df.getTables();
   }

   public Collection<IDFMTableJoin> getJoinsInReport()
   {
      return df.getTableJoins();
   }
   
   public List<IDFFieldLink> getOrderedLinks()
   {
      return df.getOrderedLinks();
   }
   
   public void setLinksOrder(List<IDFFieldLink> links)
   {
      df.setLinksOrder(links);
   }

   public Collection<? extends IDFMConnection> fetchConnectionList()
   {
      return df.getConnections();
   }
  
   public IDFMConnection getConnection(String name)
   {
      return df.getConnection(name);
   }
   
   /**
    * If the name is not in the design and the type is QUERY_ENGINE, the connection is taken from
    * the query engine session. For other types, or when the session lacks it, null is returned.
    */
   public IDFMConnection getConnection(String name, DFConnectionType type)
   {
      IDFMConnection con = df.getConnection(name);
      
      if(null == con)
      {
         if (type == DFConnectionType.QUERY_ENGINE)
         {
            con = df.getConnectionFromQESession(name);
            if(null == con)
            {
               return null;
            }
   
            df.createConnection(name, type, this.reportDefinition.getLocale());
         }
      }
      
      return con;
   }

   public IDFMSQLExpressionField createSQLExpression(SQLExpressionFieldDefinition sqlExpDef, boolean alreadyValid)
   {
      return this.df.createSQLExpression(sqlExpDef.getText(),
         sqlExpDef.getName(),
         sqlExpDef.getFullValueType(),
         sqlExpDef.getFieldSize(),
         alreadyValid);
   }

   public void removeTableJoinFromReport(IDFTableJoin tableJoin)
   {
      this.df.removeTableJoin(tableJoin);
   }

   
   public IDFMTable lookupTableByAlias(String tableAlias)
   {
      return this.df.getTable(tableAlias);
   }

   
   /**
    * The name is split into at most two parts: table alias first, field name second. For example,
    * "Orders.Amount" gives alias "Orders" and field "Amount". A name with no dot throws.
    */
   public IDFField fetchDatabaseField(String dotQualifiedFieldName)
   {
      String[] fieldNameAndTableAlias = StringUtil.split(dotQualifiedFieldName, ".", 2);
      assert fieldNameAndTableAlias.length <= 2;
      if (fieldNameAndTableAlias.length < 2)
      {
         throw new DFException("JRC00003469", null, DataEngineResources.getFactory(), "DatabaseFieldDoesNotExist",
                               dotQualifiedFieldName);
      }
      return fetchDatabaseField(fieldNameAndTableAlias[1],fieldNameAndTableAlias[0]);
   }
   
   /**
    * Whitespace is stripped from both names before lookup. A missing table or field throws instead
    * of returning null.
    */
   public IDFField fetchDatabaseField(String fieldName, String tableAlias)
   {
      IDFTable table = lookupTableByAlias(StringUtil.stripWhiteSpaces(tableAlias));
      if (table == null) 
      {
         throw new DFException("JRC00003470", null, DataEngineResources.getFactory(), "DatabaseFieldDoesNotExist",
                               fieldName);
         }
      IDFField field = table.getField(StringUtil.stripWhiteSpaces(fieldName));
      if (field == null)
      {
         throw new DFException("JRC00003471", null, DataEngineResources.getFactory(), "DatabaseFieldDoesNotExist",
                               fieldName);
      }
      return field;
   }


   
   /**
    * Only parameterized tables contribute. With inputParametersOnly, parameters other than input
    * and inputOutput are removed.
    */
   public List<IDFParameter> fetchTableParameters(boolean inputParametersOnly)
   {
      List<IDFParameter> list = new java.util.ArrayList<IDFParameter>();
      List<? extends IDFMTable> tables = getTablesInReport();
      for (IDFMTable aTable : tables)
      {
         if (aTable instanceof IDFParameterizedTable)
         {
            list.addAll(((IDFParameterizedTable)aTable).getParameters());
         }
      }
      if (inputParametersOnly)
      {
         Iterator<IDFParameter> iter = list.iterator();
         while (iter.hasNext())
         {
            IDFParameter parameter = iter.next();
            if (parameter.getDirection() != DFParameterDirection.input 
               && parameter.getDirection() != DFParameterDirection.inputOutput)
            {
               iter.remove();
            }
         }
      }
      return list;
   }

   public List<IDFParameter> fetchConnectionParameters()
   {
      List<IDFParameter> list = new java.util.ArrayList<IDFParameter>();
      Iterator connIter = this.fetchConnectionList().iterator();
      while (connIter.hasNext())
      {
         IDFConnection conn = (IDFConnection)connIter.next();
         for (IDFParameter p : conn.getParameters())
         {
            list.add(p);
         }
      }
      return list;
   }

   /**
    * The input-only filter applies to table parameters only; connection parameters are always
    * included and come after them.
    */
   public List<IDFParameter> fetchAllParameters(boolean inputParametersOnly)
   {
      List<IDFParameter> list = new java.util.ArrayList<IDFParameter>();
      list.addAll(fetchTableParameters(inputParametersOnly));
      list.addAll(fetchConnectionParameters());
      return list;
   }
   

   /**
    * Since this always returns true, callers never skip opening a connection on its account.
    */
   static boolean TableNeedsOpenConnection(IDFTable table)
   {
      // every table currently requires an open connection
            return true;
   }

   /**
    * Returns true only when this call opened the connection, so the caller knows whether it owns
    * the close.
    */
   public boolean openConnectionForTable(IDFTable table) throws LogonFailureException, MissingDBDriverException
   {
      IDFConnection connection = table.getConnection();
      if (!connection.isOpen() 
         && TableNeedsOpenConnection(table))
      {
            connection.open();
            return true;
         }
      return false;
   }

   public void testTableConnectivity(String tableAlias, boolean closeIfNowOpen) throws LogonFailureException, MissingDBDriverException
   {
      // get the table
      IDFTable table = lookupTableByAlias(tableAlias);
      if (!TableNeedsOpenConnection(table))
         return;

      // open connection
      IDFConnection connection = table.getConnection();
      if (connection.isOpen())
      {
         return;
      }
      connection.open();
      // Only a connection opened by this call is closed; one that was already open stays open.
      if (closeIfNowOpen)
      {
         connection.close();
      }
   }

   /**
    * Connections opened here are left open.
    */
   public void testConnectivity() throws LogonFailureException, MissingDBDriverException
   {
      // test connection of all tables
      List<? extends IDFMTable> tables = getTablesInReport();
      for (IDFMTable aTable : tables)
      {
         testTableConnectivity(aTable.getAlias(), false);
      }
   }

   public IReportDefinition getReportDefinition()
   {
      return this.reportDefinition;
   }

   
   public void removeTableFromReport(String tableAlias, boolean validate, boolean removeStaleJoins) throws CrystalException
   {
      this.removeTableFromReport(tableAlias, validate, removeStaleJoins, null);
   }

   /**
    * With validate set, the table is removed only when none of its fields is referenced; otherwise
    * an error is thrown. All fields go through deletion handling first, then browse-field
    * clearing, and the table leaves the design last.
    */
   public void removeTableFromReport(String tableAlias, boolean validate, boolean removeStaleJoins, String requiredName) throws CrystalException
   {
      IDFTable table = df.getTable(tableAlias);
      if (!validate || getFieldsFromTableInReference(table).isEmpty())
      {
         IFieldManager fieldManager = this.reportDefinition.getFieldManager();
         for (IDFField field : table.getFields())
         {
            fieldManager.handleFieldDeletion(field);
         }
         for (IDFField field : table.getFields())
         {
            fieldManager.clearParameterBrowseField(field);
         }
         this.df.removeTable(tableAlias, requiredName);
      }
      else
      {
         throw new DFException("JRC00003473", null, DataEngineResources.getFactory(),
                               "ErrorRemovingTable");
      }
      
   }

   
   /**
    * Remaps report fields according to mapping, moving references, join links and dynamic LOV
    * columns to the target fields, and dropping fields mapped to DROP.
    */
   public List<String> mapFields(FieldMapping mapping) throws CrystalException
   {

      List<String> untouchedSQLExps;
      List<IDFField> sourceFields = new ArrayList<IDFField>();
      List<IDFField> lovDSFields = new ArrayList<IDFField>();
      // For each source table this gathers the referenced fields, the fields used in join links
      // and the fields dynamic LOVs use. An unknown alias aborts before anything is changed.
      for (String sourceTableAlias : mapping.sourceTables())
      {
         IDFTable srcTable = lookupTableByAlias(sourceTableAlias);
         if (srcTable == null)
         {
            throw new FieldMappingException("JRC00003474",null, DataEngineResources.getFactory(), "TableAliasNotFound",
                                            null, (List<String>)null);
         }
         // Add fields in table that are in reference
         sourceFields.addAll(this.getFieldsFromTableInReference(srcTable));
         // retrieve any fields that have links from the source table to 
         // any other table not in the mapping 
         sourceFields.addAll(this.getLinkedFieldsFromTableInUse(srcTable));
         // retrieve those LOVDS fields in report that belong to this table
         this.handleLOVDSFields(srcTable.getAlias(), null, null, null, lovDSFields);
      }
      // get list of SQL expressions
      untouchedSQLExps = reportDefinition.fetchAffectedSQLExpressions(sourceFields);
      List<IDFField> changedFields = new ArrayList<IDFField>();
      List<IDFField> replacementFields = new ArrayList<IDFField>();
      List<IDFField> fieldsToRemove = new ArrayList<IDFField>();
      // map the fields
      if (sourceFields.size() > 0)
      {
         this.mapFields(mapping, sourceFields, changedFields,
            replacementFields, fieldsToRemove);
      }
      

      IFieldManager fm = this.reportDefinition.getFieldManager();
      try
      {
         // now transfer data in df to reportDefinition objects
         // 1. remove fields that are to be dropped
         // 2. map those other fields
         this.reportDefinition.beginMappingFields();
         // Dropped fields are unlinked and deleted before any changed field is redirected. All
         // field-manager work sits between beginMappingFields and endMappingFields so the changes
         // take effect together.
         Iterator it = fieldsToRemove.iterator();
         IDFField dfField;
         while (it.hasNext())
         {
            dfField = (IDFField)it.next();
            this.fixLinks(dfField, null);
            fm.handleFieldDeletion(dfField);
         }
         ListIterator replacements = replacementFields.listIterator();
         ListIterator changes = changedFields.listIterator();
         // changedFields and replacementFields are parallel lists built together by the private
         // mapFields, so entry i of one is the replacement for entry i of the other.
         while (changes.hasNext())
         {
             IDFField changedField = (IDFField)changes.next();
             IDFField replacementField = (IDFField)replacements.next();
             // replace formulas that references each 'changedField' field in the
             // report with references to the corresponding fields in the
             // 'replacementField' table.
             fm.handleFieldChange(changedField, replacementField, true);
             this.fixLinks(changedField, replacementField);
         }
         // make changes take effect
         this.reportDefinition.endMappingFields();
         // removed links where the mapping set both sides to the same
         for (IDFMTableJoin join : new ArrayList<IDFMTableJoin>(this.getJoinsInReport()))
         {          
            // even if src or dst table are dropped from join, restore source and dst table from field links.
            for (IDFFieldLink link : new ArrayList<IDFFieldLink>(join.getFieldLinks()))
            {
               // After remapping, a link's fields may live in other tables. The join's ends are
               // reset from each link's fields so the join follows its links.
               if(!join.getSrcTable().getAlias()
                     .equals(link.getSrcField().getTable().getAlias()))
               {
                    join.setSrcTable(link.getSrcField().getTable());
               }                  
               if(!join.getDestTable().getAlias()
                     .equals(link.getDestField().getTable().getAlias()))
                     {
                         join.setDestTable(link.getDestField().getTable());
                      }
               
               
               // A link whose two ends now have the same full name joins a field to itself and is
               // removed.
               if (EqualsUtil.areEqual(link.getSrcField().getFullName(),
                                    link.getDestField().getFullName()))
               {
                  join.removeFieldLink(link);
               }          
            }
            // A join left with no links is dropped, found again by its source and destination
            // aliases.
            if (join.getFieldLinks().size() == 0)  
            {
               // if all its field links have gone, then remove the join. fixLinks should have been called to clear them
               this.removeTableJoinFromReport(this.findTableJoin(join.getSrcTable(), join.getDestTable()));
            }
         }
      }
      catch (Throwable th)
      {
         throw new FieldMappingException("JRC00003477", null, DataEngineResources.getFactory(),
                                              "FieldMappingFatalError", th);
      }
      
      //Map the Fields in LOV if any
      if(lovDSFields.size() > 0)
      {
         ArrayList<IDFField> changedFieldsInLOV = new ArrayList<IDFField>();
         ArrayList<IDFField> replacementFieldsInLOV = new ArrayList<IDFField>();
         // map the fields in the LOVs 
         ArrayList fieldsToDrop = new ArrayList();
         this.mapFields(mapping, lovDSFields, changedFieldsInLOV, replacementFieldsInLOV, fieldsToDrop);
         this.handleLOVDSFields(null, null, changedFieldsInLOV, replacementFieldsInLOV, null);
      }

      return untouchedSQLExps;

   }
  

   /**
    * Maps the fields passed in. A Field can be mapped in the following way:
    * Map to a field in the same or another table.
    * Map to the INVALID Field, which means it stays where it is and is not 
    * mapped to any other table and will eventually become Faulted. i.e will not
    * add this field to the changedFields
    * Map to the DROP field which means that the Field will get dropped  
    * @param mapping The mapping which holds the current and new mapping.  
    * @param fields The fields that are being mapped.
    * @param changedFields A list which gets populated with fields that have been mapped to another field.
    * @param replacementFields A list of Field objects that are being updated to .
    * @param droppedFields A list of Field objects that are to be removed following the mapping.
    * @return the full names of the fields that were marked as invalid
    */
   private Collection/*<String>*/ mapFields(FieldMapping mapping, List<IDFField> fields,
                                  List<IDFField> changedFields,
                                  List<IDFField> replacementFields,
                                  List<IDFField> droppedFields) throws CrystalException
   {                                                          
      // A field with no entry or mapped to INVALID is left alone. DROP sends it to droppedFields.
      // A real target either goes into the changed and replacement lists or is rejected.
      Collection/*<String>*/ invalidatedFieldNames = new ArrayList/*<String>*/();
      for (IDFField field : fields)
      {
        // field exists in reference? does it map?
         FieldRef mappedTo = mapping.lookup(new FieldRef(field.getFullName()));
         // The INVALID and DROP targets are compared by identity, so they must be the shared
         // constants.
         if (mappedTo != null && mappedTo != TargetFieldRef.INVALID)
         {
            // build the field mapping if a field in another table
            if (mappedTo == TargetFieldRef.DROP)
            {
               droppedFields.add(field);
               continue;
            }
            // map
            IDFField destField = fetchDatabaseField(mappedTo.getFieldName(), mappedTo.getTableName());
            // fetchDatabaseField throws when the target is missing, so this assertion only records
            // the expectation.
            assert null != destField : "target field [" + mappedTo.getFieldName()
               + "] not found in table with alias [" + mappedTo.getTableName() + "]";
            // A field mapped to itself, or to a type it cannot take, has its entry rewritten to
            // INVALID in the caller's mapping. String to memo is accepted here.
            if (EqualsUtil.areEqual(field.getFullName(), mappedTo.getFullName()) 
                || !canMapFieldTypes(field.getBaseValueType(), destField.getBaseValueType(), true/*fabricate on conversion*/))
            {
               mapping.map(new FieldRef(field.getFullName()), TargetFieldRef.INVALID);
               invalidatedFieldNames.add(field.getFullName());
            }
            else
            {
               changedFields.add(field);
               replacementFields.add(destField);
            }
         }
      }
      return invalidatedFieldNames;  
   }
   

   /**
    * Collects the fields of the table that are used in any join links.
    * @param table table to look for links
    * @return the distinct fields of the table used in links
    */
   private List<IDFField> getLinkedFieldsFromTableInUse(IDFTable table) throws DFException
   {
      // A field is collected when it is either end of any link, so a table linked to itself
      // contributes both ends.
      ArrayList<IDFField> fieldsFound = new ArrayList<IDFField>();
      // create vector of fields in this table and in other tables
      for (IDFMTableJoin join : this.getJoinsInReport())
      {
         for (IDFFieldLink link : join.getFieldLinks())
         {
            IDFField src = link.getSrcField();
            IDFField dest = link.getDestField();
            // if source table in link 
            if (table.getFields().contains(src))
            {
               AddDistinctField(fieldsFound, src);
            }
            // if dest table in link add to those found
            if (table.getFields().contains(dest))
            {
               AddDistinctField(fieldsFound, dest);
            }
         }
      }
      return fieldsFound;
   }

   /**
    * Adds distinct fields to |list|, comparing full names case-insensitively.
    */
   private static void AddDistinctField(List<IDFField> list, IDFField field)
   {
      Iterator<IDFField> it = list.iterator();
      while (it.hasNext())
      {
         IDFField f = it.next();
         if (EqualsUtil.areEqualIgnoreCase(f.getFullName(), field.getFullName()))
            return;
      }
      list.add(field);
   }


   /**
    * Handle mapping of string to memo type
    */
   private boolean canMapFieldTypes(ValueType src, ValueType dest, boolean fabricateOnStringToMemo)
   {
      if (fabricateOnStringToMemo && src == ValueType.string && dest == ValueType.memo)
      {
         return true;
      }
      return this.canMapFieldTypes(src, dest);
   }

   /**
    * Check that the first type can be mapped to the second at database level.
    * Note that string to memo will be rejected here.
    */
   public boolean canMapFieldTypes(ValueType src, ValueType dest)
   {
     if (src == ValueType.memo && dest == ValueType.string)
     {
        return true;
     }
     if (src == ValueType.memo && dest.isNumeric())
     {
        return false;
     }

      if (!src.isMemo() && !src.isBlob() && (dest.isMemo() || dest.isBlob()))
      {
         return false;
      }
    
      if (src.isBlob() && !dest.isBlob())
      {
         return false;
      }
      if (!src.isBlob() && dest.isBlob())
      {
         return false;
      }
      return true;
   }

   
   public boolean matchFieldValueTypes(ValueType src, ValueType dest)
   {
      return ValueTypeUtil.hasDirectConversion(src, dest);
   }
   
   /**
    * Fixes Table join link fields when mapping to new field or deleting mapped field
    * @param oldField the field to replace
    * @param newField new mapped field; null if field just needs to be removed
    */
   private void fixLinks(IDFField oldField, IDFField newField)
   {
      // Both ends of a link are checked. A self-link on oldField has both ends replaced. With
      // newField null the link is removed from its join.
      for (IDFMTableJoin join : new ArrayList<IDFMTableJoin>(this.getJoinsInReport()))
      {
         List links = new ArrayList(join.getFieldLinks());
         for (int i = 0; i < links.size(); i++) 
         {
            IDFMFieldLink link = (IDFMFieldLink)links.get(i);               
            String src = link.getSrcField().getFullName();
            String dest = link.getDestField().getFullName();
            String field = oldField.getFullName();

            // do fixup for this field
            IDFMTableJoin idfTableJoin = findTableJoin(join.getSrcTable(), join.getDestTable());            
            // Full names are compared ignoring case.
            if (EqualsUtil.areEqualIgnoreCase(field, src))
            {
               if (newField != null)
               {
                  link.setSrcField(newField);
               }
               else
               {
                  idfTableJoin.removeFieldLink(link);
               }
            }            
            if (EqualsUtil.areEqualIgnoreCase(field, dest))
            {
               if (newField != null)
               {
                  link.setDestField(newField);
               }
               else
               {
                  idfTableJoin.removeFieldLink(link);
               }
            }
         }
      }
   }

   public boolean isTableInUse(IDFTable table)
   {
      return this.df.isTableInUse(table.getAlias());
   }
   
   /**
    * The referenced and linked lists are joined as they are. LOV fields are added only when no
    * field of the same full name is already present.
    */
   public List<IDFField> getFieldsFromTableForMapping(IDFTable table)
   {
      List<IDFField> allFields = getFieldsFromTableInReference(table);
      List<IDFField> fieldsInLinks = getLinkedFieldsFromTableInUse(table);
      allFields.addAll(fieldsInLinks);
      // retrieve those LOVDS fields in report that belong to this table
      handleLOVDSFields(table.getAlias(), null, null, null, allFields);
      return allFields;
   }
   /**
    * Only fields with a database field definition that the report session references are returned.
    * The definition's field object is what gets added.
    */
   private List<IDFField> getFieldsFromTableInReference(IDFTable table)
   {
      List<IDFField> fields = new ArrayList<IDFField>();
      for (IDFField dField : table.getFields())
      {

         DatabaseFieldDefinition definition = reportDefinition.getFieldManager().findDatabaseFieldDef(dField.getFullName());
         if (definition != null && reportDefinition.getFieldManager().isFieldReferencedInReportSession(definition))
         {
            fields.add(definition.getDatabaseField());
         }
      }
      return fields;
   }
   
   /** 
    * handles LOVDS fields. Always iterate through all parameter fields which are 
    * based on LOVDS fields and perform the following operations:
    * 
    * 1. In case of Mapping fields iterate through sourceFields to find corresponding
    *    target field in in targetField and replace it.
    * 2. In case of fixing up fields after table alias change set alias in all the
    *    LOVCommand
    * 3. In case of retrieving import database fields find those fields in LOVCommand
    *    that belong to given Table (tableAlias) and add it to the imports vector.
    * 
    *  // NOTE : For consistency of processing, targets must be in same order as sources.
    *  
    * @param tableAlias 
    * @param newTableAlias
    * @param sourceFields
    * @param targetFields
    * @param imports
    */
   @SuppressWarnings("null")
   private void handleLOVDSFields(String tableAlias, String newTableAlias, List<IDFField> sourceFields, List<IDFField> targetFields, List<IDFField>imports)
   {
      boolean findimports = false;
      boolean fixAlias = false;
      boolean mapFields = false;
      
      // The mode is chosen by which arguments are set. Both aliases non-empty means renaming
      // columns from the old alias to the new one. Otherwise, both field lists non-empty means
      // remapping columns. Anything else means collecting into imports the fields of tableAlias
      // that dynamic LOVs use. A call with only tableAlias and imports therefore collects imports.
      if ((tableAlias != null && tableAlias.length()>0)
                && (newTableAlias != null && newTableAlias.length()>0))
            fixAlias = true;            //For Fixing the table alias
      else if (  (sourceFields != null && sourceFields.size() > 0) 
               && (targetFields != null && targetFields.size() > 0))
            mapFields = true;
      else
         findimports = true;
      
      IFieldManager fm = reportDefinition.getFieldManager();
      assert fm != null;
      
      int nParameters = fm.getNParameterFields();
      for (int index = 0; index < nParameters; index++)
      {
         ParameterFieldDefinition param = fm.getNthParameterField(index);
         // The LOV info is cloned so columns can be edited freely; the parameter's LOV is replaced
         // only when the edited copy's content differs from the original.
         ILOVInfo lovInfo = (ILOVInfo) param.getLOVInfo().clone(true);
         // Only dynamic LOVs are touched, and every column of one is treated as a database field
         // column.
         if (lovInfo.getLOVType() == ILOVInfo.Type.CRDynamic)
         {
            Iterator<ILOVInfo.IColumn> iter = lovInfo.getColumns().iterator();
            while (iter.hasNext())
            {
               ILOVInfo.IColumn tmpColumn = iter.next();
               ILOVInfo.IDBFieldColumn column = (ILOVInfo.IDBFieldColumn) tmpColumn;
               if (findimports)
               {
                  String aliasName = column.getTableAlias();
                  // In import mode the alias is compared ignoring case. If tableAlias is null,
                  // nothing is collected.
                  if (tableAlias != null && tableAlias.equalsIgnoreCase(aliasName))
                  {
                     String fieldName = column.getFieldName();
                     IDFTable dfTable = df.getTable(tableAlias);
                     IDFField field = dfTable.getField(fieldName);
                     if (field != null)
                     {
                        AddDistinctField(imports, field);
                     }
                  }
               }
               else if(mapFields)
               {
                  //Make sure targetFields and sourceFields are of same size before this method is called.
                  assert sourceFields != null;
                  String fieldName = column.getFieldName();
                  String alias = column.getTableAlias();
                  // sourceFields and targetFields are walked in step, so entry i of one must
                  // correspond to entry i of the other. targetFields must be at least as long as
                  // sourceFields.
                  Iterator it = targetFields.iterator();
                  Iterator<IDFField>it1 = sourceFields.iterator();
                  while(it1.hasNext())
                  {
                     IDFField dataDefField = it1.next();
                     IDFField newField = (IDFField)it.next();
                     String dsFieldName = dataDefField.getName();
                     // Here the alias and field name are compared case-sensitively, unlike the
                     // import and alias modes.
                     if (alias.equals(dataDefField.getTableAlias())
                               && fieldName.equals(dsFieldName))
                     {
                        column.setFieldName(newField.getName());
                        column.setTableAlias(newField.getTableAlias());
                        column.setLength(newField.getFieldSize());
                        PromptValueType promptValueType = CRPromptingUtils.getPromptValueTypeFromValueType(newField.getFullValueType());
                        if (!promptValueType.equals(column.getValueType()))
                        {
                           column.setValueType(promptValueType);
                           // see if the column is a value column
                           if (column == PromptingUtils.getValueColumn(lovInfo))
                           {
                              // if so, this may be triggered by a mapping of for example a Date field to a Number field: 
                              // we need to update the parameterfielddef as well
                              param.setValueType(newField.getFullValueType());
                           }
                        }
                     }
                  }
               }
               else
               {
                  //These are the end to ends fix up cases. Lets handle only fix up alias case.
                  if(fixAlias)
                  {
                     String aliasName = column.getTableAlias();
                     // Alias renaming compares ignoring case, so "orders" and "ORDERS" columns
                     // both move to the new alias.
                     if (aliasName != null && aliasName.equalsIgnoreCase(tableAlias))
                     {
                        column.setTableAlias(newTableAlias);
                     }
                  }
                  else
                     // all fix-ups be it mapping or fixing alias should have worked here
                     throw new CrystalIllegalArgumentException("JRC00004884", "fix up LOV fields");
               }
               
            }
            
         }
         if(!CloneUtil.hasContent(param.getLOVInfo(), lovInfo))
         {
            param.setLOV(CRLOVFactory.makeLOVDefinition(lovInfo));
         }
      }
   }



   public void addDFTableToReport(IDFMTable table)
   {
      this.df.addDFTableToReport(table);
   }



   public void setTablePushedDataConnection(String tableAlias, String description, IDFMConnection newConnection)
   {
      IDFMTable table = lookupTableByAlias(tableAlias);
      if (table == null)
      {
         throw new CrystalIllegalArgumentException("JRC00004885", "table alias not found");
      }

      // A SQL command table's text is emptied before the pushed connection is set.
      if (table instanceof IDFMSQLCommandTable)
      {
         ((IDFMSQLCommandTable)table).setText("");
      }

      table.setPushedDataConnection(newConnection, description);
   }



   /**
    * Renaming only in case, such as "orders" to "Orders", returns without change. The new alias is
    * checked for a clash before the old one is checked for existence.
    */
   public void changeTableAlias(String oldAlias, String newAlias) throws DFException
   {
      if (newAlias.equalsIgnoreCase(oldAlias))
      {
         return;
      }
      
      if (this.lookupTableByAlias(newAlias) != null)
      {
         throw new DFException("JRC00003482", null, DataEngineResources.getFactory(),
                               "TableAlreadyExistsWithAlias" , newAlias);
      }
      
      IDFTable table = this.lookupTableByAlias(oldAlias);
      if (table == null)
      {
         throw new DFException("JRC00003481", null, DataEngineResources.getFactory(),
                               "DatabaseTableDoesNotExist", oldAlias);
      }
      
      // The design is renamed first, then field definitions, then dynamic LOV columns that use the
      // old alias.
      df.changeTableAlias(oldAlias, newAlias);
      reportDefinition.getFieldManager().handleAliasChange(oldAlias, newAlias, FieldDefinitionType.database);
      // hanlde the LOV fields where the table alias has changed
      this.handleLOVDSFields(oldAlias, newAlias, null, null, null);
   }

   
   public IDFMParameterizedTable addParameterizedTableToReport(IDFConnection connection, 
                                                               String owningInstance,
                                                               String owningObject,
                                                               String name,
                                                               String description, 
                                                               boolean validate,
                                                               int tableType,
                                                               boolean alreadyValid)
   {
      return df.createParameterizedTable(connection, owningInstance, owningObject,
         name,description, validate, tableType, alreadyValid);
   }
   

   public IDFMSQLCommandTable addSQLCommandTableToReport(IDFConnection connection, 
                                                        String owningInstance,
                                                        String owningObject,
                                                        String name,
                                                        String description,
                                                        boolean validate,
                                                        String text,
                                                        int tableType,
                                                        boolean alreadyValid)
   {
      // The command text is set after the table is created.
      IDFMSQLCommandTable cmdTable = df.createSQLCommandTable(connection, owningInstance, owningObject,
         name,description, validate, tableType, alreadyValid);
      cmdTable.setText(text);
      return cmdTable;
   }

   public Object getConnectionProperty(IDFMConnection connection, DataConnectionProperty property)
   {
      return DatabaseConnection.getConnectionProperty(connection, property);
   }

   
   public IDFMProperty setConnectionProperty(IDFMConnection connection,
                                              DataConnectionProperty property,
                                              Object newValue)
   {
      return DatabaseConnection.setConnectionProperty(connection, property, newValue);
   }

   
   public IDFParameter getParameter(String parameterName)
   {
      return df.getParameter(parameterName);
   }


   /**
    * Returns the first join whose source and destination aliases match exactly in that direction,
    * or null. A join from B to A does not match A to B.
    */
   public IDFMTableJoin findTableJoin(IDFTable src, IDFTable dest)
   {
      IDFMTableJoin idfTableJoin = null;
      // Joins are read through the report definition's data foundation rather than from df
      // directly.
      for(IDFMTableJoin join : this.getReportDefinition().getReportDataFoundation().getJoinsInReport())
      {
         if(EqualsUtil.areEqual(join.getSrcTable().getAlias(),src.getAlias()) 
                  && EqualsUtil.areEqual(join.getDestTable().getAlias(), dest.getAlias()))
         {
            idfTableJoin = join;
            break;
         }
       }
      return idfTableJoin;
   }


   /**
    * Returns -1 when the table is not in the design.
    */
   public int getIndexForTable(IDFTable table)
   {
      return this.df.getTables().indexOf(table);
   }

   public IDFDesign getDFDesign()
   {
      return this.df;
   }

   /**
    * Adds "_1", "_2" and so on until the alias is free. For example, "Orders" becomes "Orders_1"
    * when "Orders" is taken.
    */
   public String createUniqueTableAliasName(String base)
   {
      String unique = base; 
      int index = 1;
      while(null != lookupTableByAlias(unique))
      {
         unique = base + "_" + Integer.toString(index++);
      }
      return unique;
   }
}
