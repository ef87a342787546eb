/*
 * A checked exception that carries a string error code beside its message, read with getErrorCode;
 * ExampleMain and OrderAdmitHandler print that code, or branch on it, when they catch
 * P2PException. Each constructor stores the code it is given.
 */
package com.calvatro.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 所有带错误码异常的基类
 */
public abstract class AbstractGenericException extends Exception {

    private static final long serialVersionUID = -2473428471353432101L;

    protected String errorCode;

    public AbstractGenericException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Keeps the cause as well, so it appears in stack traces and in getFullStaceTrace output.
     */
    public AbstractGenericException(String errorCode, String message, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    /**
     * Without a message, the error code is the message.
     */
    public AbstractGenericException(String errorCode, Object... arguments) {
        super(errorCode);
        this.errorCode = errorCode;
    }

    public AbstractGenericException(String errorCode, Throwable throwable, Object... arguments) {
        super(errorCode, throwable);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 获取异常的完整堆栈信息
     */
    public static String getFullStaceTrace(Throwable throwable) {
        // printStackTrace writes the whole trace, each cause included, into the StringWriter,
        // which is then returned as one string.
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }
}
