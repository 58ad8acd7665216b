/*
 * Reads three compressed, encrypted, XML-serialized collections of prompting objects (parameters,
 * prompt groups and LOV data sources) from one storage stream, using offsets taken from a record,
 * then turns the stored prompts into live prompts, LOV definitions and parameter group
 * definitions. Load builds the loader and reads the record and the streams. convertPrompt replaces
 * a per-prompt property bag, and later calls such as makeLOVDefinition, makeSorts and
 * makeParameterGroupDefinition read that bag, so they must follow convertPrompt for the same
 * prompt; before the first convertPrompt the bag is null. Shared maps record replaced prompt
 * UUIDs, stored group indexes and cascading groups, and populateCascadingParameterGroups,
 * updateParameterDependencies and updateParameterGroupOrder use them once all parameters exist.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.LOVInfoFactory;
import com.torvevia.lov.SortOrder;
import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.prompting.objectmodel.common.RangeInfoFactory;
import com.torvevia.reports.crprompting.CRPromptFactory;
import com.torvevia.reports.crprompting.CRPromptValue;
import com.torvevia.reports.crprompting.IPromptInternal;
import com.torvevia.reports.crprompting.PromptingUtils;
import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.DiscreteValue;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.IValue;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.Prompt;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.PromptMetaObject;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.PromptPickList;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.PromptPickListColumn;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.Values;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.XILOVDataSource;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects.XILOVField;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.encryption.EncryptionDefaults;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.prompting.RangeValueBoundType;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Class used to load the PromptManager.
 */
public class PromptManagerLoader {
   /**
    * Position of the value column in a pick list; the description column sits at
    * DESCRIPTION_INDEX, as built by makeStaticPromptPickList.
    */
   private static final int VALUE_INDEX = 0;
   private static final int DESCRIPTION_INDEX = 1;

   /**
    * All three serialized collections are read from this one stream, each at its own offset.
    */
   private static final String PromptManagerStreamName = "PromptManager";
   /**
    * Shared read options for that stream, filled in once by the static initializer below and
    * reused by every load.
    */
   private static final StreamBuilder.StreamOptions pmStreamOptions = new StreamBuilder.StreamOptions();

   /**
    * Each collection stays null when its record offset and size are both zero;
    * getPromptMetaObjects picks among the three by object type.
    */
   private XMLSerializablePromptingObjects.PromptMetaObjects parameters;
   private XMLSerializablePromptingObjects.PromptMetaObjects promptGroups;
   private XMLSerializablePromptingObjects.PromptMetaObjects xilovDataSources;

   /** key = old uuid; value = new uuid; **/
   private final Map<UUID, UUID> oldToNewPromptUUIDMap = new HashMap<UUID, UUID>();
   /**
    * Maps a group index stored in a prompt's property bag to the group UUID chosen in
    * makeParameterGroupDefinition; updateParameterGroupOrder rebuilds the group order from it.
    */
   private final Map<Integer, UUID> paramGroupIndexToUUIDMap = new HashMap<Integer, UUID>();

   /**
    * Keyed by group UUID, so several parameters that resolve to the same UUID are added to one
    * default group, not to separate ones.
    */
   private final Map<UUID, ParameterGroupDefinition> defaultParameterGroupMap = new HashMap<UUID, ParameterGroupDefinition>();
   /**
    * Cascading groups are created empty here and get their parameters later in
    * populateCascadingParameterGroups.
    */
   private final Map<UUID, ParameterGroupDefinition> cascadingParameterGroupMap = new HashMap<UUID, ParameterGroupDefinition>();
   // cascading parameter group UUID to prompt group CUID
   private final Map<UUID, UUID> cascadingParamGroupUUIDtoPromptGroupUUIDMap = new HashMap<UUID, UUID>();

   // this bag contains all properties belonging to Aurora prompt types.
   private PropertyBag auroraPromptPropertyBag;
   /**
    * Set by updateAuroraPromptPropertyBag when a bag holds stored current values; nothing in this
    * class sets it back to false, so it stays true once any prompt had them.
    */
   private boolean hasLoadedPromptCurrentValues = false;

   static {
      // The stream is read as compressed and encrypted with the default stream algorithm and key,
      // so every LoadXMLSerializableObject call decodes it the same way.
      pmStreamOptions.isCompressed = true;
      pmStreamOptions.encryptionInfo.encrypted = true;
      pmStreamOptions.encryptionInfo.algorithm = EncryptionDefaults.STREAM_ALGORITHM;
      pmStreamOptions.encryptionInfo.key = EncryptionDefaults.STREAM_KEY;
   }

   // loads the PromptManager
   static PromptManagerLoader Load( RecordReader reader, DirectoryEntry storage ) throws SaveLoadException {
      // Any SaveLoadException from reading the record or the streams propagates, and no partly
      // loaded loader is returned.
      PromptManagerLoader promptManagerLoader = new PromptManagerLoader();
      promptManagerLoader.loadPromptManager( reader, storage );
      return promptManagerLoader;
   }

   /**
    * True if any prompt converted so far carried current values in its stored property bag.
    */
   boolean hasLoadedPromptCurrentValues() {
      return this.hasLoadedPromptCurrentValues;
   }

   /**
    * Loads the prompt manager :<BR>
    * <BR>
    * We first load our internal records - currently just the offsets for the 3 XMLSerializable streams containing our objects. <BR>
    * We then load the stream data into its corresponding object.<BR>
    */
   private void loadPromptManager( RecordReader reader, DirectoryEntry storage ) throws SaveLoadException {
      // initial records
      int parametersOffset = 0;
      // All six values start at zero so that the all-zero check below can tell that no stream was
      // written.
      int parametersSize = 0;
      int promptGroupsOffset = 0;
      int promptGroupsSize = 0;
      int dsOffset = 0;
      int dsSize = 0;

      // Load our three record pairs - streamOffset and streamSize
      parametersOffset = reader.loadInt32();
      parametersSize = reader.loadInt32();

      // The record holds three offset/size pairs in fixed order: parameters, prompt groups, data
      // sources.
      promptGroupsOffset = reader.loadInt32();
      promptGroupsSize = reader.loadInt32();

      dsOffset = reader.loadInt32();
      dsSize = reader.loadInt32();


      // get prompt groups
      if ( reader.getRemainingRecordSize() > 0 ) {
         // When the record still has bytes after the three pairs, one more pair is read and it
         // replaces the prompt group pair read above.
         promptGroupsOffset = reader.loadInt32();
         promptGroupsSize = reader.loadInt32();
      }

      // Make sure we have loaded the records before trying to load the streams.
      reader.endRecord();

      // if we don't have any information on streams, then we're done here
      if ( parametersOffset == 0 && parametersSize == 0 && promptGroupsOffset == 0 && promptGroupsSize == 0
            && dsOffset == 0 && dsSize == 0 ) {
         // All six values zero means no streams were stored, so the three collections stay null
         // and later lookups get null from getPromptMetaObjects.
         return;
      }

      // Load each respective XMLSerializablePromptingObject from its stream
      try {
         // Each collection loads on its own; one with zero offset and size comes back null while
         // the others still load. Any exception from opening or deserializing is wrapped in one
         // SaveLoadException.
         this.parameters = (XMLSerializablePromptingObjects.PromptMetaObjects)LoadXMLSerializableObject(
               storage, parametersOffset, parametersSize );
         this.promptGroups = (XMLSerializablePromptingObjects.PromptMetaObjects)LoadXMLSerializableObject(
               storage, promptGroupsOffset, promptGroupsSize);
         this.xilovDataSources = (XMLSerializablePromptingObjects.PromptMetaObjects)LoadXMLSerializableObject(
               storage, dsOffset, dsSize );
      } catch ( Exception e ) {
         throw new SaveLoadException(
               "JRC00005486",
               "",
               ReportDefinitionResources.getFactory(),
               "FailedToLoadPromptingObjectFromLocalRepository",
               e );
      }
   }

   /**
    * Generic method for loading just about any CSer XMLSerializable Object from a StructuredStorage using the provided
    * stream offset, stream size parameters.
    *
    */
   private static Object LoadXMLSerializableObject( DirectoryEntry storage, int offset, int size ) throws Exception {

      // Short-circuit the case when both offset & size are 0.
      if ( offset == 0 && size == 0 ) {
         // The stream is found by offset alone; size is only used in this zero check.
         return null;
      }

      InputStream stream = null;
      // The class mapping lets the serializer create the prompting object types named in the XML.
      XMLObjectSerializer serializer = new XMLObjectSerializer( XMLSerializablePromptingObjects.getClassMapping() );
      try {
         // The finally block closes the stream even when load throws, and the exception still
         // reaches loadPromptManager.
         stream = StreamBuilder.getStream( storage, PromptManagerStreamName, offset, pmStreamOptions );
         return serializer.load( stream );
      } finally {
         if ( stream != null ) {
            stream.close();
         }
      }
   }

   /**
    * Gets the requested generic Prompt object by URI - e.g. PromptGroup, Prompt, XILOVDataSource.
    *
    */
   XMLSerializablePromptingObjects.PromptMetaObject getPromptMetaObject( String cuid, XMLSerializablePromptingObjects.CRPromptObjectType type ) {
      // A null collection, either never loaded or of an unmatched type, trips the assertion when
      // assertions are enabled and otherwise gives null.
      XMLSerializablePromptingObjects.PromptMetaObjects promptMetaObjects = getPromptMetaObjects( type );
      if ( promptMetaObjects == null ) {
         assert false;
         return null;
      }

      XMLSerializablePromptingObjects.PromptMetaObject promptMetaObject = null;
      // Linear scan comparing each object's URI with cuid; the first match wins and no match
      // returns null.
      for ( int i = 0; i < promptMetaObjects.size(); i++ ) {
         promptMetaObject = promptMetaObjects.get( i );
         if ( (promptMetaObject.getURI()).equals( cuid ) ) {
            return promptMetaObject;
         }
      }
      return null;
   }

   /**
    * Gets the TypeSafe Prompt objects - e.g. prompt, XILOVDataSource, promptGroup.
    *
    */
   private XMLSerializablePromptingObjects.PromptMetaObjects getPromptMetaObjects( XMLSerializablePromptingObjects.CRPromptObjectType type ) {
      // The type's numeric value selects a loaded collection; values 4 and 5 throw
      // IllegalArgumentException, while any other unmatched value asserts and falls through to
      // null.
      switch ( type.value() ) {
         case 0:
            return promptGroups;
         case 1:
            return xilovDataSources;
         case 2:
            return parameters;
         case 4:
            throw new IllegalArgumentException();
         case 5:
            throw new IllegalArgumentException();
         default:
            assert false;
      }
      return null;
   }

   /**
    * Update the Aurora prompt property bag for this crystal prompt. The async prompt object is stored in CSer prompt object
    * metadata properties hashtable.
    */
   private void updateAuroraPromptPropertyBag( XMLSerializablePromptingObjects.Prompt prompt ) throws SaveLoadException {
      // The bag is replaced with an empty one first, so a prompt without stored properties does
      // not inherit values from the previously converted prompt, and every lookup then returns its
      // default.
      this.auroraPromptPropertyBag = new PropertyBag();
      String serializedPropertyBag = prompt.getMetadataProperty( "auroraPropertyBag__PromptMetadataPropertyKey" );
      if ( serializedPropertyBag == null ) {
         return;
      }

      try {
         // The stored string is turned back into a PropertyBag; if that fails the bag stays empty
         // and the exception below is thrown.
         this.auroraPromptPropertyBag = (PropertyBag)PromptingUtils.createObjectFromSerializedObjectString( serializedPropertyBag );
         // Only the presence of the current values key matters here; its value is read later in
         // convertPrompt.
         if ( this.auroraPromptPropertyBag.containsKey( "currentValues_PromptMetadataPropertyKey" ) ) {
            this.hasLoadedPromptCurrentValues = true;
         }
      } catch ( ReportSDKException rse ) {
         // A deserialization failure stops conversion of this prompt with a SaveLoadException.
         throw new SaveLoadException(
               "JRC00005487",
               "",
               ReportConverter2Resources.getFactory(),
               "ErrorUpdatePromptPropertyBag" );
      }
   }

   /**
    * Retrieve an aurora prompt metadata property by key
    */
   <T> T getAuroraPromptProperty( String key, T defaultValue ) {
      // The cast is unchecked, so a stored value of another type fails with ClassCastException
      // where the caller uses it, not here. A missing key or a null value yields defaultValue; for
      // example, an absent readOnly key with Boolean.FALSE gives false.
      Object retrievedObject = this.auroraPromptPropertyBag.get( key );
      return (retrievedObject == null) ? defaultValue : (T)retrievedObject;
   }

   /**
    * Builds a new serializable prompt from field settings. promptText becomes the prompt's name
    * and sortColumnTitle its default prompt text; min and max are set only when given, and a
    * static two-column pick list is attached at the end.
    */
   static Prompt createPrompt( String promptText,
         String sortColumnTitle,
         ValueType valueType,
         boolean isAllowNull,
         boolean allowMultiValue,
         boolean allowsDiscrete,
         boolean allowsRange,
         boolean allowsCustomFormula,
         CrystalValue minValue,
         CrystalValue maxValue,
         String formatString,
         String fieldID ) {

      XMLSerializablePromptingObjects.Prompt newPrompt = new XMLSerializablePromptingObjects.Prompt();

      newPrompt.setName( promptText );
      // Only the base value type is used, and the value type must be set before
      // makeStaticPromptPickList, which copies it into the value column.
      newPrompt.setValueType( CRPromptingUtils.getPromptValueTypeFromValueType( valueType.getBaseValueType() ) );
      newPrompt.setFieldID( fieldID );
      newPrompt.setDefaultPromptText( sortColumnTitle );
      newPrompt.setNullable( isAllowNull );
      newPrompt.setAllowMultipleValues( allowMultiValue );
      newPrompt.setAllowDiscreteValue( allowsDiscrete );
      newPrompt.setAllowRangeValue( allowsRange );
      newPrompt.setAllowCustomValue( allowsCustomFormula );
      if ( minValue != null ) {
         newPrompt.setMinValue( minValue );
      }
      if ( maxValue != null ) {
         newPrompt.setMaxValue( maxValue );
      }
      newPrompt.setEditMask( formatString );
      makeStaticPromptPickList( newPrompt );

      return newPrompt;
   }

   /**
    * Gives the prompt a Value and Description pick list when it has none or has no columns; a pick
    * list with at least one column is left as it is.
    */
   private static void makeStaticPromptPickList( Prompt prompt ) {
      XMLSerializablePromptingObjects.PromptPickList pickList = prompt.getPickList();

      if ( pickList == null || pickList.getColumnCount() == 0 ) {
         pickList = new XMLSerializablePromptingObjects.PromptPickList();
         prompt.setPickList( pickList );

         XMLSerializablePromptingObjects.PromptPickListColumn valueColumn = new XMLSerializablePromptingObjects.PromptPickListColumn();
         XMLSerializablePromptingObjects.PromptPickListColumn descriptionColumn = new XMLSerializablePromptingObjects.PromptPickListColumn();

         // set Value column
         valueColumn.setName( "Value" );
         valueColumn.setFieldID( "" );
         // The value column takes the prompt's current value type, while the description column is
         // always string.
         valueColumn.setValueType( prompt.getValueType() );
         valueColumn.setVisible( true );

         // set Description column
         descriptionColumn.setName( "Description" );
         descriptionColumn.setFieldID( "" );
         descriptionColumn.setValueType( PromptValueType.string );
         descriptionColumn.setVisible( true );

         // Adding value first and description second keeps them at VALUE_INDEX 0 and
         // DESCRIPTION_INDEX 1, which getValueTypeForColumn and getFullNameFromValueColumn rely
         // on.
         pickList.addColumn( valueColumn );
         pickList.addColumn( descriptionColumn );
      }
   }

   /**
    * Hierarchy, value-based hierarchy and level kinds count as hierarchical; every other kind,
    * including Unknown, does not.
    */
   static boolean isHierarchicalField( DBObjectType type ) {
      switch ( type ) {
         case Hierarchy:
         case ValueBasedHierarchy:
         case Level:
            return true;

         default:
            return false;
      }
   }

   /**
    * Resolves the database field named by the pick list's value column and returns its kind; if
    * the lookup throws FieldNotFoundException the result is Unknown.
    */
   static DBObjectType getDBFieldType( IFieldManager fieldManager, Prompt prompt ) {
      DBObjectType type = DBObjectType.Unknown;
      DatabaseFieldDefinition fieldDef = null;
      try {
         fieldDef = fieldManager.makeDatabaseFieldDef( getFullNameFromValueColumn( prompt ) );
      } catch ( FieldNotFoundException e ) {
         return type;
      }

      return fieldDef.getDatabaseField().getDBFieldKind();
   }

   /**
    * Returns the value column's name, which is used as the field's full name; an absent or empty
    * pick list or a null first column gives "".
    */
   private static String getFullNameFromValueColumn( Prompt prompt ) {
      String fullName = "";
      XMLSerializablePromptingObjects.PromptPickList pickList = prompt.getPickList();

      if ( pickList == null || pickList.getColumnCount() == 0 ) {
         return fullName;
      }

      PromptPickListColumn column = pickList.getColumn( PromptManagerLoader.VALUE_INDEX );
      if ( column != null ) {
         fullName = column.getName();
      }
      return fullName;
   }

   /**
    * Returns false with no pick list or no columns. Otherwise every later column must have a null
    * name or the same name as the first: "Region","Region" gives true, "Region","Name" gives
    * false, and a single column gives true.
    */
   static boolean areValueAndDescriptionValidForHierarchy( Prompt prompt ) {
      // the value and description columns must have the same name.
      boolean isHierarchyValidForJDBC = true;
      XMLSerializablePromptingObjects.PromptPickList pickList = prompt.getPickList();

      if ( pickList == null || pickList.getColumnCount() <= 0 ) {
         return false;
      }

      String firstColumnTitle = pickList.getColumn( PromptManagerLoader.VALUE_INDEX ).getName();
      for ( int i = PromptManagerLoader.DESCRIPTION_INDEX; i < pickList.getColumnCount(); i++ ) {
         String nextColumnTitle = pickList.getColumn( i ).getName();
         isHierarchyValidForJDBC &= (nextColumnTitle == null || nextColumnTitle.equals( firstColumnTitle ));
      }
      return isHierarchyValidForJDBC;
   }

   /**
    * When a Non-Hierarchy Prompt is converted to Hierarchy, we need to convert its single lov field
    * into two, value field and description field using the same dbField value.
    *
    */
   private void ensureHierarchicalParameterHasBothValueAndDescription( List<ILOVInfo.IDBFieldColumn> lovFields ) {
      // Acts only on a list of exactly one column; an empty list, a null list or one with two or
      // more columns is left unchanged.
      if ( lovFields == null || lovFields.size() != 1 ) {
         return;
      }
      // Since we have one value field and none for the description,
      // we will use same dbField value for the description field.
      ILOVInfo.IDBFieldColumn oldColumn = lovFields.get( 0 );
      // The copy gets a fresh UUID but the same title, type, visibility, table alias, field name,
      // length and attributes, with false as the last argument; for example [Region] becomes
      // [Region, Region].
      lovFields.add( LOVInfoFactory.makeDBFieldColumn(
            UUID.randomUUID(),
            oldColumn.getTitle(),
            oldColumn.getValueType(),
            oldColumn.isInitiallyVisible(),
            oldColumn.isUserAllowedToChangeVisibility(),
            oldColumn.getTableAlias(),
            oldColumn.getFieldName(),
            oldColumn.getLength(),
            oldColumn.getAttributes(),
            false ) );
   }

   /**
    * Create a Prompt object (live in cr files) using converted data from our xml objects(CSer objects).
    */
   IPromptInternal convertPrompt( Prompt promptObject, IPromptManager pm, boolean isMemberParameter, boolean isHierarchyParameter )
         throws SaveLoadException {

      // need to update bag first, so all properties can be loaded when this prompt is converted.
      this.updateAuroraPromptPropertyBag( promptObject );

      // The new prompt is filled in field by field from the stored prompt and from the property
      // bag refreshed above.
      IPromptInternal prompt = CRPromptFactory.makePrompt();

      // Set ValueType first, because the rest of the values depend on it.
      PromptValueType valueType = promptObject.getValueType();
      // Set CUID value
      UUID targetUUID = promptObject.getUUID();

      // If the prompt manager already has a parameter with this UUID, the new prompt gets a random
      // UUID and the old-to-new pair is recorded, so getUniquePromptUUID and
      // updateParameterDependencies can redirect references to it.
      ParameterFieldDefinition pFieldDef = pm.getParameterFieldDefinition( targetUUID );

      if ( pFieldDef != null ) {
         targetUUID = UUID.randomUUID();
         this.oldToNewPromptUUIDMap.put( promptObject.getUUID(), targetUUID );
      }

      prompt.setUUID( targetUUID );

      prompt.setPromptText( promptObject.getDefaultPromptText() );
      prompt.setValueType( valueType );

      // The stored flag states whether a value is required, so it is inverted to get whether no
      // values are allowed.
      prompt.setAllowNoValues( !promptObject.getValueRequired() );

      prompt.setAllowNullValues( promptObject.getNullable() );
      prompt.setAllowMultipleValues( promptObject.getAllowMultipleValues() );
      prompt.setAllowDiscreteValues( promptObject.getAllowDiscreteValue() );
      prompt.setAllowRangeValues( promptObject.getAllowRangeValue() );
      prompt.setAllowCustomValues( promptObject.getAllowCustomValue() );
      // Hierarchy values are allowed when either the bag says so or the caller passes the
      // hierarchy flag.
      prompt.setAllowHierarchyValues( getAuroraPromptProperty( "allowHierarchyValues_PromptMetadataPropertyKey", Boolean.FALSE )
            .booleanValue()
            || isHierarchyParameter );

      PromptValueType discretePromptValueType = valueType;
      if ( valueType == PromptValueType.string ) {
         // HACK - always create min/max prompt values of numeric type
         discretePromptValueType = PromptValueType.number;
      }
      // Set Min/Max
      IPromptValue.IDiscrete min =
            (promptObject.getMin() == null && promptObject.getMinValue() != null)
                  ? (IPromptValue.IDiscrete)CRPromptValue.fromFormulaValue( (FormulaValue)promptObject.getMinValue() )
                  : ValueConverter.getDiscretePromptValue( discretePromptValueType, promptObject.getMin() );
      // Min and max come from the stored formula value only when the plain min (or max) is null
      // and a formula value exists; otherwise the plain value is converted using the adjusted type
      // above.
      IPromptValue.IDiscrete max =
            (promptObject.getMax() == null && promptObject.getMaxValue() != null)
                  ? (IPromptValue.IDiscrete)CRPromptValue.fromFormulaValue( (FormulaValue)promptObject.getMaxValue() )
                  : ValueConverter.getDiscretePromptValue( discretePromptValueType, promptObject.getMax() );

      prompt.setMin( min );
      prompt.setMax( max );

      prompt.setEditMask( promptObject.getEditMask() );
      prompt.setIsPassword( promptObject.getIsPassword() );

      // A missing bag entry leaves the prompt writable.
      boolean readOnly = getAuroraPromptProperty( "readOnly_PromptMetadataPropertyKey", Boolean.FALSE ).booleanValue();
      prompt.setReadOnly( readOnly );

      // The member flag is on when either the bag or the caller marks it.
      boolean isMemberPrompt = getAuroraPromptProperty( "isMember_PromptMetadataPropertyKey", Boolean.FALSE ).booleanValue()
            || isMemberParameter;
      prompt.setIsMember( isMemberPrompt );

      // The stored status string must match a PersonalizationStatus constant name, else valueOf
      // throws IllegalArgumentException; a missing entry gives notSupported.
      IPromptInfo.PersonalizationStatus persoStatus = IPromptInfo.PersonalizationStatus.valueOf( getAuroraPromptProperty(
            "personalizationStatus_PromptMetadataPropertyKey",
            IPromptInfo.PersonalizationStatus.notSupported.toString() ) );
      prompt.setPersonalizationStatus( persoStatus );

      // The default list is built from the stored default values on every call, even when the bag
      // holds a list that replaces it.
      IPromptValue.IPromptValueList initialValues =
            getAuroraPromptProperty( "constantInitialValues_PromptMetadataPropertyKey", convertValues(
                  valueType,
                  promptObject
                        .getDefaultValues() ) );
      prompt.setConstantInitialValues( initialValues );

      // Unlike the other flags, this one defaults to true when the bag has no entry.
      boolean keepLastSelection = getAuroraPromptProperty( "keepLastValueSelected_PromptMetadataPropertyKey", Boolean.TRUE )
            .booleanValue();
      prompt.setKeepLastValueSelected( keepLastSelection );

      // Set Dependent Prompt UUIDs
      if ( getAuroraPromptProperty(
            "isPrerequisiteInfoAvailable_PromptMetadataPropertyKey",
            Boolean.TRUE ).booleanValue() ) {
         // Set Direct Prerequisite Prompt UUIDs
         List<String> actualDirectPrerequisiteUUIDs = getAuroraPromptProperty(
               "directPrerequisitePromptUUIDs_PromptMetadataPropertyKey",
               (List<String>)null );

         // With no stored UUID string list, the prompt's required prompt CUIDs are used; otherwise
         // each string is parsed, and a malformed one makes UUID.fromString throw.
         if ( actualDirectPrerequisiteUUIDs == null ) {
            prompt.setDirectPrerequisitePromptUUIDs( new HashSet<UUID>( promptObject.getRequiredPromptCUIDs() ) );
         } else {
            Set<UUID> directPrerequites = new HashSet<UUID>();
            for ( String uuid : actualDirectPrerequisiteUUIDs ) {
               directPrerequites.add( UUID.fromString( uuid ) );
            }
            prompt.setDirectPrerequisitePromptUUIDs( directPrerequites );
         }

      } else {
         // When the bag marks prerequisite info as unavailable, no prerequisite UUIDs are set and
         // the prompt is flagged accordingly.
         prompt.setIsPrerequisiteInfoAvailable( false );
      }


      // current values come from the prompt metadata properties if present, else from the prompt's values.
      IPromptValue.IPromptValueList currentValues =
            getAuroraPromptProperty( "currentValues_PromptMetadataPropertyKey", convertValues(
                  valueType,
                  promptObject
                        .getValues() ) );
      // A bag entry for current values overrides the values converted from the stored prompt, in
      // the same way as the initial values above.
      prompt.setCurrentValues( currentValues );

      // The stored integer is mapped to a range info object; with no entry the prompt's range info
      // is not set.
      Integer actualRangeInfo = getAuroraPromptProperty( "rangeInfo_PromptMetadataPropertyKey", null );
      if ( actualRangeInfo != null ) {
         prompt.setRangeInfo( RangeInfoFactory.getRangeInfo( actualRangeInfo ) );
      }

      return prompt;
   }

   /**
    * Returns the replacement UUID recorded by convertPrompt for a renamed prompt, or the given
    * UUID when none was recorded.
    */
   private UUID getUniquePromptUUID( UUID targetUUID ) {
      UUID uniquePromptUUID = this.oldToNewPromptUUIDMap.get( targetUUID );
      if ( uniquePromptUUID == null ) {
         uniquePromptUUID = targetUUID;
      }
      return uniquePromptUUID;
   }

   /** Converts a Values object containing IValues into a IPromptValueList implementation. */
   public static IPromptValue.IPromptValueList convertValues( PromptValueType type, Values values ) {
      // A null input gives an empty list. Null entries, and entries that are neither discrete nor
      // range values, are skipped; the rest keep their order.
      IPromptValue.IPromptValueList valueList = new PromptValueList();
      if ( values == null ) {
         return valueList;
      }
      Iterator valueItr = values.iterator();
      IValue currentValue;
      IPromptValue resultValue;
      while ( valueItr.hasNext() ) {
         currentValue = (IValue)valueItr.next();
         if ( currentValue == null ) {
            continue;
         }
         if ( currentValue instanceof XMLSerializablePromptingObjects.DiscreteValue ) {
            resultValue = convertDiscreteValue( type, (XMLSerializablePromptingObjects.DiscreteValue)currentValue );
         } else if ( currentValue instanceof XMLSerializablePromptingObjects.RangeValue ) {
            resultValue = convertRangeValue( type, (XMLSerializablePromptingObjects.RangeValue)currentValue );
         } else {
            continue;
         }
         valueList.add( resultValue );
      }
      return valueList;
   }

   /** Converts a RangeValue into an IRange implementation. */
   private static IPromptValue convertRangeValue( PromptValueType type, XMLSerializablePromptingObjects.RangeValue rngValue ) {
      if ( rngValue == null ) {
         return null;
      }
      // A range flagged as null becomes the single NULL prompt value, not a range.
      if ( rngValue.getIsNull() ) {
         return CRPromptValue.NULL;
      }
      // Each bound is inclusive only when its bound type equals inclusive; any other bound type is
      // passed as exclusive.
      IPromptValue.IRange resultValue =
            ValueConverter.getRangePromptValue(
                  type,
                  rngValue.getLowerBound(),
                  rngValue.getUpperBound(),
                  rngValue.getLowerBoundDisplayValue(),
                  rngValue.getUpperBoundDisplayValue(),
                  rngValue.getLowerBoundType().equals( RangeValueBoundType.inclusive ),
                  rngValue.getUpperBoundType().equals( RangeValueBoundType.inclusive ),
                  rngValue.getIsMember() );
      return resultValue;
   }

   /** Converts a DiscreteValue into an IDiscrete implementation. */
   private static IPromptValue convertDiscreteValue( PromptValueType type, XMLSerializablePromptingObjects.DiscreteValue dscValue ) {
      if ( dscValue == null ) {
         return null;
      }
      if ( dscValue.getIsNull() ) {
         return CRPromptValue.NULL;
      }

      // The stored value and display value are converted with the prompt's type; null goes in the
      // fourth argument, and the member flag is passed through.
      IPromptValue.IDiscrete resultValue =
            ValueConverter.getDiscretePromptValue( type, dscValue.getValue(), dscValue.getDisplayValue(), null, dscValue
                  .getIsMember() );
      return resultValue;
   }

   /**
    * Chooses the LOV source in priority order: an LOV info stored in the property bag, then an
    * enterprise URI, then a local URI, and otherwise a static LOV built from the pick list.
    */
   CRLOVFactory.LOVDefinition makeLOVDefinition( Prompt prompt,
         XMLSerializablePromptingObjects.PromptGroup promptGroup,
         boolean isMemberPrompt,
         boolean isHierarchyPrompt ) {
      // Without a prompt group there is no LOV URI to check.
      String xiLOVDsURI = promptGroup == null ? null : promptGroup.getLOVURI();

      // Get lov info object from bag.
      ILOVInfo lovInfo = getAuroraPromptProperty( "lovInfo_PromptMetadataPropertyKey", null );
      if ( lovInfo != null ) {
         // Description columns are merged before the stored LOV info is turned into a definition.
         lovInfo.mergeDescriptionColumnsIfNecessary();
      }

      CRLOVFactory.LOVDefinition lovDef = null;
      // if lovInfo
      if ( lovInfo != null ) {
         lovDef = CRLOVFactory.makeLOVDefinition( lovInfo );
      }
      // if enterprise LOV
      else if ( XMLSerializablePromptingObjects.isCEURI( xiLOVDsURI ) ) {
         lovDef = makeEnterpriseLOVDefinition( prompt, promptGroup );
      }
      // if local LOV
      else if ( XMLSerializablePromptingObjects.isLocalURI( xiLOVDsURI ) ) {
         lovDef = makeDynamicLOVDefinition( prompt, promptGroup, isMemberPrompt, isHierarchyPrompt );
      }
      // Static LOV
      else {
         lovDef = makeStaticLOVDefinition( prompt );
      }

      return lovDef;
   }

   private CRLOVFactory.LOVDefinition makeStaticLOVDefinition( Prompt prompt ) {
      // Ensures the pick list exists and has columns before columns and rows are built from it.
      makeStaticPromptPickList( prompt );

      PromptPickList pickList = prompt.getPickList();
      List<ILOVInfo.IColumn> iMemColumns = makeStaticLOVColumns( prompt );
      // The stored LOV UUID is reused so references to the LOV survive; a random one is made only
      // when none was stored.
      UUID staticLOVUUID = prompt.getLOVUUID();

      if ( staticLOVUUID == null ) {
         staticLOVUUID = UUID.randomUUID();
      }

      ILOVInfo iMemStaticLOVInfo =
            LOVInfoFactory.makeStaticLOVInfo( staticLOVUUID, iMemColumns, makeSorts( pickList ) );

      // Rows are converted using the column types just built, so the columns must be made first.
      List<List<FormulaValue>> staticLOVRows = makeStaticLOVRows( iMemColumns, pickList );

      // Create the LOV definition
      CRLOVFactory.LOVDefinition staticLOVDef = CRLOVFactory.makeLOVDefinition( iMemStaticLOVInfo, staticLOVRows );
      return staticLOVDef;
   }

   private List<List<FormulaValue>> makeStaticLOVRows( List<ILOVInfo.IColumn> iMemColumns, PromptPickList pickList ) {
      List<List<FormulaValue>> staticLOVRows = new ArrayList<List<FormulaValue>>();

      if ( pickList != null ) {
         // Create a row of formula values for each row in the Picklist.
         for ( int i = 0; i < pickList.getRowCount(); i++ ) {
            Values dValRow = pickList.getRow( i );
            if ( dValRow == null ) {
               continue;
            }

            if ( dValRow.size() != iMemColumns.size() ) {
               assert false : "row size is different than the number of columns in PickList";
               continue;
            }
            List<FormulaValue> row = new ArrayList<FormulaValue>();
            int columnIndex = 0;
            DiscreteValue dVal = null;
            for ( Iterator it = dValRow.iterator(); it.hasNext(); ) {
               dVal = (DiscreteValue)it.next();
               row.add( getFormulaValue( iMemColumns.get( columnIndex ).getValueType(), dVal ) );
               columnIndex++;
            }
            staticLOVRows.add( row );
         }
      }
      return staticLOVRows;
   }

   private static FormulaValue getFormulaValue( PromptValueType type, DiscreteValue discreteVal ) {
      // A null discrete value maps to null; otherwise the stored value is converted to a
      // non-member formula value of the given type.
      return (discreteVal == null) ? null : ValueConverter.getNonMemberFormulaValue( type, discreteVal.getValue() );
   }

   private List<ILOVInfo.IColumn> makeStaticLOVColumns( Prompt prompt ) {
      PromptPickList pickList = prompt.getPickList();
      List<ILOVInfo.IColumn> iMemColumns = new ArrayList<ILOVInfo.IColumn>();

      if ( pickList != null ) {
         // Create columns
         for ( int i = 0; i < pickList.getColumnCount(); i++ ) {
            PromptPickListColumn col = pickList.getColumn( i );
            if ( col != null ) {
               iMemColumns.add(
                     LOVInfoFactory.makeColumn(
                           UUID.randomUUID(),
                           col.getName(),
                           getValueTypeForColumn( prompt, i ),
                           col.getVisible(),
                           false ) );
            }
         }
      }
      return iMemColumns;
   }

   private static PromptValueType getValueTypeForColumn( Prompt prompt, int colIndex ) {
      // column 0 is the value column, column 1 is the description column
      PromptValueType type;
      // Only positions 0 and 1 are accepted: 0 uses the prompt's value type, 1 uses string, and
      // any other index throws CrystalIllegalArgumentException.
      switch ( colIndex ) {
         case 0:
            type = prompt.getValueType();
            break;
         case 1:
            type = PromptValueType.string;
            break;
         default:
            throw new CrystalIllegalArgumentException( "Illegal column index: " + colIndex );
      }
      return type;
   }

   /**
    * Creates an empty LOV definition for an enterprise LOV.
    */
   private CRLOVFactory.LOVDefinition makeEnterpriseLOVDefinition( Prompt promptObject,
         XMLSerializablePromptingObjects.PromptGroup promptGroupObject ) {
      // The prompt group is not used; the definition carries only the prompt's LOV UUID and value
      // type and has no columns or rows.
      return CRLOVFactory.makeEmptyLOVDefinition( promptObject.getLOVUUID(), promptObject.getValueType() );
   }

   private CRLOVFactory.LOVDefinition makeDynamicLOVDefinition( Prompt promptObject,
         XMLSerializablePromptingObjects.PromptGroup promptGroupObject, boolean isMemberParameter, boolean hierarchicalParameter ) {
      // The group's LOV URI selects the data source object from the loaded data source collection.
      String lovUri = promptGroupObject.getLOVURI();
      PromptMetaObject xiLOVDSObj = getPromptMetaObject( lovUri, XMLSerializablePromptingObjects.CRPromptObjectType.xiLOVDS );
      XMLSerializablePromptingObjects.XILOVDataSource xiLOVDS = (XMLSerializablePromptingObjects.XILOVDataSource)xiLOVDSObj
            .getObject();
      // The prompt's finishing level chooses which field in the data source's child chain feeds
      // this LOV.
      XILOVField xiLOVField = getLOVField( xiLOVDS, promptObject.getFinishingLevel() );

      // XILOVField is required, it should not be null
      if ( xiLOVField == null ) {
         assert false : "Could not find lov object in lov datasource";
         // A missing field at that level yields an empty definition instead of an exception.
         return CRLOVFactory.makeEmptyLOVDefinition( promptObject.getLOVUUID(), promptObject.getValueType() );
      }

      // Convert prompt to objects passable in our API.
      ILOVInfo iMemDynamicLOVInfo;
      PromptPickList pickList = promptObject.getPickList();
      // the unique or total column count of the pick list must match the number of LOV fields
      assert ((pickList != null) && ((pickList.getUniqueColumnCount() == getFields( promptObject, xiLOVField ).size()) || (pickList
            .getColumnCount() == getFields( promptObject, xiLOVField ).size()))) : "Number of columns in Picklist does not match LOVObject";
      // The stored filter formula is used only for a non-hierarchical LOV; the hierarchical branch
      // below does not pass it.
      String lovFilterFormulaText = getAuroraPromptProperty( "lovFilterFormulaText_PromptMetadataPropertyKey", null );

      // One column per LOV field, taking visibility from the matching pick list column.
      List<ILOVInfo.IDBFieldColumn> iMemDBFieldColumns = makeDynamicLOVFieldColumns( promptObject, xiLOVField, pickList, isMemberParameter );

      // -1 means no hierarchy path. A hierarchy parameter gets 0 here, but a stored property
      // overrides either value below.
      int hierarchyPathIndex = -1;
      // a hierarchy parameter gets a default hierarchy path index of 0.
      if ( hierarchicalParameter ) {
         // When a Non-Hierarchy Prompt is converted to Hierarchy, we need to convert its LOV field into two.
         this.ensureHierarchicalParameterHasBothValueAndDescription( iMemDBFieldColumns );
         // The pick list is changed in place to sort on the description column, which
         // ensureHierarchicalParameterHasBothValueAndDescription has just made sure exists.
         pickList.setSortingIndex( 1 );
         hierarchyPathIndex = 0;
      }

      // A stored HierarchyPathIndex property overrides the default value we set here.
      hierarchyPathIndex = getAuroraPromptProperty( "lovHierarchyPathIndex_PromptMetadataPropertyKey", hierarchyPathIndex ).intValue();


      // The stored LOV UUID is reused; a random one is made only when none was stored.
      UUID cuid = promptObject.getLOVUUID();
      if ( cuid == null ) {
         cuid = UUID.randomUUID();
      }
      // Build DynamicLOVInfo
      if ( hierarchyPathIndex >= 0 ) {
         // A non-negative path index builds a hierarchical LOV with 0 as the third argument and
         // that index. For example, a hierarchy parameter with no stored index takes this branch
         // with 0, while a stored index of -1 sends it to the filter formula branch.
         iMemDynamicLOVInfo =
               LOVInfoFactory.makeDynamicLOVInfo(
                     cuid,
                     iMemDBFieldColumns,
                     0,
                     makeSorts( pickList ),
                     hierarchyPathIndex );
      } else {
         iMemDynamicLOVInfo =
               LOVInfoFactory.makeDynamicLOVInfo(
                     cuid,
                     iMemDBFieldColumns,
                     makeSorts( pickList ),
                     lovFilterFormulaText );
      }

      // Create the LOV definition
      CRLOVFactory.LOVDefinition dynamicLOVDef = CRLOVFactory.makeLOVDefinition( iMemDynamicLOVInfo );
      return dynamicLOVDef;
   }

   /**
    * Level 0 is the data source's root field and each further level is one step down the child
    * chain, so level 2 gives the root's grandchild. A level past the end of the chain, or a
    * negative level, gives null.
    */
   private static XILOVField getLOVField( XILOVDataSource xiLOVDataSource, int level ) {
      // get the correct field from the datasource, based
      // on the desired level
      XILOVField xiLOVField = xiLOVDataSource.getLOVField();
      int index = 0;
      while ( xiLOVField != null ) {
         // check if this is the desired level
         if ( index == level ) {
            return xiLOVField;
         }

         xiLOVField = xiLOVField.getChild();
         index++;
      }
      return null;
   }

   /**
    * Converts the type for a given field value type for a field.
    *
    */
   private static PromptValueType getPromptValueType( FieldValueType fieldValueType ) {
      // Several field type values collapse to number, and any value not listed falls back to
      // string, so an unrecognized field type does not fail here.
      switch ( fieldValueType.value() ) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            return (PromptValueType.number);
         case 7:
            return (PromptValueType.currency);
         case 8:
            return (PromptValueType.bool);
         case 9:
            return (PromptValueType.date);
         case 10:
            return (PromptValueType.time);
         case 11:
         case 26:
            return (PromptValueType.string);
         case 15:
            return (PromptValueType.dateTime);
         default:
            return (PromptValueType.string);
      }
   }

   private static SortOrder getSortOrder( XMLSerializablePromptingObjects.PromptSortType promptsSortType ) {
      // An unrecognized sort type asserts and then falls back to no sorting.
      switch ( promptsSortType.value() ) {
         case 0:
            return (SortOrder.NoSort);
         case 1:
            return (SortOrder.Ascending);
         case 2:
            return (SortOrder.Descending);

         default:
            assert false : "Unrecognized PromptSortType";
            return (SortOrder.NoSort);
      }
   }

   /* The following methods are used for conversion */
   private static List<IField> getFields( Prompt promptObject, XMLSerializablePromptingObjects.XILOVField xiLOVField ) {
      // The first entry is the LOV field itself, whose type is overwritten in place to match the
      // prompt's value type; its siblings follow in chain order, so a field with two siblings
      // gives three fields.
      List<IField> fields = new ArrayList<IField>();
      IField iField = xiLOVField.getField();
      iField.setType( ValueConverter.getFieldValueType( promptObject.getValueType() ) );
      fields.add( iField );
      XILOVField iLOVField = xiLOVField.getSibling();
      while ( iLOVField != null ) {
         fields.add( iLOVField.getField() );
         iLOVField = iLOVField.getSibling();
      }
      return fields;
   }

   private static List<ILOVInfo.IDBFieldColumn> makeDynamicLOVFieldColumns( Prompt promptObject,
         XILOVField xiLOVField,
         PromptPickList pickList,
         boolean isMemberParameter ) {
      List<ILOVInfo.IDBFieldColumn> iMemColumns = new ArrayList<ILOVInfo.IDBFieldColumn>();
      // i tracks the column position; when the parameter is a member parameter, only the first
      // column (the value column) is flagged as a member.
      int i = 0;
      for ( Iterator it = getFields( promptObject, xiLOVField ).iterator(); it.hasNext(); ) {
         IField xiLOVIMemDBField = (IField)it.next();
         iMemColumns.add(
               makeDBFieldColumn(
                     xiLOVIMemDBField,
                     isVisible( pickList, i ),
                     isMemberParameter && i == 0 ) );
         i++;
      }
      return iMemColumns;
   }

   private static boolean isVisible( PromptPickList pickList, int i ) {
      // determines whether a column is visible
      // in the pick list
      // if the pick list is null, or the column index
      // is greater than the number of columns in the pick list
      // then default visibility to true
      return pickList == null || i >= pickList.getColumnCount() || pickList.getColumn( i ).getVisible();
   }

   private static ILOVInfo.IDBFieldColumn makeDBFieldColumn( IField iMemDBField, boolean visible, boolean isMember ) {
      // Only a database field has a table alias; any other field gets an empty table name.
      String tableName = "";
      if ( iMemDBField instanceof IDBField ) {
         tableName = ((IDBField)iMemDBField).getTableAlias();
      }
      // The field's description becomes the column title and its name the field name. The fifth
      // argument, which ensureHierarchicalParameterHasBothValueAndDescription fills from
      // isUserAllowedToChangeVisibility, is false, and the attributes are 0.
      return LOVInfoFactory.makeDBFieldColumn(
            UUID.randomUUID(),
            iMemDBField.getDescription(),
            getPromptValueType( iMemDBField.getType() ),
            visible,
            false,
            tableName,
            iMemDBField.getName(),
            iMemDBField.getLength(),
            0,
            isMember );
   }

   // sorts are only made when we have a PickList,
   // otherwise sorts will be empty.
   private List<ILOVInfo.ISort> makeSorts( PromptPickList picklist ) {
      // With no pick list the result is empty. Otherwise the first sort comes from the pick list's
      // sorting index and type.
      List<ILOVInfo.ISort> sorts = new ArrayList<ILOVInfo.ISort>();
      if ( picklist != null ) {
         // first element is based on picklist properties
         sorts.add( LOVInfoFactory.makeSort( picklist.getSortingIndex(), getSortOrder( picklist.getSortingType() ) ) );

         // list of sorts
         List<?> propertiesSorts = getAuroraPromptProperty( "extraLOVSorts_PromptMetadataPropertyKey", (List<?>)null );

         // extra sorts are only added when there are fewer of them than columns in the picklist
         if ( propertiesSorts != null ) {
            // Stored extra sorts are appended only when there are fewer of them than pick list
            // columns: with 2 columns, 1 extra gives 2 sorts, while 2 extras are ignored. The raw
            // cast assumes the stored elements are sorts.
            if ( propertiesSorts.size() < picklist.getColumnCount() ) {
               sorts.addAll( (List)propertiesSorts );
            }
         }
      }
      return sorts;
   }

   void makeParameterGroupDefinition( ReportDefinition reportDefinition,
         XMLSerializablePromptingObjects.PromptGroup pgObj,
         ParameterFieldDefinition pfd ) {
      // The group UUID comes from the stored string, else from the prompt group's CUID, else a
      // random UUID; a malformed stored string makes UUID.fromString throw.
      String puuidString = (String)getAuroraPromptProperty( "parameterGroupUUID_PromptMetadataPropertyKey", null );

      UUID puuid =
            puuidString != null ? UUID.fromString( puuidString ) : (pgObj != null ? pgObj.getCUID() : UUID
                  .randomUUID());

      // A stored group index is remembered so updateParameterGroupOrder can restore the group
      // order later.
      Integer paramGroupIndex = getAuroraPromptProperty( "parameterGroupIndex_PromptMetadataPropertyKey", null );

      if ( paramGroupIndex != null ) {
         paramGroupIndexToUUIDMap.put( paramGroupIndex, puuid );
      }
      // The name comes from the prompt group, else from the parameter; a null name becomes "".
      String paramGroupName = pgObj == null ? pfd.getName() : pgObj.getName();

      if ( paramGroupName == null ) {
         paramGroupName = "";
      }

      // The description falls back to the group name when it is null or empty.
      String paramGroupDesc = pgObj == null ? paramGroupName : pgObj.getDescription();

      if ( paramGroupDesc == null || paramGroupDesc.length() == 0 ) {
         paramGroupDesc = paramGroupName;
      }

      // determine type of parameter group
      if ( pgObj == null || pgObj.getPrompts().size() == 1 || PromptingUtils.isStatic( pfd.getLOVInfo() ) ) {

         // A default group is used when there is no prompt group, the group has one prompt, or the
         // parameter's LOV is static; parameters that resolve to the same UUID join the same
         // group.
         ParameterGroupDefinition pgdef = defaultParameterGroupMap.get( puuid );

         if ( pgdef == null ) {
            pgdef =
                  ParameterGroupDefinition
                        .makeDefaultParameterGroupDefinition( puuid, paramGroupName, paramGroupDesc, reportDefinition );

            defaultParameterGroupMap.put( puuid, pgdef );
         }

         pgdef.add( pfd );
      } else if ( cascadingParameterGroupMap.get( puuid ) == null ) {
         // cascading groups are populated later by populateCascadingParameterGroups
         ParameterGroupDefinition.Cascading pgdef =
               ParameterGroupDefinition.makeCascadingParameterGroupDefinition(
                     puuid,
                     paramGroupName,
                     paramGroupDesc,
                     reportDefinition );

         // Only the first sighting of a cascading UUID creates the group, and no parameter is
         // added here. The group UUID is mapped to the prompt group CUID because the UUID may have
         // come from the bag and differ from that CUID.
         cascadingParameterGroupMap.put( puuid, pgdef );
         cascadingParamGroupUUIDtoPromptGroupUUIDMap.put( puuid, pgObj.getCUID() );
      }
   }


   /**
    * Completing the reconstruction of cascading parameter groups by populating them with parameters. This cannot be done when
    * making the parameter definitions since we would encounter cases where they have not yet been created.
    */
   void populateCascadingParameterGroups( IPromptManager promptManager, FieldManager fieldManager )
         throws SaveLoadException {

      // Goes through every cascading group recorded by makeParameterGroupDefinition.
      Iterator<Map.Entry<UUID, ParameterGroupDefinition>> itr = cascadingParameterGroupMap.entrySet().iterator();

      // process each cascading parameter group
      while ( itr.hasNext() ) {
         ParameterGroupDefinition pgdef = itr.next().getValue();

         // The prompt group is found by the CUID recorded for this cascading group, and its
         // prompts give the parameters in prompt order.
         List<ParameterFieldDefinition> params =
               getParametersFromPrompts(
                     promptManager,
                     fieldManager,
                     getPromptGroupMetaObjectByUUID( cascadingParamGroupUUIDtoPromptGroupUUIDMap.get( pgdef.getUUID() ) ) );

         // A group with fewer than two parameters is removed from the prompt manager (after an
         // assertion) but stays in this loader's map.
         if ( params.size() < 2 ) {
            assert false : "Cascading Parameter Group has less than two parameters";
            promptManager.removeParameterGroupDefinition( pgdef );
            continue;
         }

         // add the parameters to the parameter group
         Iterator<ParameterFieldDefinition> iter = params.iterator();
         ParameterFieldDefinition pfd;
         // Parameters are added in prompt order, which fixes their order within the cascading
         // group.
         while ( iter.hasNext() ) {
            pfd = iter.next();
            pgdef.add( pfd );
         }
      }
   }

   private PromptMetaObject getPromptGroupMetaObjectByUUID( UUID promptGroupCUID ) {
      PromptMetaObject pmo;
      UUID puuid;
      // Linear scan of the loaded prompt groups by CUID; no match gives null.
      for ( int i = 0; i < promptGroups.size(); i++ ) {
         pmo = promptGroups.get( i );
         puuid =
               ((XMLSerializablePromptingObjects.PromptGroup)pmo.getObject()).getCUID();
         if ( puuid.equals( promptGroupCUID ) ) {
            return pmo;
         }
      }

      return null;
   }


   private List<ParameterFieldDefinition> getParametersFromPrompts( IPromptManager promptManager,
         FieldManager fieldManager,
         PromptMetaObject pgmo ) throws SaveLoadException {
      List<ParameterFieldDefinition> params = new ArrayList<ParameterFieldDefinition>();
      ParameterFieldDefinition pfd;
      XMLSerializablePromptingObjects.PromptGroup pgObj =
            (XMLSerializablePromptingObjects.PromptGroup)pgmo.getObject();
      XMLSerializablePromptingObjects.Prompts prompts = pgObj.getPrompts();

      // A group with no prompts gives an empty list, which populateCascadingParameterGroups treats
      // as fewer than two parameters.
      if ( prompts == null || prompts.isEmpty() ) {
         return params;
      }

      // determine if the last parameter exists as well.
      Prompt prompt = prompts.get( prompts.size() - 1 );
      // The UUID is mapped through getUniquePromptUUID so a prompt renamed in convertPrompt still
      // finds its parameter.
      pfd =
            promptManager.getParameterFieldDefinition( getUniquePromptUUID( prompt.getUUID() ) );
      // Without a parameter for the last prompt there is no template for missing parameters, so an
      // empty list is returned.
      if ( pfd == null ) {
         assert false : "Could not find parameter for the last prompt in a Prompt Group";
         return params;
      }

      // the last parameter is the template for parameters that are missing
      ParameterFieldDefinition lastParameterFieldDefinition = pfd;
      Prompt promptObj;
      for ( int i = 0; i < prompts.size(); i++ ) {
         promptObj = prompts.get( i );

         // get the parameter
         pfd =
               promptManager.getParameterFieldDefinition( getUniquePromptUUID( promptObj.getUUID() ) );

         // the actual parameter doesn't exist so we
         // restore it from the prompt information
         if ( pfd == null ) {
            // The finishing level is set to the prompt's position, so its dynamic LOV uses the
            // field at that depth of the data source's child chain; a missing prompt at position 1
            // uses the root field's child.
            promptObj.setFinishingLevel( i );

            // create a parameter, based on the prompt information
            pfd = makeParameterForPrompt( promptManager, fieldManager, promptObj, lastParameterFieldDefinition, pgObj );
         }

         params.add( pfd );

      }
      return params;
   }

   private static String makeNewParameterName( String oldName, String newSuffix ) {
      // both the shortname and description
      // pattern will depend on the same rules
      // only the text it cuts out differs
      int endindex = oldName.lastIndexOf( '-' );
      // if there was no dash
      // we want to just append it to the end
      if ( endindex == -1 ) {
         // Text from the last dash onward is dropped, or the whole name is kept when there is no
         // dash, and then "- " and the suffix are added: "Param-City" with "State" gives "Param-
         // State", and so does "Param".
         endindex = oldName.length();
      }

      // make the new base string
      StringBuilder sb = new StringBuilder( endindex + newSuffix.length() );
      sb.append( oldName.substring( 0, endindex ) );
      sb.append( "- " );
      sb.append( newSuffix );

      return sb.toString();
   }

   /**
    * Make a parameter definition and linked prompt for a prompt that has no parameter. The new parameter is named after the
    * given parameter with the prompt's name as suffix (ex. parameter1- promptName).
    *
    */
   private ParameterFieldDefinition makeParameterForPrompt( IPromptManager promptManager,
         FieldManager fieldManager,
         Prompt promptObject,
         ParameterFieldDefinition parameter,
         XMLSerializablePromptingObjects.PromptGroup pgObj ) throws SaveLoadException {

      // Example,
      // a.k.a. parameter1- description3
      String shortName = makeNewParameterName( parameter.getName(), promptObject.getName() );
      // a.k.a. parameter1- description3
      String originalShortName = makeNewParameterName( parameter.getOriginalName(), promptObject.getName() );

      // verify the short name is valid - check if it exists
      // exp: parameter1- description will try to find
      // parameter1- description 1, then parameter1- description 2... etc
      if ( fieldManager.findParameterFieldDef( shortName ) != null ) {
         // On a name collision, " 1", " 2" and so on are appended until the name is free: if "P-
         // City" and "P- City 1" both exist the result is "P- City 2". The capacity is only the
         // initial buffer size, and the original name is not made unique.
         final StringBuilder sb = new StringBuilder( shortName.length() + 4 );//arbitrarily add 4 characters
         sb.append( shortName );
         sb.append( ' ' );
         int appendIndex = sb.length();
         int appendCount = 1;
         sb.append( appendCount );
         while ( fieldManager.findParameterFieldDef( sb.toString() ) != null ) {
            sb.delete( appendIndex, sb.length() );
            ++appendCount;
            sb.append( appendCount );
         }
         shortName = sb.toString();
      }

      // convertPrompt, called next, refreshes the property bag for this prompt, which
      // makeLOVDefinition then reads, so the prompt has to be converted before the LOV is built.
      ParameterFieldDefinition pfd = fieldManager.makeParameterFieldDef( shortName, originalShortName, false );

      // attach the converted prompt
      pfd.setPrompt( this.convertPrompt( promptObject, promptManager, false, false ) );

      // a lov info object will still be returned for popup prompts
      // even though the lov is not used
      pfd.setLOV( makeLOVDefinition( promptObject, pgObj, false, false ) );

      // we copy parent parameter's property value.
      pfd.setShowOnViewerPanel( parameter.getShowOnViewerPanel() );

      // Only the viewer panel setting is copied from the template parameter; the name comes from
      // the rules above.
      return pfd;
   }

   void updateParameterDependencies( FieldManager fieldManager ) {
      // update direct prerequisites for all parameters
      java.util.List<ParameterFieldDefinition> params = fieldManager.getParameters();

      // The UUID remapping runs only when convertPrompt replaced at least one prompt UUID;
      // otherwise stored prerequisite UUIDs are already current.
      for ( ParameterFieldDefinition pfd : params ) {
         // replace old prerequisite prompt UUIDs with their new ones
         if ( !this.oldToNewPromptUUIDMap.isEmpty() ) {
            IPromptInternal internalPrompt = pfd.getPromptInternal();
            Set<UUID> oldDirectPrerequisites = internalPrompt.getDirectPrerequisitePromptUUIDs();
            Set<UUID> newDirectPrerequisites = new HashSet<UUID>();
            // Each prerequisite UUID is swapped for its replacement, and unmapped UUIDs are kept
            // as they are.
            for ( UUID uuid : oldDirectPrerequisites ) {
               newDirectPrerequisites.add( getUniquePromptUUID( uuid ) );
            }
            internalPrompt.setDirectPrerequisitePromptUUIDs( newDirectPrerequisites );
         }


         // For each direct prerequisite of this parameter, the parameter is registered as that
         // prerequisite's dependent.
         for ( ParameterFieldDefinition parameterObject : pfd.getDirectPrerequisites() ) {
            // a hierarchical LOV of a parameter in a cascading group loses its hierarchy path index.
            if ( pfd.getParameterGroup().getGroupType() == IParameterGroupBase.GroupType.Cascading ) {
               // A hierarchical LOV of a parameter in a cascading group gets path index -1 and a
               // rebuilt definition; once the index is -1, later passes for other prerequisites
               // leave it unchanged.
               ILOVInfo lovInfo = pfd.getLOVInfo();
               if ( lovInfo.isHierarchical() ) {
                  pfd.getLOVInfo().setHierarchyPathIndex( -1 );
                  pfd.setLOV( CRLOVFactory.makeLOVDefinition( lovInfo ) );
               }
            }

            // The check avoids registering the same dependent twice.
            if ( !parameterObject.isDependent( pfd ) ) {
               parameterObject.addDependent( pfd );
            }
         }
      }
   }

   void updateParameterGroupOrder( IPromptManager pm ) {
      List<ParameterGroupDefinition> pgdefs = pm.getParameterGroupDefinitions();
      int pgdefsSize = pgdefs.size();

      // With no stored group indexes the prompt manager's current order is kept.
      if ( paramGroupIndexToUUIDMap.size() == 0 ) {
         return;
      }

      List<UUID> pgroupOrder = new ArrayList<UUID>( pgdefsSize );

      // Indexes 0 through count-1 are taken in order, gaps are skipped, and stored indexes at or
      // beyond the group count are ignored.
      for ( int i = 0; i < pgdefsSize; i++ ) {
         UUID uuid = paramGroupIndexToUUIDMap.get( i );
         if ( uuid != null ) {
            pgroupOrder.add( uuid );
         }
      }

      // Groups without a stored index are appended in their current order: 3 groups with {0:B,
      // 2:A} give [B, A] and then C, so the order becomes [B, A, C].
      if ( pgroupOrder.size() < pgdefsSize ) {
         for ( ParameterGroupDefinition pgdef : pgdefs ) {
            UUID uuid = pgdef.getUUID();
            if ( !pgroupOrder.contains( uuid ) ) {
               pgroupOrder.add( uuid );
            }
         }
      }

      // A stored UUID that is not among the current groups would make the size differ; the
      // assertion reports this only when assertions are enabled.
      assert pgroupOrder.size() == pgdefsSize : "ParameterGroupOrder is incorrect";
      pm.setParameterGroupDefinitionOrder( pgroupOrder );
   }

   /**
    * Clears the loaded prompting objects.
    */
   void clear() {
      // Each loaded collection is emptied in place; a collection that was never loaded stays null.
      if ( parameters != null ) {
         parameters.clear();
      }
      if ( promptGroups != null ) {
         promptGroups.clear();
      }
      if ( xilovDataSources != null ) {
         xilovDataSources.clear();
      }
   }

}
