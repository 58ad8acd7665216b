package com.jalrolor.reports.commands;

import java.util.EnumSet;
import java.util.Set;

/**
 * The layout options of a grid object: its margins and gaps, and the flags that keep margins or
 * say how the object prints.
 */
public class LayoutOptions
{
    /**
     * A margin, a gap or a flag. The value is the option's code: the leading margins come with
     * code 1, the trailing ones with code 6.
     */
    public enum Option
    {
        LEFT_MARGIN(1),
        HORIZONTAL_GAP(2),
        VERTICAL_GAP(3),
        RIGHT_MARGIN(6),
        KEEP_LEADING_MARGIN(20),
        KEEP_LEADING_EXTENT(21),
        KEEP_TRAILING_MARGIN(22),
        KEEP_TRAILING_EXTENT(23),
        SUPPRESS(30),
        KEEP_TOGETHER(31),
        REPEAT(32),
        VISIBLE(33);

        private final int value;

        private Option(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    }

    private final Set<Option> options = EnumSet.noneOf(Option.class);

    public void setOption(LayoutOptions.Option option, boolean set)
    {
        if (set)
        {
            this.options.add(option);
        }
        else
        {
            this.options.remove(option);
        }
    }

    public boolean hasOption(LayoutOptions.Option option)
    {
        return this.options.contains(option);
    }
}
