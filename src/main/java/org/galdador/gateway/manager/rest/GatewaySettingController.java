/*
 * Serves GET gateway/setting/ by reading the gateway configuration from the setting use case and
 * wrapping it in a COLA SingleResponse; the use case and a Jackson ObjectMapper are injected
 * through the constructor.
 */
package org.galdador.gateway.manager.rest;

import com.alibaba.cola.dto.SingleResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.galdador.gateway.manager.entity.GatewaySetting;
import org.galdador.gateway.manager.usecase.GatewaySettingUseCase;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("gateway/setting")
public class GatewaySettingController {
    final GatewaySettingUseCase gatewaySettingUseCase;
    final ObjectMapper objectMapper;


    @GetMapping("/")
    public SingleResponse<GatewaySetting> get() {
        // The entity returned by the use case is sent as is, without mapping to a DTO.
        return SingleResponse.of(gatewaySettingUseCase.getGatewayConfig());
    }

    public GatewaySettingController(GatewaySettingUseCase gatewaySettingUseCase, ObjectMapper objectMapper) {
        this.gatewaySettingUseCase = gatewaySettingUseCase;
        this.objectMapper = objectMapper;
    }
}
