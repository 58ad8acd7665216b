package com.dranetor.reports.formulas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The parser reads a formula's text through a stream that turns each line break, CR LF and LF CR
 * pairs included, into one LF, and ends with 0 (a break that ends the text ends it too).
 */
class FormulaStreamTest
{
    private static String readAll(FormulaStream stream)
    {
        StringBuilder text = new StringBuilder();
        for (char c = stream.getNextChar(); c != 0; c = stream.getNextChar())
        {
            text.append(c);
        }
        return text.toString();
    }

    @Test
    void lineBreaksBecomeSingleLineFeeds()
    {
        assertEquals("a\nb\nc\n\nd", readAll(new FormulaStream("a\r\nb\n\rc\n\nd")));

        FormulaStream stream = new FormulaStream("x\r");
        assertEquals('x', stream.getNextChar());
        assertEquals(0, stream.getNextChar());
        stream.setNextCharIndex(10);
        assertEquals(0, stream.getNextChar());
    }
}
