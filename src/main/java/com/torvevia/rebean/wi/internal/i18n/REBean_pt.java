package com.torvevia.rebean.wi.internal.i18n;

/**
 * REBean resource bundle
 */
// CHECKSTYLE_OFF LineLength
public class REBean_pt extends REBean
{

  /**
   * Supplies this locale's key and text table. The "_pt" suffix on the class name is the form the
   * resource bundle naming lookup matches for the Portuguese locale, so the name must keep that
   * shape.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the one shared static table on every call, not a fresh array, so every lookup of
    // this bundle reads the same rows.
    return s_contents;
  }

  private static final Object[][] s_contents =
  {
    { "InvalidSectionPathFormat", "O formato do caminho da seção é inválido." }, //$NON-NLS-1$
    { "InvalidSectionPath", "O caminho da seção é inválido." }, //$NON-NLS-1$
    { "InvalidArray", "A matriz é inválida nesse contexto." }, //$NON-NLS-1$
    { "InvalidLovType", "O argumento LovType é inválido nesse contexto.." }, //$NON-NLS-1$
    { "InvalidBatchSize", "O tamanho do lote não pode ser negativo ou igual a zero." }, //$NON-NLS-1$
    { "InvalidOutputFormatType", "O argumento OutputFormatType é inválido nesse contexto." }, //$NON-NLS-1$

    { "XmlWriteException", "Falha ao construir a mensagem para enviar ao servidor do Web Intelligence. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "ServerCommException", "Falha ao chamar o servidor do Web Intelligence. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "ClassLoadError", "Não foi possível carregar um componente necessário. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "ServerXmlInvalid", "O servidor do Web Intelligence retornou um XML inválido. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "StorageGetFromFail", "Ocorreu um erro ao recuperar o documento do token de armazenamento." }, //$NON-NLS-1$
    { "StorageGetFromObsolete", "Não foi possível recuperar o documento com o token obsoleto passado." }, //$NON-NLS-1$
    { "StorageGetFromMalformed", "Não foi possível recuperar o documento com o token mal formado passado." }, //$NON-NLS-1$
    { "StorageGetFail", "SDK - falha ao obter o arquivo de saída do documento." }, //$NON-NLS-1$
    { "CouldNotReachServer", "O servidor do Web Intelligence não pôde ser alcançado. Entre em contato com o administrador." }, //$NON-NLS-1$

    { "ArgumentExceptionPattern", "{0}: {1}" }, //$NON-NLS-1$
    { "ArgumentOutOfRange", "O argumento está fora da faixa." }, //$NON-NLS-1$

    { "UserInputForPrompt", "A entrada do usuário é necessária para um prompt na consulta." }, //$NON-NLS-1$
    { "UserInputForContext", "A entrada do usuário é necessária para selecionar um contexto de universo para a consulta." }, //$NON-NLS-1$
    { "TooManyOperands", "Há muitos operandos para o operador atual." }, //$NON-NLS-1$
    { "NotEnoughOperands", "Não há operandos suficientes para o operador atual." }, //$NON-NLS-1$
    { "FltrNoPrompts", "Os prompts não são permitidos nos filtros criados no nível do relatório." }, //$NON-NLS-1$
    { "FltrNoPrecondOperand", "Não é possível modificar operadores e operandos de condições predefinidas." }, //$NON-NLS-1$
    { "NoFcOperand", "FilterConditionOperand ausente." }, //$NON-NLS-1$
    { "LikeOperatorOnNonText", "Os operadores LIKE e NOT_LIKE são os únicos permitidos nos objetos ObjectType.TEXT." }, //$NON-NLS-1$
    { "IllegalOperatorOnDocFilter", "O operador especificado não pode ser aplicado em um filtro de documento." }, //$NON-NLS-1$
    { "UnableToAttachALov", "Não foi possível anexar um LOV ao prompt cujo objeto de origem associado não tem um LOV." }, //$NON-NLS-1$
    { "IncompatibleObjsComparison", "Há objetos incompatíveis de origem de dados na comparação da condição do filtro." }, //$NON-NLS-1$

    { "ObjectNameMask", "=????" },
    { "ExprNotInAxis", "A expressão não está no eixo." }, //$NON-NLS-1$
    { "OnlyMeasureObj", "Apenas os objetos de medida são permitidos nesse eixo." }, //$NON-NLS-1$
    { "MeasureInSection", "Não é possível basear uma seção em uma medida." }, //$NON-NLS-1$
    { "TwoExprInSection", "Não é possível adicionar mais de uma expressão ao eixo de uma seção." }, //$NON-NLS-1$
    { "CircularAttachment", "O anexo circular é proibido." }, //$NON-NLS-1$
    { "ExprNotInCell", "A expressão é diferente da expressão da célula da tabela." }, //$NON-NLS-1$
    { "AttachDifferentContainer", "Não é possível anexar elementos que não estão no mesmo ReportElementContainer." }, //$NON-NLS-1$
    { "HorAttachmentOnSection", "A criação de um anexo horizontal em uma seção não é permitida." }, //$NON-NLS-1$
    { "CannotRemoveBody", "A remoção de todas as linhas e colunas do corpo da tabela não é permitida. Pelo menos uma linha e uma coluna devem permanecer." }, //$NON-NLS-1$
    { "OnlyDimensionObj", "Apenas os objetos de dimensão e detalhe são permitidos nesse eixo." }, //$NON-NLS-1$
    { "NoAdditionalObj", "Nenhum objeto adicional pode ser adicionado a um eixo de um bloco com base na forma do bloco. " }, //$NON-NLS-1$
    { "DoubleSideAttachment", "Esse elemento de relatório não tem um anexo lateral duplo." }, //$NON-NLS-1$
    { "CellRemoved", "A célula foi removida da tabela." }, //$NON-NLS-1$

    { "EmptyQuery", "A execução de consultas vazias não é permitida." }, //$NON-NLS-1$
    { "CannotDeleteLastDP", "Não é possível excluir o último provedor de dados." }, //$NON-NLS-1$
    { "DPNameExists", "Já existe um provedor de dados com o nome especificado." }, //$NON-NLS-1$
    { "UncompatibleCombinedQueries", "Existem objetos de resultado incompatíveis em consultas combinadas." }, //$NON-NLS-1$
    { "AreCombinedQueries", "Não é possível usar DataProvider.getQuery() para obter consultas combinadas." }, //$NON-NLS-1$
    { "NotEnoughDSObjects", "Não há objetos suficientes de origem de dados para remover a expressão." }, //$NON-NLS-1$
    { "DSObjectNameExists", "Não é possível criar um link. Já existe um com o nome ({0})." }, //$NON-NLS-1$

    { "OutOfRangeWhileUpdting", "Não é possível atualizar CustomSortLov com uma nova lista de valores que é maior do que o tamanho admitido." }, //$NON-NLS-1$
    { "OutOfRangeWhileCreating", "Não é possível criar CustomSortLov quando o tamanho do LOV da expressão do relatório é maior do que o tamanho admitido de CustomSortLov." }, //$NON-NLS-1$
    { "OutOfRangeWhileEditing", "Não é possível editar CustomSortLov quando o tamanho do LOV da expressão do relatório é maior do que o tamanho admitido de CustomSortLov." }, //$NON-NLS-1$

    { "SessionInitFail", "SDK - falha ao inicializar a sessão do servidor." }, //$NON-NLS-1$
    { "UnableToLoadSessionTypeProperties", "Não é possível carregar o arquivo sessiontype.properties." }, //$NON-NLS-1$
    { "SessionTimeOut", "A sessão do Web Intelligence não é mais válida." }, //$NON-NLS-1$
    { "CouldNotWriteStream", "Não foi possível gravar o fluxo de saída. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "EngineTransformer", "SDK - falha ao obter um CONVERSOR DE XML." }, //$NON-NLS-1$
    { "ConfigTempFail", "Falha ao obter o diretório temporário do arquivo webi.properties. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "DPResultFail", "SDK - falha ao obter o resultado de DP." }, //$NON-NLS-1$
    { "DrillSerialize", "SDK - falha ao serializar XML para drill." }, //$NON-NLS-1$
    { "DrillXml", "SDK - falha ao criar XML Factory." }, //$NON-NLS-1$
    { "EngineTranslet", "SDK - falha ao instanciar translet." }, //$NON-NLS-1$
    { "StorageCreateFail", "SDK - falha ao criar arquivo de armazenamento do diretório temporário." }, //$NON-NLS-1$
    { "ViewParser", "SDK - falha ao obter ID do Analisador XML." }, //$NON-NLS-1$
    { "ViewTransform", "SDK - falha ao converter XML em HTML." }, //$NON-NLS-1$
    { "OutOfMemory", "Não foi possível obter conteúdo; memória insuficiente. Entre em contato com o administrador." }, //$NON-NLS-1$
    { "RecordsetCacheError", "Erros ao acessar o arquivo de cache." }, //$NON-NLS-1$

    { "InvalidPromptOperation", "Sinaliza uma operação inválida com prompts." }, //$NON-NLS-1$
    { "InvalidComparisonOperator", "O operador do valor de comparação deve ser ANY." }, //$NON-NLS-1$
    { "DifferentPaddingValues", "Valores diferentes para o preenchimento solicitado (superior/inferior ou esquerda/direita)." }, //$NON-NLS-1$
    { "AlerterIDInvalid", "O identificador do alerta não é válido." }, //$NON-NLS-1$
    { "InvalidVariableQualification", "Qualificação de variável inválida: {0}." }, //$NON-NLS-1$
    { "FormulaAsVariableDimension", "Não é possível criar variável com uma fórmula como dimensão associada: {0}." }, //$NON-NLS-1$
    { "VariableDimensionNotDimension", "Não é uma dimensão: {0}." }, //$NON-NLS-1$
    { "VariableNameExists", "O nome da variável já está em uso: {0}." }, //$NON-NLS-1$

    { "RecordSetIsClosed", "O conjunto de registros está fechado." }, //$NON-NLS-1$

    { "SectionHeaderName", "Seção: " }, //$NON-NLS-1$

    { "FormulaOnDocFilter", "Não é possível criar um filtro de documento em uma fórmula." }, //$NON-NLS-1$
    { "CouldNotHandleReportElementCopy", "Não é possível copiar o elemento de relatório neste recipiente." }, //$NON-NLS-1$

    { "Block", "Bloquear" }, //$NON-NLS-1$
    { "Cell", "Célula" }, //$NON-NLS-1$
    { "InvalidServerProtocolVersion", "A versão do seu servidor é incompatível com esta versão do cliente. Entre em contato com o administrador do BusinessObjects." }, //$NON-NLS-1$

    {"CountLabel","Contagem:"},
    {"MinLabel","Mín.:"},
    {"MaxLabel","Máx.:"},
    {"SumLabel","Soma:"},
    {"TotalLabel","Total:"},
    {"PercentLabel","Porcentagem:"},
    {"AverageLabel","Média:"},
    {"PercentHeader","Porcentagem"}, //$NON-NLS-1$
    { "UnableFetchInRandomOrder", "As consultas combinadas são incompatíveis com o método de busca com ordem aleatória"},
    { "InavalidPathIndex", "Caminho inválido: índice={0}, tamanho={1}." }, //$NON-NLS-1$
    { "MapPath", "SDK - caminho inválido do mapa do relatório" }, //$NON-NLS-1$

    { "SamplingIncompatibleWithCombinedQuery", "As consultas combinadas são incompatíveis com o modelo de amostra ativado." }, //$NON-NLS-1$

    { "OutRowColumnAttachment", "É proibido anexar a um elemento com linha diferente ou valores de coluna." }, //$NON-NLS-1$

    { "BreakNotFoundInTable", "Quebra não definida na tabela atual." }, //$NON-NLS-1$

    { "InvalidResourceStream", "Não foi possível ler {0} bytes no fluxo especificado." }, //$NON-NLS-1$

    { "AlerterNotInDictionary", "O alerta não está definido no documento atual." }, //$NON-NLS-1$

    { "IllegalTrackDataChangeState", "O modo Rastrear alterações de dados deve estar ativo para executar uma ação de rastreamento de alterações de dados." }, //$NON-NLS-1$

    // ------------------
    // messages for Visualization API
    // ------------------

    { "RestrictionViolation", "A expressão fornecida viola uma das restrições de feed." }, //$NON-NLS-1$
    { "VisualizationFramework", "Ocorreu uma exceção na infraestrutura de visualização." }, //$NON-NLS-1$
    { "NoAxisForFeed", "Não foi possível encontrar nenhum eixo para o feed fornecido." }, //$NON-NLS-1$
    { "RenderSampleVisualization", "A estrutura da visualização não pode processar a amostra." }, //$NON-NLS-1$
    { "IllegalDrillState", "O modo de pesquisa deve estar ativo para executar ações de pesquisa" }, //$NON-NLS-1$


    // ------------------
    // messages for type-safe enumerations
    // ------------------

    /***
     * Common
     */
    /** TopLevel */              { "ReportTitle", "Título do relatório" }, //$NON-NLS-1$

    { "ReportName", "Relatório" }, //$NON-NLS-1$

    /***
     * PredefinedPageFormat
     */
    /** Predefined page format A4 size */              { "PredefinedPageFormat_A4", "A4" }, //$NON-NLS-1$

    /** Predefined page format A3 size */              { "PredefinedPageFormat_A3", "A3" }, //$NON-NLS-1$

    /** Predefined page format A2 size */              { "PredefinedPageFormat_A2", "A2" }, //$NON-NLS-1$

    /** Predefined page format A1 size */              { "PredefinedPageFormat_A1", "A1" }, //$NON-NLS-1$

    /** Predefined page format A0 size */              { "PredefinedPageFormat_A0", "A0" }, //$NON-NLS-1$

    /** Predefined page format Letter size */              { "PredefinedPageFormat_LETTER", "Letter" }, //$NON-NLS-1$

    /** Predefined page format SIX_3_4_ENVELOPE size */              { "PredefinedPageFormat_SIX_3_4_ENVELOPE", "Envelope n\u00BA 6 3/4" }, //$NON-NLS-1$
    /** Predefined page format A5 size */              { "PredefinedPageFormat_A5", "A5" }, //$NON-NLS-1$
    /** Predefined page format A6 size */              { "PredefinedPageFormat_A6", "A6" }, //$NON-NLS-1$
    /** Predefined page format B4 size */              { "PredefinedPageFormat_B4", "B4" }, //$NON-NLS-1$
    /** Predefined page format B4_JIS size */              { "PredefinedPageFormat_B4_JIS", "B4 Japanese Industrial Standards (JIS)" }, //$NON-NLS-1$
    /** Predefined page format B5 size */              { "PredefinedPageFormat_B5", "B5" }, //$NON-NLS-1$
    /** Predefined page format B5_JIS size */              { "PredefinedPageFormat_B5_JIS", "B5 Japanese Industrial Standards (JIS)" }, //$NON-NLS-1$
    /** Predefined page format ENVELOPE_9 size */              { "PredefinedPageFormat_ENVELOPE_9", "Envelope n\u00BA 9" }, //$NON-NLS-1$
    /** Predefined page format ENVELOPE_C5 size */              { "PredefinedPageFormat_ENVELOPE_C5", "Envelope C5" }, //$NON-NLS-1$
    /** Predefined page format ENVELOPE_C6 size */              { "PredefinedPageFormat_ENVELOPE_C6", "Envelope C6" }, //$NON-NLS-1$
    /** Predefined page format ENVELOPE_DL size */              { "PredefinedPageFormat_ENVELOPE_DL", "Envelope DL" }, //$NON-NLS-1$
    /** Predefined page format EXECUTIVE size */              { "PredefinedPageFormat_EXECUTIVE", "Executive" }, //$NON-NLS-1$
    /** Predefined page format GERMAN_LEGAL_FANFOLD size */              { "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German legal fanfold" }, //$NON-NLS-1$
    /** Predefined page format GERMAN_STD_FANFOLD size */              { "PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold" }, //$NON-NLS-1$
    /** Predefined page format JAPANESE_ENVELOPE_CHOU_3 size */              { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3" }, //$NON-NLS-1$
    /** Predefined page format JAPANESE_ENVELOPE_CHOU_4 size */              { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4" }, //$NON-NLS-1$
    /** Predefined page format LEDGER_TABLOID size */              { "PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloid" }, //$NON-NLS-1$
    /** Predefined page format LEGAL size */              { "PredefinedPageFormat_LEGAL", "Legal" }, //$NON-NLS-1$

    /***
     * GradientOrientation
     */
    /** Gradient orientation horizontal */             { "GradientOrientation_HORIZONTAL", "Horizontal" }, //$NON-NLS-1$
    /** Gradient orientation horizontal inverse */     { "GradientOrientation_HORIZONTAL_INVERSE", "Horizontal invertido" }, //$NON-NLS-1$
    /** Gradient orientation vertical */               { "GradientOrientation_VERTICAL", "Vertical" }, //$NON-NLS-1$
    /** Gradient orientation vertical inverse */       { "GradientOrientation_VERTICAL_INVERSE", "Vertical invertido" }, //$NON-NLS-1$
    /** Gradient orientation diagonal up */            { "GradientOrientation_DIAGONAL_UP", "Diagonal para cima" }, //$NON-NLS-1$
    /** Gradient orientation diagonal up inverse */    { "GradientOrientation_DIAGONAL_UP_INVERSE", "Diagonal para cima invertido" }, //$NON-NLS-1$
    /** Gradient orientation diagonal down */          { "GradientOrientation_DIAGONAL_DOWN", "Diagonal para baixo" }, //$NON-NLS-1$
    /** Gradient orientation diagonal down inverse */  { "GradientOrientation_DIAGONAL_DOWN_INVERSE", "Diagonal para baixo invertido" }, //$NON-NLS-1$

    // ------------------
    // Drill actions
    // ------------------
    { "InvalidDrillAction", "Não é possível executar a ação de pesquisa, comando de ação de pesquisa errado." },
    { "CannotPerformDrillAction", "Não é possível executar ação de detalhamento. Parâmetros ausentes do contexto e dos prompts." },
    
    
    /***
     * Auxiliary Messages
     */
    { "Alerter", "Alerta" }, //$NON-NLS-1$
    
    { "InvalidReportPartReference", "Não é possível recuperar as partes solicitadas do relatório. As referências da parte do relatório são inválidas ou os dados correspondentes não existem mais." }, //$NON-NLS-1$
        
    /***
     * CSS Exceptions
     */
    { "NoCssException", "Não é possível encontrar nenhum CSS registrado para este documento." }, //$NON-NLS-1$
    { "SameCssException", "O CSS selecionado já está sendo usado pelo documento atual." }, //$NON-NLS-1$
    
    //----
    // Formula
    //----  
    {"InvalidFormulaException", "Não é possível analisar a {0} fórmula {1}."},
};

    /**
     * Public and without arguments so the bundle can be created reflectively from its class name.
     */
    public REBean_pt()
    {
        super();
    }

}
// CHECKSTYLE_ON LineLength
