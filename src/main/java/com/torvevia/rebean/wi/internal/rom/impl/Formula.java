package com.torvevia.rebean.wi.internal.rom.impl;

import com.sap.sl.function.OperatorType;
import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAliasToken;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;

import java.util.List;

/**
 * Formula of a design element, as its tokens. A qualification token ('q') tells the kind and type of its result.
 */
public class Formula extends DesignElement implements IFormula {

    /** Flag of the areas of the tokens without the formula's leading equals sign */
    public static final int WITHOUT_EQUALS = 2;

    /** Flag of the areas of the tokens with each alias replaced by its definition (the content area, 7, has both) */
    public static final int RESOLVED = 4;

    private CheckedList<IFormulaToken> tokens = new CheckedList<IFormulaToken>();

    Formula(DocumentSession session, List<IFormulaToken> tokens) {
        if (tokens != null) {
            this.tokens.addAll(tokens);
        }
        if (session != null) {
            moveToSession(session);
        }
    }

    /**
     * @return the tokens as they were given
     */
    public IList<IFormulaToken> getTokens() {
        return tokens;
    }

    /**
     * @return the content tokens, without the qualification; for an area with the {@link #WITHOUT_EQUALS} flag,
     *         without the equals sign that starts the formula; for one with the {@link #RESOLVED} flag, the alias
     *         tokens are replaced by their definitions
     */
    public IList<IFormulaToken> getTokens(int index) {
        IList<IFormulaToken> content = new CheckedList<IFormulaToken>();
        boolean first = true;
        for (IFormulaToken token : tokens) {
            if (isQualification(token)) {
                continue;
            }
            boolean equals = first && (index & WITHOUT_EQUALS) != 0 && token != null
                    && (token.getTokenType() == 'f' || token.getTokenType() == 'F')
                    && Integer.toString(OperatorType.EQUAL.getValue()).equals(token.getValue());
            first = false;
            if (equals) {
                continue;
            }
            if ((index & RESOLVED) != 0 && token instanceof IAliasToken && ((IAliasToken) token).getAliasDefinition() != null) {
                content.addAll(((IAliasToken) token).getAliasDefinition());
            } else {
                content.add(token);
            }
        }
        return content;
    }

    /**
     * @return the value of the qualification token, or null
     */
    public String getQualificationValue() {
        for (IFormulaToken token : tokens) {
            if (isQualification(token)) {
                return token.getValue();
            }
        }
        return null;
    }

    private static boolean isQualification(IFormulaToken token) {
        return token != null && (token.getTokenType() == 'q' || token.getTokenType() == 'Q');
    }

    /**
     * Formulas are no nodes of the document's tree: visitors pass them by.
     */
    public void accept(BasicVisitor visitor) {
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        CheckedList<IFormulaToken> copy = new CheckedList<IFormulaToken>();
        copy.addAll(tokens);
        tokens = copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (IFormulaToken token : tokens) {
            if (sb.length() > 0) {
                sb.append('$');
            }
            sb.append(token);
        }
        return sb.toString();
    }
}
