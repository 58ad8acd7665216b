package com.jalrolor.reports.commands;

public class EvaluationException extends Exception
{
}
