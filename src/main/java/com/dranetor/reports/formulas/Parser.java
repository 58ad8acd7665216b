/*
 * Reads a formula's tokens into an expression tree by recursive descent: each precedence level has
 * a method that calls the next tighter one, so looser operators end up nearer the root. The static
 * parse method tokenizes the text, picks BasicParser for Basic syntax, parses a whole formula or a
 * custom function, and stores the declared variables on the formula info. All methods share one
 * cursor, position, over the token list, and the variables map, which declarations fill and later
 * names are looked up in, so a name read before its declaration is not taken as that variable.
 * Each node gets start and end offsets into the text for error spans.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.formulas.FormulaLexer.Kind;
import com.dranetor.reports.formulas.FormulaLexer.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parser of the formula language in Crystal syntax, and the keywords of both syntaxes.
 * It makes the expression tree of a formula's text: statements separated by semicolons, each
 * an expression, from assignments and the logical operators (imp, eqv, xor, or, and, not)
 * through comparisons, ranges, concatenation, sums, Mod, integer division, products and powers
 * down to the signs, subscripts and the primaries (literals, fields, variables, function
 * calls, declarations and the if, select, while, do, for, exit and option statements). It
 * resolves the names: the variables that the formula declares, the functions of the function
 * manager and the custom functions that are published, and the fields that the formula client
 * knows, which become the formula's operand fields.
 */
public class Parser
{
    /**
     * A keyword of the formula language.
     */
    static final class Keyword implements FormulaLanguageObject
    {
        final String name;

        Keyword(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return this.name;
        }

        public String toString()
        {
            return this.name;
        }
    }

    /**
     * All entries are lower case, because isReservedName looks names up as they are given and
     * callers pass lower-case names; the underscore forms of to, upto and upfrom are the range
     * operators that exclude an end, as rangeType maps them.
     */
    static final String[] crystalKeywords = {"and", "array", "booleanvar", "case", "currencyvar", "datetimevar", "datevar", "default", "do", "else", "eqv", "exit", "false", "for", "function", "global", "if", "imp", "in", "isnull", "like", "local", "loop", "mod", "not", "numbervar", "option", "or", "preserve", "range", "redim", "select", "shared", "startswith", "step", "stringvar", "then", "timevar", "to", "_to", "to_", "_to_", "true", "upfrom", "upfrom_", "upto", "upto_", "while", "xor"};

    /**
     * Basic syntax has its own words, such as dim, end, next, wend and rem, and spells the
     * variable types as number, string and so on, where Crystal syntax uses numbervar and
     * stringvar.
     */
    static final String[] basicKeywords = {"and", "array", "as", "boolean", "case", "currency", "date", "datetime", "dim", "do", "else", "elseif", "end", "eqv", "exit", "false", "for", "formula", "function", "global", "if", "imp", "in", "isnull", "like", "local", "loop", "mod", "next", "not", "number", "option", "or", "preserve", "range", "redim", "rem", "select", "shared", "startswith", "step", "string", "then", "time", "to", "_to", "to_", "_to_", "true", "until", "upfrom", "upfrom_", "upto", "upto_", "wend", "while", "xor"};

    /**
     * The sets serve the lookups in isReservedName; the arrays keep their order for
     * getKeywordFormulaLanguageObjects.
     */
    private static final Set<String> crystalKeywordSet = new HashSet<String>(Arrays.asList(crystalKeywords));
    private static final Set<String> basicKeywordSet = new HashSet<String>(Arrays.asList(basicKeywords));

    /**
     * The keywords of the syntax.
     */
    public static FormulaLanguageObject[] getKeywordFormulaLanguageObjects(Syntax syntax)
    {
        // Any syntax other than basicSyntax, null included, gets the Crystal syntax keywords; the
        // Keyword objects are new on each call.
        String[] keywords = syntax == Syntax.basicSyntax ? basicKeywords : crystalKeywords;
        FormulaLanguageObject[] objects = new FormulaLanguageObject[keywords.length];
        for (int i = 0; i < keywords.length; ++i)
        {
            objects[i] = new Keyword(keywords[i]);
        }
        return objects;
    }

    /**
     * True where the name, in lower case, is a keyword of the syntax; a null syntax asks about
     * both.
     */
    public static boolean isReservedName(String lowerName, Syntax syntax)
    {
        // A null name is no keyword of either syntax.
        if (lowerName == null)
        {
            return false;
        }
        // Each test is skipped only for the other syntax, so a null syntax runs both: "dim" with
        // crystalSyntax gives false, while with null it gives true from the Basic set.
        return (syntax != Syntax.basicSyntax && crystalKeywordSet.contains(lowerName))
               || (syntax != Syntax.crystalSyntax && basicKeywordSet.contains(lowerName));
    }

    final FormulaInfo formulaInfo;
    final List<Token> tokens;
    /**
     * Index of the next token to read; every parse method moves it forward through peek, next,
     * accept and expect.
     */
    int position;
    /**
     * The variables that the formula has declared so far, by their names in lower case.
     */
    final Map<String, FormulaVariable> variables = new LinkedHashMap<String, FormulaVariable>();

    /**
     * The cursor starts at the first token.
     */
    Parser(FormulaInfo formulaInfo, List<Token> tokens)
    {
        this.formulaInfo = formulaInfo;
        this.tokens = tokens;
    }

    /**
     * The tree of the formula's text in its syntax.
     */
    static ExpressionNode parse(FormulaInfo formulaInfo) throws FormulaException
    {
        // The token list ends with a token of kind End, which the cursor methods stop on.
        List<Token> tokens = new FormulaLexer(formulaInfo.getText(), formulaInfo.getSyntax(), formulaInfo).tokenize();
        // In that case formulaInfo.variables is left as it was, since the assignment below is not
        // reached.
        if (tokens.get(0).kind == Kind.End)
        {
            // Comments alone are no code.
            return null;
        }
        // BasicParser is assigned to a Parser, so it takes the same entry methods and shares this
        // cursor logic.
        Parser parser = formulaInfo.getSyntax() == Syntax.basicSyntax ? new BasicParser(formulaInfo, tokens) : new Parser(formulaInfo, tokens);
        // Custom function text starts with the function keyword and its argument list; other text
        // is a plain statement list.
        ExpressionNode tree = formulaInfo.isCustomFunctionText() ? parser.parseCustomFunction() : parser.parseFormula();
        // The map keeps declaration order, so the argument variables of a custom function come
        // first, followed by the variables in the order the body declares them.
        formulaInfo.variables = parser.variables.values().toArray(new FormulaVariable[parser.variables.size()]);
        return tree;
    }

    // ----------------------------------------------------------------------------------------
    // Tokens
    // ----------------------------------------------------------------------------------------

    Token peek()
    {
        // No bounds check is needed here because next never moves the cursor past the End token.
        return this.tokens.get(this.position);
    }

    Token peek(int ahead)
    {
        // The index is clamped to the last token, so looking further ahead than the list goes
        // gives the End token.
        return this.tokens.get(Math.min(this.position + ahead, this.tokens.size() - 1));
    }

    Token next()
    {
        Token token = this.tokens.get(this.position);
        // The cursor stays on End, so reading at the end keeps returning End and the loops that
        // test for a token simply stop.
        if (token.kind != Kind.End)
        {
            this.position++;
        }
        return token;
    }

    Token previous()
    {
        // Clamped at 0 so that placeFrom works even before anything is read; otherwise it is the
        // last consumed token.
        return this.tokens.get(Math.max(this.position - 1, 0));
    }

    boolean at(String text)
    {
        return this.peek().is(text);
    }

    boolean accept(String text)
    {
        // accept consumes the token only on a match, while at only looks; expect below fails when
        // there is no match.
        if (this.at(text))
        {
            this.next();
            return true;
        }
        return false;
    }

    Token expect(String text) throws FormulaException
    {
        if (!this.at(text))
        {
            // The expected text and the token found are the message parameters; the error spans
            // the token found.
            throw this.error("Expected", this.peek(), text, this.peek());
        }
        return this.next();
    }

    FormulaException error(String key, Token token, Object... parameters)
    {
        // The end is raised to the start where it lies before it, so the span given with the error
        // is never negative.
        return FormulaLexer.error(this.formulaInfo, key, token.start, Math.max(token.start, token.end), parameters);
    }

    FormulaException error(String key, ExpressionNode node, Object... parameters)
    {
        // The node's offsets come from place, so a node must be placed before an error is raised
        // on it.
        return FormulaLexer.error(this.formulaInfo, key, node.startLocation, node.endLocation, parameters);
    }

    /**
     * The node, placed at the text from the first token to the last.
     */
    static <T extends ExpressionNode> T place(T node, int start, int end)
    {
        // The node itself is changed and returned, so a return statement can build and place a
        // node in one expression.
        node.startLocation = start;
        node.endLocation = end;
        return node;
    }

    <T extends ExpressionNode> T placeFrom(T node, int start)
    {
        // The end is that of the last consumed token, so this must be called just after the node's
        // last token is read.
        return place(node, start, this.previous().end);
    }

    static <T extends ExpressionNode> T placeOver(T node, ExpressionNode first, ExpressionNode last)
    {
        // The span runs from the start of the first node to the end of the last, so no token needs
        // to be read again.
        return place(node, first.startLocation, last.endLocation);
    }

    // ----------------------------------------------------------------------------------------
    // Statements
    // ----------------------------------------------------------------------------------------

    ExpressionNode parseFormula() throws FormulaException
    {
        ExpressionNode tree = this.parseStatements();
        // parseStatements also stops at a closing parenthesis, so a stray ")" at the top level
        // ends up here as Unexpected.
        if (this.peek().kind != Kind.End)
        {
            throw this.error("Unexpected", this.peek(), this.peek());
        }
        return tree;
    }

    /**
     * Function (NumberVar x, StringVar y) statements: the arguments are the function's first
     * local variables, its value that of the statements.
     */
    ExpressionNode parseCustomFunction() throws FormulaException
    {
        // The body is read with parseFormula, so it runs to the end of the text and anything left
        // over is an error.
        Token function = this.expect("function");
        MultiOperatorNode arguments = this.parseArguments();
        ExpressionNode body = this.parseFormula();
        return this.customFunction(function, arguments, body);
    }

    MultiOperatorNode parseArguments() throws FormulaException
    {
        int start = this.expect("(").start;
        MultiOperatorNode arguments = new MultiOperatorNode(ExpressionNodeType.Comma);
        // Empty parentheses give a function without arguments; otherwise commas separate the
        // arguments until the closing parenthesis.
        if (!this.accept(")"))
        {
            do
            {
                arguments.add(this.parseArgument());
            }
            while (this.accept(","));
            this.expect(")");
        }
        List<FormulaVariable> variables = new ArrayList<FormulaVariable>();
        for (int i = 0; i < arguments.size(); ++i)
        {
            // Each child is the VariableNode that declare made in parseArgument, so the cast holds
            // and the order matches the written order.
            variables.add(((VariableNode) arguments.get(i)).getVariable());
        }
        // The formula info gets the argument variables as an array in that order.
        this.formulaInfo.argumentVariables = variables.toArray(new FormulaVariable[variables.size()]);
        return this.placeFrom(arguments, start);
    }

    /**
     * An argument of a custom function: its type and name, as a declaration of a local variable.
     */
    ExpressionNode parseArgument() throws FormulaException
    {
        Token typeToken = this.next();
        // Only a Crystal syntax variable type word, such as NumberVar, is taken; any other token,
        // a literal included, gives a null type.
        FormulaValueType type = typeToken.kind == Kind.Name ? variableType(typeToken.text.toLowerCase(FormulaParser.formulaLanguageLocale)) : null;
        if (type == null)
        {
            throw this.error("VariableTypeRequired", typeToken);
        }
        type = this.rangeAndArray(type, typeToken);
        // The token after the type and its optional range and array words is the name, declared as
        // a local variable.
        return this.declare(this.next(), FormulaVariable.Scope.local, type);
    }

    FormulaValueType rangeAndArray(FormulaValueType type, Token typeToken) throws FormulaException
    {
        // Range must come before Array: NumberVar Range Array is an array of number ranges, while
        // with Array first the word range is left unread and then fails as the name.
        if (this.accept("range"))
        {
            type = type.getRangeFormulaValueType();
        }
        if (this.accept("array"))
        {
            type = type.getArrayFormulaValueType();
        }
        // Either getter may give null for a type without that form, which is reported as a missing
        // type against the type token.
        if (type == null)
        {
            throw this.error("VariableTypeRequired", typeToken);
        }
        return type;
    }

    ExpressionNode customFunction(Token function, MultiOperatorNode arguments, ExpressionNode body)
    {
        // The header node holds the text and span of the function keyword.
        TextNode header = place(new TextNode(function.text), function.start, function.end);
        // The new ParentNode serves only as a template giving the node type; the children are the
        // header, the argument list and the body, in that order.
        CustomFunctionDefinitionNode definition = new CustomFunctionDefinitionNode(new ParentNode(ExpressionNodeType.CustomFunctionDefinition), new ExpressionNode[] {header, arguments, body});
        // The definition spans from the function keyword to the end of the body.
        return place(definition, function.start, body.endLocation);
    }

    /**
     * Statements separated by semicolons; a sequence of one statement is the statement itself.
     * Empty statements are skipped.
     */
    ExpressionNode parseStatements() throws FormulaException
    {
        List<ExpressionNode> statements = new ArrayList<ExpressionNode>();
        while (true)
        {
            // Runs of semicolons are empty statements, so "x := 1;; y" holds two statements.
            while (this.accept(";"))
            {
            }
            // A closing parenthesis ends the list as End does, so a parenthesised statement list
            // closes where parsePrimary expects it.
            if (this.peek().kind == Kind.End || this.at(")"))
            {
                break;
            }
            statements.add(this.parseExpression());
            // Without a semicolon after it the list ends, and the next token is left for the
            // caller to check.
            if (!this.accept(";"))
            {
                break;
            }
        }
        if (statements.isEmpty())
        {
            // Input such as "( ; )" holds no statement and is reported here.
            throw this.error("StatementExpected", this.peek(), this.peek());
        }
        if (statements.size() == 1)
        {
            // A single statement comes back unwrapped, so a plain expression gets no Semicolon
            // node around it.
            return statements.get(0);
        }
        return sequence(statements);
    }

    static MultiOperatorNode sequence(List<ExpressionNode> statements)
    {
        MultiOperatorNode node = new MultiOperatorNode(ExpressionNodeType.Semicolon);
        for (ExpressionNode statement : statements)
        {
            node.add(statement);
        }
        // The caller passes at least two statements, so the first and last are there; the node
        // spans from the first to the last.
        return placeOver(node, statements.get(0), statements.get(statements.size() - 1));
    }

    // ----------------------------------------------------------------------------------------
    // Expressions, from the loosest operator to the tightest
    // ----------------------------------------------------------------------------------------

    ExpressionNode parseExpression() throws FormulaException
    {
        // The left side is read at the imp level first, and only then, on ":=", turned into an
        // assignment target.
        ExpressionNode left = this.parseImp();
        if (this.at(":="))
        {
            Token operator = this.next();
            ExpressionNode target = this.assignmentTarget(left, operator);
            // The value is read with parseExpression again, so assignments nest to the right: a :=
            // b := 1 is a := (b := 1).
            ExpressionNode value = this.parseExpression();
            return placeOver(new BinaryOperatorNode(ExpressionNodeType.Assign, target, value), left, value);
        }
        return left;
    }

    /**
     * The variable or array element that the node, read as a value, names: what an assignment
     * assigns to.
     */
    ExpressionNode assignmentTarget(ExpressionNode node, Token operator) throws FormulaException
    {
        if (node.nodeType == ExpressionNodeType.VariableValue)
        {
            VariableNode value = (VariableNode) node;
            // The value node is replaced by a reference node to the same variable at the same
            // span, so the assignment writes the variable rather than reading it.
            VariableNode reference = place(new VariableNode(value.variable, true), node.startLocation, node.endLocation);
            // Copying these flags keeps a declaration with an initial value, as in NumberVar x :=
            // 5, still marked as a declaration.
            reference.declaration = value.declaration;
            reference.returnVariable = value.returnVariable;
            return reference;
        }
        // Only one level of subscript is taken: x[i] := v is an element assignment, but in x[i][j]
        // := v the outer subscript's left side is itself a subscript, so that is reported as
        // VariableRequired.
        if (node.nodeType == ExpressionNodeType.Subscript && ((ParentNode) node).get(0).nodeType == ExpressionNodeType.VariableValue)
        {
            BinaryOperatorNode subscript = (BinaryOperatorNode) node;
            // The left side is a plain variable value here, so this call always takes the first
            // branch and gives a variable reference.
            ExpressionNode variable = this.assignmentTarget(subscript.getLeftOperand(), operator);
            return placeOver(new BinaryOperatorNode(ExpressionNodeType.SubscriptVariableReference, variable, subscript.getRightOperand()), node, node);
        }
        // Any other left side, such as a literal, a field or a function call, cannot be assigned
        // to.
        throw this.error("VariableRequired", node);
    }

    ExpressionNode parseImp() throws FormulaException
    {
        // Imp is the loosest of the binary operators, so the chain of precedence methods starts
        // here.
        return this.parseLeftAssociative(0);
    }

    /**
     * Index 0 is the loosest level; each level calls the next, and the last level falls through to
     * parseOr.
     */
    private static final String[][] logicalLevels = {{"imp"}, {"eqv"}, {"xor"}};
    private static final ExpressionNodeType[] logicalTypes = {ExpressionNodeType.Imp, ExpressionNodeType.Eqv, ExpressionNodeType.Xor};

    private ExpressionNode parseLeftAssociative(int level) throws FormulaException
    {
        if (level == logicalLevels.length)
        {
            return this.parseOr();
        }
        // Operands are read at the next tighter level and the loop folds them to the left, so a
        // imp b imp c is (a imp b) imp c.
        ExpressionNode left = this.parseLeftAssociative(level + 1);
        while (this.at(logicalLevels[level][0]))
        {
            this.next();
            ExpressionNode right = this.parseLeftAssociative(level + 1);
            left = placeOver(new BinaryOperatorNode(logicalTypes[level], left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseOr() throws FormulaException
    {
        ExpressionNode first = this.parseAnd();
        if (!this.at("or"))
        {
            return first;
        }
        // Or is kept as one node with every operand rather than nested binaries: a or b or c gives
        // Or(a, b, c); a single operand is returned as it is.
        MultiOperatorNode node = new MultiOperatorNode(ExpressionNodeType.Or);
        node.add(first);
        while (this.accept("or"))
        {
            node.add(this.parseAnd());
        }
        return placeOver(node, first, node.get(node.size() - 1));
    }

    ExpressionNode parseAnd() throws FormulaException
    {
        ExpressionNode first = this.parseNot();
        if (!this.at("and"))
        {
            return first;
        }
        // And operands are gathered into one node in the same way as or operands.
        MultiOperatorNode node = new MultiOperatorNode(ExpressionNodeType.And);
        node.add(first);
        while (this.accept("and"))
        {
            node.add(this.parseNot());
        }
        return placeOver(node, first, node.get(node.size() - 1));
    }

    ExpressionNode parseNot() throws FormulaException
    {
        if (this.at("not"))
        {
            int start = this.next().start;
            // Not calls itself, so "not not x" nests; its operand is a whole comparison, so not a
            // = b is Not(a = b).
            ExpressionNode operand = this.parseNot();
            return place(new UnaryOperatorNode(ExpressionNodeType.Not, operand), start, operand.endLocation);
        }
        return this.parseComparison();
    }

    ExpressionNodeType comparisonType(Token token)
    {
        // Both symbols and words can compare; a literal or field never does.
        if (token.kind != Kind.Operator && token.kind != Kind.Name)
        {
            return null;
        }
        // The text is put in lower case, so "LIKE" and "In" are found as well.
        switch (token.text.toLowerCase(FormulaParser.formulaLanguageLocale))
        {
        case "=":
            return ExpressionNodeType.Equal;
        case "<>":
            return ExpressionNodeType.NotEqual;
        case "<":
            return ExpressionNodeType.LessThan;
        case ">":
            return ExpressionNodeType.GreaterThan;
        case "<=":
            return ExpressionNodeType.NotGreaterThan;
        case ">=":
            return ExpressionNodeType.NotLessThan;
        case "in":
            return ExpressionNodeType.In;
        case "startswith":
            return ExpressionNodeType.StartsWith;
        case "like":
            return ExpressionNodeType.Like;
        default:
            return null;
        }
    }

    ExpressionNode parseComparison() throws FormulaException
    {
        ExpressionNode left = this.parseRange();
        ExpressionNodeType type;
        // Comparisons fold to the left, so a < b = c is (a < b) = c; each side is a range, so x in
        // 1 to 5 is In(x, RangeTo(1, 5)).
        while ((type = this.comparisonType(this.peek())) != null)
        {
            this.next();
            ExpressionNode right = this.parseRange();
            left = placeOver(new BinaryOperatorNode(type, left, right), left, right);
        }
        return left;
    }

    static ExpressionNodeType rangeType(Token token)
    {
        // Range operators are all words, so only name tokens can be one.
        if (token.kind != Kind.Name)
        {
            return null;
        }
        switch (token.text.toLowerCase(FormulaParser.formulaLanguageLocale))
        {
        case "to":
            return ExpressionNodeType.RangeTo;
        case "_to":
            return ExpressionNodeType.RangeExcludeStart;
        case "to_":
            return ExpressionNodeType.RangeExcludeEnd;
        case "_to_":
            return ExpressionNodeType.RangeExcludeBoth;
        case "upto":
            return ExpressionNodeType.UpTo;
        case "upto_":
            return ExpressionNodeType.UpToExcludeEnd;
        case "upfrom":
            return ExpressionNodeType.UpFrom;
        case "upfrom_":
            return ExpressionNodeType.UpFromExcludeStart;
        default:
            return null;
        }
    }

    ExpressionNode parseRange() throws FormulaException
    {
        ExpressionNodeType type = rangeType(this.peek());
        // A type whose value is at least that of UpTo is taken as a prefix form with one bound,
        // such as upto 5; the remaining range types are read as infix between two bounds.
        if (type != null && type.value() >= ExpressionNodeType.UpTo.value())
        {
            int start = this.next().start;
            ExpressionNode bound = this.parseConcatenation();
            return place(new UnaryOperatorNode(type, bound), start, bound.endLocation);
        }
        ExpressionNode left = this.parseConcatenation();
        type = rangeType(this.peek());
        // Only one infix range is taken, so in 1 to 5 to 9 the second to is not consumed here.
        if (type != null && type.value() < ExpressionNodeType.UpTo.value())
        {
            this.next();
            ExpressionNode right = this.parseConcatenation();
            return placeOver(new BinaryOperatorNode(type, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseConcatenation() throws FormulaException
    {
        // Concatenation binds tighter than the range operators, so "a" & "b" to "c" is a range
        // whose first bound is the concatenation.
        ExpressionNode left = this.parseSum();
        while (this.accept("&"))
        {
            ExpressionNode right = this.parseSum();
            left = placeOver(new BinaryOperatorNode(ExpressionNodeType.Concatenate, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseSum() throws FormulaException
    {
        ExpressionNode left = this.parseModulus();
        while (this.at("+") || this.at("-"))
        {
            // Plus and minus share a level and fold to the left: 1 - 2 + 3 is (1 - 2) + 3.
            ExpressionNodeType type = this.next().is("+") ? ExpressionNodeType.Plus : ExpressionNodeType.Minus;
            ExpressionNode right = this.parseModulus();
            left = placeOver(new BinaryOperatorNode(type, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseModulus() throws FormulaException
    {
        // Mod binds looser than integer division, so 7 mod 5 \ 2 is 7 mod (5 \ 2).
        ExpressionNode left = this.parseIntegerDivision();
        while (this.accept("mod"))
        {
            ExpressionNode right = this.parseIntegerDivision();
            left = placeOver(new BinaryOperatorNode(ExpressionNodeType.Modulus, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseIntegerDivision() throws FormulaException
    {
        ExpressionNode left = this.parseProduct();
        // The backslash token is integer division, which binds looser than the products below.
        while (this.accept("\\"))
        {
            ExpressionNode right = this.parseProduct();
            left = placeOver(new BinaryOperatorNode(ExpressionNodeType.IntegerDivide, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseProduct() throws FormulaException
    {
        ExpressionNode left = this.parsePower();
        while (this.at("*") || this.at("/") || this.at("%"))
        {
            String operator = this.next().text;
            // The loop admits only *, / and %, so any operator that is neither * nor / here is the
            // percent operator.
            ExpressionNodeType type = operator.equals("*") ? ExpressionNodeType.Multiply : operator.equals("/") ? ExpressionNodeType.Divide : ExpressionNodeType.PerCent;
            ExpressionNode right = this.parsePower();
            left = placeOver(new BinaryOperatorNode(type, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parsePower() throws FormulaException
    {
        // The operands of a power are signed terms, so -2 ^ 2 is (-2) ^ 2, and 2 ^ 3 ^ 2 folds to
        // the left as (2 ^ 3) ^ 2.
        ExpressionNode left = this.parseSign();
        while (this.accept("^"))
        {
            ExpressionNode right = this.parseSign();
            left = placeOver(new BinaryOperatorNode(ExpressionNodeType.Exponentiate, left, right), left, right);
        }
        return left;
    }

    ExpressionNode parseSign() throws FormulaException
    {
        if (this.at("-") || this.at("+") || this.at("$"))
        {
            Token sign = this.next();
            // A dollar sign gives a Currency node, as in $5; signs call themselves, so "- -x"
            // nests two Negate nodes.
            ExpressionNodeType type = sign.is("-") ? ExpressionNodeType.Negate : sign.is("+") ? ExpressionNodeType.Identity : ExpressionNodeType.Currency;
            ExpressionNode operand = this.parseSign();
            return place(new UnaryOperatorNode(type, operand), sign.start, operand.endLocation);
        }
        // Subscripts bind to the primary before any sign, so -a[1] negates the element.
        return this.parseSubscripts(this.parsePrimary());
    }

    ExpressionNode parseSubscripts(ExpressionNode node) throws FormulaException
    {
        // Subscripts repeat: a[1][2] is Subscript(Subscript(a, 1), 2); an index is a whole
        // expression, so a[1 to 3] is allowed.
        while (this.accept("["))
        {
            ExpressionNode index = this.parseExpression();
            this.expect("]");
            node = place(new BinaryOperatorNode(ExpressionNodeType.Subscript, node, index), node.startLocation, this.previous().end);
        }
        return node;
    }

    // ----------------------------------------------------------------------------------------
    // Primaries
    // ----------------------------------------------------------------------------------------

    ExpressionNode parsePrimary() throws FormulaException
    {
        Token token = this.peek();
        switch (token.kind)
        {
        case Literal:
            this.next();
            // The literal's value carries its own type, which becomes the node's type.
            return place(new ValueNode(token.value, token.value.getFormulaValueType()), token.start, token.end);
        case Field:
            this.next();
            return this.field(token, false);
        case Operator:
            if (token.is("("))
            {
                this.next();
                // Parentheses hold a statement list, so (x := 1; x + 1) is one expression; no node
                // is made for them, and the span is that of the inner tree.
                ExpressionNode inner = this.parseStatements();
                this.expect(")");
                return inner;
            }
            if (token.is("["))
            {
                this.next();
                // A bracket in primary position opens an array literal closed by a bracket.
                return this.parseArray(token.start, "]");
            }
            throw this.error("Unexpected", token, token);
        case Name:
            return this.parseName();
        default:
            throw this.error("Unexpected", token, token);
        }
    }

    ExpressionNode parseArray(int start, String close) throws FormulaException
    {
        ParentNode array = new ParentNode(ExpressionNodeType.Array);
        // At least one element is read, so an empty [] fails on the closing bracket as Unexpected.
        do
        {
            array.add(this.parseExpression());
        }
        while (this.accept(","));
        this.expect(close);
        return this.placeFrom(array, start);
    }

    ExpressionNode parseName() throws FormulaException
    {
        Token token = this.peek();
        // Keywords are matched in lower case, so If, IF and if are the same.
        String name = token.text.toLowerCase(FormulaParser.formulaLanguageLocale);
        switch (name)
        {
        case "true":
        case "false":
            this.next();
            return place(new ValueNode(BooleanValue.fromBoolean(name.equals("true"))), token.start, token.end);
        case "if":
            return this.parseIf();
        case "select":
            return this.parseSelect();
        case "while":
            return this.parseWhile();
        case "do":
            return this.parseDo();
        case "for":
            return this.parseFor();
        case "exit":
            return this.parseExit();
        case "option":
            return this.parseOption();
        case "redim":
            return this.parseRedim();
        case "isnull":
            return this.parseIsNull();
        case "local":
        case "global":
        case "shared":
            return this.parseDeclaration();
        default:
            // A type word without a scope word starts a declaration as well, as in NumberVar x.
            if (variableType(name) != null)
            {
                return this.parseDeclaration();
            }
            return this.parseReference();
        }
    }

    ExpressionNode parseIf() throws FormulaException
    {
        int start = this.expect("if").start;
        ParentNode sequence = new ParentNode(ExpressionNodeType.IfSequence);
        while (true)
        {
            // Each branch is a single expression; several statements in a branch need parentheses.
            ExpressionNode condition = this.parseExpression();
            this.expect("then");
            ExpressionNode statement = this.parseExpression();
            sequence.add(placeOver(ConditionalNode.makeIfClause(condition, statement), condition, statement));
            if (!this.accept("else"))
            {
                break;
            }
            // Else followed by if continues the same sequence, so else-if chains stay flat instead
            // of nesting.
            if (!this.accept("if"))
            {
                ExpressionNode otherwise = this.parseExpression();
                // The final else becomes a clause whose condition is the literal TRUE at the span
                // of the else branch: if a then 1 else if b then 2 else 3 gives three clauses with
                // the conditions a, b and TRUE.
                ValueNode always = placeOver(new ValueNode(BooleanValue.TRUE), otherwise, otherwise);
                sequence.add(placeOver(ConditionalNode.makeIfClause(always, otherwise), otherwise, otherwise));
                break;
            }
        }
        return this.placeFrom(sequence, start);
    }

    ExpressionNode parseSelect() throws FormulaException
    {
        int start = this.expect("select").start;
        ExpressionNode selection = this.parseExpression();
        ParentNode cases = new ParentNode(ExpressionNodeType.CaseSequence);
        // The case sequence spans from the first case or default word to the last clause.
        int casesStart = this.peek().start;
        while (this.at("case"))
        {
            int caseStart = this.next().start;
            ExpressionNode list = this.parseCaseList();
            this.expect(":");
            ExpressionNode statement = this.parseExpression();
            cases.add(place(new ConditionalNode(ExpressionNodeType.CaseClause, list, statement), caseStart, statement.endLocation));
        }
        // A default clause can only come last, after every case clause.
        if (this.at("default"))
        {
            int defaultStart = this.next().start;
            this.expect(":");
            ExpressionNode statement = this.parseExpression();
            cases.add(place(new ConditionalNode(ExpressionNodeType.DefaultClause, statement), defaultStart, statement.endLocation));
        }
        // A select needs at least one clause of either kind.
        if (cases.size() == 0)
        {
            throw this.error("Expected", this.peek(), "case", this.peek());
        }
        // The result is not needed: place sets the span on the cases node itself.
        this.placeFrom(cases, casesStart);
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.Select, selection, cases), start);
    }

    ExpressionNode parseCaseList() throws FormulaException
    {
        // Items are read as ranges, so "case 1, 3 to 5:" gives Comma(1, RangeTo(3, 5)), and the
        // comma and colon end each item.
        ExpressionNode first = this.parseRange();
        if (!this.at(","))
        {
            return first;
        }
        MultiOperatorNode list = new MultiOperatorNode(ExpressionNodeType.Comma);
        list.add(first);
        while (this.accept(","))
        {
            list.add(this.parseRange());
        }
        return placeOver(list, first, list.get(list.size() - 1));
    }

    ExpressionNode parseWhile() throws FormulaException
    {
        int start = this.expect("while").start;
        ExpressionNode condition = this.parseExpression();
        this.expect("do");
        // The loop body is a single expression, as in if branches.
        ExpressionNode statement = this.parseExpression();
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.BeginningConditionWhile, condition, statement), start);
    }

    ExpressionNode parseDo() throws FormulaException
    {
        int start = this.expect("do").start;
        ExpressionNode statement = this.parseExpression();
        this.expect("while");
        ExpressionNode condition = this.parseExpression();
        // The children are the body, then the condition, the reverse of the while-do order,
        // following the order in the text.
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.EndConditionWhile, statement, condition), start);
    }

    ExpressionNode parseFor() throws FormulaException
    {
        int start = this.expect("for").start;
        // The counter must already be declared in this formula; a declaration cannot stand in the
        // for statement.
        VariableNode variable = this.loopVariable(":=");
        // Bounds are read at the concatenation level, below ranges, because a range level would
        // take "1 to 10" as a range and leave no to for expect.
        ExpressionNode from = this.parseConcatenation();
        this.expect("to");
        ExpressionNode to = this.parseConcatenation();
        ExpressionNode step = this.accept("step") ? this.parseConcatenation() : null;
        // Without a step the condition node gets null and ends at the upper bound.
        ForConditionNode condition = place(new ForConditionNode(variable, from, to, step), variable.startLocation, (step == null ? to : step).endLocation);
        this.expect("do");
        ExpressionNode statement = this.parseExpression();
        return this.placeFrom(new ConditionalNode(ExpressionNodeType.For, condition, statement), start);
    }

    /**
     * The declared variable that a for loop counts with, followed by the assignment operator.
     */
    VariableNode loopVariable(String assignment) throws FormulaException
    {
        Token name = this.next();
        // Only variables declared in this formula are found, by their lower-case names; fields and
        // functions are not taken.
        FormulaVariable variable = name.kind == Kind.Name ? this.variables.get(name.text.toLowerCase(FormulaParser.formulaLanguageLocale)) : null;
        if (variable == null)
        {
            throw this.error("VariableRequired", name);
        }
        this.expect(assignment);
        return place(new VariableNode(variable, true), name.start, name.end);
    }

    ExpressionNode parseExit() throws FormulaException
    {
        Token exit = this.expect("exit");
        Token what = this.next();
        ExpressionNodeType type;
        // Exit while and exit do both give ExitWhile; exit function is accepted only in Basic
        // syntax.
        if (what.is("while") || what.is("do"))
        {
            type = ExpressionNodeType.ExitWhile;
        }
        else if (what.is("for"))
        {
            type = ExpressionNodeType.ExitFor;
        }
        else if (what.is("function") && this.formulaInfo.getSyntax() == Syntax.basicSyntax)
        {
            type = ExpressionNodeType.ExitFunction;
        }
        else
        {
            // Any other word is reported as a missing while.
            throw this.error("Expected", what, "while", what);
        }
        return place(new ExitNode(type), exit.start, what.end);
    }

    ExpressionNode parseOption() throws FormulaException
    {
        int start = this.expect("option").start;
        this.expect("loop");
        Token limit = this.next();
        // The limit must be a number literal with a whole value of at least 1, so option loop 0,
        // option loop 2.5 and an expression are all rejected.
        if (limit.kind != Kind.Literal || !(limit.value instanceof NumberValue) || !((NumberValue) limit.value).isIntegerValue() || ((NumberValue) limit.value).getDouble() < 1)
        {
            throw this.error("PositiveWholeNumberRequired", limit);
        }
        return place(new OptionLoopNode((int) ((NumberValue) limit.value).getLong()), start, limit.end);
    }

    ExpressionNode parseRedim() throws FormulaException
    {
        int start = this.expect("redim").start;
        // Preserve is optional and comes before the variable name.
        boolean preserve = this.accept("preserve");
        Token name = this.next();
        FormulaVariable variable = name.kind == Kind.Name ? this.variables.get(name.text.toLowerCase(FormulaParser.formulaLanguageLocale)) : null;
        if (variable == null)
        {
            throw this.error("VariableRequired", name);
        }
        VariableNode reference = place(new VariableNode(variable, true), name.start, name.end);
        // The dimension is in brackets in Crystal syntax and in parentheses in Basic syntax.
        String open = this.formulaInfo.getSyntax() == Syntax.basicSyntax ? "(" : "[";
        this.expect(open);
        ExpressionNode dimension = this.parseExpression();
        this.expect(open.equals("(") ? ")" : "]");
        return this.placeFrom(new RedimNode(reference, dimension, preserve), start);
    }

    ExpressionNode parseIsNull() throws FormulaException
    {
        int start = this.expect("isnull").start;
        this.expect("(");
        Token token = this.peek();
        // Only a field token may follow, so isnull of a variable or expression is reported as
        // FieldRequired.
        if (token.kind != Kind.Field)
        {
            throw this.error("FieldRequired", token);
        }
        this.next();
        // The field is read in reference mode, which makes a FieldReferenceNode rather than a
        // value and does not fall back to custom functions.
        ExpressionNode field = this.field(token, true);
        this.expect(")");
        return this.placeFrom(new UnaryOperatorNode(ExpressionNodeType.IsNull, field), start);
    }

    /**
     * The value type of a Crystal syntax variable type keyword, such as NumberVar; null for
     * any other word.
     */
    static FormulaValueType variableType(String lowerName)
    {
        // Only the Crystal spellings are known here; a Basic type word gives null.
        switch (lowerName)
        {
        case "numbervar":
            return FormulaValueType.number;
        case "currencyvar":
            return FormulaValueType.currency;
        case "booleanvar":
            return FormulaValueType.bool;
        case "stringvar":
            return FormulaValueType.string;
        case "datevar":
            return FormulaValueType.date;
        case "timevar":
            return FormulaValueType.time;
        case "datetimevar":
            return FormulaValueType.dateTime;
        default:
            return null;
        }
    }

    /**
     * [Local | Global | Shared] NumberVar [Range] [Array] name: the variable, read as a value;
     * an assignment that follows assigns to it. Crystal syntax variables are global unless the
     * declaration says otherwise.
     */
    ExpressionNode parseDeclaration() throws FormulaException
    {
        Token first = this.peek();
        // Without a scope word the variable is global.
        FormulaVariable.Scope scope = FormulaVariable.Scope.global;
        if (this.accept("local"))
        {
            scope = FormulaVariable.Scope.local;
        }
        else if (this.accept("shared"))
        {
            scope = FormulaVariable.Scope.shared;
        }
        else
        {
            // An explicit global word is consumed if present and changes nothing.
            this.accept("global");
        }
        Token typeToken = this.next();
        FormulaValueType type = typeToken.kind == Kind.Name ? variableType(typeToken.text.toLowerCase(FormulaParser.formulaLanguageLocale)) : null;
        if (type == null)
        {
            throw this.error("VariableTypeRequired", typeToken);
        }
        type = this.rangeAndArray(type, typeToken);
        Token name = this.next();
        VariableNode node = this.declare(name, scope, type);
        // The node spans from the first word, the scope word or the type, to the name.
        return place(node, first.start, name.end);
    }

    /**
     * Declares the variable of the name token and gives the node that reads it where it is
     * declared. A name may be declared again with the same scope and type.
     */
    VariableNode declare(Token name, FormulaVariable.Scope scope, FormulaValueType type) throws FormulaException
    {
        String lowerName = name.kind == Kind.Name ? name.text.toLowerCase(FormulaParser.formulaLanguageLocale) : null;
        // The name must be a name token, not a keyword of the formula's syntax, and valid by
        // FormulaService's rules.
        if (lowerName == null || isReservedName(lowerName, this.formulaInfo.getSyntax()) || !FormulaService.isValidFormulaLanguageName(name.text))
        {
            throw this.error("VariableNameRequired", name);
        }
        FormulaVariable variable = this.variables.get(lowerName);
        if (variable == null)
        {
            // A new variable is made by the formula info; a null result there is reported as a
            // redeclaration.
            variable = this.formulaInfo.makeVariable(name.text, scope, type);
            if (variable == null)
            {
                throw this.error("VariableRedeclared", name, name.text);
            }
            this.variables.put(lowerName, variable);
        }
        else if (variable.getScope() != scope || variable.getFormulaValueType() != type)
        {
            throw this.error("VariableRedeclared", name, name.text);
        }
        VariableNode node = place(new VariableNode(variable, false), name.start, name.end);
        // The node reads the variable; the flag tells later steps that it is the declaration.
        node.declaration = true;
        return node;
    }

    /**
     * A name that is not a keyword: a declared variable, a function (called with its arguments
     * in parentheses, or without any), or a field that the formula client knows by the name.
     */
    ExpressionNode parseReference() throws FormulaException
    {
        Token name = this.next();
        String lowerName = name.text.toLowerCase(FormulaParser.formulaLanguageLocale);
        // Variables are looked up first, so a declared variable hides a function or field of the
        // same name.
        FormulaVariable variable = this.variables.get(lowerName);
        if (variable != null)
        {
            return this.variableReference(name, variable);
        }
        List<FormulaFunctionDefinition> functions = this.formulaInfo.findFunctions(lowerName);
        if (functions != null && !functions.isEmpty())
        {
            List<ExpressionNode> arguments = new ArrayList<ExpressionNode>();
            // Parentheses are optional: a bare function name is a call without arguments, and ()
            // is the same.
            if (this.accept("("))
            {
                if (!this.accept(")"))
                {
                    do
                    {
                        arguments.add(this.parseExpression());
                    }
                    while (this.accept(","));
                    this.expect(")");
                }
            }
            FunctionNode call = new FunctionNode(name.text, arguments.toArray(new ExpressionNode[arguments.size()]));
            // Every function of the name is kept as a candidate, for the binder to choose by the
            // arguments.
            call.candidates = functions;
            return this.placeFrom(call, name.start);
        }
        OperandField field = this.formulaInfo.findOperandField(name.text);
        if (field != null)
        {
            return this.fieldNode(field, name.start, name.end, false);
        }
        // A keyword standing where a name is expected is reported as unexpected rather than
        // unknown.
        if (isReservedName(lowerName, this.formulaInfo.getSyntax()))
        {
            throw this.error("Unexpected", name, name);
        }
        // A name followed by "(" that is no known function gets its own message; any other unknown
        // name is UnknownName.
        if (this.at("("))
        {
            throw this.error("FunctionNotAvailable", name, name.text);
        }
        throw this.error("UnknownName", name, name.text);
    }

    ExpressionNode variableReference(Token name, FormulaVariable variable) throws FormulaException
    {
        // The node reads the variable; assignmentTarget turns it into a reference where it is
        // assigned to.
        return place(new VariableNode(variable, false), name.start, name.end);
    }

    /**
     * The field of a {...} token, which the formula client must know.
     */
    ExpressionNode field(Token token, boolean reference) throws FormulaException
    {
        OperandField field = this.formulaInfo.findOperandField(token.text);
        if (field == null)
        {
            // A braced name that is no field may name a published custom function, but only where
            // a value is read.
            FormulaFunctionDefinition function = reference ? null : this.formulaInfo.findCustomFunction(token.text);
            if (function != null)
            {
                FunctionNode call = new FunctionNode(((CustomFunction) function).name, new ExpressionNode[0]);
                // The call has no arguments and that one function as its only candidate.
                call.candidates = java.util.Collections.singletonList(function);
                return place(call, token.start, token.end);
            }
            throw this.error("UnknownField", token, token.text);
        }
        return this.fieldNode(field, token.start, token.end, reference);
    }

    ExpressionNode fieldNode(OperandField field, int start, int end, boolean reference)
    {
        // Every field that a formula uses is registered with the formula info, so it becomes one
        // of the formula's operand fields.
        this.formulaInfo.addOperandField(field);
        return place(reference ? new FieldReferenceNode(field) : new FieldNode(field), start, end);
    }
}
