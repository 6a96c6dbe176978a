/*
 * MapStruct mapper, exposed as a Spring bean, converting gateway resource entities to DTOs, one at
 * a time or as a whole list.
 */
package org.galdador.gateway.manager.converter;

import java.util.List;

import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.manager.entity.GatewayResource;
import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface GatewayResourceConverter {

    GatewayResourceDto toDto(GatewayResource gatewayResource);
    
    List<GatewayResourceDto> toDtoList(List<GatewayResource> gatewayResourceList);
}
