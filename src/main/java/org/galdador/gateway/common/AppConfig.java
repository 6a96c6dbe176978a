/*
 * Exposes the application name from spring.application.name, and the active profiles read from the
 * Environment at each call.
 */
package org.galdador.gateway.common;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 应用基础配置
 */
@Component
public class AppConfig {

    @Getter
    @Value("${spring.application.name}")
    private String appName;

    private final Environment environment;

    public AppConfig(Environment environment) {
        this.environment = environment;
    }

    /**
     * 当前激活的环境
     */
    public String getProfiles() {
        // With active profiles dev and local this returns "dev,local".
        return String.join(",", environment.getActiveProfiles());
    }
}
