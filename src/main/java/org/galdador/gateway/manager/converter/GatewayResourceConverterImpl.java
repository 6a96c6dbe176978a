/*
 * Spring bean implementing the resource mapper: toDto copies each field, request counters
 * included, from a GatewayResource into a new DTO, and toDtoList maps a list by calling toDto on
 * every element.
 */
package org.galdador.gateway.manager.converter;

import java.util.ArrayList;
import java.util.List;

import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.manager.entity.GatewayResource;
import org.springframework.stereotype.Component;

@Component
public class GatewayResourceConverterImpl implements GatewayResourceConverter {

    @Override
    public GatewayResourceDto toDto(GatewayResource gatewayResource) {
        // A null entity gives a null DTO, not an empty one.
        if ( gatewayResource == null ) {
            return null;
        }

        GatewayResourceDto gatewayResourceDto = new GatewayResourceDto();

        gatewayResourceDto.setId( gatewayResource.getId() );
        gatewayResourceDto.setCustomerId( gatewayResource.getCustomerId() );
        gatewayResourceDto.setApplicationName( gatewayResource.getApplicationName() );
        gatewayResourceDto.setSchemaType( gatewayResource.getSchemaType() );
        gatewayResourceDto.setUrl( gatewayResource.getUrl() );
        gatewayResourceDto.setHost( gatewayResource.getHost() );
        gatewayResourceDto.setMethod( gatewayResource.getMethod() );
        gatewayResourceDto.setPath( gatewayResource.getPath() );
        gatewayResourceDto.setFeatureConfig( gatewayResource.getFeatureConfig() );
        // The total, success and fail request counters are copied as they stand; nothing here
        // recomputes or checks them against each other.
        gatewayResourceDto.setReqTotalCount( gatewayResource.getReqTotalCount() );
        gatewayResourceDto.setReqSuccessCount( gatewayResource.getReqSuccessCount() );
        gatewayResourceDto.setReqFailCount( gatewayResource.getReqFailCount() );

        return gatewayResourceDto;
    }

    @Override
    public List<GatewayResourceDto> toDtoList(List<GatewayResource> gatewayResourceList) {
        // A null list returns null, while an empty list returns a new empty list.
        if ( gatewayResourceList == null ) {
            return null;
        }

        List<GatewayResourceDto> list = new ArrayList<GatewayResourceDto>( gatewayResourceList.size() );
        for ( GatewayResource gatewayResource : gatewayResourceList ) {
            // Order and size are kept, and a null element becomes a null entry; for example, three
            // entities with the middle one null give three DTOs with the middle one null.
            list.add( toDto( gatewayResource ) );
        }

        return list;
    }
}
