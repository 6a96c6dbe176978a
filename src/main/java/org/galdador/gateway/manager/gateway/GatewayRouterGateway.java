/*
 * Declares router access: cached router lists per customer, optionally narrowed by host and source
 * type, a way to rebuild that cache, a create-or-update save and a paged listing of router output
 * rows.
 */
package org.galdador.gateway.manager.gateway;

import java.util.List;

import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.constant.RouterSourceType;
import org.galdador.gateway.manager.dto.GatewayRouterDto;
import org.galdador.gateway.manager.dto.GatewayRouterOutputDto;
import org.galdador.gateway.manager.entity.GatewayRouter;

public interface GatewayRouterGateway {

    /**
     * Both overloads of getCacheListByCustomerId read cached data, and refreshCache is the only
     * declared way to rebuild it.
     */
    List<GatewayRouterDto> getCacheListByCustomerId(Long customerId, String host, RouterSourceType routerSourceType);

    void refreshCache();

    List<GatewayRouterDto> getCacheListByCustomerId(Long customerId);

    /**
     * Takes and returns the entity rather than a DTO, unlike the paged listing below.
     */
    GatewayRouter findOrCreateOrUpdate(GatewayRouter routerEntity);


    PageRespDto<GatewayRouterOutputDto> page(PageReqDto input);
}
