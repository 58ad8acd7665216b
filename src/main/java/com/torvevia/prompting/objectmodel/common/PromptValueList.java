package com.torvevia.prompting.objectmodel.common;

import java.util.ArrayList;

public class PromptValueList extends ArrayList<IPromptValue> implements IPromptValue.IPromptValueList {
}
