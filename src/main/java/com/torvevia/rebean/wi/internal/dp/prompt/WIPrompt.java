/*
 * Wraps a data provider's prompt parameter so callers can enter, read and remove answer values.
 * The values are held as a list of ValueFromLov in the document's adapter storage, under a key
 * built from the data provider id and the parameter identifier. enterValues and removeValues edit
 * that list. prepareAnswers later turns it into a skipped, single or multi answer for the engine,
 * parsing each stored string with the document locale. Default and previous values go the other
 * way, turning the parameter's stored answers back into ValueFromLov with the same locale, while
 * the other methods read the parameter's answer information or open its list of values through
 * workspace services.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.Lov;
import com.torvevia.rebean.wi.ObjectType;
import com.torvevia.rebean.wi.Prompt;
import com.torvevia.rebean.wi.PromptType;
import com.torvevia.rebean.wi.UnsupportedFeatureException;
import com.torvevia.rebean.wi.ValueFromLov;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.dp.DataProviderWrapperHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.google.inject.Inject;
import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerInformation;
import com.sap.sl.parameter.AnswerLovInformation;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.HierarchicalValue;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.PromptParameter;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.queryexecutionplan.util.ParameterAnswerFactory;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.impl.WorkspaceImpl;
import com.sap.sl.workspace.service.WorkspaceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every storage lookup goes through getCtx() and getDoc(), and the parameter itself is reached
 * through getWrapped().
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, PromptParameter.class })
public class WIPrompt extends AbstractParameter.T<PromptParameter> implements Prompt
{
	// The injector sets these fields after construction, so the null initializers are only
	// placeholders and the services must not be used before injection.
	@Inject	
  private final IAdapterStorageService adapterStorageService = null;
  @Inject 
  private final IFormatNumberService fnService = null;
  @Inject 
  private final IDocumentInstanceService docInstService = null;

	@Override
	protected String getPromptUniqueKey()
	{
		// For data provider id "DP1" and identifier "P5" the key is "DP1_PROMPT_P5", so each
		// prompt of each data provider has its own slot in the document's storage; getLOV reuses
		// the same key for its pooled wrapper.
		return String.format("%s_PROMPT_%s", getWrapped().getDpId(),
				getWrapped().getIdentifier());
	}

	protected List<ValueFromLov> internalGetCurrentValues()
	{
		// Returns null when nothing has ever been stored, which callers treat differently from the
		// empty list that resetCurrentValues stores.
		return (List<ValueFromLov>) adapterStorageService.getStorage(getCtx(),
				getDoc()).get(getPromptUniqueKey());
	}
	
	/**
	 * Adds the given values to the stored current values of this prompt.
	 * @param curVFL : values to add
	 */
	private void internalSetCurrentValues(ValueFromLov[] curVFL)
	{
    List<ValueFromLov> curValuesStorage = (List<ValueFromLov>) adapterStorageService.getStorage(getCtx(),
        getDoc())
        .get(getPromptUniqueKey());
    // The first entry creates the list and registers it in storage, so later lookups return this
    // same list object and later additions are seen by every reader.
    if (curValuesStorage==null) {
      curValuesStorage = new ArrayList<ValueFromLov>();
      adapterStorageService.getStorage(getCtx(),
          getDoc()).put(getPromptUniqueKey(), curValuesStorage);
    }
    for (ValueFromLov vfl : curVFL) {
      // When the list is empty the value is added at once; the scan below then finds it, so it is
      // not added a second time.
      if (0==curValuesStorage.size()) {
        curValuesStorage.add(vfl);
      }
      // Values equal to one already stored are skipped, so entering "A" twice keeps a single "A".
      boolean found = false;
      for (ValueFromLov cvs : curValuesStorage) {
        if (vfl.equals(cvs)) {
          found = true;
          break;
        }
      }
      // If the added value does not exist in the list yet, add it.
      if (!found) curValuesStorage.add(vfl);
    }
	}

	// Called by WIPrompts.provideAnswers for each prompt in turn, and appends at most one answer
	// to the shared list.
	void prepareAnswers(List<Answer> answerList)
	{

		List<ValueFromLov> curvalues = internalGetCurrentValues();
    AnswerInformation ai=getWrapped().getAnswerInformation();
    containedHierarchicalLov();
    SelectionType st = ai.getSelectionType();
    
    DataType promptType;
    Field value,key;
    // With no stored list, a skipped answer is added only when the selection type is SKIPPED or
    // the prompt is optional; otherwise no answer is added for this prompt.
    if (null == curvalues)
		{
			if (st == SelectionType.SKIPPED || getWrapped().isOptional())
			{
				answerList.add(ParameterAnswerFactory
            .createSkippedAnswer(getWrapped()));
			}
			return;
		}
    promptType=getWrapped().getAnswerInformation().getDataType();
    SingleValueAnswer sva;
		switch (st)
		{
		case SINGLE_VALUE:
			// Exactly one value is required, so an empty list left by resetCurrentValues or two
			// entered values throw IllegalArgumentException.
			if (1 != curvalues.size())
			{
			  throw ExceptionBuilder
						.make(com.torvevia.sdk.core.exception.common.IllegalArgumentException.class);
			}
			sva=null;
			// The stored string is parsed into a typed field using the prompt's data type and the
			// document locale, and the row index becomes the key field.
			value = FormatNumberHelper.formatStringToField(promptType, docInstService.getDocumentLocale(getCtx(), getDoc()),
          curvalues.get(0).getValue());
			key = CommonFactory.createField(
					curvalues.get(0).getRowIndex());
			sva=ParameterAnswerFactory
          .createSingleAnswer(getWrapped(), value, key);
			answerList.add(sva);
			break;

		case MULTI_VALUE:
			MultiValueAnswer mva = ParameterAnswerFactory
					.createMultiAnswer(getWrapped());
			
			// After a reset the list is empty, so this yields a multi answer carrying no values.
			for (ValueFromLov v : curvalues)
			{
        value = FormatNumberHelper.formatStringToField(promptType, docInstService.getDocumentLocale(getCtx(),getDoc()), v
      			.getValue());
			    key = CommonFactory.createField(v.getRowIndex());
 				ParameterAnswerFactory.addValue(mva, value, key);
			}
			answerList.add(mva);
			break;

		// Any other selection type adds no answer.
		default:
			// noop
		}

	}
	
	// Stores an empty list rather than removing the key, so afterwards getCurrentValues returns an
	// empty array and requireAnswer reports true for a mandatory prompt.
	public void resetCurrentValues() {
    adapterStorageService.getStorage(getCtx(),
        getDoc()).put(getPromptUniqueKey(), new ArrayList<ValueFromLov>());
  }


	public void enterValues(ValueFromLov[] values)
	{
		// Null or empty input is ignored, and new values are appended to those already stored
		// rather than replacing them.
		if (values!=null && values.length>0) internalSetCurrentValues(values);
		
	}

	/* (non-Javadoc)
   * @see com.torvevia.rebean.wi.Prompt#enterValues(java.lang.String[])
   */
  @Override
  public void enterValues(String[] values)
  {
    if (values!=null && values.length>0) {
      ValueFromLov[] vflList = new ValueFromLov[values.length];
      for (int i = 0; i < values.length; i++)
        vflList[i]=new ValueFromLov("", values[i]);
      internalSetCurrentValues(vflList);
    }
  }

  @Override
	public String[] getCurrentValues()
	{
	  List<ValueFromLov> values = internalGetCurrentValues();
	  // Returns an empty array rather than null when nothing has been entered.
	  if (null==values) return new String[0];
	  String[] strValues=new String[values.size()];
	  for (int i = 0; i < values.size(); i++)
	    strValues[i]=values.get(i).getValue();
	  return strValues;
	}

	public ValueFromLov[] getCurrentValuesFromLov()
	{
    List<ValueFromLov> values = internalGetCurrentValues();
    if (null==values) return new ValueFromLov[0];
    return values.toArray(new ValueFromLov[values.size()]);
	}

	@Override
	public DataProvider[] getDataProviders()
	{
		// Only the prompt's own data provider id is looked for; each workspace provider with that
		// id is wrapped, and the result is empty when none match.
		String[] strDPids = new String[] {getWrapped().getDpId()};

		List<DataProvider> listLegacyDP = new ArrayList<DataProvider>();

 		WorkspaceService workspaceService = (WorkspaceService) Core
				.getService(WorkspaceContextualService.class, this.getCtx());

 		List<com.sap.sl.dataprovider.DataProvider> listDP = workspaceService
				.getDataProviders(this.getWorkSpace());

		for (com.sap.sl.dataprovider.DataProvider curDP : listDP)
			for (int i = 0; i < strDPids.length; i++)
			{
				if (curDP.getID().equals(strDPids[i]))
				{
					listLegacyDP.add(Rebean3
							.getWrapper(DataProviderWrapperHandler.class,
									this.getCtx(),
									this.getDoc(), curDP));
					break;
				}
			}
		return listLegacyDP.toArray(new DataProvider[listLegacyDP.size()]);
	}

	public String[] getDefaultValues()
	{
    // getValueFromLov returns an empty list for a null answer or another answer type, so this
    // array is never null.
    List<ValueFromLov> values = getValueFromLov(getWrapped().getAnswerInformation().getDefaultAnswer());
    String[] strValues=new String[values.size()];
    for (int i = 0; i < values.size(); i++)
      strValues[i]=values.get(i).getValue();
	  return strValues;
	}

	public ValueFromLov[] getDefaultValuesFromLov()
	{
    List<ValueFromLov> values = getValueFromLov(getWrapped().getAnswerInformation().getDefaultAnswer());
    return values.toArray(new ValueFromLov[values.size()]);  
  }
	
	public String getID()
	{
		return getWrapped().getIdentifier();
	}

	public String getInputFormat()
	{
    // The input format uses the UI locale from the context, while stored values are parsed and
    // formatted with the document locale.
    Locale uiLocale = (Locale) CoreContext.getSharedData(getCtx(),
        ContextParams.LOCALE);
    
	  FormatNumberType fntype=null;
	  DataType dataType=getWrapped().getAnswerInformation().getDataType();
	  // Only numeric, date and date-time prompts have an input format; every other data type
	  // returns null.
	  if (dataType==DataType.NUMERIC) fntype=FormatNumberType.NUMBER;
	  else
	  if (dataType==DataType.DATE) fntype=FormatNumberType.DATE;
	  else
	  if (dataType==DataType.DATE_TIME) fntype=FormatNumberType.DATE_TIME;
	  else
	    return null;
	
	  // Returns the positive pattern of the default format for that type, or null when the service
	  // has none.
	  IFormatNumber dftFormatNumber = fnService.getDefaultFormatNumber(getCtx(), fntype, uiLocale);
	  if (dftFormatNumber!=null) {
      return dftFormatNumber.getPositive();
	  }
	   
	  return null;
	}

	public Lov getLOV()
	{
    LovService lovService = (LovService) Core
        .getService(LovContextualService.class, this.getCtx());
    // A LOV provider is opened on every call and wrapped through the pool manager under this
    // prompt's key.
    return Rebean3.getPoolManager().getSimpleWrapper(WILov.class, getCtx(), getDoc(),
        getPromptUniqueKey(), 0, lovService.open(getWorkSpace(), getWrapped()));
	}

	public String getName()
	{
		return getWrapped().getPromptText();
	}

	public ObjectType getObjectType()
	{
	  return getObjType();
	}

  private ObjectType getObjType()
  {
    DataType dataType=getWrapped().getAnswerInformation().getDataType();
    // DATE_TIME is reported as DATE, and any type not listed falls back to TEXT.
    switch (dataType) {
    case NUMERIC:
      return ObjectType.NUMERIC;
    case DATE:
      return ObjectType.DATE;
    case DATE_TIME:
      return ObjectType.DATE;
    case TEXT:
      return ObjectType.TEXT;
    }
    return ObjectType.TEXT;
  }

  @Override
	public String[] getPreviousValues()
  {
    List<ValueFromLov> values = getValueFromLov(getWrapped().getAnswerInformation().getPreviousAnswer());
    String[] strValues=new String[values.size()];
    for (int i = 0; i < values.size(); i++)
      strValues[i]=values.get(i).getValue();
    return strValues;
  }

  public ValueFromLov[] getPreviousValuesFromLov()
  {
    List<ValueFromLov> values = getValueFromLov(getWrapped().getAnswerInformation().getPreviousAnswer());
    return values.toArray(new ValueFromLov[values.size()]);
  }

	@Override
	public PromptType getType()
	{
	  SelectionType selectionType = getWrapped().getAnswerInformation().getSelectionType();
	  // Selection types other than single and multi, such as SKIPPED, throw
	  // UnsupportedFeatureException.
	  if (selectionType == SelectionType.SINGLE_VALUE) return PromptType.Mono;
	  else if (selectionType == SelectionType.MULTI_VALUE) return PromptType.Multi;
		else	   throw ExceptionBuilder
            .make(UnsupportedFeatureException.class);
	}

	public boolean hasLOV()
	{
		return getWrapped().getAnswerInformation().isWithListOfValues();
	}

	public boolean isConstrained()
	{
    return getWrapped().getAnswerInformation().isConstrainedToListOfValues();
	}

	public boolean isOptional()
	{
		return getWrapped().isOptional();
	}

	public boolean isRowIndexed()
	{
	  // Defaults to true when the LOV service returns no provider.
	  boolean rvlRowIndexed=true;
    LovService lovService = (LovService) Core.getService(LovContextualService.class,
        this.getCtx());
    WorkspaceImpl workspace = (WorkspaceImpl) this.getWorkSpace();
    LovProvider lp = lovService.open(workspace, this.getWrapped());
    if (null != lp)
    {
      rvlRowIndexed = lp.getLovProperties().isWithKeyValues();
    }
    return rvlRowIndexed;
    
	}

	/* (non-Javadoc)
   * @see com.torvevia.rebean.wi.Prompt#removeValues(java.lang.String[])
   */
  public void removeValues(String[] values)
  {
    List<ValueFromLov> curValuesStorage = (List<ValueFromLov>) adapterStorageService.getStorage(getCtx(),
        getDoc())
        .get(getPromptUniqueKey());
    // Nothing happens when no list has been stored or no values are given.
    if (null!=curValuesStorage && null!=values && 0!=values.length) {
      for (String remVal : values) {
        for (int i = 0; i < curValuesStorage.size(); i++) {
          ValueFromLov curVal = curValuesStorage.get(i);
          // Decrementing i re-checks the element that moves into the freed slot, so every match is
          // removed; stored [A, B, A] with "A" removed leaves [B].
          if (remVal.equals(curVal.getValue())) curValuesStorage.remove(i--);
        }
      }
    }
  }

  public void removeValuesFromLov(ValueFromLov[] valuesFromLov)
  {
    List<ValueFromLov> curValuesStorage = (List<ValueFromLov>) adapterStorageService.getStorage(getCtx(),
        getDoc())
        .get(getPromptUniqueKey());
    if (null!=curValuesStorage && null!=valuesFromLov && 0!=valuesFromLov.length) {
      for (ValueFromLov remVal : valuesFromLov) {
        for (int i = 0; i < curValuesStorage.size(); i++) {
          ValueFromLov curVal = curValuesStorage.get(i);
          if (remVal.equals(curVal)) curValuesStorage.remove(i);
        }
      }
    }
  }

  /* (non-Javadoc)
   * @see com.torvevia.rebean.wi.Prompt#requireAnswer()
   */

  @Override
	public boolean requireAnswer()
	{
	  // An optional prompt never requires an answer; a mandatory one does until at least one value
	  // is stored, and again after a reset.
	  if (getWrapped().isOptional()) return false;
		List<ValueFromLov> values=internalGetCurrentValues();
		return (values != null && values.size() > 0) ? false : true;
	}


  private final List<ValueFromLov> getValueFromLov(Answer answer)
  {
    List<ValueFromLov> values 
      = new ArrayList<ValueFromLov>();
    // The document locale is used so that captions read back match what prepareAnswers expects to
    // parse.
    Locale locale = docInstService.getDocumentLocale(getCtx(), getDoc());
    
    
    if (answer instanceof MultiValueAnswer) {
      List<AnswerValue> listAnsVal = ((MultiValueAnswer)answer).getAnswerValues();
      if (listAnsVal!=null) {
        for (AnswerValue ansValue : listAnsVal) {
          String index=null;
         
          Field f=null;
          if (ansValue instanceof HierarchicalValue)
          {
            HierarchicalValue hv = (HierarchicalValue) ansValue;
            hv.getValuePath();
          }
          
           
          // The key field's string becomes the row index, and a missing key leaves the index null.
          f = ansValue.getKeyField();
          if (null!=f) index = f.getString();
              
           
          // The caption is formatted with the answer's data type, so numbers and dates come back
          // as locale-formatted strings.
          values.add(new ValueFromLov(index, 
            FormatNumberHelper.formatFieldToString(ansValue.getCaptionField(), answer.getDataType(),
            locale)
            ));
        }
      }
    }
    else if (answer instanceof SingleValueAnswer) {
      AnswerValue ansValue = ((SingleValueAnswer)answer).getAnswerValue();
      if (ansValue!=null) {
        String index=null;
        Field f = ansValue.getKeyField();
        if (null!=f) index = f.getString(); 
        values.add(new ValueFromLov(index, 
            FormatNumberHelper.formatFieldToString(ansValue.getCaptionField(), answer.getDataType(),
            locale)
        ));
      }
    }
    return values;
  }

  private boolean containedHierarchicalLov()
  {
    AnswerInformation ai= getWrapped().getAnswerInformation();
    AnswerLovInformation ali = ai.getLovInformation();
    // True only when LOV information and its properties are both present and mark the list as
    // hierarchical.
    return (null!=ali && null!=ali.getLovProperties()) ? ali
        .getLovProperties().isHierarchical() : false;
  }

 

}
