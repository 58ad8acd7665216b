/*
 * Registers the GetRowPathIndexOf formula function as four overloads, taking no values, one, two,
 * or two plus any further row values, all handed out by one shared factory instance. Validation
 * pairs argument i with row group i of the grid definition. Evaluation resolves the argument
 * references and asks the value grid formula context for a path index, which it returns as a
 * number.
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

public class GetRowPathIndexOfFunctionFactory implements FormulaFunctionFactory {
	/**
	 * Created during static initialization before argumentList and Overloads exist; this works
	 * because the constructor does nothing and Overloads is read only at call time.
	 */
	private static GetRowPathIndexOfFunctionFactory instance = new GetRowPathIndexOfFunctionFactory();
	
	private GetRowPathIndexOfFunctionFactory(){
		
	}

	
	
	public static GetRowPathIndexOfFunctionFactory getInstance()
    {
        return instance;
    }

	/**
	 * Valid indexes are 0 to getNFunctionInstances() minus one; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public FormulaFunctionDefinition getFunctionInstance(int index) {
		return Overloads[index];
	}

	public int getNFunctionInstances() {

		return Overloads.length;
	}
	
	  /**
	   * Must remain declared above Overloads, which reads these rows while the class initializes.
	   */
	  private static final FormulaFunctionArgumentDefinition argumentList[][] = new FormulaFunctionArgumentDefinition[][] {
	    new FormulaFunctionArgumentDefinition[0],
	    {
	       CommonArguments.firstRowValue 
	    },
	    {
	       CommonArguments.firstRowValue,
	       CommonArguments.secondRowValue,
	    },
	    {
	    	CommonArguments.firstRowValue,
	    	CommonArguments.secondRowValue,
     		CommonArguments.remainingValues
	    }
     };
	   
		 /**
		  * Entry i uses argumentList row i, so reordering either array changes which overload an
		  * index yields.
		  */
		 private static final FormulaFunctionDefinition[] Overloads = {
			new GetRowPathIndexOfFunction(argumentList[0]),
			new GetRowPathIndexOfFunction(argumentList[1]),
			new GetRowPathIndexOfFunction(argumentList[2]),
			new GetRowPathIndexOfFunction(argumentList[3]),
		 };
		 
		 private static class GetRowPathIndexOfFunction extends ValueGridObjectFunctionFactory.ValueGridObjectFunctions implements IValueGridFunction
		 {
			 
			 
			 public GetRowPathIndexOfFunction(FormulaFunctionArgumentDefinition args[])
				{	
					super("GetRowPathIndexOf",
						  "getrowpathindexof",
						   args);
					
				}
			 
			 

			@Override
			protected int getMaximumArgumentCount(FormulaEnvironment env) {
				
				// The upper bound is the row-group count, for example 3 for a grid with three row
				// groups. The lower bound of zero matches the overload that takes no values.
				return getGridObjectDefinition(env).getNRowGroups();
			}



			@Override
			protected int getMinimumArgumentCount(FormulaEnvironment env) {
				
				return 0;
			}



			@Override
			protected FormulaValueType validateArguments(
					FormulaValueReference[] args, FormulaEnvironment env)
					throws FormulaFunctionCallException {
				
				
				RFCGridDefinition gridDefinition = getGridObjectDefinition(env);
		         // Each argument is checked against the row group at the same position. When
		         // getNthRowGroup returns null for that position, GroupNotFound is thrown with the
		         // index.
		         for (int i = 0; i < args.length; i++) {
		        	 RFCGridGroup gg = gridDefinition.getNthRowGroup(i);
		            if(gg==null){
		                throw new FormulaFunctionArgumentException("JRC00004003", "",
		                                                           ValueGridResources.getFactory(), 
		                                                           "GroupNotFound", 
		                                                           i);
		            }
		            validateArgumentType(args, i, gg.getConditionField().getFormulaValueType());
		        }
		        return FormulaValueType.number;
				
			}

			public FormulaValue evaluate(FormulaValueReference arguments[], FormulaEnvironment env) throws FormulaFunctionCallException{
			
		        // References are turned into plain values in argument order before they reach the
		        // context.
		        FormulaValue[] actualArguments = new FormulaValue[arguments.length];
		        for (int i = 0; i < actualArguments.length; i++) {        
                 actualArguments[i] = arguments[i].getFormulaValue();
                }	         
		            // The true flag is what sets this apart from GetColumnPathIndexOf, which
		            // passes false with otherwise identical arguments.
		            long  retvalue = ((ValueGridFetchFieldValues) env.getFormulaContext()).getRowColPathIndexOf(actualArguments, true);
		            return NumberValue.fromLong(retvalue);

			
			}
		 }
}
