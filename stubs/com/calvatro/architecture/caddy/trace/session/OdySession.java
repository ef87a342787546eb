/*
 * Stand-in for the tracing framework's session (another product): one trace ticket per thread.
 */
package com.calvatro.architecture.caddy.trace.session;

public class OdySession {

    private static final ThreadLocal<String> TRACE_TICKET = new ThreadLocal<String>();

    public static String getTraceTicket() {
        return TRACE_TICKET.get();
    }

    public static void setTraceTicket(String traceTicket) {
        TRACE_TICKET.set(traceTicket);
    }
}
