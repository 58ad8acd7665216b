package com.sap.webi.client.toolkit.logger;

import com.sap.json.JSONException;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.SessionContext;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.filters.QuickFilterHelper;
import com.sap.webi.client.toolkit.inputform.BindedObject;
import com.sap.webi.client.toolkit.inputform.InputForm;
import com.sap.webi.client.toolkit.inputform.InputFormFormatter;
import com.sap.webi.client.toolkit.inputform.InputFormHelper;
import com.sap.webi.client.toolkit.inputform.InputForms;
import com.sap.webi.client.toolkit.inputform.InputFormsBuilder;
import com.sap.webi.client.toolkit.inputform.Target;
import com.sap.webi.client.toolkit.inputform.Targets;
import com.sap.webi.client.toolkit.inputform.Widget;
import com.sap.webi.client.toolkit.internal.WebIEngineDHTMLImpl;
import com.sap.webi.client.toolkit.internal.WebIEngineJRPImpl;
import com.sap.webi.client.toolkit.internal.WebIEngineRCImpl;
import com.sap.webi.client.toolkit.internal.document.DocumentAccessCommonImpl;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessCommonImpl;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessRCImpl;
import com.sap.webi.client.toolkit.internal.usersession.UserSessionCommonImpl;
import com.sap.webi.client.toolkit.reporting.ChartHelper;
import com.sap.webi.client.toolkit.reporting.FormulaHelper;
import com.sap.webi.client.toolkit.reporting.ReportElementsHelper;
import com.sap.webi.client.toolkit.repository.BOMMManager;
import com.sap.webi.client.toolkit.repository.CategoryInfo;
import com.sap.webi.client.toolkit.repository.CategoryManager;
import com.sap.webi.client.toolkit.repository.DocumentFolderInfo;
import com.sap.webi.client.toolkit.repository.DocumentInfo;
import com.sap.webi.client.toolkit.repository.DocumentManager;
import com.sap.webi.client.toolkit.repository.FolderInfo;
import com.sap.webi.client.toolkit.repository.FolderManager;
import com.sap.webi.client.toolkit.rot.rotranslator.TableElement;
import com.sap.webi.client.toolkit.rot.rotranslator.TableRowElement;
import com.sap.webi.client.toolkit.rot.rotranslator.XBlockElement;
import com.sap.webi.client.toolkit.rot.rotranslator.XMLError;
import com.sap.webi.client.toolkit.rot.rotranslator.XMLHelper;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.CoreException;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class WILogger
{
public static  public static  public static  public static  public static void debug(LoginInfo loginInfo, String name, String name2) { }
public static  public static  public static  public static  public static void debug(Class<QuickFilterHelper> classValue, String name, String name2) { }
public static  public static  public static  public static  public static void debug(DocumentInfo documentInfo, String name, String name2) { }
public static  public static  public static  public static  public static void debug(CategoryInfo categoryInfo, String name, String name2) { }
public static  public static  public static  public static  public static void debug(FolderInfo folderInfo, String name, String name2) { }
public static  public static  public static  public static  public static void debug(SessionContext sessionContext, String name) { }
public static  public static  public static  public static  public static void debug(Class<QuickFilterHelper> classValue, String name) { }
public static  public static  public static  public static  public static void debug(WebIEngineDHTMLImpl webIEngineDHTMLImpl, String name) { }
public static  public static  public static  public static  public static void debug(WebIEngineJRPImpl webIEngineJRPImpl, String name) { }
public static  public static  public static  public static  public static void debug(WebIEngineRCImpl webIEngineRCImpl, String name) { }
public static  public static  public static  public static  public static void debug(DocumentAccessCommonImpl documentAccessCommonImpl, String name) { }
public static  public static  public static  public static  public static void debug(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name) { }
public static  public static  public static  public static  public static void debug(RepositoryAccessRCImpl repositoryAccessRCImpl, String name) { }
public static  public static  public static  public static  public static void debug(UserSessionCommonImpl userSessionCommonImpl, String name) { }
public static  public static  public static  public static  public static void debug(Class<ChartHelper> classValue, String[] strings) { }
public static  public static  public static  public static  public static void debug(BOMMManager bOMMManager, String name) { }
public static  public static  public static  public static  public static void debug(CategoryManager categoryManager, String name) { }
public static  public static  public static  public static  public static void debug(DocumentManager documentManager, String name) { }
public static  public static  public static  public static  public static void debug(FolderManager folderManager, String name) { }
public static  public static  public static  public static  public static void debug(DocumentInfo documentInfo, String name, String name2, String name3) { }
public static  public static  public static  public static  public static void debug(CategoryInfo categoryInfo, String name, String name2, String name3) { }
public static  public static  public static  public static  public static void debug(FolderInfo folderInfo, String name, String name2, String name3) { }
public static  public static  public static  public static  public static void error(LoginInfo loginInfo, Exception exception, String name, String name2, String name3) { }
    public void error(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, (parent !=[...]ull)" ]ull)", (parent !=[...] : "" ] : "", String name2) { }
public static  public static  public static  public static  public static void error(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, String name2, String name3, String name4) { }
public static  public static  public static  public static  public static void error(LoginInfo loginInfo, CoreException coreException, String name) { }
public static  public static  public static  public static  public static void error(LoginInfo loginInfo, Throwable throwable, String name) { }
public static  public static  public static  public static  public static void error(LoginInfo loginInfo, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Class<SessionContext> classValue, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Class<QuickFilterHelper> classValue, String name, String name2) { }
public static  public static  public static  public static  public static void error(BindedObject bindedObject, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(InputForm inputForm, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Widget widget, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Targets targets, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Target target, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(InputFormFormatter inputFormFormatter, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Class<InputFormHelper> classValue, NumberFormatException numberFormatException, String name) { }
public static  public static  public static  public static  public static void error(Class<InputFormHelper> classValue, JSONException jSONException, String name) { }
public static  public static  public static  public static  public static void error(InputForms inputForms, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Class<InputFormsBuilder> classValue, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(WebIEngineRCImpl webIEngineRCImpl, String name, String name2) { }
public static  public static  public static  public static  public static void error(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, String name2) { }
public static  public static  public static  public static  public static void error(RepositoryAccessCommonImpl repositoryAccessCommonImpl, WIException wIException, String name) { }
public static  public static  public static  public static  public static void error(RepositoryAccessCommonImpl repositoryAccessCommonImpl, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(RepositoryAccessCommonImpl repositoryAccessCommonImpl, NumberFormatException numberFormatException, String name) { }
public static  public static  public static  public static  public static void error(Class<ChartHelper> classValue, Exception exception, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<FormulaHelper> classValue, Exception exception, String[] strings) { }
public static  public static  public static  public static  public static void error(IDocumentInstance iDocumentInstance, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(List<DataProvider> list, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Class<ReportElementsHelper> classValue, Exception exception, String name) { }
public static  public static  public static  public static  public static void error(Class<ReportElementsHelper> classValue, IOException iOException, String name) { }
public static  public static  public static  public static  public static void error(Class<ReportElementsHelper> classValue, ParseException parseException, String name) { }
public static  public static  public static  public static  public static void error(Class<TableElement> classValue, XmlException xmlException, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<TableElement> classValue, Exception exception, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<TableRowElement> classValue, XmlException xmlException, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<TableRowElement> classValue, Exception exception, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<XBlockElement> classValue, Exception exception, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<XBlockElement> classValue, XmlException xmlException, String[] strings) { }
public static  public static  public static  public static  public static void error(XMLError xMLError, NumberFormatException numberFormatException, String name) { }
public static  public static  public static  public static  public static void error(Class<XMLHelper> classValue, Exception exception, String[] strings) { }
public static  public static  public static  public static  public static void error(SessionContext sessionContext, String name) { }
public static  public static  public static  public static  public static void error(InputForms inputForms, String name) { }
public static  public static  public static  public static  public static void error(Class<ChartHelper> classValue, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<ReportElementsHelper> classValue, String[] strings) { }
public static  public static  public static  public static  public static void error(Class<ReportElementsHelper> classValue, String name) { }
public static  public static  public static  public static  public static void error(Exception exception) { }
public static  public static  public static  public static  public static void error(String name) { }
public static  public static  public static  public static  public static void info(Targets targets, String name) { }
public static  public static  public static  public static  public static void info(InputFormFormatter inputFormFormatter, String name) { }
public static  public static  public static  public static  public static void info(InputForms inputForms, String name) { }
public static  public static  public static  public static  public static void info(InputFormsBuilder inputFormsBuilder, String name) { }
public static  public static  public static  public static  public static void info(Class<InputFormsBuilder> classValue, String name) { }
public static  public static  public static  public static  public static void info(WebIEngineRCImpl webIEngineRCImpl, String name) { }
public static  public static  public static  public static  public static void info(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name) { }
public static  public static  public static  public static  public static void info(Class<ReportElementsHelper> classValue, String name) { }
public static  public static  public static  public static  public static void info(Class<ReportElementsHelper> classValue, String[] strings) { }
public static  public static  public static  public static  public static void info(CategoryManager categoryManager, String name) { }
public static  public static  public static  public static  public static void info(DocumentManager documentManager, String name) { }
public static  public static  public static  public static  public static void info(FolderManager folderManager, String name) { }
public static  public static  public static  public static  public static void info(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, String name2) { }
    public void info(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, (parent !=[...]ull)" ]ull)") { }
public static  public static  public static  public static  public static void info(DocumentInfo documentInfo, String name, String name2) { }
public static  public static  public static  public static  public static void info(CategoryInfo categoryInfo, String name, String name2) { }
public static  public static  public static  public static  public static void info(FolderInfo folderInfo, String name, String name2) { }
public static  public static  public static  public static  public static void info(DocumentFolderInfo documentFolderInfo, String name, String name2) { }
public static  public static  public static  public static  public static void info(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, String name2, String name3) { }
public static  public static  public static  public static  public static void info(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, String name2, String name3, String name4, String name5) { }
public static  public static  public static  public static  public static void info(String name) { }
public static  public static  public static  public static  public static void warn(Class<QuickFilterHelper> classValue, String name) { }
public static  public static  public static  public static  public static void warn(Exception exception, String name) { }
public static  public static  public static  public static  public static void warn(Class<FormulaHelper> classValue, String[] strings) { }
public static  public static  public static  public static  public static void warn(Class<ReportElementsHelper> classValue, String name) { }
public static  public static  public static  public static  public static void warn(RepositoryAccessCommonImpl repositoryAccessCommonImpl, String name, String name2) { }
public static  public static  public static  public static  public static void warn(String name) { }
}
