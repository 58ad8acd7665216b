package com.torvevia.rebean.wi.internal.i18n;

/**
 * The _zh_CN suffix matches the base-name_language_COUNTRY pattern that java.util.ResourceBundle
 * uses to find a bundle for a locale, so renaming the class would break any lookup that relies on
 * that pattern. On each row, the $NON-NLS-1$ and $NON-NLS-2$ markers tell string-externalization
 * checks to skip the first and second literal on that line. A row that gains a third literal needs
 * a third marker to stay exempt.
 */
public class REBean_zh_CN extends REBean
{

	/**
	 * Compilation fails if no supertype declares a getContents() with this signature. A signature
	 * change in the superclass therefore shows up here as an error, instead of leaving this as a
	 * separate method that the superclass never calls.
	 */
	@Override
	public Object[][] getContents()
	{
		// Every call returns the same static array, with no copy and no allocation, so all callers
		// see the same row objects. The language finishes class initialization before any instance
		// method can run, so the field is already filled and the result is never null.
		return _contents;
	}

	/**
	 * Each row pairs a key in row[0] with its text in row[1]. Keys are matched as exact strings,
	 * so changing one, even by a single letter, breaks any lookup that uses the old spelling,
	 * while the text can change freely. Placeholders are filled in index order. For example,
	 * formatting ArgumentExceptionPattern, "{0}: {1}", through java.text.MessageFormat with "A"
	 * and "B" gives "A: B". Under MessageFormat, a single quote added to a value starts a quoted
	 * section, so a literal quote must be written twice.
	 */
	private static final Object[][] _contents =
	{
		{"InvalidSectionPathFormat", "\u8282\u8def\u5f84\u683c\u5f0f\u65e0\u6548\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidSectionPath", "\u8282\u8def\u5f84\u65e0\u6548\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidArray", "\u6570\u7ec4\u5728\u6b64\u4e0a\u4e0b\u6587\u4e2d\u65e0\u6548\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidLovType", "LovType \u53c2\u6570\u5728\u6b64\u4e0a\u4e0b\u6587\u4e2d\u65e0\u6548\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidBatchSize", "\u6279\u5927\u5c0f\u4e0d\u80fd\u4e3a\u8d1f\u6216\u7b49\u4e8e\u96f6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidOutputFormatType", "OutputFormatType \u53c2\u6570\u5728\u6b64\u4e0a\u4e0b\u6587\u4e2d\u65e0\u6548\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"XmlWriteException", "\u672a\u80fd\u6784\u5efa\u8981\u53d1\u9001\u5230 Web Intelligence \u670d\u52a1\u5668\u7684\u6d88\u606f\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ServerCommException", "\u8c03\u7528 Web Intelligence \u670d\u52a1\u5668\u5931\u8d25\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ClassLoadError", "\u65e0\u6cd5\u52a0\u8f7d\u6240\u9700\u7684\u7ec4\u4ef6\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ServerXmlInvalid", "Web Intelligence \u670d\u52a1\u5668\u8fd4\u56de\u4e86\u65e0\u6548\u7684 XML\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"StorageGetFromFail", "\u901a\u8fc7\u5b58\u50a8\u4ee4\u724c\u68c0\u7d22\u6587\u6863\u65f6\u53d1\u751f\u9519\u8bef\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"StorageGetFromObsolete", "\u65e0\u6cd5\u4f7f\u7528\u4f20\u9012\u7684\u8fc7\u65f6\u4ee4\u724c\u68c0\u7d22\u6587\u6863\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"StorageGetFromMalformed", "\u65e0\u6cd5\u4f7f\u7528\u4f20\u9012\u7684\u4e0d\u5b8c\u6574\u4ee4\u724c\u68c0\u7d22\u6587\u6863\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"StorageGetFail", "SDK - \u672a\u80fd\u83b7\u53d6\u6587\u6863\u8f93\u51fa\u6587\u4ef6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CouldNotReachServer", "\u65e0\u6cd5\u8fde\u63a5\u5230 Web Intelligence \u670d\u52a1\u5668\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"ArgumentExceptionPattern", "{0}: {1}"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ArgumentOutOfRange", "\u53c2\u6570\u8d85\u51fa\u8303\u56f4\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"UserInputForPrompt", "\u8981\u6c42\u7528\u6237\u4e3a\u67e5\u8be2\u4e2d\u7684\u63d0\u793a\u8f93\u5165\u5185\u5bb9\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"UserInputForContext", "\u9700\u8981\u7528\u6237\u8f93\u5165\u624d\u80fd\u4e3a\u67e5\u8be2\u9009\u62e9 Universe \u4e0a\u4e0b\u6587\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

		// RE Filters		
		{"TooManyOperands", "\u5f53\u524d\u8fd0\u7b97\u7b26\u6709\u592a\u591a\u64cd\u4f5c\u6570\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"NotEnoughOperands", "\u5f53\u524d\u8fd0\u7b97\u7b26\u6ca1\u6709\u8db3\u591f\u7684\u64cd\u4f5c\u6570\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"FltrNoPrompts", "\u4e0d\u53ef\u80fd\u5728\u6309\u7167\u62a5\u8868\u7ea7\u522b\u521b\u5efa\u7684\u8fc7\u6ee4\u5668\u4e0a\u8fdb\u884c\u63d0\u793a\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"FltrNoPrecondOperand", "\u65e0\u6cd5\u4fee\u6539\u9884\u5b9a\u4e49\u6761\u4ef6\u4e2d\u7684\u8fd0\u7b97\u7b26\u548c\u64cd\u4f5c\u6570\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"NoFcOperand", "\u7f3a\u5c11 FilterConditionOperand\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"LikeOperatorOnNonText", "LIKE \u548c NOT_LIKE \u8fd0\u7b97\u7b26\u4ec5\u53ef\u5728 ObjectType.TEXT \u5bf9\u8c61\u4e0a\u4f7f\u7528\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"IllegalOperatorOnDocFilter", "\u65e0\u6cd5\u5728\u6587\u6863\u8fc7\u6ee4\u5668\u4e0a\u5e94\u7528\u6307\u5b9a\u7684\u8fd0\u7b97\u7b26\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"UnableToAttachALov", "\u65e0\u6cd5\u5c06 LOV \u9644\u52a0\u5230\u5176\u5173\u8054\u6e90\u5bf9\u8c61\u6ca1\u6709 LOV \u7684\u63d0\u793a\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"IncompatibleObjsComparison", "\u8fc7\u6ee4\u5668\u6761\u4ef6\u7684\u6bd4\u8f83\u4e2d\u5b58\u5728\u4e0d\u517c\u5bb9\u7684\u6570\u636e\u6e90\u5bf9\u8c61\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ObjectNameMask", "=????"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"ExprNotInAxis", "\u8868\u8fbe\u5f0f\u4e0d\u5728\u5750\u6807\u8f74\u4e2d\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"OnlyMeasureObj", "\u6b64\u5750\u6807\u8f74\u4e0a\u53ea\u5141\u8bb8\u6709\u5ea6\u91cf\u5bf9\u8c61\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"MeasureInSection", "\u65e0\u6cd5\u4f7f\u8282\u57fa\u4e8e\u5ea6\u91cf\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"TwoExprInSection", "\u65e0\u6cd5\u5c06\u591a\u4e2a\u8868\u8fbe\u5f0f\u6dfb\u52a0\u5230\u8282\u7684\u5750\u6807\u8f74\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CircularAttachment", "\u7981\u6b62\u4f7f\u7528\u5faa\u73af\u9644\u4ef6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ExprNotInCell", "\u6b64\u8868\u8fbe\u5f0f\u4e0e\u8868\u5355\u5143\u683c\u7684\u8868\u8fbe\u5f0f\u4e0d\u540c\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"AttachDifferentContainer", "\u65e0\u6cd5\u9644\u52a0\u5230\u4e0d\u5728\u540c\u4e00 ReportElementContainer \u4e2d\u7684\u5143\u7d20\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"HorAttachmentOnSection", "\u4e0d\u5141\u8bb8\u5728\u8282\u4e0a\u521b\u5efa\u6c34\u5e73\u9644\u4ef6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CannotRemoveBody", "\u4e0d\u5141\u8bb8\u5220\u9664\u8868\u4f53\u7684\u6240\u6709\u884c\u548c\u5217\u3002\u81f3\u5c11\u5fc5\u987b\u4fdd\u7559\u4e00\u884c\u548c\u4e00\u5217\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"OnlyDimensionObj", "\u6b64\u5750\u6807\u8f74\u4e0a\u53ea\u5141\u8bb8\u6709\u7ef4\u548c\u660e\u7ec6\u5bf9\u8c61\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"NoAdditionalObj", "\u4e0d\u5141\u8bb8\u6839\u636e\u5757\u5f62\u72b6\u5c06\u5176\u4ed6\u5bf9\u8c61\u6dfb\u52a0\u5230\u5757\u5750\u6807\u8f74\u4e0a\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DoubleSideAttachment", "\u6b64\u62a5\u8868\u5143\u7d20\u4e0d\u80fd\u6709\u53cc\u9762\u9644\u4ef6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CellRemoved", "\u5df2\u4ece\u5176\u8868\u4e2d\u5220\u9664\u4e86\u8868\u5355\u5143\u683c\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"EmptyQuery", "\u4e0d\u5141\u8bb8\u8fd0\u884c\u7a7a\u67e5\u8be2\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CannotDeleteLastDP", "\u65e0\u6cd5\u5220\u9664\u4e0a\u4e00\u4e2a\u6570\u636e\u63d0\u4f9b\u8005\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DPNameExists", "\u5df2\u6709\u4e00\u4e2a\u5177\u6709\u6307\u5b9a\u540d\u79f0\u7684\u6570\u636e\u63d0\u4f9b\u8005\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"UncompatibleCombinedQueries", "\u5408\u5e76\u67e5\u8be2\u4e2d\u5b58\u5728\u4e0d\u517c\u5bb9\u7684\u7ed3\u679c\u5bf9\u8c61\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"AreCombinedQueries", "\u65e0\u6cd5\u4f7f\u7528 DataProvider.getQuery() \u6765\u83b7\u53d6\u5408\u5e76\u67e5\u8be2\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"NotEnoughDSObjects", "\u6570\u636e\u6e90\u5bf9\u8c61\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5220\u9664\u8868\u8fbe\u5f0f\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DSObjectNameExists" , "\u65e0\u6cd5\u521b\u5efa\u94fe\u63a5\u3002\u5df2\u5b58\u5728\u540d\u4e3a\u201c{0}\u201d\u7684\u94fe\u63a5\u3002"},//$NON-NLS-1$ //$NON-NLS-2$
		{"OutOfRangeWhileUpdting", "\u65e0\u6cd5\u7528\u5927\u4e8e\u652f\u6301\u5927\u5c0f\u7684\u65b0\u503c\u5217\u8868\u66f4\u65b0 CustomSortLov\u3002"},//$NON-NLS-1$ //$NON-NLS-2$
		{"OutOfRangeWhileCreating", "\u5f53\u62a5\u8868\u8868\u8fbe\u5f0f\u7684 LOV \u5927\u5c0f\u5927\u4e8e CustomSortLov \u652f\u6301\u7684\u5927\u5c0f\u65f6\uff0c\u65e0\u6cd5\u521b\u5efa CustomSortLov\u3002"},//$NON-NLS-1$ //$NON-NLS-2$
		{"OutOfRangeWhileEditing", "\u5f53\u62a5\u8868\u8868\u8fbe\u5f0f\u7684 LOV \u5927\u5c0f\u5927\u4e8e CustomSortLov \u652f\u6301\u7684\u5927\u5c0f\u65f6\uff0c\u65e0\u6cd5\u7f16\u8f91 CustomSortLov\u3002"},//$NON-NLS-1$ //$NON-NLS-2$

		{"SessionInitFail", "SDK - \u672a\u80fd\u521d\u59cb\u5316\u670d\u52a1\u5668\u4f1a\u8bdd\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"UnableToLoadSessionTypeProperties", "\u65e0\u6cd5\u52a0\u8f7d\u6587\u4ef6 sessiontype.properties\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"SessionTimeOut", "Web Intelligence \u4f1a\u8bdd\u4e0d\u518d\u6709\u6548\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CouldNotWriteStream", "\u65e0\u6cd5\u5199\u5165\u8f93\u51fa\u6d41\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"EngineTransformer", "SDK - \u672a\u80fd\u83b7\u53d6 XML \u8f6c\u6362\u5668\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ConfigTempFail", "\u672a\u80fd\u4ece webi.properties \u6587\u4ef6\u4e2d\u83b7\u53d6\u4e34\u65f6\u76ee\u5f55\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DPResultFail", "SDK - \u672a\u80fd\u83b7\u53d6 DP \u7ed3\u679c\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DrillSerialize", "SDK - \u672a\u80fd\u4e3a\u94bb\u53d6\u5e8f\u5217\u5316 XML\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DrillXml", "SDK - \u672a\u80fd\u521b\u5efa XML \u5de5\u5382\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"EngineTranslet", "SDK - \u672a\u80fd\u5b9e\u4f8b\u5316 translet\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"StorageCreateFail", "SDK - \u672a\u80fd\u4ece\u4e34\u65f6\u76ee\u5f55\u4e2d\u521b\u5efa\u5b58\u50a8\u6587\u4ef6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ViewParser", "SDK - \u672a\u80fd\u83b7\u53d6 XML \u5206\u6790\u5668 ID\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ViewTransform", "SDK - \u672a\u80fd\u5c06 XML \u8f6c\u6362\u4e3a HTML\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"OutOfMemory", "\u65e0\u6cd5\u83b7\u53d6\u5185\u5bb9\uff1b\u5185\u5b58\u4e0d\u8db3\u3002\u8bf7\u4e0e\u7ba1\u7406\u5458\u8054\u7cfb\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"RecordsetCacheError", "\u8bbf\u95ee\u9ad8\u901f\u7f13\u5b58\u6587\u4ef6\u65f6\u51fa\u73b0\u9519\u8bef\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"InvalidPromptOperation" , "\u7528\u63d0\u793a\u901a\u77e5\u65e0\u6548\u7684\u64cd\u4f5c\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidComparisonOperator", "\u6bd4\u8f83\u8fd0\u7b97\u7b26\u7684\u503c\u5e94\u8be5\u4e3a ANY\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"DifferentPaddingValues", "\u4e0e\u8bf7\u6c42\u7684\u586b\u5145\uff08\u4e0a/\u4e0b\u6216\u5de6/\u53f3\uff09\u503c\u4e0d\u540c\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$

		{"AlerterIDInvalid", "\u62a5\u8b66\u5668\u7684\u6807\u8bc6\u7b26\u65e0\u6548\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidVariableQualification", "\u53d8\u91cf\u9650\u5b9a\u201c{0}\u201d\u65e0\u6548\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"FormulaAsVariableDimension", "\u65e0\u6cd5\u521b\u5efa\u4ee5\u516c\u5f0f\u4f5c\u4e3a\u5173\u8054\u7ef4\u201c{0}\u201d\u7684\u53d8\u91cf\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"VariableDimensionNotDimension", "\u201c{0}\u201d\u4e0d\u662f\u7ef4\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"VariableNameExists", "\u53d8\u91cf\u540d\u79f0\u201c{0}\u201d\u5df2\u5728\u4f7f\u7528\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"RecordSetIsClosed", "\u8bb0\u5f55\u96c6\u5df2\u5173\u95ed\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"SectionHeaderName", "\u8282\uff1a"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"FormulaOnDocFilter", "\u65e0\u6cd5\u521b\u5efa\u57fa\u4e8e\u516c\u5f0f\u7684\u6587\u6863\u8fc7\u6ee4\u5668\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CouldNotHandleReportElementCopy", "\u65e0\u6cd5\u590d\u5236\u6b64\u5bb9\u5668\u4e2d\u7684\u62a5\u8868\u5143\u7d20\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Block", "\u5757"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"Cell", "\u5355\u5143\u683c"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"InvalidServerProtocolVersion", "\u670d\u52a1\u5668\u7248\u672c\u4e0e\u6b64\u5ba2\u6237\u7aef\u7248\u672c\u4e0d\u517c\u5bb9\u3002\u8bf7\u4e0e BusinessObjects \u7ba1\u7406\u5458\u8054\u7cfb\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$

		{"CountLabel" , "\u8ba1\u6570\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"MinLabel" , "\u6700\u5c0f\u503c\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"MaxLabel" , "\u6700\u5927\u503c\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"SumLabel" , "\u603b\u548c\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"TotalLabel" , "\u603b\u8ba1\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PercentLabel" , "\u767e\u5206\u6bd4\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"AverageLabel" , "\u5e73\u5747\u503c\uff1a"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PercentHeader" , "\u767e\u5206\u6bd4"},//$NON-NLS-1$ //$NON-NLS-2$
		{"UnableFetchInRandomOrder", "\u5408\u5e76\u67e5\u8be2\u4e0e\u968f\u673a\u987a\u5e8f\u63d0\u53d6\u6a21\u5f0f\u4e0d\u517c\u5bb9\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InavalidPathIndex" , "\u8def\u5f84\u65e0\u6548\uff1a\u7d22\u5f15={0}\uff0c\u5927\u5c0f={1}\u3002"},//$NON-NLS-1$ //$NON-NLS-2$
		{"MapPath" , "SDK \uff0d \u65e0\u6548\u7684\u62a5\u8868\u5bfc\u822a\u56fe\u8def\u5f84"},//$NON-NLS-1$ //$NON-NLS-2$			
		{"SamplingIncompatibleWithCombinedQuery", "\u5408\u5e76\u67e5\u8be2\u4e0e\u6fc0\u6d3b\u7684\u62bd\u6837\u6a21\u5f0f\u4e0d\u517c\u5bb9\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$

		{"OutRowColumnAttachment", "\u7981\u6b62\u9644\u52a0\u5230\u5177\u6709\u4e0d\u540c\u884c\u6216\u5217\u503c\u7684\u5143\u7d20\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"BreakNotFoundInTable", "\u5f53\u524d\u8868\u4e2d\u672a\u5b9a\u4e49\u62c6\u5206\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$

		{"InvalidResourceStream", "\u65e0\u6cd5\u4ece\u6307\u5b9a\u6d41\u4e2d\u8bfb\u53d6 {0} \u5b57\u8282\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"AlerterNotInDictionary", "\u5f53\u524d\u6587\u6863\u4e2d\u672a\u5b9a\u4e49\u62a5\u8b66\u5668\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"IllegalTrackDataChangeState", "\u5e94\u6fc0\u6d3b\u8ddf\u8e2a\u6570\u636e\u66f4\u6539\u6a21\u5f0f\u4ee5\u6267\u884c\u8ddf\u8e2a\u6570\u636e\u66f4\u6539\u64cd\u4f5c\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"RestrictionViolation", "\u6240\u63d0\u4f9b\u7684\u8868\u8fbe\u5f0f\u8fdd\u53cd\u4e86\u67d0\u6761\u8f93\u9001\u9650\u5236\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"VisualizationFramework", "\u53ef\u89c6\u5316\u6846\u67b6\u4e2d\u53d1\u751f\u5f02\u5e38\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"NoAxisForFeed", "\u627e\u4e0d\u5230\u7ed9\u5b9a\u586b\u5145\u7edf\u8ba1\u56fe\u7684\u8f74\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"RenderSampleVisualization", "\u53ef\u89c6\u5316\u6846\u67b6\u65e0\u6cd5\u5448\u73b0\u793a\u4f8b\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"IllegalDrillState", "\u5e94\u6fc0\u6d3b\u94bb\u53d6\u6a21\u5f0f\u4ee5\u6267\u884c\u94bb\u53d6\u64cd\u4f5c"},  //$NON-NLS-1$ //$NON-NLS-2$
		
		
		// Page Format
		{"ReportTitle", "\u62a5\u8868\u6807\u9898"},//$NON-NLS-1$ //$NON-NLS-2$
		{"ReportName", "\u62a5\u8868"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A4", "A4"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A3", "A3"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A2", "A2"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A1", "A1"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A0", "A0"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_LETTER", "\u4fe1\u7eb8"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_SIX_3_4_ENVELOPE", "6 \u53f7 3/4 \u4fe1\u5c01"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A5", "A5"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_A6", "A6"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_B4", "B4"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_B4_JIS", "B4 \u65e5\u672c\u5de5\u4e1a\u6807\u51c6\uff08JIS\uff09"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_B5", "B5"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_B5_JIS", "B5 \u65e5\u672c\u5de5\u4e1a\u6807\u51c6\uff08JIS\uff09"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_ENVELOPE_9", "9 \u53f7\u4fe1\u5c01"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_ENVELOPE_C5", "C5 \u4fe1\u5c01"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_ENVELOPE_C6", "C6 \u4fe1\u5c01"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_ENVELOPE_DL", "DL \u4fe1\u5c01"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_EXECUTIVE", "\u884c\u653f\u7528\u7eb8"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "\u5fb7\u56fd\u6cd5\u5f8b\u6587\u4e66\u7528\u590d\u5199\u7c3f"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_GERMAN_STD_FANFOLD", "\u5fb7\u56fd\u6807\u51c6\u590d\u5199\u7c3f"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "\u65e5\u672c\u82b1\u8fb9 3"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "\u65e5\u672c\u82b1\u8fb9 4"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_LEDGER_TABLOID", "\u5e10\u7c3f\u5c0f\u62a5\u7528\u7eb8"},//$NON-NLS-1$ //$NON-NLS-2$
		{"PredefinedPageFormat_LEGAL", "\u6cd5\u5f8b\u6587\u4e66\u7eb8"},//$NON-NLS-1$ //$NON-NLS-2$

		{"GradientOrientation_HORIZONTAL",  "\u4ece\u5de6\u81f3\u53f3"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_HORIZONTAL_INVERSE", "\u4ece\u53f3\u81f3\u5de6"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_VERTICAL", "\u4ece\u4e0a\u81f3\u4e0b"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_VERTICAL_INVERSE", "\u4ece\u4e0b\u81f3\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_DIAGONAL_UP", "\u5de6\u4e0b\u81f3\u53f3\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_DIAGONAL_UP_INVERSE", "\u53f3\u4e0a\u81f3\u5de6\u4e0b"},		 //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_DIAGONAL_DOWN", "\u5de6\u4e0a\u81f3\u53f3\u4e0b"},		 //$NON-NLS-1$ //$NON-NLS-2$
		{"GradientOrientation_DIAGONAL_DOWN_INVERSE", "\u53f3\u4e0b\u81f3\u5de6\u4e0a"}, //$NON-NLS-1$ //$NON-NLS-2$
		
		{"InvalidDrillAction", "\u94bb\u53d6\u64cd\u4f5c\u547d\u4ee4\u9519\u8bef\uff0c\u65e0\u6cd5\u6267\u884c\u94bb\u53d6\u64cd\u4f5c\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"CannotPerformDrillAction", "\u65e0\u6cd5\u6267\u884c\u94bb\u53d6\u64cd\u4f5c\u3002\u4e0a\u4e0b\u6587\u6216\u63d0\u793a\u7f3a\u5c11\u53c2\u6570\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Alerter", "\u62a5\u8b66\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

		{"InvalidReportPartReference", "\u65e0\u6cd5\u83b7\u53d6\u8bf7\u6c42\u7684\u62a5\u8868\u90e8\u4ef6\u3002\u62a5\u8868\u90e8\u4ef6\u5f15\u7528\u65e0\u6548\uff0c\u6216\u5bf9\u5e94\u7684\u6570\u636e\u4e0d\u518d\u5b58\u5728\u3002"},  //$NON-NLS-1$ //$NON-NLS-2$
		{"NoCssException", "\u65e0\u6cd5\u627e\u5230\u4e3a\u6b64\u6587\u6863\u6ce8\u518c\u7684\u4efb\u4f55 CSS\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"SameCssException", "\u9009\u5b9a CSS \u5df2\u7531\u5f53\u524d\u6587\u6863\u6240\u4f7f\u7528\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"InvalidFormulaException", "\u65e0\u6cd5\u5206\u6790{0}\u4e2d\u7684\u516c\u5f0f\u201c{1}\u201d\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
	};
}
