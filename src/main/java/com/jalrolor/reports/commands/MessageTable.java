package com.jalrolor.reports.commands;

public class MessageTable
{
    public enum Message2
    {
        CODE_19,
        CODE_20,
        CODE_21,
        CODE_22;

        /**
         * The field kind the constant stands for: 19 to 22.
         */
        public int getCode()
        {
            return 19 + ordinal();
        }
    }
}
