/*
 * Exposes one hierarchical list-of-values prompt built from a context, a document, two integers
 * and a LovProvider, and keeps all of its state in the adapter storage for that context and
 * document rather than in fields. Current values and the cached input format live in a
 * HierarchicalLovStorage under a key built from the LOV ID and this object's hash code. The
 * navigation path lives under a key built from the LOV ID alone. Entering values appends them
 * without duplicates, and removing values resets the path. storePath copies the current values
 * into the path, and getDSLPath turns that path into members.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.Lov;
import com.torvevia.rebean.wi.ObjectType;
import com.torvevia.rebean.wi.PromptType;
import com.torvevia.rebean.wi.ValueFromLov;
import com.torvevia.rebean.wi.internal.adapt.IAdapterStorageService;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.google.inject.Inject;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.member.Member;
import com.sap.sl.parameter.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@WrapperOf({
    IContext.class, 
    IDocumentInstance.class,
    Integer.class,
    Integer.class,
    LovProvider.class,
})
public class WIHierarchicalPrompt extends WIPrompt {

	// Set by Guice field injection and null until then, so no stored state can be read before
	// injection has run.
	@Inject
	private final IAdapterStorageService adapterStorageService = null;
	@Inject
	private final IDocumentInstanceService docInstService = null;
	@Inject
	private final IFormatNumberService fnService = null;
	
	public WIHierarchicalPrompt() {
	}

	@Override
	public DataProvider[] getDataProviders() {

		return null;
	}

	@Override
	public String[] getDefaultValues() {
		
		return new String[]{};
	}

	@Override
	public ValueFromLov[] getDefaultValuesFromLov() {
		
		return new ValueFromLov[]{};
	}

	@Override
	public final String getID() {
		return getPromptUniqueKey();
	}

	@Override
	public String getInputFormat() {
        
		// The format is cached in the LOV storage, and null means no format has been worked out
		// yet.
		String inputFormat = getHierarchicalLovStorage().getInputFormat();
        
		if(null == inputFormat) {
			
	        Locale uiLocale = (Locale) CoreContext.getSharedData(getCtx(), ContextParams.LOCALE);
	        FormatNumberType fntype = null;
	        
	        // The object type is always TEXT here, so the data type is TEXT and the last branch
	        // runs, caching an empty format.
	        DataType dataType = convertObjectTypeToDataType(getInternalObjectType());
	       
	        if(dataType == DataType.NUMERIC) {
				fntype = FormatNumberType.NUMBER;
			
	        } else if (dataType == DataType.DATE) {
				fntype = FormatNumberType.DATE;
		
	        } else if (dataType == DataType.DATE_TIME) {
				fntype = FormatNumberType.DATE_TIME;
			
	        } else {
	        	// An empty string is cached rather than null, so later calls return it straight
	        	// from storage.
	        	inputFormat = "";	
	        	getHierarchicalLovStorage().setInputFormat(inputFormat);
	        	
	        	return inputFormat;
	        }
			
			IFormatNumber dftFormatNumber = fnService.getDefaultFormatNumber(getCtx(), fntype, uiLocale);
			
			// If no default format exists, nothing is cached and null is returned, so the lookup
			// runs again on the next call.
			if (dftFormatNumber != null)
			{	
				inputFormat = dftFormatNumber.getPositive();
				getHierarchicalLovStorage().setInputFormat(inputFormat);
			}
		}
		return inputFormat;
	}

	@Override
	public Lov getLOV() {

	    // Builds a WILov through the pool manager from the context, the document, this prompt's
	    // key and the last two wrapped values.
	    return Rebean3.getPoolManager().getSimpleWrapper(
	            WILov.class,
	            getCtx(),
	            getDoc(),
	            getPromptUniqueKey(),
	            getWrapped(3),
				getWrapped(4)
		    );		
	}

    @Override
    public String getName() {
    	return "";
    }

    @Override
    public boolean requireAnswer() {
    	
    	// An answer is needed only while no current value is stored, and a null list and an empty
    	// list both count as none.
    	List<ValueFromLov> vals = internalGetCurrentValues();
    	if((null != vals) && (0 < vals.size())) {
    		return false;
    	}    	
    	
    	return true;
    }

    @Override
    public ObjectType getObjectType() {
        
    	return getInternalObjectType();
    }
    
    private ObjectType getInternalObjectType() {
    	
    	// The stored type is read but the prompt is always reported as text
    	getHierarchicalLovStorage().getType();
		
		return ObjectType.TEXT;
    }
    
    @Override
    public void enterValues(ValueFromLov[] values) {
    	
    	if((values != null) && (values.length > 0)) 
    		internalSetCurrentValues(values);
    }
    
    @Override
    public void enterValues(String[] values) {
    	
		if((values != null) && (values.length > 0)) {

			ValueFromLov[] vflList = new ValueFromLov[values.length];
			for (int i=0; i<values.length; i++)
			{
				// Each plain string becomes a ValueFromLov with an empty first argument, then goes
				// through the same duplicate check as values taken from the LOV.
				vflList[i] = new ValueFromLov("", values[i]);
			}
			
			internalSetCurrentValues(vflList);
		}
    }

	@Override
	public String[] getCurrentValues() {

        List<ValueFromLov> values = internalGetCurrentValues();
        // Null storage yields an empty array rather than null.
        if (null == values) 
            return new String[] {};
        
        String[] strValues = new String[values.size()];
        
        for (int i = 0; i < values.size(); i++) 
            strValues[i] = values.get(i).getValue();
        
        return strValues;
	}

	@Override
	public ValueFromLov[] getCurrentValuesFromLov() {
		List<ValueFromLov> values = internalGetCurrentValues();	
		if(null == values) {
			return new ValueFromLov[] {};
		}
		
		return values.toArray(new ValueFromLov[values.size()]);
	}
	
	@Override
	protected List<ValueFromLov> internalGetCurrentValues() {
		return getHierarchicalLovStorage().getCurrentValues();
	}

	// Appends to the stored list in place, creating and storing it first when absent, and skips
	// any value equal to one already stored, including repeats within the same array.
	private void internalSetCurrentValues(ValueFromLov[] curVFL) {
		
		List<ValueFromLov> curValuesStorage = getHierarchicalLovStorage().getCurrentValues();
		if (curValuesStorage == null){
			curValuesStorage = (List<ValueFromLov> )new ArrayList<ValueFromLov>();
			getHierarchicalLovStorage().setCurrentValues(curValuesStorage);
		}
				
		for (ValueFromLov vfl : curVFL){
			
			// On an empty list the value is added here, and the scan below then finds it equal and
			// does not add it a second time.
			if(0 == curValuesStorage.size()) {
				curValuesStorage.add(vfl);
			}
			
			boolean existVal = false;
			
			for(ValueFromLov cvs : curValuesStorage) {
				
				existVal = vfl.equals(cvs);
				
				if(existVal) {
					break;
				}
			}
			if(false == existVal) {
				curValuesStorage.add(vfl);
			}
		}
	}

	@Override
	public String[] getPreviousValues() {
		return new String[]{""};
	}

	@Override
	public ValueFromLov[] getPreviousValuesFromLov() {

		return new ValueFromLov[0];
	}

	@Override
	public void removeValues(String[] values) {
		
		// Removes every stored entry whose getValue matches a given string, not just the first
		// match.
		List<ValueFromLov> curValuesStorage = internalGetCurrentValues();
		// Returns before the path reset when there is nothing to remove.
		if (null == curValuesStorage || null == values || 0 == values.length) 
			return;

		for (String remVal : values) {
			
			for (int i = 0; i < curValuesStorage.size(); i++) {
				
				ValueFromLov curVal = curValuesStorage.get(i);
				
				if (remVal.equals(curVal.getValue())) {
					curValuesStorage.remove(i);
					// Stepping back keeps the index on the element that shifted into the freed
					// slot; for example, removing index 1 of [a, b, b] leaves [a, b] and index 1
					// is checked again.
					i--;
				}
			}
		}
		// Once past the early return, the navigation path is reset even if no value matched.
		resetDSLPath();
	}

	@Override
	public void removeValuesFromLov(ValueFromLov[] valuesFromLov) {

		List<ValueFromLov> curValuesStorage = internalGetCurrentValues();
		if (null == curValuesStorage || null == valuesFromLov || 0 == valuesFromLov.length) 
			return;

		for (ValueFromLov remVal : valuesFromLov) {
			
			for (int i = 0; i < curValuesStorage.size(); i++) {
				
				ValueFromLov curVal = curValuesStorage.get(i);
				
				// Matched by equals on the whole ValueFromLov, unlike removeValues, which compares
				// only the value strings.
				if (remVal.equals(curVal)) {
					curValuesStorage.remove(i);
					i--;
				}
			}
		}
		resetDSLPath();
	}
	
	@Override
	public PromptType getType() {
		return PromptType.Mono;
	}

	@Override
	public boolean hasLOV() {
	
		// Compares the two wrapped integers; for example, 3 and 3 give true, and 2 and 3 give
		// false.
		return (Integer) getWrapped(2) >= (Integer) getWrapped(3);
	}

    @Override
    public boolean isConstrained() {
    	return false;
    }

	@Override
	public boolean isOptional() {
		
		return false;
	}

	@Override
	public boolean isRowIndexed() {
	
		LovProvider rowProvider = (LovProvider) getWrapped(4);
		
		return rowProvider.getLovProperties().isWithKeyValues();
	}

	// Merges the current values into the stored path list in place, adding each one not equal to a
	// path entry, and returns that same stored list so later getDSLPath calls see the additions.
	public List<ValueFromLov> storePath() {
		
		List<ValueFromLov> currentValues = internalGetCurrentValues();
		List<ValueFromLov> path = getPath();
		
		if( (null != currentValues ) && 
			(0 < currentValues.size() ))  {
		
			for(ValueFromLov v : currentValues) {
					
				if( 0 == path.size() ) {
					path.add(v);
				} else {
					
					boolean isVFLInCurrentPath = false;
					
					for(ValueFromLov vfp : path) {
						
						if(vfp.equals(v)) {
							isVFLInCurrentPath = true;
						}
					}
					
					if(false == isVFLInCurrentPath) {
						path.add(v);
					}
				}
			}			
		}
		
		return path;
	}

	private DataType convertObjectTypeToDataType(ObjectType type) {
		
		
		if(type == ObjectType.DATE) {
			return DataType.DATE;
		} else if (type == ObjectType.NUMERIC) {
			return DataType.NUMERIC;
		} else {
			return DataType.TEXT;
		}
	}
	
	/**
	 * Get current path used to navigate within the hierarchy
	 * @return - current user path
	 */
	protected List<ValueFromLov> getPath() {
		
		// The path is stored per LOV ID, so every prompt over the same LOV in this context and
		// document shares it.
		List<ValueFromLov> path = (List<ValueFromLov>) adapterStorageService.getStorage(getCtx(), getDoc()).get(getPromptPathUniqueKey());
		
		if(null == path) {
			path = new ArrayList<ValueFromLov>();
			adapterStorageService.getStorage(getCtx(), getDoc()).put(getPromptPathUniqueKey(), path);
		}
		
		return path;
	}
	
	protected List<Member> getDSLPath() {
		
		Locale locale = docInstService.getDocumentLocale(getCtx(), getDoc());
		// Members are built with the document locale and the data type derived from the fixed TEXT
		// object type.
		return PromptHelper.convertValueFromLovToMemberList(locale, convertObjectTypeToDataType(getInternalObjectType()), getPath());
	}

	/**
	 * Reset the current user path
	 */
    protected void resetDSLPath() { 
		// Stores a new empty list instead of clearing the old one, so a list returned earlier by
		// getPath or storePath keeps its entries.
		adapterStorageService.getStorage(getCtx(), getDoc()).put(getPromptPathUniqueKey(), new ArrayList<ValueFromLov>());		
	}
	
	@Override
	protected String getPromptUniqueKey() {

		// Includes this object's hash code, so the prompt ID and this key differ between instances
		// whose hash codes differ.
		return String.format("HIER_LOV_INFO_%s_%s", ((LovProvider)getWrapped(4)).getLovID(), this.hashCode());
	}
	
	private String getPromptHierarchicalUniqueKey() {
		
		return String.format("HIER_LOV_DATA_%s_%s", ((LovProvider)getWrapped(4)).getLovID(), this.hashCode());
	}
	
	private String getPromptPathUniqueKey() {
		return String.format("HIER_LOV_PATH_%s", ((LovProvider)getWrapped(4)).getLovID());
	}
	
	private final HierarchicalLovStorage getHierarchicalLovStorage() {
		
		// Created lazily and put into storage, so values and the input format persist across calls
		// that use the same key.
		HierarchicalLovStorage lovStorage = (HierarchicalLovStorage) adapterStorageService.getStorage(getCtx(), getDoc()).get(getPromptHierarchicalUniqueKey());
		if(lovStorage == null) {
			lovStorage = new HierarchicalLovStorage();
			adapterStorageService.getStorage(getCtx(), getDoc()).put(getPromptHierarchicalUniqueKey(), lovStorage);
		}
		
		return lovStorage;
	}
}
