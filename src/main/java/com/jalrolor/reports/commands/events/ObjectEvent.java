/*
 * Carries the TextObject2 given to its constructor in a private field.
 */
package com.jalrolor.reports.commands.events;

import com.jalrolor.reports.commands.TextObject2;

public class ObjectEvent
{
    private TextObject2 textObject2;

    public ObjectEvent(TextObject2 textObject2)
    {
        this.textObject2 = textObject2;
    }
}
