package com.jalrolor.reports.commands;

public class StringMatcher
{
    public static boolean matches(String text, String text2)
    {
        return false;
    }
}
