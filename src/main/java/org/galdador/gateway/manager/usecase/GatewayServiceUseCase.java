/*
 * Thin layer over the service gateway. Listing and creation are scoped to the customer id from
 * configuration, which replaces any customer id in the input. Update and delete go straight
 * through with the given DTO or id.
 */
package org.galdador.gateway.manager.usecase;

import lombok.AllArgsConstructor;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.dto.GatewayServiceDto;
import org.galdador.gateway.manager.dto.UpdateGatewayServiceDto;
import org.galdador.gateway.manager.gateway.GatewayServiceGateway;
import org.springframework.stereotype.Service;

/**
 * 网关服务用例类
 */
@AllArgsConstructor
@Service
public class GatewayServiceUseCase {
    final AppGatewayConfig appGatewayConfig;
    final GatewayServiceGateway gatewayServiceGateway;

    public PageRespDto<GatewayServiceDto> getGatewayServices(PageReqDto pageDto) {
        Long customerId = appGatewayConfig.getCustomerId();
        return gatewayServiceGateway.getGatewayServices(customerId, pageDto);
    }

    public GatewayServiceDto addGatewayService(GatewayServiceDto inputDto) {
        Long customerId = appGatewayConfig.getCustomerId();
        // Overwrites any caller-supplied customer, so new services are always created under the
        // configured customer.
        inputDto.setCustomerId(customerId);
        return gatewayServiceGateway.addGatewayService(inputDto);
    }

    /**
     * No customer id is applied here, unlike listing and creation.
     */
    public GatewayServiceDto updateGatewayService(UpdateGatewayServiceDto inputDto) {
        return gatewayServiceGateway.updateGatewayService(inputDto);
    }

    public boolean deleteGatewayService(long id) {
        return gatewayServiceGateway.deleteGatewayService(id);
    }
}
