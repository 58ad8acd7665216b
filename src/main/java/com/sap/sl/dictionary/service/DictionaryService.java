/*
 * Reads a workspace's dictionary and creates, updates and removes its links and variables, each
 * call taking the workspace it acts on. A link is built from a list of data provider expressions.
 * A variable is built from a name, a formula text, a qualification and an associated dictionary
 * expression. Removal goes by name.
 */
package com.sap.sl.dictionary.service;

import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.workspace.Workspace;
import java.util.List;

public interface DictionaryService
{
    Link createLink(Workspace workspace, String name, List<DPExpression> list);
    Variable createVariable(Workspace workspace, String name, String formula, ExpressionQualification expressionQualification, DictionaryExpression dictionaryExpression);
    Dictionary getDictionary(Workspace workspace);
    void removeLink(Workspace workspace, String name);
    void removeVariable(Workspace workspace, String name);
    void updateLink(Workspace workspace, Link link, String name, String description, List<DPExpression> list);
    void updateVariable(Workspace workspace, Variable variable, String name, String formula, ExpressionQualification expressionQualification, DictionaryExpression dictionaryExpression);
}
