package com.torvevia.reports.crprompting;

public interface ICursorLOV
{
}
