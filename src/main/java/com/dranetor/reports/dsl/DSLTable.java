package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMultiDimTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLMeasureField;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.priterio.sdk.enums.ResyncChanges;
import com.sap.sl.datasource.BusinessLayer;
import com.sap.sl.datasource.DataSourceElement;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.serialization.QuerySpecSerializer;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Note: The DSLTable talks back to the connection to get structure information from the universe.
 * There is code here that fetches DSL specific connection information such as the
 * password and the logon token away from the connection.
 */
public class DSLTable implements IDFMSQLCommandTable, IDFMultiDimTable, Cloneable, IDFParameter.IReplacer
{
  private static final Logger logger = Logger.getLogger(DSLTable.class);
  private DSLConnection conn;
  private String name;
  private String fqn;
  private String alias;
  private String description;
  private DFTableType type;
  private String uuid;
  private String querySpecStr;
  /**
   * Not serialized. It is rebuilt from querySpecStr on first use by getQuerySpec, and setText
   * clears it so the new text gets parsed.
   */
  private transient QuerySpec querySpec;

  /**
   * Insertion order matters here. equalsWithOrder compares parameters by position, and
   * loadDSLTable turns any loaded HashMap back into a LinkedHashMap.
   */
  private Map<String, DSLParameter> parameters = new LinkedHashMap<String, DSLParameter>();
  
  private Map<String, DSLField> allFields =new HashMap<String, DSLField>();
  

  public DSLTable(DSLConnection conn,
             String name,
             String fqn,
             String alias,
             String description,
             DFTableType type)
  {
    this.conn = conn;
    this.name = name;
    this.fqn = fqn;
    this.alias = alias;
    this.description = description;
    this.type = type;
  }
  

  private DSLTable()
  {
  }
  
  /**
   * Note that in this method, we need to dive in a couple of layers deep to clone the
   * fields seen here in this table. First in the DSLTable itself for allfields, and
   * secondly, in each DSLField, which points back to this table and clones the 
   * DFField info.
   */


  public IDFMTable clone() {

    // super.clone copies references only. conn and type stay shared with the original, while the
    // parameters map is copied and fields are re-cloned below.
    DSLTable clonedTable;
    try {
      clonedTable = (DSLTable)super.clone();
    } catch (CloneNotSupportedException e) {
      // Cannot happen while the class implements Cloneable.
      throw new UnsupportedOperationException(e);
    }

    Object[] mapkeys = allFields.keySet().toArray();
    mapkeys=mapkeys.clone();
    HashMap<String, DSLField> fieldMap = new HashMap<String, DSLField>();

    for (int i = 0; i < mapkeys.length; i++) {
      String key=(String)mapkeys[i];

      // Each field is cloned and pointed at the clone. Otherwise a cloned field would still report
      // and key against the original table.
      DSLField clonedField = allFields.get(key).clone();
      clonedField.setTable(clonedTable);
      fieldMap.put(key,clonedField);

    }
    clonedTable.allFields= fieldMap;
    clonedTable.parameters = new LinkedHashMap<String, DSLParameter>(this.parameters);
    // this is a shallow clone. We need to clone the Strings.
    clonedTable.alias = cloneString(this.alias);
    clonedTable.description = cloneString(this.description);
    clonedTable.fqn= cloneString(this.fqn);
    clonedTable.name = cloneString(this.name);
    clonedTable.uuid = cloneString(this.uuid);

    return clonedTable;
  }

    private String cloneString(String in) {
      return in == null?null:new String(in);
    }

  
  
  public QuerySpec getQuerySpec()
  {
    // Parsed lazily, once, from the stored text. An empty or null text is a precondition
    // violation.
    if (querySpec == null)
    {
      CrystalAssert.ASSERT(querySpecStr != null && querySpecStr.length() > 0);
      try
      {      
        querySpec = QuerySpecSerializer.fromXML(querySpecStr);
      }
      catch (Exception e)
      {
        String errText =
            "Error Message: "
                + e.getMessage()
                + ", because \""
                + (e.getCause() != null ? e.getCause().getLocalizedMessage() : e.getLocalizedMessage())
                + "\".\r\nThis is stored QuerySpec.\r\n"
                + querySpecStr;        
        throw new DFException("JRC00005249",null, DSLEngineResources.getFactory(), "MalFormQuerySpec", errText);
      }
      
      // fromXML can return null without throwing. That gets its own error code so the two failures
      // can be told apart.
      if (querySpec == null)
      {
        String errText =          
              "\r\nThis is stored QuerySpec.\r\n"
                  + querySpecStr;
        throw new DFException("JRC00005250",null, DSLEngineResources.getFactory(), "MalFormQuerySpec", errText);
      }
    }
    return querySpec;
  }


  /**Note: This Resync can be summarized as follows:
   * For fields:
   *    -If nothing has changed but is really the same as it was before, no resync is needed.
   *
   * For parameters:
   *    We need to return true if we have a difference in them.
   *
   * We always need to do as part of the resync:
   *    -Take over the validated querySpec from the provider.
   *
   * Expected Result :
   *    BOTH the fields and the parameters need to be checked to see if they have changed.
   *    If parameters and or fields have CHANGED, we need to return "modified". In
   *    reality, both the fields and the parameters could be the object of change, so we need to
   *    return "modified" if EITHER of them have.
   */

    public ResyncChanges resync() throws LogonFailureException {
    boolean hasAnythingChanged = false;
    DSLTableInfoProvider provider = fetchTableInfoProvider();

    // With no master perspective nothing is compared or updated, not even the stored query spec.
    if (provider.getDataSource().getMasterPerspective() == null)
      return ResyncChanges.None;
    
    BusinessLayer bl = provider.getDataSource().getBusinessLayer();
    ResyncChanges resyncTableInfoResult = resyncTableInfo(bl);
    
    
    if (logger.isDebugEnabled()) {
      logger.debug("resync():  resyncTableInfo Result: "+resyncTableInfoResult);
    }

    // A removed table returns before the fields, query spec or parameters are touched.
    if (resyncTableInfoResult==ResyncChanges.TableRemoved)
    	return ResyncChanges.TableRemoved;
    
    hasAnythingChanged=(resyncTableInfoResult==ResyncChanges.Modified);



    // Calls method within Provider to create Hashmap of Fields
    // if Field changed, the new Hashmap replaces the old one already,
    // so no need to preserve the Map here.
    boolean fieldschanged = resyncFieldInfo(provider);

    if (logger.isDebugEnabled()) {
      logger.debug("resync():  resyncFieldInfo Result: "+fieldschanged);
    }
    // The non-short-circuit OR keeps an earlier Modified result when no fields changed.
    hasAnythingChanged=fieldschanged|hasAnythingChanged;
    
    
    // The validated query spec and its XML text are replaced on every resync that gets this far.
    // This does not count as a change by itself.
    querySpec = provider.getValidatedQuerySpec();
    querySpecStr = QuerySpecSerializer.toXML(querySpec);


    // Parameters are only compared when the table has fields. A table with no fields keeps its old
    // parameters.
    if (!allFields.isEmpty()) {
      boolean parametersChanged=resyncParameterInfo(provider);

      if (logger.isDebugEnabled()) {
        logger.debug("resync():  resyncParameterInfo Result:"+parametersChanged);
      }
      hasAnythingChanged = parametersChanged| hasAnythingChanged;
    }

    return hasAnythingChanged?ResyncChanges.Modified:ResyncChanges.None;
  }


  
/********************************************************************************************************/  
  private ResyncChanges resyncTableInfo(BusinessLayer bl)
  {

    ResyncChanges result=ResyncChanges.None;
    

    // The name is sanitized before comparing, so a universe name that differs only in invalid
    // characters counts as unchanged.
    String newName = bl.getName();
    
    if (newName!=null)
    	// Note: replace invalid characters in the name (or label) of the parent with valid ones.
        newName = StringUtil.replaceInvalidCharactersInAlias(newName);

        
    
    String newUuid = bl.getIdentifier();
    String newDescription = bl.getDescription();


    // Update Table's description
    if (description == null)
    {
      if (newDescription != null)
      {
        description = newDescription;
        result	=	ResyncChanges.Modified;
        if (logger.isDebugEnabled()) {
            logger.debug("DSLTable.resyncTableInfo(BusinessLayer businessLayer): Table Description Change");
        }
        
      }
    }
    else if (!description.equalsIgnoreCase(newDescription))
    {
      description = newDescription;
      result=ResyncChanges.Modified;
      if (logger.isDebugEnabled()) {
          logger.debug("DSLTable.resyncTableInfo(BusinessLayer businessLayer): Table Description Change");
      }
    }

    // A null new name keeps the old one. A case-only rename is ignored.
    if (newName!=null && !name.equalsIgnoreCase(newName))
    {
      name = newName;
      result=ResyncChanges.Modified;
      if (logger.isDebugEnabled()) {
         logger.debug("DSLTable.resyncTableInfo(BusinessLayer businessLayer): Universe Name Change");
      }
      
    }
    // resync uuid here as well; this does not count as a modification
    if (!newUuid.equalsIgnoreCase(uuid))
    {
      uuid = newUuid;
    }
    

    return result;
  }

  /**
   * Returns true if the provider's fields differ from the stored ones; the stored fields are then replaced.
   */
  private boolean resyncFieldInfo(DSLTableInfoProvider provider) throws LogonFailureException {
    Map newFields = provider.createTableFields(this);

    // On a size change the provider's map replaces the stored one outright. For example, 5 stored
    // fields and 6 new ones means replaced, with no per-field check.
    if (allFields == null || newFields.size()!=allFields.size()) {
      if (logger.isDebugEnabled()) {
      logger.debug("resyncFieldInfo(DSLTableInfoProvider tableInfo):  Field Sizes don't match!");
        logger.debug("resyncFieldInfo(DSLTableInfoProvider tableInfo):  Old: "+allFields);
        logger.debug("resyncFieldInfo(DSLTableInfoProvider tableInfo):  New: "+newFields);
      }
      allFields = newFields;
      return true;
      
    }
    else {
      Collection<DSLField> newfieldCol = newFields.values();
      // Fields are matched by name. The first mismatch replaces the whole map. If all match, the
      // old field instances are kept.
      for (DSLField field : newfieldCol) {
        // need to return true on the first field which is different here, and the fields are not the same.
        if (!field.checkIfSame(allFields.get(field.getName()))) {
          if (logger.isDebugEnabled()) {
            logger.debug( "resyncFieldInfo(DSLTableInfoProvider tableInfo):  Difference found for field: "+field.getName());
            DSLField otherfield = allFields.get(field.getName());
            String diffOldfield ="null";
            if (otherfield!=null)
                diffOldfield = otherfield.prettyPrint();
            logger.debug("resyncFieldInfo(DSLTableInfoProvider tableInfo):  Difference found Old: "+diffOldfield);
            logger.debug("resyncFieldInfo(DSLTableInfoProvider tableInfo):  Difference found New: "+field.prettyPrint());
          }
          allFields = newFields;
          return true;
        }
      }
    }
    return false;
  }
  


  private boolean resyncParameterInfo(DSLTableInfoProvider provider)
  {
    // Order counts. The same parameters in a different order are treated as changed and replace
    // the stored map.
    LinkedHashMap<String, DSLParameter> newTableParameters = DSLParameterFactory.createTableParameters(provider.getNeededParameters());
    boolean sameParams = equalsWithOrder(parameters,newTableParameters);

    if (!sameParams)
      parameters=	newTableParameters;

    return !sameParams;
}


  /**
   * Read-only view backed by the live map, so it reflects later field changes.
   */
  public Collection<DSLField> getFields() throws DFException
  {
    if (allFields != null)
      return Collections.unmodifiableCollection(allFields.values());
    else
      return Collections.emptyList();
  }


  public IDFField getField(String name)
  {
    return allFields.get(name);
  }

  /**
   * Returns a copy of the allFields Map with cloned fields.
   */
  public Map<String, DSLField> getAllFields()
  {
    HashMap<String,DSLField> thisMap=new HashMap<String,DSLField>();
    Set<String> keys = allFields.keySet();
    for (String field : keys )
       thisMap.put(field, allFields.get(field).clone());
    return thisMap;
  }
  
  /**
   * The caller's map is not kept. Each field is cloned into a new map that replaces allFields.
   */
  public void setDSLFieldsinMapForm(Map<String, DSLField> serializedFields)
  {
     HashMap<String,DSLField> thisMap=new HashMap<String,DSLField>();
     Set<String> keys = serializedFields.keySet();
     for (String field : keys )
        thisMap.put(field, serializedFields.get(field).clone());
     allFields = thisMap;
  }

  public IDFMConnection getConnection()
  {
    return conn;
  }

  /**
   * The table holds one acquire on its connection. The old one is released before the new one is
   * acquired, and null on either side is skipped.
   */
  public void setConnection(DSLConnection newConn)
  {
    if (conn != null)
    {
      conn.release();
    }
    if (newConn != null)
    {
      newConn.acquire();
    }
    conn = newConn;
  }


  public String getFullyQualifiedName()
  {
    return fqn;
  }


  public String[] getQualifiers()
  {
    throw new UnsupportedOperationException();
  }


  public String getName()
  {
    return name;
  }


  public String getUniqueID() {
	return uuid;
  }


  public String getAlias()
  {
    return alias;
  }


  public String getDescription()
  {
    return description;
  }


  public DFTableType getType()
  {
    return type;
  }


  public IDFField addField(String name, String description, ValueType value, int width, int precision, int decimals)
  {
	// The name is reused for every name-like argument. The field is keyed by name, so an existing
	// field with that name is replaced and returned. Otherwise null is returned.
	DSLField newField = new DSLMeasureField(this, name, name,name,name,description, value, width);
    
    IDFField addedField = allFields.put(name, newField); // this is the old value, if its not null.
    return addedField;
  }


  public void setAlias(String alias)
  {
	  boolean fieldkeyChangeNeeded = true;
	  // Both the old and the new alias must be non-null, because equals is called on the old one.
	  assert this.alias != null && alias != null;
	  if (this.alias.equals(alias))
		  fieldkeyChangeNeeded = false;

	  this.alias = alias;

	  // Field keys are regenerated only when the alias actually changes, and only after the new
	  // alias is stored.
	  if (fieldkeyChangeNeeded)
		  for (DSLField thisfield : allFields.values()) 
		  	thisfield.generateFieldKey();
  }


  public void setPushedDataConnection(IDFMConnection pushedDataConnection)
  {
    // we might just ignore this
  }


  public void updateConnectionDescriptor(IDFMProperty idfmProperty)
  {
  }


  public void setPushedDataConnection(IDFMConnection dfmConnection, String string)
  {
  }


  public String[] getFullPath() 
  {
    // Splits the name on '/'. A name without '/' gives a one-element array.
    return getName().split("/");
  }


  public boolean getIsLinkable() 
  {
    return false;
  }


  public String toString()
  {
    return alias+ " (" + getDBFieldKind() + ")";
  }


  public DBObjectType getDBFieldKind()
  {
    return DBObjectType.Universe_Table;
  }


  public Collection <? extends IDFParameter> getParameters()
  {
      return parameters.values();
  }


  public IDFParameter getParameter(String name)
  {
    return parameters.get(name);
  }


  public IDFParameter addParameter(IDFParameter param)
  {
	// Duplicate names are only caught with assertions enabled. Otherwise the new parameter
	// replaces the old one.
	assert(!parameters.containsKey(param.getName()));  
	DSLParameter addedParam = new DSLParameter(param);
    parameters.put(param.getName(), addedParam);
    return addedParam;
  }


  public void setParameterValue(IDFParameter idfParameter, CrystalValue crystalValue)
  {
  }


  public void setText(String str)
  {
    // The cached spec is dropped only when the text really changes, so the next getQuerySpec
    // parses the new text.
    if (!EqualsUtil.areEqual(str, querySpecStr))
    {
      querySpecStr = str;
      querySpec = null;
    }
  }


  public String getText()
  {
    return querySpecStr;
  }

  /**
   * We return true here, because we are constantly in a state
   * of being able to return fields.
   */
  public boolean testCommand() throws DFException {
    return true;
  }

  private synchronized String[] getMembersToSerializeForDSLTable()
  {
   // These names must match the field names of this class. querySpec is deliberately absent and is
   // rebuilt from querySpecStr.
   return new String[]
        {
          "alias",
          "allFields",
          "conn",
          "description",
          "fqn",
          "name",
          "type",
          "uuid",
          "querySpecStr",
          "parameters",

        };
  }

  synchronized void loadDSLTable(IDFPersist.DFLoader loader, int version,  String id)
      throws SaveLoadException, ArchiveException
  {
    loader.loadCurrentMembers(this, version);

      // Archives may hold parameters as a plain HashMap. Copying into a LinkedHashMap keeps
      // insertion order from here on.
      if (parameters instanceof java.util.HashMap)
      {
          LinkedHashMap<String,DSLParameter> newMap = new LinkedHashMap<String,DSLParameter>(parameters);
          parameters = newMap;
      }

      // The loader sets conn directly, bypassing setConnection, so the acquire this table owns is
      // taken here.
      conn.acquire();

    // now go through all the fields and strip whitespace (the field keys must
    // never have whitespace in it).
    Map<String, DSLField> origTableFields = new HashMap<String, DSLField>(allFields);
    // Keys are rebuilt from a copy because the map is refilled while being read. If two keys strip
    // to the same text, only one field remains.
    allFields.clear();

    for (Map.Entry<String, DSLField> entry : origTableFields.entrySet())
    {
      String key = entry.getKey();
      String newkey = StringUtil.stripWhiteSpaces(key);

      // Compared by reference, so the field name is rewritten whenever stripWhiteSpaces returns a
      // different String instance.
      if (newkey != key)
      {
        // the key changed, so update the field's name as well.
        IDFPersist.DFLoader.setFinalFieldValue((IDFPersist) entry.getValue(), "name", newkey);
      }

      allFields.put(newkey, entry.getValue());
    }
  }

  private int getSerializationSchemaForDSLTable()
  {
    return 1;
  }

  public LinkedHashMap<String, IParameterField> getEROMParametersMap() 
  {
    LinkedHashMap<String, IParameterField> parameters_EROM = new LinkedHashMap<String,IParameterField>();

    // No provider is fetched when the table has no fields. The result is then an empty map.
    if (!allFields.isEmpty()) 
    {
      DSLTableInfoProvider provider = fetchTableInfoProvider();      
      parameters_EROM = provider.createEROMDSLParameters();
    }
 
    return parameters_EROM;
   }

    public String getDisplayName() {
        return getAlias();
    }

    public String getTechnicalName() {
        return "[empty]";
    }

    public boolean needVerifyParameters (IDFParameter.IVerifier verifier) throws LogonFailureException
    {
        // Unlike fetchTableInfoProvider, this provider is not initialized before use.
        DSLTableInfoProvider tableInfoProvider = conn.fetchTableInfoProvider(getQuerySpec());
        LinkedHashMap<String, DSLParameter> loadedParams = tableInfoProvider.getParametersFromSAPVariables();

        return verifier.needVerifyParameters(parameters.values(), loadedParams.values(), this);
    }

    public void resetParameters(Collection<IDFParameter> params)
    {
    }

    public void replaceParameter(IDFParameter param)
    {
        DSLParameter addedParam = new DSLParameter(param);
        parameters.put(param.getName(), addedParam);
    }

    public DSLTableInfoProvider fetchTableInfoProvider()
    {
        DSLTableInfoProvider provider = conn.fetchTableInfoProvider(getQuerySpec());
        // The provider is initialized before any caller can query it.
        provider.initialize();
        return provider;
    }

    private boolean equalsWithOrder(Map<String,DSLParameter>existingParams,
				 LinkedHashMap<String, DSLParameter> queryParameters)
    {
  		// If the same number of parameters were returned, we'll compare them one by one in order
  		if (queryParameters.size()==existingParams.size())
  		{
  			Collection<DSLParameter> existingParamsList = existingParams.values();
  			Iterator<DSLParameter> iter_existingParams = existingParamsList.iterator();
  			Collection<DSLParameter> queryParamsList = queryParameters.values();
  			for (DSLParameter newParameter : queryParamsList)
  			{
  				DSLParameter old = iter_existingParams.next();
  				if (!old.equals(newParameter))
  				{
  				  if (logger.isDebugEnabled()) {
                    logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  Parameter Difference detected!");
  	  				logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  Entries do not match!");
                    logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  OldParameter=" + old);
                    logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  NewParameter=" + newParameter);
                    logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  Old Parameters ==" + existingParams);
                    logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  New Parameters ==" + queryParameters);
                  }
                  return false;
  				}
  			}
  			return true;
  		}
  		else
  		{
          if (logger.isDebugEnabled()) {
    		    logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  Parameter Difference detected!");
  	  			if (queryParameters.size()!=existingParams.size())
  	  				logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  Size does not match!");
                logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  Old Parameters ==" + existingParams);
                logger.debug("resyncParameterInfo(DSLTableInfoProvider tableInfo):  New Parameters ==" + queryParameters);
            }
            return false;
        }
    }

    public int compareTo(IDFTable dslTable)
    {
        // The argument's alias is compared with this one. Sorting by this comparison therefore
        // orders tables by alias from high to low.
        return dslTable.getAlias().compareTo(this.alias);
    }
    
    public String getPassword() {
    	return conn.getPassword();
    }
    
    public String getLogonToken() {
    	return conn.getLogonToken();
    }

	public IDFField findFieldByUniqueID(String uid) {
		// The first pass matches the uid directly. The data source is only consulted when that
		// fails.
		Collection<DSLField> fields = getFields();
		for (DSLField dslField : fields) {
			if (dslField.getUniqueID().equals(uid)) {
				return dslField;
			}
		}
		
		// we have not found the field, yet;
		// look the element up in the data source and try its identifier
		DataSourceElement dse = fetchTableInfoProvider().getDataSource().getDataSourceElement(uid);
		if (dse != null) {
			// The second pass retries with the identifier of the data source element the uid
			// resolves to. null is returned when neither pass matches.
			uid = dse.getIdentifier();
			
			for (DSLField dslField : fields) {
				if (dslField.getUniqueID().equals(uid)) {
					return dslField;
				}
			}
		}
		
		return null;
	}

	public boolean hasFields() {
		
		return allFields.size() > 0;
	}
}
