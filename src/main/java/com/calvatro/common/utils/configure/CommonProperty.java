package com.calvatro.common.utils.configure;

/**
 * 公共配置管理
 */
public class CommonProperty {
}
