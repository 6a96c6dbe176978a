/*
 * Once Spring Boot publishes ApplicationReadyEvent, this reloads the gateway route cache and then
 * the resource cache through CustomGatewayHandler, and logs any failure instead of letting it
 * escape the listener.
 */
package org.galdador.gateway.common.handler;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;

@Configuration
@AllArgsConstructor
@Slf4j
public class ApplicationStartup {
    private final CustomGatewayHandler customGatewayHandler;

    @EventListener(value = ApplicationReadyEvent.class)
    public void applicationReady() {
        System.out.println("应用已启动完成！");
        try {
            // Routes refresh before resources, so an exception from the route refresh skips the
            // resource refresh.
            customGatewayHandler.refreshGatewayRoute();
            customGatewayHandler.refreshGatewayResource();
        } catch (Exception ex) {
            log.error("应用启动完成后执行异常", ex);
        }
    }
}
