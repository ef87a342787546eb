package com.calvatro.constant;

/**
 * 所有通过接口调用
 * 
 *
 */
public abstract class AbstractConstant  {

    /**
     * 执行成功
     */
    public final static String SUCESS = "";

    /**
     * 系统参数错误
     */
    public final static String SYS_PARAM_ERROR_5001 = "SYS_PARAM_ERROR_5001";

    /**
     * 服务调用成功code
     */
    public final static String SERVICE_CODE_SUCCEED = "0";
    /**
     * 服务调用失败code
     */
    public final static String SERVICE_CODE_FAILED = "1";

    /**
     * 回车
     */
    public static final String RETURN_SPACE = "\n";

}
