package com.dranetor.reports.valuegrid.ValueGridFormulaFunctions;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.formulas.FieldReferenceNode;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.ValueNode;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.reportdefinition.IValueGridContextNode;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy.GroupInstanceValue;
import com.dranetor.reports.reportdefinition.formulafunctions.evaluators.hierarchy.HierarchyDataRequest;
import com.dranetor.reports.valuegrid.IValueGridFormulaContext;
import com.dranetor.reports.valuegrid.ValueGridAttributeInterpreter;
import com.dranetor.reports.valuegrid.ValueGridResources;
import com.priterio.reportformulacomponent.IValueGridFunction;
import com.priterio.reportformulacomponent.RFCFormatFormulaFieldDefinition;
import com.priterio.reportformulacomponent.RFCGridDefinition;
import com.priterio.reportformulacomponent.RFCGridFormulaFieldDefinition;
import com.priterio.reportformulacomponent.RFCGridGroup;
import com.priterio.reportformulacomponent.RFCGridObject;
import com.priterio.reportformulacomponent.RFCReportObject;
import com.priterio.reportformulacomponent.RFCSummaryFieldDefinition2;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.GroupField;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.IHierarchyFunction;

/**
 * Base class for hierarchy functions.
 */
public abstract class ValueGridHierarchyFunction extends FormulaFunctionBase implements IHierarchyFunction, IValueGridFunction {
	
	/**
	 * Shared by the variants that take their node from the formula context rather than from an
	 * argument.
	 */
	private static final FormulaFunctionArgumentDefinition[] noArgs = new FormulaFunctionArgumentDefinition[]{};
	private static final FormulaFunctionArgumentDefinition[] groupFieldArgs = new FormulaFunctionArgumentDefinition[]{
			new CommonArguments("groupField", FormulaValueTypeReference.anyField)};
	private static final FormulaFunctionArgumentDefinition groupInstanceArg = new CommonArguments("groupInstance", FormulaValueTypeReference.groupInstanceValue);
	
	/**
	 * Each name is registered several times with different argument lists. For example,
	 * currentrownode takes either no argument or one group field.
	 */
	static final FormulaFunctionDefinition[] functions = new FormulaFunctionDefinition[]{
	        CurrentRowNode.getCurrentFromContext(),
	        CurrentRowNode.getCurrentFromSpecifiedGroup(),		        
	        CurrentColumnNode.getCurrentFromContext(),
	        CurrentColumnNode.getCurrentFromSpecifiedGroup(),
	        RootColumnNode.rootColumnNode(),
	        RootRowNode.rootRowNode(),
	        FetchGridValue.fetchValueFromContextByField(),
	        FetchGridValue.fetchValueFromContextByIndex(),
	        FetchGridValue.fetchValueFromContextsByField(),
	        FetchGridValue.fetchValueFromContextsByIndex(),
	        FetchGridValue.fetchCurrentValueByField(),
	        FetchGridValue.fetchCurrentValueByIndex(),
	};

	/**
	 * Constructor.
	 * 
	 * @param name the name.
	 * @param alias the alias.
	 * @param args the arguments.
	 */
	private ValueGridHierarchyFunction(String name, String alias, FormulaFunctionArgumentDefinition[] args) {
		super(name, alias, args);
	}
	
    /**
     * currentrownode, currentcolumnnode functions
     */	
    private static abstract class CurrentNode extends ValueGridHierarchyFunction {
        
        /**
         * Constructor.
         * 
         * @param name the name.
         * @param alias the alias.
         * @param args the arguments.
         */
        private CurrentNode(String name, String alias, FormulaFunctionArgumentDefinition[] args) {
            super(name, alias, args);
        }
        
        /**
         * Validate function arguments.
         * 
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#validate(FormulaValueReference[], FormulaEnvironment)
         */
        public final FormulaValueType validate(final FormulaValueReference[] args, FormulaEnvironment fEnv) throws FormulaFunctionCallException {
        	// Zero arguments mean the current node is taken from the context. Exactly one argument
        	// names the group explicitly, and more than one is rejected.
        	if (args.length > 1) {
        		throw new FormulaFunctionCallException("JRC00004994", "", FormulaResources.getFactory(), "NotEnoughArguments");
        	}
        	if (args.length == 1) {
        		// The single argument is cast to FieldReferenceNode, and it must reference a
        		// GroupField.
        		if (!(((FieldReferenceNode)args[0]).getField() instanceof GroupField)) {
        			throw new FormulaFunctionCallException("JRC00004995", "", FormulaResources.getFactory(), "NotEnoughArguments");
        		}
        	}
        	return FormulaValueType.groupInstance;
        }    	
    	
    }
	
    /**
     * The currentrownode function returns a value denoting the node in the value grid that contains
     * the current row. 
     */	
	private static final class CurrentRowNode extends CurrentNode {

		/**
		 * Returns a currentrownode instance suitable for taking the current context from
		 * the formula environment context.
		 * 
		 * @return the function.
		 */
		static ValueGridHierarchyFunction getCurrentFromContext() {
			return new CurrentRowNode(noArgs);
		}
		
		/**
		 * Returns a currentrownode instance suitable for taking the group reference from the arguments.
		 * 
		 * @return the function.
		 */		
		static ValueGridHierarchyFunction getCurrentFromSpecifiedGroup() {
			return new CurrentRowNode(groupFieldArgs);
		}
		
		
		/**
		 * Constructor.
		 * 
         * @param args the arguments.
		 */
		private CurrentRowNode(FormulaFunctionArgumentDefinition[] args) {
		    super("CurrentRowNode", "currentrownode", args);
		}
		
		/**
		 * Evaluate function.
		 * 
		 * @see com.dranetor.reports.formulas.FormulaFunctionBase#evaluate(FormulaValueReference[], FormulaEnvironment)
		 */		
		public final FormulaValue evaluate(FormulaValueReference[] args, FormulaEnvironment formulaEnv) throws FormulaFunctionCallException {
	    	try {
	    		FormulaValueReference fieldRef = null;
	    		if (args.length == 1) {
	    			fieldRef = args[0];
	    		}
	    		// true selects the row axis. With no argument, fieldRef stays null and the current
	    		// row is read from the context.
	    		return getGroupInstance(fieldRef, formulaEnv, true);
		    }
		    catch (FormulaClientException e) {
	            throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);            
		    }
		}
	}	
	

	/**
	 * The currentcolumnnode function returns a value denoting the node in the value grid that contains
	 * the current column.
	 */
	private static final class CurrentColumnNode extends CurrentNode {
		
		/**
		 * Returns a CurrentColumnNode instance suitable for context retrieval
		 * from the formula environment.
		 * 
		 * @return the function.
		 */
		static ValueGridHierarchyFunction getCurrentFromContext() {
			return new CurrentColumnNode(noArgs);
		}
		
		/**
		 * Returns a CurrentColumnNode instance suitable for retrieval from a 
		 * specified group reference in the arguments.
		 * 
		 * @return the function.
		 */		
		static ValueGridHierarchyFunction getCurrentFromSpecifiedGroup() {
			return new CurrentColumnNode(groupFieldArgs);
		}
		
		/**
		 * Constructor.
		 * 
         * @param args the arguments.
		 */
		private CurrentColumnNode(FormulaFunctionArgumentDefinition[] args) {
		    super("CurrentColumnNode", "currentcolumnnode", args);
		}
		
		/**
		 * Evaluate function.
		 * 
		 * @see com.dranetor.reports.formulas.FormulaFunctionBase#evaluate(FormulaValueReference[], FormulaEnvironment)
		 */		
		public final FormulaValue evaluate(FormulaValueReference[] args, FormulaEnvironment formulaEnv) throws FormulaFunctionCallException {
	    	try {
	    		FormulaValueReference fieldRef = null;
	    		if (args.length == 1) {
	    			fieldRef = args[0];
	    		}
	    		// false selects the column axis. With no argument, fieldRef stays null and the
	    		// current column is read from the context.
	    		return getGroupInstance(fieldRef, formulaEnv, false);
		    }
		    catch (FormulaClientException e) {
	            throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);            
		    }
		}
	}
	
	/**
	 * Retrieve the nth summary field type from within a grid.
	 * 
	 * @param fEnv the formula environment.
	 * @param nthSummary the index of the summary field to retrieve.
	 * @return the summary field's Formula value type, or null if there is none.
	 */
    private static final FormulaValueType getValueTypeForNthCellValue(FormulaEnvironment fEnv, int nthSummary) {
    	RFCGridObject grid = lookupGridObject(fEnv);
        if (grid == null) {
            return null;
        }
        
        RFCGridDefinition gridDef = grid.getDefinition();
        // Out-of-range indexes yield null rather than an exception. For example, with 3 summaries
        // only 0, 1 and 2 return a type, while -1 or 3 return null.
        if (nthSummary < 0 || gridDef == null) {
        	return null;
        }
        if (nthSummary < gridDef.getNSummaries()) {
            return gridDef.getNthSummaryField(nthSummary).getFormulaValueType();
        }        
        return null;
    }
    
    /**
     * Retrieve the type of one of the row and column conditions.
     * 
     * @param fEnv the formula environment.
     * @param conditionIdentifier the group condition identifier.
     * @return the group's Formula value type.
     */
    private static final FormulaValueType getRowColumnConditionType(FormulaEnvironment fEnv, String conditionIdentifier) {
    	return lookupGridObject(fEnv).getGridGroupingField(conditionIdentifier).getFormulaValueType();
    }

    /**
     * Return the zero value for the type of the nth summary field in the grid.
     * 
     * @param fEnv the formula environment.
     * @param nthSummary the index of the summary field.
     * @return the zero value.
     */
    private static final FormulaValue lookupZeroValue(FormulaEnvironment fEnv, int nthSummary) {
    	return FormulaValue.makeZeroValue(getValueTypeForNthCellValue(fEnv, nthSummary));
    }

    /**
     * Lookup grid object
     *
     * @param fEnv the formula environment.
     * @return the grid object, or null if the formula isn't in a grid.
     */
    private static final RFCGridObject lookupGridObject(FormulaEnvironment fEnv) {
    	// First find the grid object.
        FormulaDefinitionBase fieldDef = fEnv.getFormula();

        // Get the grid object, if any.
        RFCGridObject grd = null;
        // A grid is found only for a grid formula or for a format formula of a report object
        // placed inside a grid. Any other formula yields null.
        if (fieldDef instanceof RFCGridFormulaFieldDefinition) {
            grd = ((RFCGridFormulaFieldDefinition)fieldDef).getCrossTab();
        } 
        else if (fieldDef instanceof RFCFormatFormulaFieldDefinition) {
            RFCReportObject obj = ((RFCFormatFormulaFieldDefinition)fieldDef).getReportObjectBeingFormatted();
            if (obj==null) {
            	return null;
            }
            if (obj.isInGridObject()) {
                grd = obj.getGridObject();
            }
        }
        return grd;
    }

	
	/**
	 * Retrieve group instance, used by the hierarchy functions.
	 * 
	 * @param arg the group field argument, or null if it wasn't included in the function call.
	 * @param fEnv the formula environment
     * @param row true for row field, false for column field.
	 * @return the group instance node.
	 */
	private static final GroupInstanceValue getGroupInstance(final FormulaValueReference arg, FormulaEnvironment fEnv, boolean row) 
	    throws FormulaClientException {
		
		GroupField field = null;
		if (arg == null) {
			try {
				IValueGridFormulaContext gridCtx = (IValueGridFormulaContext) fEnv.getFormulaContext();
				String identifier = row ? gridCtx.getCurrentRowIdentifier() : gridCtx.getCurrentColumnIdentifier();
				// A missing or empty identifier means the current position is not inside a group
				// on this axis. The axis root node is returned instead of a group instance.
				if(identifier == null || identifier.length() == 0) {
					HierarchyDataRequest rootRequest = new HierarchyDataRequest.RootNodeRequest();
					rootRequest.setRow(row);
					return (GroupInstanceValue)gridCtx.getCurValue(rootRequest);
				}
				// The field's type comes from the grid's grouping field that carries the same
				// identifier.
				field = new GroupField(identifier, getRowColumnConditionType(fEnv, identifier));
			} catch (ClassCastException e) {
				// Thrown when the cast above fails, that is, when the formula context does not
				// implement IValueGridFormulaContext.
				throw new FormulaClientException("JRC00004998", "Attempt to evaluate report formula without a ReportFormulaContext.", ValueGridResources.getFactory(), "NoReportFormulaContext");
			}
		}
		else {
	    	// A field reference that is not a GroupField leaves field null, and the argument is
	    	// then checked as a group instance value below.
	    	if (arg instanceof FieldReferenceNode && ((FieldReferenceNode)arg).getField() instanceof GroupField) {
	    		field = (GroupField)((FieldReferenceNode)arg).getField();
	    	}
		}
    	if (field != null) {
    		HierarchyDataRequest request = new HierarchyDataRequest.CurrentGroupInstanceRequest(field);
    		request.setRow(row);
    		return (GroupInstanceValue)fEnv.getFormulaContext().getCurValue(request);
    	}
    	else {    		
    		// Else try to retrieve a context node.
    		if (arg.getFormulaValueType().equals(FormulaValueType.groupInstance)) {
    			return (GroupInstanceValue)arg.getFormulaValue();
    		}
    		else {
                // Report which argument no context node could be retrieved from.
                throw new FormulaClientException("JRC00004999", 
                			"Unable to retrieve context node from: " + arg, 
                			ValueGridResources.getFactory(), 
                			"NoContextNode", 
                			new String[]{arg.toString()});
    		}
    	}
	}

	
	/**
	 * For all of these cases we need to find the grid object so we can look up the specified cell's value,
	 * so there's a common parent class.
	 * 
	 * The various cell value access methods all:
	 * <ul>
	 * <li>Must first decide what context to use.
	 * <li>Look for either an index to indicate the summary field, or a field reference otherwise.
	 * <li>Get the value type in the validate method
	 * <li>Get the value in the evaluate method.
	 * </ul>
	 *
	 */
	private static final class FetchGridValue extends ValueGridHierarchyFunction {

        /**
         * Return a FetchGridValue instance which takes two group instance arguments
         * followed by a summary field index.
         * 
         * @return the formula function.
         */
		static FetchGridValue fetchValueFromContextsByIndex() {
			return new FetchGridValue(new FormulaFunctionArgumentDefinition[]{
								groupInstanceArg, 
								groupInstanceArg, 
								CommonArguments.summaryIndex});
		}
		
        /**
         * Return a FetchGridValue instance which takes a groupinstance argument
         * followed by a summary field index.
         * 
         * @return the formula function.
         */		
		static FetchGridValue fetchValueFromContextByIndex() {
			return new FetchGridValue(new FormulaFunctionArgumentDefinition[]{
								groupInstanceArg, 
								CommonArguments.summaryIndex});			
		}		
		
        /**
         * Return a FetchGridValue instance which takes two group instance arguments
         * followed by a field reference.
         * 
         * @return the formula function.
         */
		static FetchGridValue fetchValueFromContextsByField() {
			return new FetchGridValue(new FormulaFunctionArgumentDefinition[]{
								groupInstanceArg, 
								groupInstanceArg, 
								CommonArguments.anyField});
		}
		
        /**
         * Return a FetchGridValue instance which takes a groupinstance argument
         * followed by a field reference.
         * 
         * @return the formula function.
         */		
		static FetchGridValue fetchValueFromContextByField() {
			return new FetchGridValue(new FormulaFunctionArgumentDefinition[]{
								groupInstanceArg, 
								CommonArguments.anyField});			
		}		
		
        /**
         * Return a FetchGridValue instance which uses the current row and column from the
         * report context, and takes a single summary field index argument.
         * 
         * @return the formula function.
         */		
		static FetchGridValue fetchCurrentValueByIndex() {
			return new FetchGridValue(new FormulaFunctionArgumentDefinition[]{
								CommonArguments.summaryIndex});
		}		
		
        /**
         * Return a FetchGridValue instance which uses the current row and column from the
         * report context, and takes a field reference argument.
         * 
         * @return the formula function.
         */				
		static FetchGridValue fetchCurrentValueByField() {
			return new FetchGridValue(new FormulaFunctionArgumentDefinition[]{
								CommonArguments.anyField});
		}			

		/**
		 * Constructor.
		 * 
         * @param args the arguments.
		 */		
		private FetchGridValue(FormulaFunctionArgumentDefinition[] args) {
		    super("FetchGridValue", "fetchgridvalue", args);
		}

		/**
		 * Validate function.
		 * 
		 * @see com.dranetor.reports.formulas.FormulaFunctionBase#validate(FormulaValueReference[], FormulaEnvironment)
		 */			
		public final FormulaValueType validate(final FormulaValueReference[] args, FormulaEnvironment fEnv) throws FormulaFunctionCallException {
			// Accepted forms are [index/field], [group instance, index/field] and [group instance,
			// group instance, index/field]. The final argument is always the index or field.
			if (args.length < 1 || args.length > 3) {
				throw new FormulaFunctionCallException("JRC00005001", "Invalid number of arguments for FetchGridValue.", FormulaResources.getFactory(), "NotEnoughArguments");
			}
			
			if (args.length > 1) {
				if (!args[0].getFormulaValueType().equals(FormulaValueType.groupInstance)) {
					throw new FormulaFunctionCallException("JRC00005002", "First argument to FetchGridValue must be a group instance.", FormulaResources.getFactory(), "NotEnoughArguments");
				}
			}
			
			if (args.length == 3) {
				if (!args[1].getFormulaValueType().equals(FormulaValueType.groupInstance)) {
					throw new FormulaFunctionCallException("JRC00005003", "Second argument to FetchGridValue must be a group instance.", FormulaResources.getFactory(), "NotEnoughArguments");
				}
			}
			
			FormulaValueReference fieldArg = args[args.length - 1];
			// A literal index is checked when the formula is validated. The result type is that
			// summary's type, and an index outside the grid's summaries is rejected.
			if (fieldArg instanceof ValueNode) {
				if (!fieldArg.getFormulaValueType().equals(FormulaValueType.number)) {
					throw new FormulaFunctionCallException("JRC00005004", "Final argument to FetchGridValue must be a number value.", FormulaResources.getFactory(), "NotEnoughArguments");
				}
				
				int index = ((NumberValue)fieldArg.getFormulaValue()).getInt();
				FormulaValueType type = getValueTypeForNthCellValue(fEnv, index);
				if (type == null) {
					throw new FormulaFunctionCallException("JRC00005005", "Unable to find grid cell value for index " + index, FormulaResources.getFactory(), "NotEnoughArguments");
				}
				
				return type;
			}
			else if (fieldArg instanceof FieldReferenceNode) {
				FieldReferenceNode fieldNode = (FieldReferenceNode)args[args.length - 1];
				OperandField field = fieldNode.getField();
				if (field instanceof GroupField) {
					RFCGridObject gridObject = lookupGridObject(fEnv);                		
					// A group field must name a group in this grid's definition. The function's
					// type is then the field node's own type.
					if (gridObject == null || gridObject.getDefinition().getGridGroupByName(((GroupField)field).getGroupIdentifier()) == null) {
						throw new FormulaFunctionCallException("JRC00005006", "Group field argument doesn't refer to a group in the grid.", FormulaResources.getFactory(), "NotEnoughArguments");								
					}
					
					return fieldNode.getFormulaValueType();
				}
				else {
					
					RFCGridObject gridObject = lookupGridObject(fEnv);					
					
					// Search row and column fields for match.
					if (gridObject == null) {
						throw new FormulaFunctionCallException("JRC00005007", "Field " + field.getFormulaForm() + " is not a field in the grid.", FormulaResources.getFactory(), "NotEnoughArguments");
					}
					RFCGridDefinition definition = gridObject.getDefinition();
					final int nColFlds = definition.getNColumnGroups();
					for (int i = 0; i < nColFlds; i++) {
						RFCGridGroup group = definition.getNthColumnGroup(i);
						// Fields are matched by their formula text, not by object identity.
						if (isSameField(group.getConditionField(), field)) {
							return fieldNode.getFormulaValueType();
						}    	                		
					}

					final int nRowFlds = definition.getNRowGroups();
					for (int i = 0; i < nRowFlds; i++) {
						RFCGridGroup group = definition.getNthRowGroup(i);
						if (isSameField(group.getConditionField(), field)) {
							return fieldNode.getFormulaValueType();
						}    	                		
					}					

					// A summary field is accepted only if it belongs to this same grid object.
					if (field instanceof RFCSummaryFieldDefinition2) {
						RFCSummaryFieldDefinition2 summaryField = (RFCSummaryFieldDefinition2)field;
						if (gridObject.equals(summaryField.getCrossTabObject())) {
							return summaryField.getFormulaValueType();
						}
					}
					
					throw new FormulaFunctionCallException("JRC00005007", "Field " + field.getFormulaForm() + " is not a field in the grid.", FormulaResources.getFactory(), "NotEnoughArguments");	
					
				}
			}
			
			// The final argument was neither a literal value nor a field reference.
			throw new FormulaFunctionCallException("JRC00005008", "Final argument to FetchGridValue must be an index or a field.", FormulaResources.getFactory(), "NotEnoughArguments");	
		}

        /**
         * Always returns true for this function.
         * 
         * @return true if this is a field value.
         */
		public boolean isFieldValue() {
			// Overrides the base class, which reports false for the other hierarchy functions.
			return true;
		}

		/**
		 * Returns true if two OperandFields are identical.
		 * @param left first operand field.
		 * @param right second operand field.
		 * @return true if identical, false otherwise.
		 */
		private boolean isSameField(OperandField left, OperandField right) {
		    // Two nulls count as the same field, while exactly one null does not.
		    if (left != null && right != null)
		        return left.getFormulaForm().equals(right.getFormulaForm());
		    else
		        return left == right;
		}

		
		/**
		 * Evaluate arguments, these may be 1, 2 or 3 arguments:
		 * 
		 * [group instance][group instance][cell value index/field]
		 * 
		 * @see com.dranetor.reports.formulas.FormulaFunctionBase#evaluate(FormulaValueReference[], FormulaEnvironment)
		 */		
		public final FormulaValue evaluate(FormulaValueReference[] args, FormulaEnvironment fEnv) throws FormulaFunctionCallException {
	    	try {	    		
	    		GroupInstanceValue rowLevel;
	    		GroupInstanceValue columnLevel;
	    		
	    		// See whether we have one or two extra arguments,
	    		// otherwise assume that we should obtain current row and column context.
	    		if (args.length == 1) {
	    			// With only the index or field given, both the row and the column come from
	    			// the current grid position.
	    			rowLevel = getGroupInstance(null, fEnv, true);
	    			columnLevel = getGroupInstance(null, fEnv, false);
	    		}
	    		else {
	    			// Validate has already required this argument to have the group instance type.
	    			rowLevel = (GroupInstanceValue)args[0].getFormulaValue();	    			
	    			if (args.length > 2) {
	    				columnLevel = (GroupInstanceValue)args[1].getFormulaValue();
	    			}
	    			else {
	    				// With two arguments only one group instance is given. Its context node
	    				// says which axis it belongs to, and the current node of the other axis is
	    				// taken from the formula context to fill in the missing one.
	    				IValueGridContextNode node = (IValueGridContextNode)rowLevel.getContextNode();
	    				// Use the other context node to fill in the missing context level.
	    				columnLevel = node.isRow() ? getGroupInstance(null, fEnv, false) : getGroupInstance(null, fEnv, true);
	    			}
	    		}
	    		
	    		// Find out which is the row and column context node, we'll need to use these later.
	    		boolean row = ((IValueGridContextNode)rowLevel.getContextNode()).isRow();
	    		
	    		// We'll need the group paths for looking up the value
	    		// and/or associated attributes.
	    		GroupPath rowPath = row ? rowLevel.getContextNode().fetchGroupPath() : columnLevel.getContextNode().fetchGroupPath();
	    		GroupPath colPath = row ? columnLevel.getContextNode().fetchGroupPath() : rowLevel.getContextNode().fetchGroupPath();
	    		
	    		// Get the last reference to see if it is a cell value index, or a current row or column field.
	    		FormulaValueReference indexRef = args[args.length - 1];
	    		// A summary index counts only when it is a number-typed literal ValueNode. A
	    		// number-typed field reference falls through and is handled as a field below.
	    		if (indexRef.getFormulaValueType().equals(FormulaValueType.number)) {
	    			if (indexRef instanceof ValueNode) {
	    				// Get the cell value index.
		    			int index = ((NumberValue)indexRef.getFormulaValue()).getInt();
		    			
		    			CrystalValue value = ((IValueGridFormulaContext)fEnv.getFormulaContext()).getCellValue(rowPath, colPath, index);
		    			// A special value from the grid is replaced by the zero value of that
		    			// summary's type, so the caller gets a value of the type that validate
		    			// reported.
		    			if (value instanceof SpecialCrystalValue) {
		    				value = lookupZeroValue(fEnv, index);
		    			}
		    			
		    			return (FormulaValue)value;
	    			}
	    		}
	    		   		
    			OperandField field = ((FieldReferenceNode)indexRef).getField();   				
    			if (field instanceof GroupField) {              
                    RFCGridGroup group = lookupGridObject(fEnv).getDefinition().getGridGroupByName(((GroupField)field).getGroupIdentifier());
                    // The path pairs the level indexes of the axis the group belongs to (row path
                    // for a row group, column path otherwise) with the group's own index. The
                    // attribute is then fetched on that same axis.
                    GroupPath path = group.isRow() ? new GroupPath(rowPath.getLevelIndexes(), group.getGroupIndex()) : new GroupPath(colPath.getLevelIndexes(), group.getGroupIndex());
    				
                    Object obj = ValueGridAttributeInterpreter.GetValueAttribute(((IValueGridFormulaContext)fEnv.getFormulaContext()).getValueGrid().fetchAssociatedAttribute(path, group.isRow()));
                    // An attribute that the interpreter does not turn into a FormulaValue is not
                    // returned here, and evaluation ends with null.
                    if (obj instanceof FormulaValue) {
                        return (FormulaValue)obj;
                    }
    			}
    			else {
    				
    				// Search row and column fields for match.
    				RFCGridGroup foundGroup = null;
    				RFCGridDefinition gridDefinition = lookupGridObject(fEnv).getDefinition();
    				
    				// Column groups are searched before row groups. A field that is the condition
    				// of both therefore resolves to the column group.
    				final int nColFlds = gridDefinition.getNColumnGroups();
    				for (int i = 0; i < nColFlds; i++) {
    					RFCGridGroup group = gridDefinition.getNthColumnGroup(i);
    					if (isSameField(group.getConditionField(), field)) {
    						foundGroup = group;
    						break;
    					}    	                		
    				}

    				final int nRowFlds = gridDefinition.getNRowGroups();
    				for (int i = 0; i < nRowFlds; i++) {
    					// Once a column group has matched, the row loop stops straight away, so
    					// the first match always wins.
    					if (foundGroup != null) {
    						break;
    					}    					
    					RFCGridGroup group = gridDefinition.getNthRowGroup(i);
    					if (isSameField(group.getConditionField(), field)) {
    						foundGroup = group;
    						break;
    					}    	                		
    				}					                                             
                    
                    if (foundGroup != null) {
                    	GroupPath path = foundGroup.isRow() ? new GroupPath(rowPath.getLevelIndexes(), foundGroup.getGroupIndex()) : new GroupPath(colPath.getLevelIndexes(), foundGroup.getGroupIndex());
                   
                    	Object value = ValueGridAttributeInterpreter.GetValueAttribute(((IValueGridFormulaContext)fEnv.getFormulaContext()).getValueGrid().fetchAssociatedAttribute(path, foundGroup.isRow()));
                    	if (value instanceof FormulaValue) {
                    		return (FormulaValue)value;                    		
                    	}
                    }
    				
                    // Is this a summary field in the grid object
                    if (field instanceof SummaryFieldDefinition) {
                    	SummaryFieldDefinition summary = (SummaryFieldDefinition)field;
                    	CrystalValue value = ((IValueGridFormulaContext)fEnv.getFormulaContext()).getCellValue(rowPath, colPath, summary);
                    	if (value != null && value instanceof FormulaValue) {
                    		return (FormulaValue)value;                    		
                    	}                    		
                    }                		
    			}           	            
	    		// Reached when neither a group attribute nor a summary cell gave a FormulaValue.
	    		return null;
		    }
		    catch (CrystalException e) {
	            throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);            
		    }
		}
	}			
	
	/**
	 * hierarchy.rootcolumnnode()
	 */
	private static final class RootColumnNode extends ValueGridHierarchyFunction {

        static final RootColumnNode rootColumnNode() {
            return new RootColumnNode(noArgs);
        }

        private RootColumnNode(FormulaFunctionArgumentDefinition[] args) {
            super("RootColumnNode", "rootcolumnnode", args);
        }

        /**
         * Evaluate function.
         *
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#evaluate(FormulaValueReference[], FormulaEnvironment)
         */
        public final FormulaValue evaluate(FormulaValueReference[] args, FormulaEnvironment formulaEnv) throws FormulaFunctionCallException {
            try {
                IValueGridFormulaContext gridCtx = (IValueGridFormulaContext)formulaEnv.getFormulaContext();

                HierarchyDataRequest rootRequest = new HierarchyDataRequest.RootNodeRequest();
                // false requests the column root; RootRowNode passes true for the row root.
                rootRequest.setRow(false);

                return gridCtx.getCurValue(rootRequest);
            }
            catch (FormulaClientException e) {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            } catch (Exception e){
                throw new FormulaFunctionCallException("JRC00005010", "Exception retrieving result value for a hierarchy function. "+e.toString(), ValueGridResources.getFactory(), "RetrieveResultError");
            }
        }

        /**
         * Validate function arguments
         * 
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#validate(FormulaValueReference[], FormulaEnvironment)
         */
		public final FormulaValueType validate(final FormulaValueReference[] args, FormulaEnvironment fEnv) throws FormulaFunctionCallException {
			return FormulaValueType.groupInstance;
        }
	}	
	
	
	/**
	 * hierarchy.rootrownode()
	 */
	private static final class RootRowNode extends ValueGridHierarchyFunction {

        static final RootRowNode rootRowNode() {
            return new RootRowNode(noArgs);
        }

        private RootRowNode(FormulaFunctionArgumentDefinition[] args) {
            super("RootRowNode", "rootrownode", args);
        }

        /**
         * Evaluate function.
         *
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#evaluate(FormulaValueReference[], FormulaEnvironment)
         */
        public final FormulaValue evaluate(FormulaValueReference[] args, FormulaEnvironment formulaEnv) throws FormulaFunctionCallException {
            try {
                IValueGridFormulaContext gridCtx = (IValueGridFormulaContext)formulaEnv.getFormulaContext();

                HierarchyDataRequest rootRequest = new HierarchyDataRequest.RootNodeRequest();
                rootRequest.setRow(true);

                return gridCtx.getCurValue(rootRequest);
            }
            catch (FormulaClientException e) {
                throw new FormulaFunctionCallException("Exception retrieving result value for a hierarchy function.", e);
            } catch(Exception e){
                throw new FormulaFunctionCallException("JRC00005012","Exception retrieving result value for a hierarchy function. "+e.toString(), ValueGridResources.getFactory(), "RetrieveResultError");
            }
        }

        /**
         * Validate function arguments
         *
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#validate(FormulaValueReference[], FormulaEnvironment)
         */
		public final FormulaValueType validate(final FormulaValueReference[] args, FormulaEnvironment fEnv) throws FormulaFunctionCallException {
			return FormulaValueType.groupInstance;
        }
	}	
	
	/**
	 * Null arguments are not allowed.
	 * 
	 * @see com.dranetor.reports.formulas.FormulaFunctionBase#allowNullArguments()
	 */	
	public final boolean allowNullArguments() {
		return false;
	}
	
	/**
	 * Hierarchy functions are never evaluated at compile time.
	 * 
	 * @see com.dranetor.reports.formulas.FormulaFunctionBase#allowCompileTimeEvaluation(FormulaValueReference[], FormulaEnvironment)
	 */	
	public final boolean allowCompileTimeEvaluation(FormulaValueReference[] unused1, FormulaEnvironment unused2) {
		// Results depend on the formula context at evaluation time, so they cannot be folded in
		// advance.
		return false;
	}

	/**
	 * Hierarchy functions are not variable values.
	 * 
	 * @see com.dranetor.reports.formulas.FormulaFunctionBase#isVariableValue()
	 */		
	public final boolean isVariableValue() {
		return false;
	}

    /**
     * Return true for field values, false otherwise.
     *
     * @return true if this is a field value.
     */
	public boolean isFieldValue() {
		return false;
	}	

}
