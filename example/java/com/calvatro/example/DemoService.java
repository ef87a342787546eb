package com.calvatro.example;

import com.calvatro.architecture.caddy.trace.session.OdySession;
import com.calvatro.common.context.UserContext;
import com.calvatro.soa.InputDTO;

/**
 * A service whose calls BaseServiceAspect wraps: it answers what the thread holds during the call.
 */
public class DemoService {

    public String whoAmI(InputDTO<String> inputDTO) {
        return "userId=" + UserContext.getUserId() + ", userIp=" + UserContext.getUserIp()
                + ", companyId=" + UserContext.getCompanyId() + ", traceTicket=" + OdySession.getTraceTicket();
    }
}
