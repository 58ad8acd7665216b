package com.dranetor.reports.formulas;

class FormulaStream {
    
    private final String text;
    private final int textLength;
    private int charN;
    
    /**
     * Initializes a new stream of characters for a formula.
     */
    FormulaStream(String text) {
        super();
        this.text = text;
        // Null text is read as empty.
        this.textLength = text == null ? 0 : text.length();
        this.charN = 0;
    }

    /**
     * Returns the next character, with each line break turned into a single LF,
     * or 0 at the end of the text.
     */
    char getNextChar() {
        char result;
        if (charN >= textLength) return 0;
        // Else, have another char to test.
        result = text.charAt(charN++);
        // If this is a newline, switch it to LF.
        if (result == '\r' || result == '\n') {
            char lineEnd = result;
            result = '\n';
            // A break that is the last character returns 0, the end marker, instead of LF.
            if (charN >= textLength) return 0;
            // Skip next char if it's a line break different from this one.
            char nextChar = text.charAt(charN);
            // A CR LF or LF CR pair becomes one LF, but two equal breaks in a row stay two. For
            // example, "a\r\nb" reads 'a', LF, 'b'.
            if ((nextChar == '\r' || nextChar == '\n') && nextChar != lineEnd) ++charN;
        }
        return result;
    }

    /**
     * Returns the total length of the stream.
     */
    int getLength() { return textLength; }

    /**
     * Returns the index of the character that will be
     * returned by the next getNextChar.
     */
    int getNextCharIndex() { return charN; }

    /** 
     * Sets the next character index.
     */
    void setNextCharIndex(int newNextCharIndex) {
        // Indexes past the end are clamped, so the next read returns 0.
        this.charN = Math.min(newNextCharIndex, textLength);
    }
    
}
