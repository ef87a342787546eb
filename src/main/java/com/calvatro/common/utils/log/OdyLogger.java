/*
 * Wraps another SLF4J logger and forwards every call to it, adding a prefix to plain-message
 * calls. Each debug, info, warn and error overload that takes a single message string, with or
 * without a marker or throwable, logs the trace ticket from OdySession, a space, the caller's
 * class, method, file and line, and then the message. Calls with a format and arguments, and all
 * trace calls, pass through unchanged, so placeholder text is never prefixed. The prefix is built
 * before the wrapped logger checks its level, so each such call walks the stack even when the
 * level is off.
 */
package com.calvatro.common.utils.log;

import com.calvatro.architecture.caddy.trace.session.OdySession;

import org.slf4j.Logger;
import org.slf4j.Marker;

public class OdyLogger implements Logger {

    /**
     * The wrapped logger; it decides levels and output and fills in placeholders.
     */
    Logger oriLogger;
    /**
     * There is no null check here, so a null argument only fails on the first logging call.
     */
    public OdyLogger(Logger oriLogger){
        this.oriLogger=oriLogger;
    }

    @Override
    public String getName() {
        return oriLogger.getName();
    }

    @Override
    public boolean isTraceEnabled() {
        // Level checks are forwarded unchanged, so callers that guard with them see the wrapped
        // logger's settings.
        return oriLogger.isTraceEnabled();
    }

    @Override
    public void trace(String msg) {
        // Trace messages get no prefix, unlike the other levels.
        oriLogger.trace(msg);
    }

    @Override
    public void trace(String format, Object arg) {
        oriLogger.trace(format, arg);
    }

    @Override
    public void trace(String format, Object arg1, Object arg2) {
        oriLogger.trace(format, arg1, arg2);
    }

    @Override
    public void trace(String format, Object... arguments) {
        oriLogger.trace(format, arguments);
    }

    @Override
    public void trace(String msg, Throwable t) {
        oriLogger.trace(msg, t);
    }

    @Override
    public boolean isTraceEnabled(Marker marker) {
        return oriLogger.isTraceEnabled(marker);
    }

    @Override
    public void trace(Marker marker, String msg) {
        oriLogger.trace(marker, msg);
    }

    @Override
    public void trace(Marker marker, String format, Object arg) {
        oriLogger.trace(marker, format, arg);
    }

    @Override
    public void trace(Marker marker, String format, Object arg1, Object arg2) {
        oriLogger.trace(marker, format, arg1, arg2);
    }

    @Override
    public void trace(Marker marker, String format, Object... argArray) {
        oriLogger.trace(marker, format, argArray);
    }

    @Override
    public void trace(Marker marker, String msg, Throwable t) {
        oriLogger.trace(marker, msg, t);
    }

    @Override
    public boolean isDebugEnabled() {
        return oriLogger.isDebugEnabled();
    }

    @Override
    public void debug(String msg) {
        // The prefix is added here because this is a plain message; the format overloads below
        // keep their text as given.
        oriLogger.debug(formatStr(msg));
    }

    @Override
    public void debug(String format, Object arg) {
        oriLogger.debug(format, arg);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        oriLogger.debug(format, arg1, arg2);
    }

    @Override
    public void debug(String format, Object... arguments) {
        oriLogger.debug(format, arguments);
    }

    @Override
    public void debug(String msg, Throwable t) {
        // The throwable is passed through as is; only the message text gains the prefix.
        oriLogger.debug(formatStr(msg), t);
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        return oriLogger.isDebugEnabled(marker);
    }

    @Override
    public void debug(Marker marker, String msg) {
        // Marker overloads get the same prefix, and the stack depth matches because formatStr is
        // called directly from this method too.
        oriLogger.debug(marker, formatStr(msg));
    }

    @Override
    public void debug(Marker marker, String format, Object arg) {
        oriLogger.debug(marker, format, arg);
    }

    @Override
    public void debug(Marker marker, String format, Object arg1, Object arg2) {
        oriLogger.debug(marker, format, arg1, arg2);
    }

    @Override
    public void debug(Marker marker, String format, Object... arguments) {
        oriLogger.debug(marker, format, arguments);
    }

    @Override
    public void debug(Marker marker, String msg, Throwable t) {
        oriLogger.debug(marker, formatStr(msg), t);
    }

    @Override
    public boolean isInfoEnabled() {
        return oriLogger.isInfoEnabled();
    }

    @Override
    public void info(String msg) {
        oriLogger.info(formatStr(msg));
    }

    @Override
    public void info(String format, Object arg) {
        oriLogger.info(format, arg);
    }

    @Override
    public void info(String format, Object arg1, Object arg2) {
        oriLogger.info(format, arg1, arg2);
    }

    @Override
    public void info(String format, Object... arguments) {
        oriLogger.info(format, arguments);
    }

    @Override
    public void info(String msg, Throwable t) {
        oriLogger.info(formatStr(msg), t);
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return oriLogger.isInfoEnabled(marker);
    }

    @Override
    public void info(Marker marker, String msg) {
        oriLogger.info(marker, formatStr(msg));
    }

    @Override
    public void info(Marker marker, String format, Object arg) {
        oriLogger.info(marker, format, arg);
    }

    @Override
    public void info(Marker marker, String format, Object arg1, Object arg2) {
        oriLogger.info(marker, format, arg1, arg2);
    }

    @Override
    public void info(Marker marker, String format, Object... arguments) {
        oriLogger.info(marker, format, arguments);
    }

    @Override
    public void info(Marker marker, String msg, Throwable t) {
        oriLogger.info(marker, formatStr(msg), t);
    }

    @Override
    public boolean isWarnEnabled() {
        return oriLogger.isWarnEnabled();
    }

    @Override
    public void warn(String msg) {
        oriLogger.warn(formatStr(msg));
    }

    @Override
    public void warn(String format, Object arg) {
        oriLogger.warn(format, arg);
    }

    @Override
    public void warn(String format, Object... arguments) {
        // Java prefers the fixed-arity overload, so a call with exactly two arguments still lands
        // on the two-argument method below, not here.
        oriLogger.warn(format, arguments);
    }

    @Override
    public void warn(String format, Object arg1, Object arg2) {
        oriLogger.warn(format, arg1, arg2);
    }

    @Override
    public void warn(String msg, Throwable t) {
        oriLogger.warn(formatStr(msg), t);
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return oriLogger.isWarnEnabled(marker);
    }

    @Override
    public void warn(Marker marker, String msg) {
        oriLogger.warn(marker, formatStr(msg));
    }

    @Override
    public void warn(Marker marker, String format, Object arg) {
        oriLogger.warn(marker, format, arg);
    }

    @Override
    public void warn(Marker marker, String format, Object arg1, Object arg2) {
        oriLogger.warn(marker, format, arg1, arg2);
    }

    @Override
    public void warn(Marker marker, String format, Object... arguments) {
        oriLogger.warn(marker, format, arguments);
    }

    @Override
    public void warn(Marker marker, String msg, Throwable t) {
        oriLogger.warn(marker, formatStr(msg), t);
    }

    @Override
    public boolean isErrorEnabled() {
        return oriLogger.isErrorEnabled();
    }

    @Override
    public void error(String msg) {
        oriLogger.error(formatStr(msg));
    }

    @Override
    public void error(String format, Object arg) {
        oriLogger.error(format, arg);
    }

    @Override
    public void error(String format, Object arg1, Object arg2) {
        oriLogger.error(format, arg1, arg2);
    }

    @Override
    public void error(String format, Object... arguments) {
        oriLogger.error(format, arguments);
    }

    @Override
    public void error(String msg, Throwable t) {
        oriLogger.error(formatStr(msg), t);
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return oriLogger.isErrorEnabled(marker);
    }

    @Override
    public void error(Marker marker, String msg) {
        oriLogger.error(marker, formatStr(msg));
    }

    @Override
    public void error(Marker marker, String format, Object arg) {
        oriLogger.error(marker, format, arg);
    }

    @Override
    public void error(Marker marker, String format, Object arg1, Object arg2) {
        oriLogger.error(marker, format, arg1, arg2);
    }

    @Override
    public void error(Marker marker, String format, Object... arguments) {
        oriLogger.error(marker, format, arguments);
    }

    @Override
    public void error(Marker marker, String msg, Throwable t) {
        oriLogger.error(marker, formatStr(msg), t);
    }

    /**
     * Stack index of the logging method's caller when the frames run getStackTrace, getTraceStr,
     * formatStr, the logging method, and then the caller.
     */
    private static final Integer TRACE_LEVEL = 4;
    /**
     * Length at which the fallback chain stops adding frames and appends "...".
     */
    private static final Integer MAX_TRACE_STR_LENGTH = 150;

    private String formatStr(String msg) {
        return OdySession.getTraceTicket() + " " + getTraceStr(TRACE_LEVEL) + msg;
    }

    private String getTraceStr(Integer level) {
        // On the usual layout, index 0 is getStackTrace and index 1 is this method, so low indexes
        // describe the logger itself rather than its caller.
        StackTraceElement[] element = Thread.currentThread().getStackTrace();
        // With level 4 this branch needs at least five frames; a null level or a shorter stack
        // takes the chain below instead.
        if ((level != null) && (element.length > level)) {
            // Raising a small level to 2 skips the two frames of the stack walk itself.
            if (level < 2) {
                level = 2;
            }
            return "[" + element[level].getClassName() + "." + element[level].getMethodName()
                    + "(" + element[level].getFileName() + ":" + element[level].getLineNumber()
                    + ")" + "] \t";
        }
        String rst = "";
        // Fallback: lists frames from index 2 outward, joined by "<==", so the formatStr frame
        // comes first and the outermost caller last.
        for (int i = 2; i < element.length; i++) {
            rst += "[" + element[i].getClassName() + "." + element[i].getMethodName() + "("
                    + element[i].getFileName() + ":" + element[i].getLineNumber() + ")"
                    + "]";
            // The check runs after appending, so the text can pass 150 characters by one whole
            // frame before "..." is added, and the arrow is then left out.
            if (rst.length() >= MAX_TRACE_STR_LENGTH) {
                rst += "...";
                break;
            }
            if ((i + 1) < element.length) {
                rst += "<==";
            }
        }
        // The fallback ends with a newline and a tab, so the message starts on its own line,
        // unlike the single-frame form, which ends with a tab only.
        rst += "\n \t";
        return rst;
    }
}
