/*
 * Declares access to gateway services: a paged read returning entities, a create-or-update keyed
 * by a URI, a per-customer paged DTO listing, and add, update and delete operations on DTOs.
 */
package org.galdador.gateway.manager.gateway;

import com.alibaba.cola.dto.PageQuery;

import java.util.List;

import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.dto.GatewayServiceDto;
import org.galdador.gateway.manager.dto.UpdateGatewayServiceDto;
import org.galdador.gateway.manager.entity.GatewayService;

public interface GatewayServiceGateway {

    /**
     * Takes a COLA PageQuery and returns a plain list with no totals, unlike getGatewayServices,
     * which wraps its results in a PageRespDto.
     */
    List<GatewayService> findPage(PageQuery query);

    GatewayService findOrCreateOrUpdate(String uri, GatewayService gatewayService);


    PageRespDto<GatewayServiceDto> getGatewayServices(Long customerId, PageReqDto input);

    GatewayServiceDto addGatewayService(GatewayServiceDto gatewayServiceDto);

    GatewayServiceDto updateGatewayService(UpdateGatewayServiceDto gatewayServiceDto);

    /**
     * The id is a primitive long, so a null id cannot be passed, and the outcome comes back as a
     * boolean.
     */
    boolean deleteGatewayService(long id);
}
