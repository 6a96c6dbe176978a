/*
 * MapStruct mapper, exposed as a Spring bean, converting between service entities and DTOs, with a
 * separate entity mapping for update requests.
 */
package org.galdador.gateway.manager.converter;

import org.galdador.gateway.manager.dto.GatewayServiceDto;
import org.galdador.gateway.manager.dto.UpdateGatewayServiceDto;
import org.galdador.gateway.manager.entity.GatewayService;
import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface GatewayServiceConverter {


    GatewayService toEntity(GatewayServiceDto inputDto);
    GatewayServiceDto toDto(GatewayService gatewayService);
    GatewayService toEntity(UpdateGatewayServiceDto inputDto);

}
