package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.wi.ObjectType;
import com.torvevia.rebean.wi.ValueFromLov;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for the state of a nested hierarchical prompt.
 */
public class HierarchicalLovStorage implements Serializable {

	/**
	 * Changing this breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;
	
	private ObjectType type = null;
	private String inputFormat = null;
	private List<ValueFromLov> currentValues ;
	
	/**
	 * 
	 * @return the ObjectType
	 */
	public ObjectType getType() {
		return type;
	}

	/**
	 * 
	 * @param type : the ObjectType to set
	 */
	public void setType(ObjectType type) {
		this.type = type;
	}

	/**
	 * 
	 * @return the input format
	 */
	public String getInputFormat() {
		return inputFormat;
	}

	/**
	 * @param inputFormat the inputFormat to set
	 */
	public void setInputFormat(String inputFormat) {
		this.inputFormat = inputFormat;
	}
	/**
	 * 
	 * @param curValues
	 *             set current values for nested hierarchical prompt 
	 * 
	 */
	public void setCurrentValues(List<ValueFromLov> curValues){
		// The list is stored as given, so later changes to it by the caller show up here.
		this.currentValues = curValues;
	}
	
	/**
	 * 
	 * @return current values for nested hierarchical prompt
	 */
	public List<ValueFromLov> getCurrentValues(){
		// Null until setCurrentValues is called.
		return currentValues;
	}
}
