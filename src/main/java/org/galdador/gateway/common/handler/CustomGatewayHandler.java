/*
 * Spring component that exposes refresh operations for the gateway caches, each delegating to the
 * matching gateway's refreshCache. It also keeps the running application context, which Spring
 * supplies through the ApplicationContextAware callback.
 */
package org.galdador.gateway.common.handler;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.config.ProxyServer;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.galdador.gateway.manager.gateway.GatewayRouterGateway;
import org.galdador.gateway.manager.usecase.GatewaySettingUseCase;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
@SuppressWarnings("unused")
public class CustomGatewayHandler implements ApplicationContextAware {
    /**
     * Set only by setApplicationContext and not by the generated constructor, so it stays null
     * until Spring calls that callback.
     */
    ConfigurableApplicationContext context;
    final ProxyServer proxyServer;
    final GatewaySettingUseCase gatewaySettingUseCase;
    final GatewayRouterGateway gatewayRouterGateway;
    final GatewayResourceGateway gatewayResourceGateway;

    /**
     * Set the ApplicationContext that this object runs in.
     *
     * @param applicationContext the ApplicationContext object to be used by this object
     * @throws BeansException if thrown by application context methods
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The cast throws ClassCastException if the supplied context is not configurable.
        this.context = (ConfigurableApplicationContext) applicationContext;
    }

    public void refreshGatewayProxy() {
        // currently does nothing
    }

    /**
     * Called at startup by ApplicationStartup, before refreshGatewayResource.
     */
    public void refreshGatewayRoute() {
        gatewayRouterGateway.refreshCache();
    }

    public void refreshGatewayResource() {
        gatewayResourceGateway.refreshCache();
    }
}
