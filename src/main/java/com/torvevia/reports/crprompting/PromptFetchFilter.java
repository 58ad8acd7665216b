package com.torvevia.reports.crprompting;

public class PromptFetchFilter implements IPromptFetchFilter
{
}
