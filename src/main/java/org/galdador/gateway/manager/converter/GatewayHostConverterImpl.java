/*
 * Spring bean implementing the host mapper by copying five fields from a GatewayHost into a new
 * GatewayHostDto.
 */
package org.galdador.gateway.manager.converter;

import org.galdador.gateway.common.dto.GatewayHostDto;
import org.galdador.gateway.manager.entity.GatewayHost;
import org.springframework.stereotype.Component;

@Component
public class GatewayHostConverterImpl implements GatewayHostConverter {

    @Override
    public GatewayHostDto toDto(GatewayHost host) {
        if ( host == null ) {
            return null;
        }

        GatewayHostDto gatewayHostDto = new GatewayHostDto();

        // Only these five fields are copied; the entity's environment map, online times and
        // heartbeat count are not carried into the DTO.
        gatewayHostDto.setCustomerId( host.getCustomerId() );
        gatewayHostDto.setClientHostId( host.getClientHostId() );
        gatewayHostDto.setAddress( host.getAddress() );
        gatewayHostDto.setHostName( host.getHostName() );
        gatewayHostDto.setPrivateIp( host.getPrivateIp() );

        return gatewayHostDto;
    }
}
