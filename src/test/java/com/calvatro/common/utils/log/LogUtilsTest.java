/*
 * Tests that loggers from LogUtils put the thread's trace ticket and the calling method's location
 * in front of each message.
 */
package com.calvatro.common.utils.log;

import static org.junit.Assert.assertTrue;

import com.calvatro.architecture.caddy.trace.session.OdySession;

import java.io.StringWriter;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LogUtilsTest {

    @Test
    public void prefixesTheTraceTicketAndTheCaller() {
        StringWriter out = new StringWriter();
        // The layout prints only the message, so any prefix seen in the output must have been
        // added by LogUtils itself.
        org.apache.log4j.Logger.getRootLogger().addAppender(new WriterAppender(new PatternLayout("%m%n"), out));
        OdySession.setTraceTicket("ticket-1");

        LogUtils.getLogger(LogUtilsTest.class).info("hello");
        // The instance form of getLogger must produce the same prefix as the class form.
        LogUtils.getLogger(this).error("failed");

        String text = out.toString();
        // The expected location names the test method and file, not LogUtils, so the caller is
        // found outside the logging class.
        assertTrue(text, text.contains("ticket-1 [com.calvatro.common.utils.log.LogUtilsTest.prefixesTheTraceTicketAndTheCaller(LogUtilsTest.java:"));
        assertTrue(text, text.contains("] \thello"));
        assertTrue(text, text.contains("] \tfailed"));
    }
}
