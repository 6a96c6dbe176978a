/*
 * Declares read access to per-customer gateway settings: a single setting entity for a customer,
 * and a paged list of setting DTOs for the same customer.
 */
package org.galdador.gateway.manager.gateway;

import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.dto.GatewaySettingDto;
import org.galdador.gateway.manager.entity.GatewaySetting;

public interface GatewaySettingGateway {


    GatewaySetting getOneByCustomerId(Long customerId);

    PageRespDto<GatewaySettingDto> getPageByCustomerId(Long customerId, PageReqDto input);
}
