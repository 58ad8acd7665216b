package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IStringProps;

public class StringProps implements IStringProps {
}
