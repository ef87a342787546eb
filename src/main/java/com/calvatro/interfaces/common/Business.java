package com.calvatro.interfaces.common;

/**
 * 普通接口服务
 * See method "execute".
 * 
 * @see #execute
 * @param <IN> 入参
 * @param <OUT> 出参
 *
 */
public interface Business<IN, OUT> {
    /**
     * It will execute the custom business implementation.
     * @param input The input parameter for business.
     * @param output The output parameter for business.
     * @return result The result for business.
     */
    public OUT execute(IN input, OUT output);
}
