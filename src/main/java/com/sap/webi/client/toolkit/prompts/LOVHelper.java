package com.sap.webi.client.toolkit.prompts;

import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.common.CommonFactory;
import com.sap.sl.common.Field;
import com.sap.sl.common.FieldType;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceType;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovInfoFactory;
import com.sap.sl.lov.LovProperties;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.MemberInterval;
import com.sap.sl.lov.SearchSettings;
import com.sap.sl.lov.SortSettings;
import com.sap.sl.lov.impl.LovProviderImpl;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.member.Member;
import com.sap.sl.member.MemberProperty;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.FlatValue;
import com.sap.sl.parameter.HierarchicalValue;
import com.sap.sl.parameter.IntervalAnswer;
import com.sap.sl.parameter.MemberSelectionMode;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterHelper;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.util.LocaleFormattings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * LOVHelper is responsible to retrieve and manage LOV Members from a LOVProvider.
 * It can also provide more specific operation to manage the Prompt Model
 * like setting an answer value. So that way user of this object doesn't need to know about the model object.
 */
public class LOVHelper
{
  protected LovService _service = null;

  protected LovProvider _lovProvider = null;

  private List<LOVColumnDef> _lovColumns = null;
  private List<Answer> _providedResponse = null;

  private ParameterService _parameterService;

  private boolean _isConstrained = true;

  private SelectionType _selectionType;

  private boolean _allowHierarchicalAnswers = true;

  private boolean _hasMissingDependencies = false;

  private boolean _hasLov = true;

  /**
   * Stays LEAF unless a provider is given to the constructor or the setter is called.
   */
  private MemberSelectionMode _memberSelectionMode = MemberSelectionMode.LEAF;

  private DataType _dataType = DataType.TEXT;

  private boolean _isPartial;

  private String _lastRefreshDate;

  //Chunk size used by default to fetch LOV Members.
  public static final int DEFAULT_CHUNK_SIZE = 1000;

  private int _chunkSize = DEFAULT_CHUNK_SIZE;

  /// If owned, the underlying LovProvider must not be destroyed
  private boolean _owned = false;

  private boolean _optional = false;

  private final IContext _context;

  /**
   * Kept apart from _memberSelectionMode; only its own getter and setter read or write it, and
   * isAnyLevelSelectable ignores it.
   */
  private com.sap.sl.datasource.MemberSelectionMode _dataSourceMemberSelectionMode = null;

  /**
   * _hasLov starts true even when lovProvider is null; subclasses correct it through setHasLov.
   */
  public LOVHelper(IContext context, LovProvider lovProvider, LovService lovService, boolean isConstrained, SelectionType selectionType, DataType datatype)
  {
    _context = context;
    _service = lovService;
    _lovProvider = lovProvider;
    _hasLov = true;
    _isConstrained = isConstrained;
    _selectionType = selectionType;
    _dataType = datatype;

    if (lovProvider != null)
    {
      _memberSelectionMode = lovProvider.getLevelSelectionMode(_selectionType);
    }

    // chunk size is taken from the configured default batch size when a context is available
    if (context != null)
    {
      IConfigurationService configurationService = ServicesHelper.getConfigurationService();
      _chunkSize = configurationService.getDefaultBatchSize(context);
    }

  }

  /**
   * Call free if given a helper to avoid garbage when same LovProvider is returned
   */
  public void free()
  {
    if (!_owned)
    {
      destroy();
    }
  }

  /**
   * clear the helper's state and release the reference to the LovProvider.
   */
  public void destroy()
  {
    if (_lovColumns != null)
    {
      _lovColumns.clear();
    }

    if (_providedResponse != null)
    {
      _providedResponse.clear();
    }

    if ((_lovProvider != null) && (_service != null))
    {
    }

    // Afterwards getters that check for a provider return their defaults, but hasLov is left
    // unchanged.
    _lovProvider = null;

  }

  /**
   * Not validated; passed as the interval size to LovService.getIntervals.
   */
  public void setChunkSize(int chunkSize)
  {
    _chunkSize = chunkSize;
  }

  public void setParameterService(ParameterService parameterService)
  {
    _parameterService = parameterService;
  }

  public ParameterService getParameterService()
  {
    return _parameterService;
  }

  @SuppressWarnings("unused")
	public IContext getContext()
  {
    return _context;
  }

  public LovService getLovService()
  {
    return _service;
  }

  /**
   * Provide answers to the underlying parameter provider of the LOVProvider.
   * This way LOVProvider can return cascaded members based on those answers.
   * @param providedResponse
   */
  public void provideAnswers(List<Answer> providedResponse)
  {
    // Does nothing without a parameter service. Answers are passed even when null.
    if (_parameterService != null)
    {
      _parameterService.provideAnswers(_lovProvider, providedResponse);
    }
  }

  /**
   * Set answers to fetch LOV.
   * When providedResponse is null and update is called then initial update is done
   * @param providedResponse List<Answer>
   */
  public void setProvidedAnswers(List<Answer> providedResponse)
  {
    _providedResponse = providedResponse;
  }

  public List<Answer> getProvidedAnswers()
  {
    return _providedResponse;
  }

  /**
   * A usable previous answer wins. An empty previous answer falls back to the default answer,
   * which may also become null.
   */
  public static Answer getDefaultAnswer(Parameter param)
  {
    Answer answer = getParameterPreviousAnswer(param);
    if (answer == null)
    {
      answer = getParameterDefaultAnswer(param);
    }
    return answer;
  }

  public static Answer getParameterPreviousAnswer(Parameter param)
  {
    return getSafePromptAnswer(param.getAnswerInformation().getPreviousAnswer());
  }

  public static Answer getParameterDefaultAnswer(Parameter param)
  {
    return getSafePromptAnswer(param.getAnswerInformation().getDefaultAnswer());
  }

  /**
   * Turns empty answers into null: a multi-value answer with no values, a single answer without a
   * value, or an interval missing either bound. Other answer types are returned unchanged.
   */
  protected static Answer getSafePromptAnswer(Answer answer)
  {
    if (answer != null)
    {
      if (answer instanceof MultiValueAnswer)
      {
        List<AnswerValue> answerValues = ((MultiValueAnswer)answer).getAnswerValues();
        if ((answerValues == null) || (answerValues.size() == 0))
        {
          answer = null;
        }
      }
      else if (answer instanceof SingleValueAnswer)
      {
        if (((SingleValueAnswer)answer).getAnswerValue() == null)
        {
          answer = null;
        }
      }
      else if (answer instanceof IntervalAnswer)
      {
        IntervalAnswer interval = (IntervalAnswer)answer;
        if ((interval.getInterval() == null) || (interval.getInterval().getHighValue() == null) || (interval.getInterval().getLowValue() == null))
        {
          answer = null;
        }
      }
    }
    return answer;
  }

  /**
   * @return the _contrained
   */
  public boolean isContrained()
  {
    return _isConstrained;
  }

  /**
   * sets if parameter is contrained.
   * @param isConstrained - new status
   */
  public void setContrained(boolean isConstrained)
  {
    _isConstrained = isConstrained;
  }

  public boolean isMultipleSelection()
  {
    // COMPLEX counts as both multiple and interval selection.
    return ((_selectionType == SelectionType.MULTI_VALUE) || (_selectionType == SelectionType.COMPLEX));
  }

  public boolean isIntervalValue()
  {
    return ((_selectionType == SelectionType.INTERVAL) || (_selectionType == SelectionType.COMPLEX));
  }

  public DataType getDataType()
  {
    return _dataType;
  }

  public void setDataType(DataType value)
  {
    _dataType = value;
  }

  /**
   * Returns true if this prompt has a list of values.
   * @return true if prompt has LOV.
   */
  public boolean hasLov()
  {
    return _hasLov;
  }

  public void setHasLov(boolean value)
  {
    _hasLov = value;
  }

  public void setHasMissingDependencies(boolean value)
  {
    _hasMissingDependencies = value;
  }

  public boolean hasMissingDependencies()
  {
    return _hasMissingDependencies;
  }

  /**
   * @return whether a level is a kind of hierarchy or not
   */
  public boolean isKindOfHierarchy()
  {
    return (getLovProvider() != null ? getLovProvider().isKindOfHierarchy() : false);
  }

  public boolean isHierarchical()
  {
    LovProperties lovProperties = getLovProperties();
    return lovProperties != null ? getLovProperties().isHierarchical() : false;
  }

  private boolean isHierarchicalAnswer()
  {
    // Both the allow flag and the LOV properties must agree for answers to be built as paths.
    if (_allowHierarchicalAnswers && isHierarchical())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isHierarchicalAnswerAllowed()
  {
    return _allowHierarchicalAnswers;
  }

  public void setHierarchicalAnswerAllowed(boolean value)
  {
    _allowHierarchicalAnswers = value;
  }

  public void setMemberSelectionMode(MemberSelectionMode memberSelectionMode)
  {
    _memberSelectionMode = memberSelectionMode;
  }

  public boolean isAnyLevelSelectable()
  {
    return (_memberSelectionMode == MemberSelectionMode.ANY);
  }

  /**
   * Null when hasLov is false, even if a provider exists.
   */
  protected LovProperties getLovProperties()
  {
    LovProperties lovProperties = null;
    if (hasLov() && (getLovProvider() != null))
    {
      lovProperties = getLovProvider().getLovProperties();
    }
    return lovProperties;
  }

  public int getMappingIndex()
  {
    LovProperties lovProperties = getLovProperties();
    // Falls back to index 0 when there are no LOV properties.
    return lovProperties != null ? getLovProperties().getColumnMappingIndex() : 0;
  }

  /**
   * has key values
   * @return true if key values are available otherwise false
   */
  public boolean hasKeyValues()
  {
    if (hasLov())
    {
      LovProperties lovProperties = getLovProperties();
      return (lovProperties != null) ? lovProperties.isWithKeyValues() : false;
    }
    return false;
  }

  /**
   * has valid key values
   * @return true if key values are valid otherwise false
   */
  public boolean hasValidKeyValues()
  {
    try
    {
      if(!hasKeyValues())
      {
        return false;
      }

      // Any failure here, including a provider that is not a LovProviderImpl, yields false. Only
      // DIRECT_ACCESS sources count as valid.
      DataProvider dataProvider = ((LovProviderImpl)_lovProvider).getDataProvider();
      return (dataProvider.getDataSourceHeader().getDataSourceInfo().getDataSourceType() == DataSourceType.DIRECT_ACCESS);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public boolean isUserSearchOnKeyAllowed()
  {
    LovProperties lovProperties = getLovProperties();
    return lovProperties != null ? (hasKeyValues() && lovProperties.isUserSearchOnKeyAllowed()) : false;
  }

  public boolean isPartial()
  {
    // The flag is only updated by getIntervalValues, so it reflects the last interval read.
    return (hasLov() ? _isPartial : false);
  }

  public boolean isOptional()
  {
    return _optional;
  }

  public boolean isDataSourceLov()
  {
    boolean isDataSourceLov = false;
    if (_lovProvider != null)
    {
      // Assumes the provider always returns LovInfo. Only DATASOURCE and LOV_OBJECT types count.
      switch (_lovProvider.getLovInfo().getLovType())
      {
        case DATASOURCE:
          isDataSourceLov = true;
          break;

        case LOV_OBJECT:
          isDataSourceLov = true;
          break;

        default:
          isDataSourceLov = false;
          break;
      }
    }
    return isDataSourceLov;
  }

  public void setOptional(boolean value)
  {
    _optional = value;
  }

  /**
   * return date of last refresh of the lov.
   * @return null if there is no LOV or it is not a data source LOV
   */
  public String getLastRefreshedDate()
  {
    return (hasLov() && isDataSourceLov() ? _lastRefreshDate : null);
  }

  public boolean isDelegatedSearchMandatory()
  {
    LovProperties lovProperties = getLovProperties();
    return lovProperties != null ? getLovProperties().isDelegatedSearchMandatory() : false;
  }

  public boolean isUserDelegatedSearchAllowed()
  {
    LovProperties lovProperties = getLovProperties();
    return lovProperties != null ? getLovProperties().isUserDelegatedSearchAllowed() : false;
  }

  /**
   * Sets the selection type to interval; the argument is ignored.
   * @param b boolean
   */
  public void setIntervalValue(@SuppressWarnings("unused") boolean b)
  {
    _selectionType = SelectionType.INTERVAL;
  }

  /**
   * No longer does anything.
   * @param updateSettingsOnly ignored
   * @return always null
   * @deprecated replaced by {@link #update(UpdateMode) }
   */
  @Deprecated
  public List<?> refresh(@SuppressWarnings("unused") boolean updateSettingsOnly)
  {
    return null;
  }

  /**
   * Refresh LOV cache
   * 
   * @param mode update mode; forced to FORCE_REFRESH when answers were provided
   * @return List of Members
   * @throws Exception
   */
  public List<?> update(UpdateMode mode) throws Exception
  {
    // Order matters. Provided answers force a full refresh. Settings are flagged to refresh for
    // every mode except INITIAL_FETCH. The provider is refreshed before the cascading answers are
    // handed over, and the fetch comes last so it sees them. A provider must be present.
    if (_providedResponse != null)
    {
      mode = UpdateMode.FORCE_REFRESH;
    }

    getLovProviderSettings().setForceRefresh(mode != UpdateMode.INITIAL_FETCH);

    if (mode == UpdateMode.FORCE_REFRESH)
    {
      _service.refresh(_lovProvider);
    }

    if (_providedResponse != null)
    {
      provideAnswers(_providedResponse);
    }

    return fetchPath(null);
  }

  /**
   * fetch LOV Members at given path
   * @param path List Member
   * @return List of Members if there is a single interval, otherwise the List of MemberInterval
   */
  public List<?> fetchPath(List<Member> path)
  {
    // Column descriptors are built on the first non-null interval list and rebuilt while empty. A
    // single interval is read at once and its members returned. With several, the caller gets the
    // MemberInterval list and reads each through getIntervalValues.
    List<MemberInterval> intervals = _service.getIntervals(_lovProvider, path, _chunkSize);

    if (intervals == null)
    {
      return null;
    }

    if (_lovColumns == null || _lovColumns.size() == 0)
    {
      _lovColumns = createColumnDescriptors();
    }

    if (intervals.size() == 1)
    {
      return getIntervalValues(intervals.get(0), path);
    }
    else
    {
      return intervals;
    }
  }

  protected LovProviderSettings getLovProviderSettings()
  {
    if (getLovProvider() != null)
    {
      return getLovProvider().getLovProviderSettings();
    }
    return null;
  }

  public LovProvider getLovProvider()
  {
    return _lovProvider;
  }

  protected LovInfo getLovInfo()
  {
    LovProvider provider = getLovProvider();
    return provider != null ? provider.getLovInfo() : null;
  }

  public com.sap.sl.lov.SortSettings getSortSettings()
  {
    // Assumes a provider is present whenever hasLov is true.
    return hasLov() ? getLovProviderSettings().getSortSettings() : null;
  }

  public com.sap.sl.lov.SearchSettings getSearchSettings()
  {
    return hasLov() ? getLovProviderSettings().getSearchSettings() : null;
  }

  /**
   * Return column descriptors.
   * @return List<LOVColumnDef> 
   */
  public List<LOVColumnDef> getColumnDescriptors()
  {
    // NOTE: in case of parameters with cascaded parameters the columns from the cascaded parameters could have been modified after creating
    // column descriptors. To guarentee having correct mapping indexes always update columns for parameters with cascaded parameters...
    if (_lovColumns == null || _lovProvider instanceof LovProviderImpl && ((LovProviderImpl) _lovProvider).getCascadingProviders() != null)
    {
      _lovColumns = createColumnDescriptors();
    }
    return _lovColumns;
  }

  /**
   * @param interval the MemberInterval to fetch
   * @param path List of Member
   * @return List of Member
   */
  public List<?> getIntervalValues(MemberInterval interval, List<Member> path)
  {
    // Partial and last-refresh state change only when values come back; otherwise the previous
    // values stay.
    LovValues lovValues = _service.getLovValues(_lovProvider, path, interval.getStartIndex(), interval.getSize());
    List<?> list = null;
    if (lovValues != null)
    {
      list = (List<?>)lovValues.getMembers();
      _isPartial = lovValues.isPartialResult();
      _lastRefreshDate = _lovProvider.getFormattedLastRefreshDate();
    }

    return list;
  }

  public boolean isRefreshable()
  {
    return hasLov() && !isDelegatedSearchMandatory() && !hasMissingDependencies();
  }

  /**
   * Members are ordered root first, as built by getPath. For a path [A, B, C], a flat answer holds
   * only C, while a hierarchical answer holds the whole path.
   */
  public AnswerValue createAnswerValue(List<Member> members)
  {
    if (members == null || members.size() == 0)
    {
      return null;
    }
    if (isHierarchicalAnswer())
    {
      return ParameterHelper.createHierarchicalValue(members);
    }
    else
    {
      return ParameterHelper.createFlatValue(members.get(members.size() - 1));
    }
  }

  public enum UpdateMode
  {
    INITIAL_FETCH, SEARCH_SETTINGS_UPDATED, SORT_SETTINGS_UPDATED, FORCE_REFRESH
  }

  /**
   * Inner class, so each instance belongs to a LOVHelper. The caption-only constructor leaves the
   * property name null.
   */
  public class LOVColumnDef
  {
    private String _caption;
    private String _propertyName;

    public LOVColumnDef(LovColumn col)
    {
      _caption = col.getCaption();
      _propertyName = col.getProperyName();
    }

    public LOVColumnDef(String caption)
    {
      _caption = caption;
    }

    public String getCaption()
    {
      return _caption;
    }

    public String getPropertyName()
    {
      return _propertyName;
    }
  }

  public void setOwned()
  {
    _owned = true;
  }

  /**
   * create an AnswerValue from given value. 
   * @param value any object
   * @return answerValue with the wrapped <object>value</object>
   */
  public static AnswerValue createAnswerValue(Object value, DataType type)
  {
    if (value == null)
    {
      return null;
    }

    Field field = CommonFactory.eINSTANCE.createField();
    if (type == DataType.DATE || type == DataType.DATE_TIME || type == DataType.CALENDAR_DATE)
    {
      field.setDate((Date)value);
    }
    else if (type == DataType.NUMERIC)
    {
      field.setDouble((Double)value);
    }
    else
    {
      field.setString(value.toString());
    }

    return ParameterAnswerFactory.createFlatValue(field, null);
  }

  /**
   * Unknown types map to TEXT. CALENDAR_DATE becomes DATE_TIME, so converting back yields
   * DATE_TIME, not CALENDAR_DATE.
   */
  public static DataType adaptaType(com.sap.sl.datasource.DataType type)
  {
    DataType newType = DataType.TEXT;
    if (type == com.sap.sl.datasource.DataType.DATE)
    {
      newType = DataType.DATE;
    }
    else if (type == com.sap.sl.datasource.DataType.DATE_TIME || type == com.sap.sl.datasource.DataType.CALENDAR_DATE)
    {
      newType = DataType.DATE_TIME;
    }
    else if (type == com.sap.sl.datasource.DataType.NUMERIC)
    {
      newType = DataType.NUMERIC;
    }
    return newType;
  }

  /**
   * Unknown types map to STRING. CALENDAR_DATE is folded into DATE_TIME here as well.
   */
  public static com.sap.sl.datasource.DataType adaptaType(DataType type)
  {
    com.sap.sl.datasource.DataType newType = com.sap.sl.datasource.DataType.STRING;
    if (type == DataType.DATE)
    {
      newType = com.sap.sl.datasource.DataType.DATE;
    }
    else if (type == DataType.DATE_TIME || type == DataType.CALENDAR_DATE)
    {
      newType = com.sap.sl.datasource.DataType.DATE_TIME;
    }
    else if (type == DataType.NUMERIC)
    {
      newType = com.sap.sl.datasource.DataType.NUMERIC;
    }
    return newType;
  }

  /**
   * Return a list of AnswerValues.
   * @param answer
   * @return list of copied answer values or empty list
   */
  public static List<AnswerValue> getAnswerValues(Answer answer)
  {
    List<AnswerValue> answerValues = new ArrayList<AnswerValue>();
    if (answer instanceof SingleValueAnswer)
    {
      SingleValueAnswer singleValueAnswer = (SingleValueAnswer)answer;
      if (singleValueAnswer.getAnswerValue() != null)
      {
        answerValues.add(ParameterHelper.copyAnswerValue(singleValueAnswer.getAnswerValue()));
      }
    }
    else
    {
      if (answer instanceof MultiValueAnswer)
      {
        MultiValueAnswer multiValueAnswer = (MultiValueAnswer)answer;
        for (AnswerValue answerValue : multiValueAnswer.getAnswerValues())
        {
          answerValues.add(ParameterHelper.copyAnswerValue(answerValue));
        }
      }
    }
    return answerValues;
  }

  /**
   * The first property named "overfetch" decides, and only the exact text "true" counts.
   */
  public static boolean isOverfetchMember(Member member)
  {
    if (member == null)
    {
      return false;
    }
    List<MemberProperty> properties = member.getProperties();
    if (properties == null)
    {
      return false;
    }
    for (MemberProperty property : properties)
    {
      if ("overfetch".equals(property.getName()))
      {
        return "true".equals(property.getField().getString());
      }
    }
    return false;
  }

  /**
   * Walks parents up and inserts at the front, so leaf C under B under A gives [A, B, C]. A null
   * member gives an empty list.
   */
  public static List<Member> getPath(Member member)
  {
    List<Member> path = new ArrayList<Member>();
    while (member != null)
    {
      path.add(0, member);
      member = member.getParent();
    }
    return path;
  }

  /**
   * Return String for a <answerValue> also of type PromptHierarchicalValue.
   * With "\" as separator when value is of type PromptHierarchicalValue 
   * @param value <AnswerValue>
   * @return String String represents value 
   * @deprecated
   */
  @Deprecated
  public static String getDisplayString(AnswerValue value, LocaleFormattings formatter)
  {
    return getDisplayString(value, formatter, (com.sap.sl.datasource.DataType)null);
  }
  
  /**
   * For a hierarchical value, path captions are joined with a backslash and the value's own
   * caption goes last: path [A, B] with value C gives "A\B\C". A flat value without a caption
   * shows its key, and null shows "[Null]".
   */
  public static String getDisplayString(AnswerValue value, LocaleFormattings formatter, com.sap.sl.datasource.DataType datatype)
  {
    final StringBuilder sb = new StringBuilder();

    if (value instanceof HierarchicalValue)
    {
      HierarchicalValue hierarchicalValue = (HierarchicalValue)value;
      for (FlatValue flatValue : hierarchicalValue.getValuePath())
      {
        if (sb.length() > 0)
        {
          sb.append("\\");
        }
        sb.append(formatter.getCaptionString(flatValue, datatype));
      }

      if (sb.length() > 0)
      {
        sb.append("\\");
      }
      sb.append(formatter.getCaptionString(hierarchicalValue, datatype));
    }
    else if (value != null)
    {
      if(value.getCaptionField() == null)
      {
        sb.append(formatter.getKeyString(value));
      }
      else
      {
        sb.append(formatter.getCaptionString(value, datatype));
      }
    }
    else
    {
      // Need to represent also Null values
      sb.append("[Null]");
    }

    return sb.toString();
  }

  public static String getDisplayString(AnswerValue value, LocaleFormattings formatter, DataType datatype)
  {
    return getDisplayString(value, formatter, adaptaType(datatype));
  }
  
  /**
   * compare two field that can be null
   * @param f0 the first field
   * @param f1 the second field
   * @return true if fields are equal
   */
  public static boolean compareFields(Field f0, Field f1)
  {
    // A field whose object is null never equals anything, not even another field with a null
    // object.
    if ((f0 == null) && (f1 == null))
    {
      return true;
    }

    if ((f0 == null) || (f1 == null))
    {
      return false;
    }

    Object object = f0.getObject();
    return (object != null) ? object.equals(f1.getObject()) : false;
  }

  /**
   * Stops at the first column without a caption; earlier columns are kept and later ones dropped.
   * No columns gives an empty list.
   */
  protected List<LOVColumnDef> createColumnDescriptors()
  {
    List<LOVColumnDef> columns = new ArrayList<LOVColumnDef>();
    List<LovColumn> lovColumns = _service.getColumns(_lovProvider);
    if (lovColumns != null)
    {
      for (LovColumn lovColumn : lovColumns)
      {
        String caption = lovColumn.getCaption();
        if (caption == null)
        {
          return columns;
        }

        columns.add(new LOVColumnDef(lovColumn));
      }
    }

    return columns;
  }

  /**
   * Returns null for any other kind of expression.
   */
  public static LovInfo buildDrill(DictionaryExpression dictExpr, String reportID)
  {
    LovInfo lovInfo = null;
    if (dictExpr instanceof DPExpression)
    {
      lovInfo = LovInfoFactory.INSTANCE.buildDrill((DPExpression)dictExpr, reportID);
    }
    else if (dictExpr instanceof Link)
    {
      lovInfo = LovInfoFactory.INSTANCE.buildDrill((Link)dictExpr, reportID);
    }
    else if (dictExpr instanceof Variable)
    {
      lovInfo = LovInfoFactory.INSTANCE.buildDrill((Variable)dictExpr, reportID);
    }
    return lovInfo;
  }

  /**
   * Only STRING fields can be empty, and only with null or zero-length text.
   */
  public static boolean isEmptyValue(Field field)
  {
    if (field != null && field.getType() == FieldType.STRING)
    {
      String text = field.getString();
      if (text == null || text.length() == 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A null value is not treated as empty. Only the caption field is checked, not the key.
   */
  public static boolean isEmptyValue(AnswerValue val)
  {
    if(val == null)
    {
      return false;
    }
    return isEmptyValue(val.getCaptionField());
  }

  /**
   * 
   * @return Default TodayKeydate Answer (midnight in GMT) for given <parameter>param</parameter>.
   */
  public static SingleValueAnswer createDefaultTodayKeydate(Parameter parameter)
  {
    // Year, month and day come from the default time zone and are applied to a GMT calendar, so
    // the answer carries today's local date.
    Calendar dateTimeCal = Calendar.getInstance();
    Calendar todayCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    todayCal.clear();
    todayCal.set(dateTimeCal.get(Calendar.YEAR), dateTimeCal.get(Calendar.MONTH), dateTimeCal.get(Calendar.DAY_OF_MONTH));
    Date date = todayCal.getTime();
    return ParameterAnswerFactory.createSingleAnswer(parameter, date);
  }

  public com.sap.sl.datasource.MemberSelectionMode getMemberSelectionMode()
  {
    return _dataSourceMemberSelectionMode;
  }

  public void setMemberSelectionMode(com.sap.sl.datasource.MemberSelectionMode mode)
  {
    _dataSourceMemberSelectionMode = mode;
  }

  /**
   * Number of column descriptors.
   */
  public int getColumnCount()
  {
    return getColumnDescriptors().size();
  }

  public List<Parameter> getNeededParameters()
  {
    // Requires a parameter service to have been set.
    return _parameterService.getNeededParameters(_lovProvider);
  }

  public boolean isLovValuesOptional()
  {
    // The base rule is the optional flag; LOVDataSourceHelper also treats BW variables as
    // optional.
    return isOptional();
  }
}
