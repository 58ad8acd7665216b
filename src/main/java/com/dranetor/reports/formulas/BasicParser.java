/*
 * Turns the token list of a Basic-syntax formula into one expression tree of sequences,
 * conditionals and loops. parseFormula and parseCustomFunction first set returnVariable and
 * register it. Then parseStatementList and parseStatement read statements one by one, dispatching
 * on the lowercased first word, and the block parsers call back into them for nested bodies. All
 * parsing shares the inherited token cursor and the variables map. returnVariable has to be set
 * before any statement is parsed, because assignment detection and variableReference both consult
 * it.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaLexer.Kind;
import com.dranetor.reports.formulas.FormulaLexer.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The parser of the formula language in Basic syntax. A formula is a list of statements, one
 * a line or separated by colons: declarations (Dim, Local, Global, Shared), assignments,
 * If ... End If, Select Case ... End Select, For ... Next, Do ... Loop, While ... Wend, Exit,
 * Option Loop and Redim. The formula's value is what it assigns to the variable formula: the
 * tree declares that variable first and reads it last. A block of statements, as the parts of
 * an If, gives the value True after its statements, as a loop does. Expressions are those of
 * the Crystal syntax, with = as the comparison, Array (...) as an array and a (i) as an element
 * of an array variable.
 */
class BasicParser extends Parser
{
    /**
     * Words at which parseStatementList stops without consuming the token, so that the enclosing
     * If, Select, For, Do, While or Function parser can check and take its own closing word.
     */
    private static final Set<String> blockEnds = new HashSet<String>(Arrays.asList("end", "else", "elseif", "next", "loop", "wend", "case"));

    /**
     * Variable whose final value is the result: formula for a whole formula, or the function's own
     * name for a custom function. variableReference compares against it to mark references and to
     * ignore parentheses after it.
     */
    FormulaVariable returnVariable;

    BasicParser(FormulaInfo formulaInfo, List<Token> tokens)
    {
        super(formulaInfo, tokens);
    }

    @Override
    ExpressionNode parseFormula() throws FormulaException
    {
        // Declared local with an unknown type and entered in variables. As a result,
        // parseAssignmentOrExpression treats formula = ... as an assignment, not a comparison.
        this.returnVariable = this.formulaInfo.makeVariable("formula", FormulaVariable.Scope.local, FormulaValueType.unknown);
        this.variables.put("formula", this.returnVariable);
        List<ExpressionNode> statements = new ArrayList<ExpressionNode>();
        // The declaration is placed at 0..0, before any statement text, so it runs ahead of
        // everything else in the sequence.
        VariableNode declaration = place(this.returnVariableNode(), 0, 0);
        declaration.declaration = true;
        statements.add(declaration);
        this.parseStatementList(statements);
        // A block-ending word with no open block, such as a stray Next, stops the statement list
        // and is rejected here as Unexpected.
        if (this.peek().kind != Kind.End)
        {
            throw this.error("Unexpected", this.peek(), this.peek());
        }
        // The closing read is placed at the text's end; for a 20-character formula it spans
        // 20..20.
        int end = this.formulaInfo.getText().length();
        VariableNode result = place(this.returnVariableNode(), end, end);
        result.returnValue = true;
        statements.add(result);
        return sequence(statements);
    }

    /**
     * Function Name (x As Number, ...) As Type, its statements, End Function: the function's
     * value is what its statements assign to its name.
     */
    @Override
    ExpressionNode parseCustomFunction() throws FormulaException
    {
        // Leading line ends and colons are allowed before the Function keyword.
        this.skipSeparators();
        Token function = this.expect("function");
        Token name = this.next();
        MultiOperatorNode arguments = this.parseArguments();
        this.expect("as");
        FormulaValueType type = this.basicTypeOf(this.next(), false);
        // The function's name is declared as a local of the stated type and becomes the return
        // variable. Assigning to the name inside the body therefore sets the function's value.
        VariableNode declaration = this.declare(name, FormulaVariable.Scope.local, type);
        this.returnVariable = declaration.variable;
        declaration.returnVariable = true;
        List<ExpressionNode> statements = new ArrayList<ExpressionNode>();
        statements.add(declaration);
        this.parseStatementList(statements);
        this.expect("end");
        Token end = this.expect("function");
        this.skipSeparators();
        // Only separators may follow End Function; any other token is Unexpected.
        if (this.peek().kind != Kind.End)
        {
            throw this.error("Unexpected", this.peek(), this.peek());
        }
        VariableNode result = place(this.returnVariableNode(), end.start, end.end);
        result.returnValue = true;
        statements.add(result);
        return this.customFunction(function, arguments, sequence(statements));
    }

    /**
     * An argument: name [()] As Type [Range].
     */
    @Override
    ExpressionNode parseArgument() throws FormulaException
    {
        Token name = this.next();
        boolean array = false;
        if (this.accept("("))
        {
            this.expect(")");
            array = true;
        }
        this.expect("as");
        return this.declare(name, FormulaVariable.Scope.local, this.basicTypeOf(this.next(), array));
    }

    private FormulaValueType basicTypeOf(Token typeToken, boolean array) throws FormulaException
    {
        // Type names are matched case-insensitively. A non-name token or an unknown word yields
        // VariableTypeRequired.
        FormulaValueType type = typeToken.kind == Kind.Name ? basicType(typeToken.text.toLowerCase(FormulaParser.formulaLanguageLocale)) : null;
        if (type == null)
        {
            throw this.error("VariableTypeRequired", typeToken);
        }
        // Range is applied before the array wrapping, so x () As Number Range is an array of
        // number ranges.
        if (this.accept("range"))
        {
            type = type.getRangeFormulaValueType();
        }
        return array ? type.getArrayFormulaValueType() : type;
    }

    private VariableNode returnVariableNode()
    {
        VariableNode node = new VariableNode(this.returnVariable, false);
        node.returnVariable = true;
        return node;
    }

    /**
     * Statements up to the end of the formula or a word that ends a block.
     */
    private void parseStatementList(List<ExpressionNode> statements) throws FormulaException
    {
        while (true)
        {
            this.skipSeparators();
            // The check peeks without consuming, so the terminating token stays for the caller to
            // expect.
            Token token = this.peek();
            if (token.kind == Kind.End || (token.kind == Kind.Name && blockEnds.contains(token.text.toLowerCase(FormulaParser.formulaLanguageLocale))))
            {
                return;
            }
            this.parseStatement(statements);
            // Each statement must be followed by a line end, a colon or the end of input; in x = 1
            // y = 2 the parse fails at y.
            token = this.peek();
            if (token.kind != Kind.LineEnd && !token.is(":") && token.kind != Kind.End)
            {
                throw this.error("Expected", token, "end of the line", token);
            }
        }
    }

    private void skipSeparators()
    {
        while (this.peek().kind == Kind.LineEnd || this.peek().is(":"))
        {
            this.next();
        }
    }

    /**
     * A block: its statements, then True.
     */
    private ExpressionNode parseBlock() throws FormulaException
    {
        // Start is the token after the block's opening clause, taken before parseStatementList
        // skips separators.
        int start = this.peek().start;
        List<ExpressionNode> statements = new ArrayList<ExpressionNode>();
        this.parseStatementList(statements);
        return this.block(statements, start);
    }

    private ExpressionNode block(List<ExpressionNode> statements, int start)
    {
        // An empty block puts its True at start. Otherwise True goes just after the last
        // statement: if that statement ends at 30, True is at 30..30 and the block spans
        // start..30.
        int end = statements.isEmpty() ? start : statements.get(statements.size() - 1).endLocation;
        statements.add(place(new ValueNode(BooleanValue.TRUE), end, end));
        return place(sequence(statements), start, end);
    }

    private void parseStatement(List<ExpressionNode> statements) throws FormulaException
    {
        Token token = this.peek();
        // Non-name tokens map to the empty word, so they fall through to the
        // assignment-or-expression default.
        String word = token.kind == Kind.Name ? token.text.toLowerCase(FormulaParser.formulaLanguageLocale) : "";
        switch (word)
        {
        case "dim":
        case "local":
        case "global":
        case "shared":
            this.parseDim(statements);
            return;
        case "if":
            statements.add(this.parseBasicIf());
            return;
        case "select":
            statements.add(this.parseBasicSelect());
            return;
        case "for":
            statements.add(this.parseBasicFor());
            return;
        case "do":
            statements.add(this.parseBasicDo());
            return;
        case "while":
            statements.add(this.parseBasicWhile());
            return;
        case "exit":
            statements.add(this.parseExit());
            return;
        case "option":
            statements.add(this.parseOption());
            return;
        case "redim":
            statements.add(this.parseRedim());
            return;
        default:
            statements.add(this.parseAssignmentOrExpression());
        }
    }

    /**
     * name = value or name (index) = value where the name is a variable; any other statement
     * is an expression.
     */
    private ExpressionNode parseAssignmentOrExpression() throws FormulaException
    {
        Token token = this.peek();
        // An assignment is only tried when the statement begins with an already declared variable;
        // an unknown name is always parsed as an expression.
        if (token.kind == Kind.Name && this.variables.containsKey(token.text.toLowerCase(FormulaParser.formulaLanguageLocale)))
        {
            // The cursor is saved so it can rewind if no = follows the parsed target.
            int mark = this.position;
            ExpressionNode target = this.parseSign();
            if (this.at("="))
            {
                Token operator = this.next();
                ExpressionNode reference = this.assignmentTarget(target, operator);
                ExpressionNode value = this.parseExpression();
                return placeOver(new BinaryOperatorNode(ExpressionNodeType.Assign, reference, value), target, value);
            }
            // Without an =, the cursor rewinds and the whole statement is reparsed as an
            // expression, so x + 1 is read from x again.
            this.position = mark;
        }
        return this.parseExpression();
    }

    @Override
    ExpressionNode parseExpression() throws FormulaException
    {
        // Every expression in Basic syntax is parsed starting from parseImp.
        return this.parseImp();
    }

    /**
     * Dim name [()] As Type [Range], ...: each variable declared, read as a value.
     */
    private void parseDim(List<ExpressionNode> statements) throws FormulaException
    {
        Token first = this.next();
        // Global and Shared pick their scopes; Dim and Local both declare locals.
        FormulaVariable.Scope scope = first.is("global") ? FormulaVariable.Scope.global : first.is("shared") ? FormulaVariable.Scope.shared : FormulaVariable.Scope.local;
        do
        {
            Token name = this.next();
            boolean array = false;
            if (this.accept("("))
            {
                this.expect(")");
                array = true;
            }
            this.expect("as");
            VariableNode node = this.declare(name, scope, this.basicTypeOf(this.next(), array));
            // Each declaration spans from the Dim keyword to the end of its type. In Dim a As
            // Number, b As String, both nodes start at Dim.
            statements.add(place(node, first.start, this.previous().end));
        }
        while (this.accept(","));
    }

    /**
     * Maps a lowercased Basic type name to its value type, or returns null for an unknown name so
     * the caller can report it.
     */
    static FormulaValueType basicType(String lowerName)
    {
        switch (lowerName)
        {
        case "number":
            return FormulaValueType.number;
        case "currency":
            return FormulaValueType.currency;
        case "boolean":
            return FormulaValueType.bool;
        case "string":
            return FormulaValueType.string;
        case "date":
            return FormulaValueType.date;
        case "time":
            return FormulaValueType.time;
        case "datetime":
            return FormulaValueType.dateTime;
        default:
            return null;
        }
    }

    private ExpressionNode parseBasicIf() throws FormulaException
    {
        int start = this.expect("if").start;
        ParentNode sequence = new ParentNode(ExpressionNodeType.IfSequence);
        ExpressionNode condition = this.parseExpression();
        this.expect("then");
        // Anything other than a line end or colon after Then selects the single-line form. That
        // form takes one statement per branch and has no End If.
        if (this.peek().kind != Kind.LineEnd && !this.at(":"))
        {
            // If ... Then statement [Else statement], on one line.
            List<ExpressionNode> then = new ArrayList<ExpressionNode>();
            int thenStart = this.peek().start;
            this.parseStatement(then);
            ExpressionNode thenBlock = this.block(then, thenStart);
            sequence.add(placeOver(ConditionalNode.makeIfClause(condition, thenBlock), condition, thenBlock));
            if (this.at("else"))
            {
                Token otherwise = this.next();
                List<ExpressionNode> elses = new ArrayList<ExpressionNode>();
                this.parseStatement(elses);
                // The Else branch starts just after the Else keyword, since its single statement
                // may be empty of position information until parsed.
                ExpressionNode elseBlock = this.block(elses, otherwise.end + 1);
                sequence.add(this.elseClause(otherwise, elseBlock));
            }
            return this.placeFrom(sequence, start);
        }
        // In the multi-line form, ElseIf clauses are added in order, then an optional Else, and
        // End If is required.
        ExpressionNode thenBlock = this.parseBlock();
        sequence.add(place(ConditionalNode.makeIfClause(condition, thenBlock), condition.startLocation, thenBlock.endLocation));
        while (this.at("elseif"))
        {
            this.next();
            ExpressionNode elseIfCondition = this.parseExpression();
            this.expect("then");
            ExpressionNode elseIfBlock = this.parseBlock();
            sequence.add(place(ConditionalNode.makeIfClause(elseIfCondition, elseIfBlock), elseIfCondition.startLocation, elseIfBlock.endLocation));
        }
        if (this.at("else"))
        {
            Token otherwise = this.next();
            sequence.add(this.elseClause(otherwise, this.parseBlock()));
        }
        this.expect("end");
        this.expect("if");
        return this.placeFrom(sequence, start);
    }

    private ExpressionNode elseClause(Token otherwise, ExpressionNode block)
    {
        // Else becomes a clause whose condition is a constant True spanning the Else keyword. This
        // way every clause of an IfSequence is a condition and block pair.
        ValueNode always = place(new ValueNode(BooleanValue.TRUE), otherwise.start, otherwise.end);
        return place(ConditionalNode.makeIfClause(always, block), otherwise.start, block.endLocation);
    }

    private ExpressionNode parseBasicSelect() throws FormulaException
    {
        int start = this.expect("select").start;
        this.expect("case");
        ExpressionNode selection = this.parseExpression();
        ParentNode cases = new ParentNode(ExpressionNodeType.CaseSequence);
        // casesStart is read before separators are skipped, so the case list begins at the line
        // end after the selection.
        int casesStart = this.peek().start;
        this.skipSeparators();
        while (this.at("case"))
        {
            int caseStart = this.next().start;
            // Case Else ends the loop. Any Case after it is left unparsed and then fails the
            // expect of End.
            if (this.accept("else"))
            {
                ExpressionNode statements = this.parseBlock();
                cases.add(place(new ConditionalNode(ExpressionNodeType.DefaultClause, statements), caseStart, statements.endLocation));
                break;
            }
            ExpressionNode list = this.parseCaseList();
            ExpressionNode statements = this.parseBlock();
            cases.add(place(new ConditionalNode(ExpressionNodeType.CaseClause, list, statements), caseStart, statements.endLocation));
        }
        // A Select needs at least one Case.
        if (cases.size() == 0)
        {
            throw this.error("Expected", this.peek(), "case", this.peek());
        }
        // The case list is placed from casesStart; the returned node is not needed because cases
        // is used directly below.
        this.placeFrom(cases, casesStart);
        this.expect("end");
        this.expect("select");
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.Select, selection, cases), start);
    }

    private ExpressionNode parseBasicFor() throws FormulaException
    {
        int start = this.expect("for").start;
        VariableNode variable = this.loopVariable("=");
        ExpressionNode from = this.parseConcatenation();
        this.expect("to");
        ExpressionNode to = this.parseConcatenation();
        ExpressionNode step = this.accept("step") ? this.parseConcatenation() : null;
        // The loop condition spans from the variable to the Step expression, or to the To
        // expression when there is no Step.
        ForConditionNode condition = place(new ForConditionNode(variable, from, to, step), variable.startLocation, (step == null ? to : step).endLocation);
        ExpressionNode statements = this.parseBlock();
        this.expect("next");
        // The variable name after Next is optional and matched case-insensitively. Any other name
        // is left in place and fails the end-of-line check.
        if (this.peek().kind == Kind.Name && this.peek().text.equalsIgnoreCase(variable.getVariable().getName()))
        {
            this.next();
        }
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.For, condition, statements), start);
    }

    /**
     * Do [While | Until condition] ... Loop [While | Until condition]: a loop without a
     * condition runs until Exit Do.
     */
    private ExpressionNode parseBasicDo() throws FormulaException
    {
        Token start = this.expect("do");
        ExpressionNode condition = this.loopCondition();
        ExpressionNode statements = this.parseBlock();
        this.expect("loop");
        // With a condition after Do, none is read after Loop. So Do While a ... Loop Until b
        // leaves Until to fail the end-of-line check.
        if (condition != null)
        {
            return this.placeFrom(new ConditionalNode(ExpressionNodeType.BeginningConditionWhile, condition, statements), start.start);
        }
        condition = this.loopCondition();
        if (condition != null)
        {
            // A trailing condition gives EndConditionWhile with the statements first, so the body
            // runs before the first test.
            return this.placeFrom(new ConditionalNode(ExpressionNodeType.EndConditionWhile, statements, condition), start.start);
        }
        // Without any condition the loop tests a constant True placed on the Do keyword.
        ValueNode always = place(new ValueNode(BooleanValue.TRUE), start.start, start.end);
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.BeginningConditionWhile, always, statements), start.start);
    }

    private ExpressionNode loopCondition() throws FormulaException
    {
        if (this.accept("while"))
        {
            return this.parseExpression();
        }
        if (this.at("until"))
        {
            int start = this.next().start;
            ExpressionNode condition = this.parseExpression();
            // Until c is turned into Not c, so an Until loop runs while c is false.
            return place(new UnaryOperatorNode(ExpressionNodeType.Not, condition), start, condition.endLocation);
        }
        return null;
    }

    private ExpressionNode parseBasicWhile() throws FormulaException
    {
        int start = this.expect("while").start;
        ExpressionNode condition = this.parseExpression();
        ExpressionNode statements = this.parseBlock();
        this.expect("wend");
        // While ... Wend builds NoExitBeginningConditionWhile, a separate node type from the Do
        // forms.
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.NoExitBeginningConditionWhile, condition, statements), start);
    }

    @Override
    ExpressionNode parseName() throws FormulaException
    {
        Token token = this.peek();
        String name = token.text.toLowerCase(FormulaParser.formulaLanguageLocale);
        // Declared variables take precedence over keywords, so a variable named array or true is
        // read as a reference.
        if (this.variables.containsKey(name))
        {
            return this.parseReference();
        }
        switch (name)
        {
        case "true":
        case "false":
            this.next();
            return place(new ValueNode(BooleanValue.fromBoolean(name.equals("true"))), token.start, token.end);
        case "isnull":
            return this.parseIsNull();
        case "array":
            // Array is a constructor only when ( follows. Both tokens are consumed and parseArray
            // reads elements up to ).
            if (this.peek(1).is("("))
            {
                this.next();
                this.next();
                return this.parseArray(token.start, ")");
            }
            throw this.error("Unexpected", token, token);
        default:
            // Any other reserved name is rejected. Remaining names go to parseReference, which may
            // still fail on an unknown name.
            if (isReservedName(name, this.formulaInfo.getSyntax()))
            {
                throw this.error("Unexpected", token, token);
            }
            return this.parseReference();
        }
    }

    /**
     * A variable, with an index in parentheses where it is an element of an array or a
     * character of a string.
     */
    @Override
    ExpressionNode variableReference(Token name, FormulaVariable variable) throws FormulaException
    {
        VariableNode node = place(new VariableNode(variable, false), name.start, name.end);
        // Parentheses after the return variable are not consumed here, so in a function named f, f
        // (2) does not subscript f.
        node.returnVariable = variable == this.returnVariable;
        if (this.at("(") && variable != this.returnVariable)
        {
            // For any other variable, a (i) becomes Subscript(a, i), covering both array elements
            // and string characters.
            this.next();
            ExpressionNode index = this.parseExpression();
            this.expect(")");
            return this.placeFrom(new BinaryOperatorNode(ExpressionNodeType.Subscript, node, index), name.start);
        }
        return node;
    }

    @Override
    ExpressionNode parseSubscripts(ExpressionNode node)
    {
        // Basic subscripts are handled entirely in variableReference, so the node is returned
        // unchanged.
        return node;
    }
}
