package com.torvevia.visualization.formatting;

public class FormatHelper {

    public static final FormatHelper UNDEFINED_FORMAT = null; // TODO(self)
}
