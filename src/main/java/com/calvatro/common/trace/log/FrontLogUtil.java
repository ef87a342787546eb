/*
 * Builds a ClientBizLog for front-end request tracing by copying the trace id, span, request time
 * and URL onto a new instance.
 */
package com.calvatro.common.trace.log;

import com.calvatro.monitor.dto.ClientBizLog;

import java.util.Date;

public class FrontLogUtil {
    public static ClientBizLog createFrontLog(String traceId, Date reqTime, Date repsTime, String url, String span) {
        ClientBizLog cbLog = new ClientBizLog();
        cbLog.setSpan(span);
        cbLog.setUniqReqId(traceId);
        cbLog.setReqTime(reqTime);
        cbLog.setUrl(url);
        return cbLog;
    }
}
