package org.galdador.gateway.record.converter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.galdador.gateway.manager.dto.GatewayRouterMatchDto;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.springframework.stereotype.Component;

@Component
public class GatewayRecordConverterImpl implements GatewayRecordConverter {

    @Override
    public GatewayRouterMatchDto toMatchDto(GatewayRecordDto target) {
        if ( target == null ) {
            return null;
        }

        GatewayRouterMatchDto gatewayRouterMatchDto = new GatewayRouterMatchDto();

        gatewayRouterMatchDto.setCustomerId( target.getCustomerId() );
        gatewayRouterMatchDto.setRouterId( target.getRouterId() );
        gatewayRouterMatchDto.setRemoteIp( target.getRemoteIp() );
        gatewayRouterMatchDto.setUserId( target.getUserId() );
        gatewayRouterMatchDto.setToken( target.getToken() );
        gatewayRouterMatchDto.setUrl( target.getUrl() );
        gatewayRouterMatchDto.setHost( target.getHost() );
        gatewayRouterMatchDto.setMethod( target.getMethod() );
        gatewayRouterMatchDto.setPath( target.getPath() );
        gatewayRouterMatchDto.setQuerystring( target.getQuerystring() );
        gatewayRouterMatchDto.setContentType( target.getContentType() );
        Map<String, String> map = target.getHeaders();
        if ( map != null ) {
            gatewayRouterMatchDto.setHeaders( new LinkedHashMap<String, String>( map ) );
        }
        Map<String, String> map1 = target.getCookies();
        if ( map1 != null ) {
            gatewayRouterMatchDto.setCookies( new LinkedHashMap<String, String>( map1 ) );
        }

        return gatewayRouterMatchDto;
    }
}
