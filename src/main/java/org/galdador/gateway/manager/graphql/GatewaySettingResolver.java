/*
 * Registers a Spring REST controller bean under gateway-setting, tagged for OpenAPI, and receives
 * the gateway setting use case through its single constructor, keeping it in a final field.
 */
package org.galdador.gateway.manager.graphql;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.galdador.gateway.manager.usecase.GatewaySettingUseCase;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("gateway-setting")
@RestController
@Tag(name = "网关设置", description = "网关设置管理")
public class GatewaySettingResolver {
    private final GatewaySettingUseCase gatewaySettingUseCase;


    public GatewaySettingResolver(GatewaySettingUseCase gatewaySettingUseCase) {
        this.gatewaySettingUseCase = gatewaySettingUseCase;
    }
}
