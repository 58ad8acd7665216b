package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FormulaService {

    /**
     * Given a set of formulas (as FormulaDefinitionBase), returns a list of
     * those formulas in the order they would need to be evaluated, so that every operand
     * formula comes before the formulas that use it.
     * @param formulas The formulas to order
     * @return The list of formulas in order
     */
    public static List<FormulaDefinitionBase> makeFormulaListInEvaluationOrder(Collection<? extends FormulaDefinitionBase> formulas) {
        // Null input gives null, not an empty list. An empty collection gives an empty list.
        if (formulas == null) return null;
        List<FormulaDefinitionBase> result = new ArrayList<FormulaDefinitionBase>();
        // The linked set drops duplicate formulas and iterates in the caller's order.
        Set<FormulaDefinitionBase> remainingFormulas = new LinkedHashSet<FormulaDefinitionBase>(formulas);
        while (remainingFormulas.size() > 0) {
            // Each round starts from the first remaining formula, so the input order is kept
            // wherever no dependency forces otherwise. Each call removes at least that formula, so
            // the loop ends.
            updateFormulaEvaluationOrder(remainingFormulas.iterator().next(), remainingFormulas, result);
        }
        return result;
    }

    private static void updateFormulaEvaluationOrder(FormulaDefinitionBase formula, Set<FormulaDefinitionBase> remainingFormulas, List<FormulaDefinitionBase> result) {
        // Removing the formula before visiting its operands marks it as done. A formula reached
        // twice is then added only once, and a cycle of formulas cannot recurse forever. Operand
        // formulas that were not in the input collection fail this check, so they never appear in
        // the result.
        if (!remainingFormulas.remove(formula)) return;
        for (OperandField field: formula.getFormulaInfo().getOperandFields()) {
            if (field instanceof FormulaDefinitionBase) {
                updateFormulaEvaluationOrder((FormulaDefinitionBase)field, remainingFormulas, result);
            }
        }
        // A formula is added only after all of its operand formulas, which puts operands before
        // their users. For example, if A uses B and B uses C, passing {A, C, B} gives [C, B, A].
        result.add(formula);
    }

    /** Is the name valid for new formulas? */
    public static boolean isValidFormulaLanguageName(String name) {
        if (name == null) return false;
        int len = name.length();
        if (len == 0) return false;
        char c = name.charAt(0);
        // Names start with a letter or an underscore and continue with letters, digits or
        // underscores. Character.isLetter also accepts non-ASCII letters. "_" alone is rejected,
        // but "_1" and "a" are valid.
        if (!Character.isLetter(c) && c != '_') return false;
        if (name.equals("_")) return false;

        for (int i = 1; i < len; ++i) {
            c = name.charAt(i);
            if (!Character.isLetter(c) && !Character.isDigit(c) && c != '_') return false;
        }
        return true;
    }

    public static boolean isReservedName(String lowerName, FormulaInfo.Syntax syntax) {
        return Parser.isReservedName(lowerName, syntax);
    }

    public boolean isDefinedFormulaLanguageName(String originalName) {
        // Get the lowercase version of the name for comparison
        String name = originalName.toLowerCase(FormulaParser.formulaLanguageLocale);
        // See if the name is reserved.
        if (isReservedName(name, null)) return true;
        // See if there's a function by that name.
        if (getFunctionManager().getFunctions(name, FormulaInfo.Syntax.crystalSyntax) != null) return true;
        if (getFunctionManager().getFunctions(name, FormulaInfo.Syntax.basicSyntax) != null) return true;
        return false;
    }

    /** The client for this FormulaService (and family of FormulaDefinitions) */
    private FormulaClient client;

    /** Returns the client for this service. */
    public FormulaClient getClient() { return client; }

    /** Sets the client.  Note that this is set as part of the constructor. */
    public void setClient(FormulaClient client) { this.client = client; }

    private final FunctionManager functionManager;

    /**
     * Constructs a FormulaService with an optional FunctionManager.
     * @param client The client for this FormulaService (can be modified later)
     * @param functionManager The FunctionManager to use; One will be created if null.
     * The FunctionManager cannot be replaced after construction.
     */
    public FormulaService(FormulaClient client, FunctionManager functionManager) {
        this.client = client;
        // A null manager is replaced here, and the field is final, so getFunctionManager never
        // returns null.
        this.functionManager = functionManager == null ? new FunctionManager() : functionManager;
    }

    /**
     * Constructor that uses a default FunctionManager.
     * @param client The client for this FormulaService (can be modified later)
     */
    public FormulaService(FormulaClient client) {
        this(client, null);
    }

    /** Returns the FunctionManager associated with this FormulaService (and family of FormulaDefinitions) */
    public FunctionManager getFunctionManager() { return functionManager; }

    // ===================================================================
    // Pure utility methods
    //

    /**
     * Returns the parse tree for a formula.
     */
    public ExpressionNode parse(FormulaDefinitionBase definition) throws FormulaException
    {
        // Parsing defaults to simplifying the tree.
        return parse(definition, true);
    }

    /**
     * Returns the parse tree for a formula.
     */
    public ExpressionNode parse(FormulaDefinitionBase definition, boolean simplify) throws FormulaException
    {
        if (definition == null) throw new CrystalNullPointerException("JRC00004224", "A formula must be given.");
        return definition.getFormulaInfo().parse(simplify);
    }

    /**
     * Simplifies a parse tree for constant nodes only into a constant.  Returns it as a FormulaValue.
     */
    public FormulaValue simplifyToValue(ExpressionNode parseTree,
                                        FormulaContext context)
            throws FormulaException
    {
        // Simplifying goes through a FormulaInfo, so a throwaway Crystal-syntax formula with empty
        // text supplies one. A new one is made on each call.
        FormulaDefinitionBase dummyDefinition = new DummyFormula(this);
        return dummyDefinition.getFormulaInfo().simplifyToValue(parseTree,
                                                                context,
                                                                null,
                                                                null);
    }

    /**
     * Simplifies a parse tree for constant nodes only into a constant.  Returns it as a FormulaValue.
     *
     * For this particular simplifyToValue, the null FormulaContext is used.
     */
    public FormulaValue simplifyToValue(ExpressionNode parseTree) throws FormulaException
    {
        return simplifyToValue(parseTree, NullFormulaContext.instance);
    }


    /**
     * Returns a simplified parse tree for a formula, using the null FormulaContext.
     * Note that passing null as the second argument is ambiguous between the simplify overloads.
     */
    public ExpressionNode simplify(ExpressionNode parseTree, FormulaDefinitionBase definition)
            throws FormulaException
    {
        if (definition == null) throw new CrystalNullPointerException("JRC00004225", "A formula must be given.");
        return definition.getFormulaInfo().simplify(parseTree, NullFormulaContext.instance);
    }

    /**
     * Returns a simplified parse tree for a parse tree in the given context.
     */
    public ExpressionNode simplify(ExpressionNode parseTree, FormulaContext context) throws FormulaException
    {
        // This uses the same kind of throwaway formula, but simplifies in the caller's context
        // rather than the null one.
        FormulaDefinitionBase dummyDefinition = new DummyFormula(this);
        return dummyDefinition.getFormulaInfo().simplify(parseTree, context);
    }

    /**
     * Returns the text for a formula.
     */
    public String toFormulaText(ExpressionNode parseTree, FormulaInfo.Syntax syntax)
            throws FormulaException
    {
        if (parseTree == null) throw new CrystalNullPointerException("JRC00004226", "A parse tree must be given.");
        if (syntax == null) throw new CrystalNullPointerException("JRC00004227", "A syntax must be given.");
        // Any syntax other than Crystal is refused before the tree is walked.
        if (syntax != FormulaInfo.Syntax.crystalSyntax) {
            throw new UnsupportedOperationException("Only Crystal syntax is supported so far.");
        }
        try {
            return parseTree.toFormulaText(syntax, 0);
        }
        catch (StackOverflowError err) {
            // Report a too deeply nested tree as a formula error.
            throw new FormulaException("JRC00000435", "", FormulaResources.getFactory(), "StackOverflow", null);
        }
    }

    /**
     * Compiles the code for a formula.
     */
    public void compile(FormulaDefinitionBase definition, FormulaContext context) throws FormulaException
    {
        if (definition == null) throw new CrystalNullPointerException("JRC00004228", "A formula must be given.");
        definition.getFormulaInfo().compile(context);
    }

    // ===================================================================
    // Conversion method
    //

    /**
     * When a formula is given a new syntax, this is called to change the
     * formula's text to the new syntax.
     */
    public void convertFormula(FormulaDefinitionBase definition,
                               FormulaInfo.Syntax toSyntax)
            throws FormulaException
    {
        // A null definition fails here with a NullPointerException, not the coded exception the
        // other methods throw.
        FormulaInfo info = definition.getFormulaInfo();
        // Converting to the syntax the formula already has leaves its text untouched.
        if (info.getSyntax() == toSyntax) return; // no change
        // Parses with simplify
        ExpressionNode parseTree = parse(definition);
        if (parseTree != null) {
            try {
                // Eliminate return variable assignments from basic syntax formulas.
                if (info.getSyntax() == FormulaInfo.Syntax.basicSyntax && parseTree instanceof MultiOperatorNode) {
                    parseTree = cleanParsedBasic((MultiOperatorNode)parseTree);
                }
                // Sets the text with the new Syntax
                info.setText(toFormulaText(parseTree, toSyntax), toSyntax);
            }
            catch (StackOverflowError err) {
                throw new FormulaException("JRC00000436", "", FormulaResources.getFactory(), "StackOverflow", info);
            }
        }
        else {
            // Gets rid of the previous syntax
            definition.getFormulaInfo().setText("", toSyntax);
        }
    }

    /**
     * Returns whether or not assigned field value is null.
     */
    public static boolean isNull(CrystalValue value, OperandField targetOperand,
                                 FormulaContext context,
                                 FormulaFunctionDefinition function)
            throws OperandField.NullNotAllowedException
    {
        // A non-null value is never null, whatever the operand or context. Without a target
        // operand, null is always null.
        if (value != null) return false;
        if (targetOperand == null) return true;
        // An operand that verifies nulls decides for itself, and the context is not consulted.
        if (targetOperand instanceof OperandField.VerifyNullOperandField) return ((OperandField.VerifyNullOperandField)targetOperand).verifyNull(function);
        // Null is null unless the context overrides it.
        return !(context instanceof NullVerifierContext) || !((NullVerifierContext)context).treatNullAsNonNull(targetOperand);
    }

    /**
     * Cleans up a parse tree parsed from basic syntax.
     * 
     * @param node
     * @return a revised node
     */
    private ExpressionNode cleanParsedBasic(MultiOperatorNode node) {
        if (node == null) return null;
        // The first pass builds a new tree. Parent nodes are copied without children and refilled,
        // while leaf nodes are added as they are. The second pass edits that copy.
        cleanParsedBasicResults results = cleanParsedBasicFirstPass(node);
            
        // The second pass runs only when the first pass counted exactly two reads of the return
        // variable anywhere in the tree. The next-to-last top-level node must also assign the
        // return variable, either directly or at the end of every branch of an if-sequence.
        if (results.doSecondPass()) {
            cleanParsedBasicSecondPass(results.getResultNode());
        }
        
        return results.getResultNode(); 
    }

    private final class cleanParsedBasicResults {        
        
        private int returnVariableValueCount = 0;
        private ParentNode resultNode;
                
        private cleanParsedBasicResults(ParentNode sourceNode) {
            super();
            if (sourceNode != null) {
                this.resultNode = sourceNode.copyNoChildren();
            } else {
                this.resultNode = null;
            }
        }
        
        private ParentNode getResultNode() {
            return resultNode;
        }
        
        private boolean doSecondPass() {
            if (returnVariableValueCount != 2) {
               return false;                
            }          
            ExpressionNode finalNode = resultNode.get(resultNode.size() - 2);
            if (!isBasicReturnAssignment(finalNode)) {
                if (finalNode.getNodeType() != ExpressionNodeType.IfSequence
                        || !doesIfSequenceResultInBasicReturnAssignment((ParentNode) finalNode)) {
                  return false;  
                }
            }
            
            return true;
        }
        
        private void update(cleanParsedBasicResults newResultsToAdd) {
            // Adds the copied subtree as a single child and folds its read count into this one.
            this.resultNode.add(newResultsToAdd.resultNode);            
            this.returnVariableValueCount += newResultsToAdd.returnVariableValueCount;
        }
        
        private void update(ExpressionNode node) {
                        
            // need to adjust return variable count first before we move to the second pass

            if ( (node != null) && 
                 (node.getNodeType() == ExpressionNodeType.VariableValue) && 
                 ( ((VariableNode) node).isReturnVariable() )
                ) {
                // Only leaf reads of the return variable are counted here. The first pass recurses
                // into any child that has children instead of calling this.
                this.returnVariableValueCount++;
            }

            this.resultNode.add(node);
        }
    }

    private cleanParsedBasicResults cleanParsedBasicFirstPass(ParentNode node) {          
        
        cleanParsedBasicResults results = new cleanParsedBasicResults(node);
                
         for (int i = 0; i < node.size(); i++) {
             ExpressionNode child = node.get(i);

             if (child == null || child.size() == 0)  {
                 results.update(child);                 
             } else {
                 // A child with children is taken to be a ParentNode and is copied recursively.
                 // Null and leaf children are added directly.
                 cleanParsedBasicResults subResult = cleanParsedBasicFirstPass((ParentNode) child);
                 results.update(subResult);
             }
         }
         
        // If the node is an if-sequence, check to see if all
        // of its statements end in a bool constant preceded by a value of one type.
         if (node.getNodeType() == ExpressionNodeType.IfSequence) {
             ParentNode ifSequence = results.getResultNode();
            FormulaValueType sequenceType = null;
            for (int i = 0; i < node.size(); i++) {
                // Indexing the copy with the source's size works because every source child was
                // added to the copy.
                ConditionalNode conditionalNode = (ConditionalNode)ifSequence.get(i);
                ExpressionNode statementNode = conditionalNode.getStatement();
                if (!(statementNode instanceof ParentNode) ||
                    statementNode.size() < 2) return results;
                ParentNode statementParent = (ParentNode)statementNode;
                // Determine if the last node in the statement is a bool const
                ExpressionNode lastChildOfStatement = statementParent.get(statementNode.size() - 1);
                if (lastChildOfStatement == null ||
                    lastChildOfStatement.getNodeType() != ExpressionNodeType.Value ||
                    lastChildOfStatement.getFormulaValueType() != FormulaValueType.bool) {
                    return results;
                }
                // Determine if the next to last node in the statement has the same type as the others.
                ExpressionNode nextToLastChildOfStatement = statementParent.get(statementNode.size() - 2);
                if (nextToLastChildOfStatement == null ||
                    (sequenceType != null && sequenceType != nextToLastChildOfStatement.getFormulaValueType())) {
                    return results;
                }
                // Set our var type to the current type if we haven't found one already.
                if (sequenceType == null) sequenceType = nextToLastChildOfStatement.getFormulaValueType();
            }
            // For the if sequence, remove the last node in every statement (bool const)
            // and set the type to that of the next to last node.
            for (int i = 0; i < results.getResultNode().size(); i++) {
                ConditionalNode conditionalNode = (ConditionalNode)results.getResultNode().get(i);
                ParentNode statementParent = (ParentNode)conditionalNode.getStatement();
                // The trailing bool constant is dropped. The statement, the branch and the whole
                // sequence then take the shared type found above.
                statementParent.remove(statementParent.size() - 1);
                statementParent.setFormulaValueType(sequenceType);
                // Also set the conditional node's result type
                conditionalNode.setFormulaValueType(sequenceType);
            }
            // Set the type of the if sequence itself.
            results.getResultNode().setFormulaValueType(sequenceType);
        }
        
        return results;
    }
    
    private void cleanParsedBasicSecondPass(ParentNode node) {

        for (int i = 0; i < node.size(); i++) {
            ExpressionNode child = node.get(i);
            if (child == null) continue;
            // Replace a return variable assignment, like this,
            //     <var>  = "text" 
            //
            // with just its value
            //     "text"
               if (isBasicReturnAssignment(child)) {
                // The assignment is replaced in place by its right operand, so the checks below
                // see the value, not the assignment.
                child = ((BinaryOperatorNode)child).getRightOperand();
                node.set(i, child);
            }

            if (child.size() == 0) {
                if (child.getNodeType() == ExpressionNodeType.VariableValue) {
                    // We have a node that reads the return variable.
                    if (((VariableNode)child).isReturnVariable()) {
                        // Remove this node
                        node.remove(i);
                        // Step back so the child that slid into this index is not skipped.
                        --i;
                    }
                }
            }
            else {
                // A non-leaf is taken to be a ParentNode. This includes a right operand that was
                // just put in place.
                cleanParsedBasicSecondPass((ParentNode)child);
            }
        }
    }

    /**
     * Test to see if the node represents an assignment of an expression to a return variable
     * E.g.,
     *     <var> = <expression>
     */
    private boolean isBasicReturnAssignment(ExpressionNode node) {
        if (node == null) return false;
        if (node.getNodeType() != ExpressionNodeType.Assign) return false;
        ExpressionNode leftOperand = ((BinaryOperatorNode)node).getLeftOperand();
        // The assigned side is a VariableReference. Reads of the same variable are VariableValue
        // nodes, which are what the passes count and remove.
        return leftOperand.getNodeType() == ExpressionNodeType.VariableReference && ((VariableNode)leftOperand).isReturnVariable();
    }

    /**
     * Test to determine if every statement of an IfSequence Node ends in an assignment
     * to the return variable.
     * @param node The IfSequence Node
     * @return true if every statement ends in a return variable assignment
     */
    private boolean doesIfSequenceResultInBasicReturnAssignment(ParentNode node) {
        for (int i = 0; i < node.size(); i++) {
            ConditionalNode conditionalNode = (ConditionalNode)node.get(i);
            ExpressionNode statementNode = conditionalNode.getStatement();
            if (!(statementNode instanceof ParentNode)) {
                // Don't bother looking any more
                return false;
            }
            ParentNode statementParent = (ParentNode)statementNode;
            // For every statement, see if the last node is a basicReturnAssignment, or
            ExpressionNode endNode = statementParent.get(statementNode.size() - 1);
            if (endNode == null) {
                return false;
            }
            if (isBasicReturnAssignment(endNode)) {
                continue;
            }
            // an IfSequence node where it too possibly represents a basicReturnAssignment.
            if (endNode.getNodeType() == ExpressionNodeType.IfSequence) {
                if (!doesIfSequenceResultInBasicReturnAssignment((ParentNode)endNode)) return false;
            }
            else {
                // We've got a branch that doesn't assign the variable that is to be returned.  Go no further.
                return false;
            }
        }
        return true;
    }

    // ===================================================================
    // Actions on FormulaDefinitions
    //

    /**
     * Determines if the code for a formula has successfully compiled.
     */
    public static boolean isSuccessfullyCompiled(FormulaDefinitionBase definition, FormulaContext context)
    {
        // Quick check for the code existing
        if (definition.getFormulaInfo().hasValidCode()) return true;
        // Try to compile
        try {
            // Only Exceptions become false. Errors such as StackOverflowError still propagate.
            definition.compile(context);
        }
        catch(Exception err) {
            // We don't allow any exceptions to be thrown for this
            // validity-checking call.
            return false;
        }
        return true;
    }

    /**
     * Gets the field expression for a formula.
     */
    public FieldExpression getFieldExpression(FormulaDefinition definition, FormulaContext context,
                                              boolean simplify, FieldExpression.Options options)
    {
        if (definition == null) throw new CrystalNullPointerException("JRC00004229", "A formula must be given.");
        return definition.getFormulaInfo().getFieldExpression(context, simplify, options);
    }

    /**
     * Evaluates a formula, returning its value as a FormulaValue
     */
    public FormulaValue evaluate(FormulaDefinition definition, FormulaContext context) throws FormulaException
    {
        if (definition == null) throw new CrystalNullPointerException("JRC00004230", "A formula must be given.");
        return definition.getFormulaInfo().evaluate(context);
    }

    // ===================================================================
    // Actions on FormulaFunctionDefinitions
    //

    /**
     * Publishes custom function code as an official implementation of
     * that custom function.
     */
    public void publish(CustomFunctionDefinition function, String[] customFunctionCodes)
    {
        if (function == null) throw new CrystalNullPointerException("JRC00004231", "A custom function must be given.");
        function.getFormulaInfo().publish(customFunctionCodes);
    }

    /**
     * Unpublishes custom function code.
     */
    public void unpublish(CustomFunctionDefinition function)
    {
        if (function == null) throw new CrystalNullPointerException("JRC00004232", "A custom function must be given.");
        function.getFormulaInfo().unpublish();
    }

    // ===================================================================
    // Methods for accessing pieces of the formula language
    //

    /**
     * Gets the supported syntaxes for the current formula language.
     */
    public FormulaLanguageObject[] getSyntaxes() {
        // This returns the shared static array itself, so a change made by a caller is seen
        // through every service.
        return FormulaLanguageMetadataContainer.syntaxFormulaLanguageObjects;
    }

    /**
     * Gets the supported formula value types for the current formula language.
     */
    public FormulaLanguageObject[] getFormulaValueTypes() {
        return FormulaLanguageMetadataContainer.formulaValueTypeFormulaLanguageObjects;
    }

    /**
     * Gets the supported function types for the current formula language.
     */
    public FormulaLanguageObject[] getFunctionTypes() {
        return FormulaLanguageMetadataContainer.functionTypeFormulaLanguageObjects;
    }

    /**
     * Gets the reserved words for a syntax for the current formula language.
     */
    public FormulaLanguageObject[] getKeywords(FormulaInfo.Syntax syntax) {
        return Parser.getKeywordFormulaLanguageObjects(syntax);
    }

    /**
     * Gets all functions in the current formula language that
     * meet the filter criteria.
     */
    public FormulaLanguageFunctionObject[] getFunctions(FormulaLanguageFunctionFilter filter) {
        if (filter == null) filter = new FormulaLanguageFunctionFilter();
        List<FormulaLanguageFunctionObject> functionList = new ArrayList<FormulaLanguageFunctionObject>();
        // A null filter is replaced by a default one, and its syntax is passed here as it stands.
        // The filter check below tests the syntax again for each function.
        List<FormulaFunctionDefinition> allFunctions = this.functionManager.getAllFunctionsForSyntax(filter.syntax);
        for (int i = 0; i < allFunctions.size(); ++i) {
            FormulaLanguageFunctionObject function = FormulaLanguageFunctionObjectWrapper.getFormulaLanguageObjectForFunction(allFunctions.get(i));
            if (doesFunctionPassFilter(function, filter)) functionList.add(function);
        }
        FormulaLanguageFunctionObject[] functionArray = new FormulaLanguageFunctionObject[functionList.size()];
        for (int i = 0; i < functionList.size(); ++i) functionArray[i] = functionList.get(i);
        return functionArray;
    }

    /**
     * A null criterion imposes no restriction, and every criterion that is set must match. Names
     * are compared case-insensitively in the formula language locale.
     */
    private boolean doesFunctionPassFilter(FormulaLanguageFunctionObject function,
                                           FormulaLanguageFunctionFilter filter) {
        // Handle the name.
        if (filter.name != null) {
            if (!StringUtil.equalsIgnoreCase(filter.name, function.getName(), FormulaParser.formulaLanguageLocale)) {
                return false;
            }
        }

        // Handle the syntax
        if (filter.syntax != null) {
            boolean syntaxFound = false;
            for (FormulaInfo.Syntax nextSyntax : function.getSyntaxes()) {
                if (filter.syntax == nextSyntax) {
                    syntaxFound = true;
                    break;
                }
            }
            if (!syntaxFound) {
                return false;
            }
        }

        // Handle the visible syntax
        if (filter.visibleSyntax != null) {
            boolean syntaxFound = false;
            for (FormulaInfo.Syntax nextSyntax : function.getVisibleSyntaxes()) {
                if (filter.visibleSyntax == nextSyntax) {
                    syntaxFound = true;
                    break;
                }
            }
            if (!syntaxFound) {
                return false;
            }
        }

        return true;
    }


    // ===================================================================
    // Pooled object management
    //

    private final ValueNode.Pool valueNodePool = new ValueNode.Pool();
    /** Returns a pool for ValueNodes. */
    ValueNode.Pool getValueNodePool() { return valueNodePool; }

    private final ArrayPool.ExpressionNodes expressionNodeArrayPool = new ArrayPool.ExpressionNodes();
    /** Returns a pool for arrays of ExpressionNode references. */
    ArrayPool.ExpressionNodes getExpressionNodeArrayPool() { return expressionNodeArrayPool; }

    private final ArrayPool.FormulaValues formulaValueArrayPool = new ArrayPool.FormulaValues();
    /** Returns a pool for arrays of FormulaValue references. */
    public ArrayPool.FormulaValues getFormulaValueArrayPool() { return formulaValueArrayPool; }

    private final ArrayPool.FormulaValueReferences formulaValueReferenceArrayPool = new ArrayPool.FormulaValueReferences();
    /** Returns a pool for arrays of FormulaValueReferences references. */
    ArrayPool.FormulaValueReferences getFormulaValueReferenceArrayPool() { return formulaValueReferenceArrayPool; }


    // A formula used when we need to simplify a parse tree
    // without a formula specified, only a context.
    private static final class DummyFormula implements FormulaDefinitionBase {

        /**
         * Constructor
         * @param formulaService The service to use as the parent
         */
        public DummyFormula(FormulaService formulaService) {
            this.formulaService = formulaService;
            // The FormulaInfo gets this object as its definition, so compiling it routes back
            // through the given service.
            this.formulaInfo = new FormulaInfo(formulaService, this);
            // Always create a crystal syntax formula.
            formulaInfo.setText("", FormulaInfo.Syntax.crystalSyntax);
        }

        private final FormulaService formulaService;
        private final FormulaInfo formulaInfo;
        public FormulaInfo getFormulaInfo() {
            return formulaInfo;
        }

        public void compile(FormulaContext context) throws FormulaException {
            formulaService.compile(this, context);
        }

        public FormulaValueType getRequiredFormulaValueType() {
            // No required type.
            return FormulaValueType.unknown;
        }

        public void formulaInfoUpdated() {
            // No implementation needed.
        }

        public FormulaValueType getFormulaValueType() {
            return formulaInfo.getFormulaValueType();
        }

        public String getFormulaForm() {
            return "{@Dummy Formula}";
        }

        public boolean isCustomFunction() {
            return false;
        }

        /**
         * The set holds only unknown, which is the required type.
         */
        public Set<FormulaValueType> getAllowedFormulaValueTypes() {
            // Only the required type is allowed.
            Set<FormulaValueType> allowedFormulaValueTypes = new HashSet<FormulaValueType>();
            allowedFormulaValueTypes.add(getRequiredFormulaValueType());
            return allowedFormulaValueTypes;
        }
    }



}
