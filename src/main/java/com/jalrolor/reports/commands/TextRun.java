/*
 * Pairs a string with a TextStyle and a flag. It takes a private copy of the style whenever one is
 * passed in or handed out, so callers cannot change a run's style through a shared reference. Only
 * getDataFormat and applyFormat reach the held style directly.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;

/**
 * An ordered set of characters of a single text style.
 */
class TextRun {

    private String text;
    private TextStyle style;
    private boolean flag;

    private TextRun(String text, TextStyle style, boolean flagged) {
        this.text = text;
        this.style = style;
        this.flag = flagged;
    }

    static TextRun of(TextStyle style) {
        // The factories start with empty text unless text is given, and of leaves the run
        // unflagged.
        style = style.copy();
        return new TextRun("", style, false);
    }

    static TextRun ofFlagged(TextStyle style, boolean flagged) {
        style = style.copy();
        return new TextRun("", style, flagged);
    }

    static TextRun ofText(String s, TextStyle style, boolean flagged) {
        style = style.copy();
        return new TextRun(s, style, flagged);
    }

    static TextRun copyOf(TextRun other) {
        // copyOf copies the other run's style object instead of reusing it.
        return new TextRun(other.text, other.style.copy(), other.flag);
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }

    TextStyle getStyle() {
        return style.copy();
    }

    void setStyle(TextStyle style) {
        this.style = style.copy();
    }

    boolean isFlagged() {
        return flag;
    }

    void setFlagged(boolean flagged) {
        this.flag = flagged;
    }

    ParameterSortOptions getDataFormat() {
        return style.getDataFormat();
    }

    void applyFormat(ParameterSortOptions ds) throws InvalidRangeException {
        // Changes the run's own style in place, unlike setStyle, which swaps in a copy.
        style.setDataFormat(ds);
    }
}
