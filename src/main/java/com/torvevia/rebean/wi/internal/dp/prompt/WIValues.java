/*
 * Turns a list of list-of-values members into the Values interface. internalGetValueFromLov
 * converts each member into a ValueFromLov made of a key and a caption formatted for the
 * document's locale. isDefault, isSelected and wasSelected compare that value against other lists:
 * the origin parameter's default answer, the origin parameter's previous answer, or a list kept in
 * adapter storage. Position flags come from a three-slot int array. The LovProvider supplies row
 * columns and the origin parameter.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.RowValue;
import com.torvevia.rebean.wi.ValueFromLov;
import com.torvevia.rebean.wi.Values;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;
import com.sap.sl.common.Field;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.impl.LovProviderImpl;
import com.sap.sl.lov.service.LovService;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.AnswerValue;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.MultiValueAnswer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SingleValueAnswer;
import com.sap.sl.sdk.lov.service.LovContextualService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wraps, in order, the context, the document, a three-slot int array, a storage key string, the
 * LovProvider and the member list. Here getWrapped() is the member list, and getWrapped(2),
 * getWrapped(3) and getWrapped(4) read the array, the key and the provider.
 */
@SuppressWarnings("deprecation")
@WrapperOf({IContext.class,IDocumentInstance.class,int[].class,String.class, LovProvider.class, List.class})
public class WIValues extends AbstractContextedObjectWrapper<List<Member> , WIValues> implements Values
{
    public int getCount()
    {
        return internalGetCount();
    }

    // Returns slot 0 of the int array; isFirst and isLast read the same slot.
    public int getIndex()
    {
        assert ((int[]) getWrapped(2)).length==3;
        return ((int[]) getWrapped(2))[0];
    }

    // Builds a range label from the first and last captions. Members captioned A, B, C give
    // "A...C", and a single member A gives "A...A". An empty list returns a fixed message instead
    // of failing on get(0).
    public String getName()
    {
        if(getWrapped().size()==0)
        {
            return "No values loaded";
        }
        
        StringBuilder buffer = new StringBuilder();
        
        buffer.append(getWrapped().get(0).getCaptionField().getString());
        buffer.append("...");
        buffer.append(getWrapped().get(getWrapped().size()-1).getCaptionField().getString());
        
        return buffer.toString();
    }

    // Returns null for an empty list. Otherwise it asks the LOV service for the column set of the
    // slot-4 provider and gets a pooled WIRowValue around the member at index.
    public RowValue getRowValue(int index)
    {
        if(getWrapped().size()==0)
            return null;
        
        LovService lovService = Core.getService(LovContextualService.class, getCtx());
    
        return Rebean3.getPoolManager().getSimpleWrapper(WIRowValue.class, getCtx(), getDoc(), lovService.getColumns(getWrapped(4)), getWrapped().get(index));
    }

    public String getValue(int index) throws IndexOutOfBoundsException
    {
        return internalGetValueFromLov(index).getValue();
    }

    public ValueFromLov getValueFromLov(int index) 
    {
        return internalGetValueFromLov(index);
    }

    // True only when slot 0 is 0.
    public boolean isFirst()
    {
        assert ((int[]) getWrapped(2)).length==3;
        if(((int[]) getWrapped(2))[0] == 0)
            return true;
        else
            return false;
    }

    // Slot 1 is the bound. With slot 0 at 4 and slot 1 at 5, 4+1>=5 makes this the last position;
    // a slot 1 of 0 makes every position last.
    public boolean isLast()
    {
        assert ((int[]) getWrapped(2)).length==3;
        if(((int[]) getWrapped(2))[0] +1>= ((int[]) getWrapped(2))[1])
            return true;
        else 
            return false;
    }

    // True only when slot 2 is above 1.
    public boolean isMultiColumns()
    {
        assert ((int[]) getWrapped(2)).length==3;
        if(((int[]) getWrapped(2))[2] > 1)
            return true;
        else
            return false;
    }

    // Rebuilds the value at index and scans the origin parameter's default answer. With no origin
    // parameter the list is empty and the result is false.
    public boolean isDefault(int index) 
    {
        ValueFromLov value = internalGetValueFromLov(index);
        List<ValueFromLov> defaultValues = getDefaultValues();
        
        for(ValueFromLov v : defaultValues)
        {
            if(value.equals(v))
            {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({ "unchecked" })
    public boolean isSelected(int index)
    {
        // Selections live in the storage map for this context and document, under the key string
        // held in slot 3. A missing entry means nothing is selected.
        Map<String,Object> storage = adapterStorageService.getStorage(getCtx(), getDoc());
        List<ValueFromLov> selectedValues = (List<ValueFromLov>)storage.get((String) getWrapped(3));

        if(selectedValues==null)
            return false;
        // Built only after the storage lookup, so an index at or past the count throws nothing
        // when no selection list is stored.
        ValueFromLov value = internalGetValueFromLov(index);

        for(ValueFromLov v : selectedValues)
        {
            if(value.equals(v))
            {
                return true;
            }
        }
        return false;
    }
    
    // Works like isDefault, but against the origin parameter's previous answer. It goes through
    // getValueFromLov, which returns the same result as internalGetValueFromLov.
    public boolean wasSelected(int index)
    {
        ValueFromLov value = getValueFromLov(index);
        List<ValueFromLov> previousSelectedValues = getPreviousValues();

        for(ValueFromLov v : previousSelectedValues)
        {
            if(v.equals(value))
                return true;
        }

        return false;
    }

    private int internalGetCount()
    {
        return getWrapped().size();
    }

    // Only indexes at or above the count are rejected here. The caption field's own type picks the
    // formatting data type, and the document locale is applied.
    private ValueFromLov internalGetValueFromLov(int index)
    {
        int count = internalGetCount();
        if(index >= count) throw new IndexOutOfBoundsException();

        String key;
        
         Member member = getWrapped().get(index); 
        
        Field captionField = member.getCaptionField();

        DataType type;
        // DATE maps to DATE, DOUBLE to NUMERIC, and every other field type is formatted as TEXT.
        switch(captionField.getType())
        {
        case DATE:
            type = DataType.DATE;
            break;
        case DOUBLE:
            type = DataType.NUMERIC;
            break;
        default:
            type = DataType.TEXT;
        }

        String caption = FormatNumberHelper.formatFieldToString(captionField, type, docInstService.getDocumentLocale(getCtx(), getDoc()));
        Field keyField = member.getKeyField();
        
        // A missing key field and a null key both become the empty string, the same rule getValues
        // applies to answer values.
        key = null;
        if(keyField != null)
        {
            key = keyField.getValue();
        }
        
        if(key == null)
        {
            key = "";
        }
        
        return new ValueFromLov(key,caption);
    }

    // Injected; supplies the per-context, per-document storage map read by isSelected.
    @Inject
    private final IAdapterStorageService adapterStorageService = null;
    
    // Injected; gives the document locale used for every caption this class formats.
    @Inject
    private IDocumentInstanceService docInstService = null;
    
    // Casts the slot-4 provider to LovProviderImpl to reach its origin parameter. A null parameter
    // yields an empty list, so isDefault then returns false.
    private List<ValueFromLov> getDefaultValues()
    {
        Parameter p = ((LovProviderImpl)getWrapped(4)).getOriginParameter();

        if(null == p)
        {
            return new ArrayList<ValueFromLov>();
        }
        
        return getValues(p.getAnswerInformation().getDefaultAnswer());
    }
    
    private List<ValueFromLov> getPreviousValues()
    {
        Parameter p = ((LovProviderImpl)getWrapped(4)).getOriginParameter();
        
        if(null == p)
        {
            return new ArrayList<ValueFromLov>();
        }
        
        return getValues(p.getAnswerInformation().getPreviousAnswer());
    }
    
    // Converts an answer to key and caption pairs using the empty-key rule. Captions are formatted
    // with the answer's data type, not the field type. A multi-value answer gives one entry per
    // value and a single-value answer gives one entry. Anything else, null included, gives an
    // empty list.
    private List<ValueFromLov> getValues(Answer answer)
    {
        Locale locale = docInstService.getDocumentLocale(getCtx(), getDoc());
        List<ValueFromLov> prevValues = new ArrayList<ValueFromLov>();
        if(answer instanceof MultiValueAnswer)
        {
            List<AnswerValue> answers = ((MultiValueAnswer)answer).getAnswerValues();    
            
            for(AnswerValue answerValue : answers)
            {
                String key = null;
                Field field = answerValue.getKeyField();
                if(field != null)
                {
                    key = field.getValue();
                }
                if(key == null)
                {
                    key = "";
                }
                String value = FormatNumberHelper.formatFieldToString(answerValue.getCaptionField(), answer.getDataType(), locale);
                prevValues.add(new ValueFromLov(key,value));
            }
        }
        else if(answer instanceof SingleValueAnswer)
        {
            AnswerValue answerValue = ((SingleValueAnswer)answer).getAnswerValue();
            String key = null;
            Field field = answerValue.getKeyField();
            if(field != null)
            {
                key = field.getValue();
            }
            if(key == null)
            {
                key = "";
            }
            String value = FormatNumberHelper.formatFieldToString(answerValue.getCaptionField(), answer.getDataType(), locale);
            prevValues.add(new ValueFromLov(key,value));
        }
        
        return prevValues;
    }

}
