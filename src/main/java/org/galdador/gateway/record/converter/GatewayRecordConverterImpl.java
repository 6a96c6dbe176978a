/*
 * Converts a recorded request into a router-match DTO as a Spring component by copying each
 * request field one by one from GatewayRecordDto into a new GatewayRouterMatchDto. Scalar fields
 * are passed straight through, nulls included, while the header and cookie maps are copied into
 * fresh maps.
 */
package org.galdador.gateway.record.converter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.galdador.gateway.manager.dto.GatewayRouterMatchDto;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.springframework.stereotype.Component;

@Component
public class GatewayRecordConverterImpl implements GatewayRecordConverter {

    @Override
    public GatewayRouterMatchDto toMatchDto(GatewayRecordDto gatewayRecordDto) {
        // A null record yields null rather than an empty match DTO, so callers must check the
        // result before using it.
        if ( gatewayRecordDto == null ) {
            return null;
        }

        GatewayRouterMatchDto gatewayRouterMatchDto = new GatewayRouterMatchDto();

        gatewayRouterMatchDto.setCustomerId( gatewayRecordDto.getCustomerId() );
        gatewayRouterMatchDto.setRouterId( gatewayRecordDto.getRouterId() );
        gatewayRouterMatchDto.setRemoteIp( gatewayRecordDto.getRemoteIp() );
        gatewayRouterMatchDto.setUserId( gatewayRecordDto.getUserId() );
        gatewayRouterMatchDto.setToken( gatewayRecordDto.getToken() );
        gatewayRouterMatchDto.setUrl( gatewayRecordDto.getUrl() );
        gatewayRouterMatchDto.setHost( gatewayRecordDto.getHost() );
        gatewayRouterMatchDto.setMethod( gatewayRecordDto.getMethod() );
        gatewayRouterMatchDto.setPath( gatewayRecordDto.getPath() );
        gatewayRouterMatchDto.setQuerystring( gatewayRecordDto.getQuerystring() );
        gatewayRouterMatchDto.setContentType( gatewayRecordDto.getContentType() );
        // Copying into a new LinkedHashMap keeps the source map's iteration order and stops later
        // changes to the record's header map from reaching the match DTO.
        Map<String, String> map = gatewayRecordDto.getHeaders();
        // When the record has no header map the setter is skipped, so the DTO keeps whatever its
        // own constructor set.
        if ( map != null ) {
            gatewayRouterMatchDto.setHeaders( new LinkedHashMap<String, String>( map ) );
        }
        // Cookies follow the same rule as headers: a null map is skipped, and any other map is
        // copied.
        Map<String, String> map1 = gatewayRecordDto.getCookies();
        if ( map1 != null ) {
            gatewayRouterMatchDto.setCookies( new LinkedHashMap<String, String>( map1 ) );
        }

        return gatewayRouterMatchDto;
    }
}
