/*
 * Shows the intended ChangeSourceFacade workflow and supplies a parameter resolver for the target
 * data provider. demo builds an app over an existing context and document, reads the suggested DSO
 * id map, sets a sorted copy of it back and runs the change. resolveParameters prepares the
 * target, then repeatedly asks which parameters are still needed, builds one answer per parameter,
 * and hands the whole batch to the parameter service.
 */
package com.torvevia.rebean.wi.app;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dataprovider.service.DataProviderService;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ChangeSourceFacadeDemo extends ChangeSourceFacade
{
    
    public static void demo(
             IContext ctx,
            IDocumentInstance doc,
            List<DataProvider> sourceDPs,
            DataSourceInfo targetDSInfo)
    {
        final RebeanApp app = new RebeanApp(ctx,doc);
        
        //Init
        final ChangeSourceFacade facade = new ChangeSourceFacadeDemo(
                    app,
                    sourceDPs,
                    targetDSInfo);
        //Get suggested IDs map
        final Map<String,String> suggestedDSOIdsMap = facade.getDSOIdsMap();
        //Build custom Ids map
        final Map<String,String> customDSOIdsMap = new TreeMap<String,String>(suggestedDSOIdsMap);
        //Set custom Ids map
        facade.setDSOIdsMap(customDSOIdsMap);
        //Launch, resolving parameters as needed
        facade.changeSource();
    }
    
    private final DataProviderService dataProviderService;
    private final ParameterService parameterService;

    public ChangeSourceFacadeDemo(
            RebeanApp app,
            Iterable<DataProvider> sourceDPs,
            DataSourceInfo targetDSInfo)
    {
        // The two-argument form is used, so no DSO id map is given up front; demo sets one later.
        super(app,sourceDPs,targetDSInfo);

        // These fields are assigned only after super returns, so resolveParameters can use them
        // only once construction has finished, as when changeSource() is called.
        this.dataProviderService =
            ServiceProvider.getDataProviderService(
                        app.getContext());
        this.parameterService =
            ServiceProvider.getParameterService(
                        app.getContext());
    }

    @Override
    protected void resolveParameters(
            DataProvider sourceDP,
            DataProvider targetDP)
    {
        this.dataProviderService.prepare(targetDP);
        // Providing answers can make further parameters needed, so the list is fetched again after
        // each round; the loop ends only when the service returns an empty list.
        while(true)
        {
            final List<Parameter> neededParameters = this.parameterService.getNeededParameters(targetDP);
            if(neededParameters.isEmpty())
            {
                break;
            }
            final List<Answer> answers = new ArrayList<Answer>();
            for(Parameter parameter : neededParameters)
            {
                Answer answer = buildAnswer(parameter);
                answers.add(answer);
            }
            this.parameterService.provideAnswers(
                        targetDP,
                        answers);
        }
    }
    
    private Answer buildAnswer(Parameter parameter)
    {
        return null;
    }

}
