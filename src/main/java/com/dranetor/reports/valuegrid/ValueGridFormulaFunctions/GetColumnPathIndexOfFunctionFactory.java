/*
 * Registers the GetColumnPathIndexOf formula function as four overloads, taking no values, one,
 * two, or two plus any further column values, all handed out by one shared factory instance. Each
 * overload checks argument i against column group i of the grid definition when the formula is
 * validated. At evaluation it resolves the arguments and asks the value grid formula context for a
 * path index, which it returns as a number.
 */
package com.dranetor.reports.valuegrid.ValueGridFormulaFunctions;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionArgumentException;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.valuegrid.ValueGridFetchFieldValues;
import com.dranetor.reports.valuegrid.ValueGridResources;
import com.priterio.reportformulacomponent.IValueGridFunction;
import com.priterio.reportformulacomponent.RFCGridDefinition;
import com.priterio.reportformulacomponent.RFCGridGroup;

public class GetColumnPathIndexOfFunctionFactory implements FormulaFunctionFactory {
	
	/**
	 * Created during static initialization before argumentList and Overloads are set, which does
	 * no harm because the constructor is empty and Overloads is read only when a method is called.
	 */
	private static GetColumnPathIndexOfFunctionFactory instance = new GetColumnPathIndexOfFunctionFactory();
	private GetColumnPathIndexOfFunctionFactory(){
		
	}
	
	public static GetColumnPathIndexOfFunctionFactory getInstance()
    {
        return instance;
    }

	/**
	 * The index must run from 0 to getNFunctionInstances() minus one; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public FormulaFunctionDefinition getFunctionInstance(int index) {
		return Overloads[index];
	}

	public int getNFunctionInstances() {
		return Overloads.length;
	}
	
	/**
	 * Must stay declared above Overloads, whose static initializer reads these rows.
	 */
	private static final FormulaFunctionArgumentDefinition argumentList[][] = new FormulaFunctionArgumentDefinition[][] {
	    new FormulaFunctionArgumentDefinition[0],
	    {
	       CommonArguments.firstColumnValue 
	    },
	    {
	       CommonArguments.firstColumnValue,
	       CommonArguments.secondColumnValue,
	    },
	    {
	    	CommonArguments.firstColumnValue,
	    	CommonArguments.secondColumnValue,
     		CommonArguments.remainingValues
	    }
     };
   
	 /**
	  * Entry i is built from argumentList row i, so the order here decides which overload each
	  * index returns.
	  */
	 private static final FormulaFunctionDefinition[] Overloads = {
		new GetColumnPathIndexOfFunction(argumentList[0]),
		new GetColumnPathIndexOfFunction(argumentList[1]),
		new GetColumnPathIndexOfFunction(argumentList[2]),
		new GetColumnPathIndexOfFunction(argumentList[3]),
	 };
	 
	 private static class GetColumnPathIndexOfFunction extends ValueGridObjectFunctionFactory.ValueGridObjectFunctions implements IValueGridFunction{
		 
		 public GetColumnPathIndexOfFunction(FormulaFunctionArgumentDefinition args[]){
			 super("GetColumnPathIndexOf",
					"getcolumnpathindexof",
					args);
		 }
		 
	        protected int getMinimumArgumentCount(FormulaEnvironment env) {
	            return 0;
	        }
	        
	        /**
	         * The upper bound reported is the number of column groups, for example 2 for a grid
	         * with two column groups.
	         */
	        protected int getMaximumArgumentCount(FormulaEnvironment env) {
	            return getGridObjectDefinition(env).getNColumnGroups();
	        }
	        
	        /**
	         * Argument i is matched to column group i: with two arguments, the first must fit the
	         * type of column group 0's condition field and the second that of column group 1. A
	         * null group raises GroupNotFound with the argument's index.
	         */
	        protected FormulaValueType validateArguments(FormulaValueReference values[], FormulaEnvironment env) throws FormulaFunctionCallException {
	        	RFCGridDefinition gridDefinition = getGridObjectDefinition(env);
	            for (int i = 0; i < values.length; i++) {
	               RFCGridGroup gg = gridDefinition.getNthColumnGroup(i);
	               if(gg==null){
	                    throw new FormulaFunctionArgumentException("JRC00004002", "",
	                                                               ValueGridResources.getFactory(), 
	                                                               "GroupNotFound", 
	                                                               i);
	                }
	                validateArgumentType(values, i, gg.getConditionField().getFormulaValueType());
	            }
	            return FormulaValueType.number;
	        }
	        
	        public FormulaValue evaluate(FormulaValueReference arguments[], FormulaEnvironment env) throws FormulaFunctionCallException{
	        	int length;
	            // Each reference is resolved to its current value, in argument order, because the
	            // context method takes plain values.
	            FormulaValue[] actualArguments = new FormulaValue[(length = arguments.length)];
	            for (int i = 0; i < length; i++) {       
	                actualArguments[i] = arguments[i].getFormulaValue();
	            }	         
	            // Passes false as the flag, while the row variant passes true with otherwise
	            // identical arguments.
	            long  retvalue = ((ValueGridFetchFieldValues) env.getFormulaContext()).getRowColPathIndexOf(actualArguments, false);
	            return NumberValue.fromLong(retvalue);            	
	        }
	        
	        
	 }

}
