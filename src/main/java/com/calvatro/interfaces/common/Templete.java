package com.calvatro.interfaces.common;

/**
 * 相对{@link Business}而言，只是出参的设置
 * 
 */
public interface Templete<IN, OUT> {
    /**
     * It will execute the template in the libs.
     * 
     * @param input The input parameter for template.
     * @param output The output parameter for template.
     * @return result The result for template.
     */
    public OUT execute(IN input, OUT output);
}
