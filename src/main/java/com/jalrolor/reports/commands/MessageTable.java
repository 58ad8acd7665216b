package com.jalrolor.reports.commands;

public class MessageTable
{
    public enum Message2
    {
        CODE_19,
        CODE_20,
        CODE_21,
        CODE_22;

        public int getCode()
        {
            return 0;
        }
    }
}
