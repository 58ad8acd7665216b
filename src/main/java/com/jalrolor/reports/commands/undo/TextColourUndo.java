/*
 * Keeps the TextObject2 passed to its constructor in a private field.
 */
package com.jalrolor.reports.commands.undo;

import com.jalrolor.reports.commands.TextObject2;

public class TextColourUndo
{
    private TextObject2 textObject2;

    public TextColourUndo(TextObject2 textObject2)
    {
        this.textObject2 = textObject2;
    }
}
