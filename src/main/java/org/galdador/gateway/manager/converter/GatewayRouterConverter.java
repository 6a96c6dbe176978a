/*
 * MapStruct mapper, exposed as a Spring bean, merging a service entity and a router entity into
 * one router DTO.
 */
package org.galdador.gateway.manager.converter;

import org.galdador.gateway.manager.dto.GatewayRouterDto;
import org.galdador.gateway.manager.entity.GatewayRouter;
import org.galdador.gateway.manager.entity.GatewayService;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface GatewayRouterConverter {


    /**
     * Both sources carry a customerId, so this picks the router's value for the DTO.
     */
    @Mappings({
            @Mapping(source = "gatewayRouter.customerId", target = "customerId")
    })
    GatewayRouterDto toDto(GatewayService gatewayService, GatewayRouter gatewayRouter);


}
