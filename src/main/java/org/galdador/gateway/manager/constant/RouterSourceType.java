package org.galdador.gateway.manager.constant;

/**
 * 路由来源类型
 */
public enum RouterSourceType {
    /**
     * 自定义
     */
    Customize,
    /**
     * 配置文件
     */
    Configuration
}
