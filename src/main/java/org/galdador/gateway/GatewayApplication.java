/*
 * Boots the Spring application with Feign clients, scheduled jobs and MyBatis mappers found under
 * any mapper package. It also keeps the Spring context in a static field so code outside the
 * container can look up beans.
 */
package org.galdador.gateway;

import lombok.Getter;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.BeansException;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 网关启动类
 */
@SpringBootApplication
@EnableFeignClients
@EnableScheduling
@MapperScan("org.galdador.gateway.**.mapper")
public class GatewayApplication implements ApplicationContextAware {

    /**
     * Set by Spring through setApplicationContext, and null until the context has been built.
     */
    @Getter
    private static ApplicationContext applicationContext;

    public static void main(String[] args) {
        SpringApplication.run(GatewayApplication.class, args);
    }

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }
}
