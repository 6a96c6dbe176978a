/*
 * Exposes GET gateway/resource/cache/refresh, which asks the resource gateway to refresh its cache
 * and replies with a COLA success response; both gateways arrive through the constructor.
 */
package org.galdador.gateway.manager.rest;

import com.alibaba.cola.dto.Response;

import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("gateway/resource")
public class GatewayResourceController {
    private static final Logger log = LoggerFactory.getLogger(GatewayResourceController.class);
    final GatewayCustomerGateway gatewayCustomerGateway;
    final GatewayResourceGateway gatewayResourceGateway;

    /**
     * 刷新缓存
     */
    @GetMapping("cache/refresh")
    public Response refreshCache(){
        // The success response is built only after refreshCache returns, so an exception thrown by
        // it propagates instead of yielding success. The full path differs from the router
        // controller's cache/refresh only by its base mapping.
        gatewayResourceGateway.refreshCache();
        return Response.buildSuccess();
    }

    public GatewayResourceController(GatewayCustomerGateway gatewayCustomerGateway, GatewayResourceGateway gatewayResourceGateway) {
        this.gatewayCustomerGateway = gatewayCustomerGateway;
        this.gatewayResourceGateway = gatewayResourceGateway;
    }
}
