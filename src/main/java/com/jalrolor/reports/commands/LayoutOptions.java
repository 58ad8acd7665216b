package com.jalrolor.reports.commands;

public class LayoutOptions
{
    public enum Option
    {
        HORIZONTAL_GAP,
        LEFT_MARGIN,
        RIGHT_MARGIN,
        VERTICAL_GAP,
        KEEP_LEADING_MARGIN,
        KEEP_LEADING_EXTENT,
        KEEP_TRAILING_MARGIN,
        KEEP_TRAILING_EXTENT,
        SUPPRESS,
        KEEP_TOGETHER,
        REPEAT,
        VISIBLE;

        public int getValue()
        {
            return 0;
        }
    }

    public void setOption(LayoutOptions.Option option, boolean flag)
    {
    }
}
