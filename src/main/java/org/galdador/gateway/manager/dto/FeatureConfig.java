/*
 * Serializable feature switches; a new instance starts with login, web security and logging on and
 * signature checking off.
 */
package org.galdador.gateway.manager.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FeatureConfig implements Serializable {

    private static final long serialVersionUID = 6844643404590955155L;


    /**
     * 是否需要登录
     */
    private Boolean loginRequired;

    /**
     * 启用web安全
     */
    private Boolean enabledWebSecurity;

    /**
     * 启用是否启用记录日志
     */
    private Boolean enabledRecord;

    /**
     * 是否启用签名认证
     */
    private Boolean enabledSign;


    /**
     * Fields are boxed, so a setter can still put null in place of these defaults.
     */
    public FeatureConfig() {
        loginRequired = true;
        enabledWebSecurity = true;
        enabledRecord = true;
        enabledSign = false;
    }

}
