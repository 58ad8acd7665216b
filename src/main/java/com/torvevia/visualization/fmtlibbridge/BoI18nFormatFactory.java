package com.torvevia.visualization.fmtlibbridge;

public class BoI18nFormatFactory {
}
