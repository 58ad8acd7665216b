package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IExecProps;

public class ExecProps implements IExecProps {
}
