/*
 * Reads gateway settings for the configured customer. getGatewayConfig fetches that customer's
 * single setting through CacheUtil with a thirty-second duration. getGatewaySettings returns them
 * page by page. The add, update and delete methods return null whatever their input, so callers
 * must handle a null result.
 */
package org.galdador.gateway.manager.usecase;

import java.time.Duration;

import lombok.AllArgsConstructor;
import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.common.util.CacheUtil;
import org.galdador.gateway.manager.dto.GatewaySettingDto;
import org.galdador.gateway.manager.entity.GatewaySetting;
import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.gateway.GatewaySettingGateway;
import org.springframework.stereotype.Service;

/**
 * 网关设置用例类
 */
@AllArgsConstructor
@Service
public class GatewaySettingUseCase {
    final AppConfig appConfig;
    final AppGatewayConfig appGatewayConfig;
    final GatewaySettingGateway gatewaySettingGateway;
    final GatewayCustomerGateway gatewayCustomerGateway;

    public GatewaySetting getGatewayConfig() {
        Long customerId = appGatewayConfig.getCustomerId();
        // The lookup is wrapped in a supplier so CacheUtil can decide when to run it. The entry
        // uses the fixed key gatewayConfig with a thirty-second duration.
        return CacheUtil.cache(()->gatewaySettingGateway.getOneByCustomerId(customerId), Duration.ofSeconds(30), "gatewayConfig");
    }

    public PageRespDto<GatewaySettingDto> getGatewaySettings(PageReqDto pageReqDto) {
        Long customerId = appGatewayConfig.getCustomerId();
        // Paging is scoped to the configured customer id, not to anything in the request.
        return gatewaySettingGateway.getPageByCustomerId(customerId, pageReqDto);
    }

    /**
     * Returns null for any input, without calling the settings gateway.
     */
    public GatewaySettingDto addGatewaySetting(GatewaySettingDto gatewaySettingDto) {
        return null;
    }

    public GatewaySettingDto updateGatewaySetting(GatewaySettingDto gatewaySetting) {
        return null;
    }

    public GatewaySettingDto deleteGatewaySetting(long id) {
        return null;
    }
}
