package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IIntegerProps;

public class IntegerProps implements IIntegerProps {
}
