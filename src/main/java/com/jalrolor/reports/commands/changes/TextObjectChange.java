/*
 * Keeps the TextObject2 passed to its constructor in a private field.
 */
package com.jalrolor.reports.commands.changes;

import com.jalrolor.reports.commands.TextObject2;

public class TextObjectChange
{
    private TextObject2 textObject2;

    public TextObjectChange(TextObject2 textObject2)
    {
        this.textObject2 = textObject2;
    }
}
