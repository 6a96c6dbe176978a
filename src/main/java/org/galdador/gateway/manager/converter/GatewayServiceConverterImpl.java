/*
 * Spring bean implementing the service mapper with three field-by-field copies: a create DTO to
 * entity, an entity back to DTO, and an update DTO to entity. Each returns null for null input and
 * otherwise builds a fresh object.
 */
package org.galdador.gateway.manager.converter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.galdador.gateway.manager.dto.GatewayServiceDto;
import org.galdador.gateway.manager.dto.UpdateGatewayServiceDto;
import org.galdador.gateway.manager.entity.GatewayService;
import org.springframework.stereotype.Component;

@Component
public class GatewayServiceConverterImpl implements GatewayServiceConverter {

    @Override
    public GatewayService toEntity(GatewayServiceDto inputDto) {
        if ( inputDto == null ) {
            return null;
        }

        GatewayService gatewayService = new GatewayService();

        gatewayService.setCustomerId( inputDto.getCustomerId() );
        gatewayService.setServiceName( inputDto.getServiceName() );
        gatewayService.setPoolType( inputDto.getPoolType() );
        gatewayService.setDescription( inputDto.getDescription() );
        gatewayService.setUri( inputDto.getUri() );
        // Metadata goes into a new LinkedHashMap, so later adds or removals on the DTO's map do
        // not reach the entity; a null map leaves the entity field unset.
        Map<String, Object> map = inputDto.getMetadata();
        if ( map != null ) {
            gatewayService.setMetadata( new LinkedHashMap<String, Object>( map ) );
        }

        return gatewayService;
    }

    @Override
    public GatewayServiceDto toDto(GatewayService gatewayService) {
        if ( gatewayService == null ) {
            return null;
        }

        GatewayServiceDto gatewayServiceDto = new GatewayServiceDto();

        gatewayServiceDto.setCustomerId( gatewayService.getCustomerId() );
        gatewayServiceDto.setServiceName( gatewayService.getServiceName() );
        gatewayServiceDto.setPoolType( gatewayService.getPoolType() );
        gatewayServiceDto.setDescription( gatewayService.getDescription() );
        gatewayServiceDto.setUri( gatewayService.getUri() );
        // Same copy in the other direction: the DTO gets its own map, so edits to it leave the
        // entity's metadata map as it was.
        Map<String, Object> map = gatewayService.getMetadata();
        if ( map != null ) {
            gatewayServiceDto.setMetadata( new LinkedHashMap<String, Object>( map ) );
        }

        return gatewayServiceDto;
    }

    @Override
    public GatewayService toEntity(UpdateGatewayServiceDto inputDto) {
        if ( inputDto == null ) {
            return null;
        }

        GatewayService gatewayService = new GatewayService();

        // Unlike the create mapping, customerId is not copied, so the entity carries only service
        // name, pool type, description, URI and metadata from the update request.
        gatewayService.setServiceName( inputDto.getServiceName() );
        gatewayService.setPoolType( inputDto.getPoolType() );
        gatewayService.setDescription( inputDto.getDescription() );
        gatewayService.setUri( inputDto.getUri() );
        Map<String, Object> map = inputDto.getMetadata();
        if ( map != null ) {
            gatewayService.setMetadata( new LinkedHashMap<String, Object>( map ) );
        }

        return gatewayService;
    }
}
