/*
 * MapStruct mapper, exposed as a Spring bean, that turns a client host entity into its DTO.
 */
package org.galdador.gateway.manager.converter;

import org.galdador.gateway.common.dto.GatewayHostDto;
import org.galdador.gateway.manager.entity.GatewayHost;
import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface GatewayHostConverter {
    GatewayHostDto toDto(GatewayHost host);
}
