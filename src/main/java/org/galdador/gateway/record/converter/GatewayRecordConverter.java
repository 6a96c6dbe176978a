/*
 * Declares a MapStruct mapping, registered as a Spring bean, that turns a recorded request DTO
 * into the DTO used for router matching.
 */
package org.galdador.gateway.record.converter;

import org.galdador.gateway.manager.dto.GatewayRouterMatchDto;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface GatewayRecordConverter {

    GatewayRouterMatchDto toMatchDto(GatewayRecordDto gatewayRecordDto);

}
