package com.calvatro.interfaces.common;

/**
 * 回调处理逻辑
 *
 * @param <IN> 入参
 * @param <OUT> 出参
 *
 */
public interface Handle<IN, OUT> {
    /**
     * It will offer a hook when handler finished and the libs will execute the method.
     * 
     * @param input The input parameter.
     * @param output The output parameter.
     * @return OUT The output parameter.
     */
    public OUT handle(IN input, OUT output);
}
