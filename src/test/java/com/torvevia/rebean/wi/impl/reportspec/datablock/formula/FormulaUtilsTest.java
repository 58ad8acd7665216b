/*
 * Checks that formulas built in one document session turn from token strings into formula objects
 * and back. Parsing keeps the qualification apart from the tokens, and the formatter writes a full
 * form, a compact form and a form with aliases expanded. Alias tokens carry their own token list,
 * which unAlias puts in their place. Every token and formula here comes from the session field.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Formulas of a document session, parsed from their token strings and written back, with their aliases.
 */
class FormulaUtilsTest {

    /**
     * JUnit creates a new instance for each test method by default, so each test gets a fresh
     * session.
     */
    private final IDocumentSession session = ReportSpecFactory.getInstance().createSession();

    @Test
    void aFormulaParsedFromItsTokenStringIsWrittenBackTheSame() {
        IFormula formula = FormulaUtils.parseFormula(session, "qMr$oDP0.DO1$s1$f12$i3");

        assertEquals("Mr", formula.getQualificationValue());
        // The leading "qMr" token becomes the qualification value and is not written back with the
        // other tokens.
        assertEquals("oDP0.DO1$s1$f12$i3", FormulaFormatter.getXmlString(formula));
        // The compact form drops the "$s1" token that the full form keeps.
        assertEquals("oDP0.DO1$f12$i3", FormulaFormatter.getCompactXmlString(formula));
        assertEquals("DP0.DO1", FormulaUtils.createObjectToken(session, "DP0.DO1").getObjectIdentifier().getObjectValue());
    }

    @Test
    void unAliasReplacesEachAliasByItsDefinition() {
        // This definition is the text token "x" then the integer 2, which appear expanded as
        // "$lx$i2".
        List<IFormulaToken> definition = Arrays.asList(FormulaUtils.createTextToken(session, "x"),
                FormulaUtils.createIntegerToken(session, 2));
        IFormula withAlias = FormulaUtils.composeFormula(session,
                Arrays.asList(FormulaUtils.createObjectToken(session, "DP0.DO1"),
                        FormulaUtils.createAliasToken(session, "A1", definition)));
        IFormula plain = FormulaUtils.parseFormula(session, "oDP0.DO1");

        assertTrue(FormulaUtils.hasAlias(withAlias));
        assertEquals("oDP0.DO1$lx$i2", FormulaFormatter.getXmlString(FormulaUtils.unAlias(session, withAlias)));
        // The full form expands the alias without unAlias being called first.
        assertEquals("oDP0.DO1$lx$i2", FormulaFormatter.getFullXmlString(withAlias));
        // A formula with no alias comes back as the same instance, not a rebuilt one.
        assertSame(plain, FormulaUtils.unAlias(session, plain));
    }

    @Test
    void aSignedNumberIsASimpleConstantButASubtractionIsNot() {
        assertEquals(-5, FormulaUtils.getSimpleFormExpression(session, FormulaUtils.parseFormula(session, "f303$i5"))
                .getConstantInteger());
        // With an object token before the same two tokens, no simple form is found and null comes
        // back.
        assertNull(FormulaUtils.getSimpleFormExpression(session, FormulaUtils.parseFormula(session, "oDP0.DO1$f303$i5")));
    }
}
