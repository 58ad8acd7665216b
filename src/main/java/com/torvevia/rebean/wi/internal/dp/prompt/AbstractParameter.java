package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.NotImplementedException;
import com.torvevia.rebean.wi.PromptType;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.sap.sl.parameter.Parameter;

import java.util.List;

/**
 * Abstract class for Prompts and Contexts
 */
public abstract class AbstractParameter extends
		AbstractContextedObjectWrapper<Parameter, AbstractParameter> {

	protected AbstractParameter() {
		super();
	}

	/**
	 * Always throws NotImplementedException; a subclass must override this to look data providers
	 * up by id.
	 */
	protected DataProvider[] getDataProviders(List<String> dpids) {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    /**
     * The unique key for the prompt
     *
     * @return the unique key
     */
    protected abstract String getPromptUniqueKey();

    /**
     * Typed parameter wrapper
     * @param <K> type of the wrapped parameter
     */
    public static abstract class T<K extends Parameter> extends
            AbstractParameter {
        protected T() {
            super();
        }

        @Override
        @SuppressWarnings("unchecked")
        public K getWrapped() {
            // The cast is unchecked, so a wrapped parameter of another type fails with
            // ClassCastException only where the caller uses the result as K.
            return (K) super.getWrapped();
        }

    }

    /**
     * return the type
     */
    public abstract PromptType getType();
    
    /**
     * return if the Prompt is mandatory
     */
	public abstract boolean requireAnswer();
	
	
	 /**
     * return all current values
     */
    public abstract String[] getCurrentValues();
    
    /**
     * enter values in the prompt
     * @param prompt values to be entered 
     */
	public abstract void enterValues(String[] prompt);
    
    /**
     * returns previous values of the prompt
     */
    public abstract String[] getPreviousValues();
    
    
	/**
     * return all DataProviders associated with the prompt
     * @return array of DataProvider
     */
    public abstract DataProvider[] getDataProviders();
}
