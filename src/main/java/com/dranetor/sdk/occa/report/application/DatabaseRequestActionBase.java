package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;

/**
 * An action on the document's database that builds its request and the request that undoes it.
 */
abstract class DatabaseRequestActionBase extends ActionBase
{
    public abstract RequestBase createRequest();

    public abstract RequestBase createUndoRequest();

    RequestBase getRequest(boolean bUndo)
    {
        return bUndo ? createUndoRequest() : createRequest();
    }

    /**
     * The mappings that undo the given ones: each mapped field maps back from its target to its
     * source. Unmapped fields have no way back and are left out.
     */
    FieldMappingInfos swapMappingFields(FieldMappingInfos mappingInfos)
    {
        if (mappingInfos == null)
        {
            return null;
        }
        FieldMappingInfos swapped = new FieldMappingInfos();
        for (IFieldMappingInfo info : mappingInfos)
        {
            if (info.getIsUnmapped())
            {
                continue;
            }
            FieldMappingInfo back = new FieldMappingInfo(info.getTargetField(), info.getSourceField());
            back.setReportName(info.getReportName());
            swapped.add(back);
        }
        return swapped;
    }
}
