/*
 * Spring bean that builds one router DTO from two sources: service fields come from the
 * GatewayService and router fields from the GatewayRouter. The two blocks set different fields, so
 * their order does not change the result.
 */
package org.galdador.gateway.manager.converter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.galdador.gateway.manager.dto.GatewayRouterDto;
import org.galdador.gateway.manager.entity.GatewayRouter;
import org.galdador.gateway.manager.entity.GatewayService;
import org.springframework.stereotype.Component;

@Component
public class GatewayRouterConverterImpl implements GatewayRouterConverter {

    @Override
    public GatewayRouterDto toDto(GatewayService gatewayService, GatewayRouter gatewayRouter) {
        // The result is null only when both inputs are null; with one null input, the DTO holds
        // just the other side's fields.
        if ( gatewayService == null && gatewayRouter == null ) {
            return null;
        }

        GatewayRouterDto gatewayRouterDto = new GatewayRouterDto();

        if ( gatewayService != null ) {
            gatewayRouterDto.setServiceName( gatewayService.getServiceName() );
            gatewayRouterDto.setPoolType( gatewayService.getPoolType() );
            gatewayRouterDto.setDescription( gatewayService.getDescription() );
            gatewayRouterDto.setUri( gatewayService.getUri() );
            // Metadata is copied into a new LinkedHashMap so the DTO and the entity do not share
            // one map, though the values inside are shared; a null map leaves the DTO field unset.
            Map<String, Object> map = gatewayService.getMetadata();
            if ( map != null ) {
                gatewayRouterDto.setMetadata( new LinkedHashMap<String, Object>( map ) );
            }
        }
        if ( gatewayRouter != null ) {
            // customerId comes only from the router; the service's own customerId is never read
            // here.
            gatewayRouterDto.setCustomerId( gatewayRouter.getCustomerId() );
            gatewayRouterDto.setSourceType( gatewayRouter.getSourceType() );
            gatewayRouterDto.setRouterName( gatewayRouter.getRouterName() );
            gatewayRouterDto.setRouterId( gatewayRouter.getRouterId() );
            Map<String, Object> map = gatewayRouter.getPathRule();
            if ( map != null ) {
                gatewayRouterDto.setPathRule( new LinkedHashMap<String, Object>( map ) );
            }
            Map<String, Object> map1 = gatewayRouter.getHeaderRule();
            if ( map1 != null ) {
                gatewayRouterDto.setHeaderRule( new LinkedHashMap<String, Object>( map1 ) );
            }
            // The service id is turned into text with String.valueOf, so 42 becomes "42"; the null
            // check keeps a missing id unset instead of the string "null".
            if ( gatewayRouter.getServiceId() != null ) {
                gatewayRouterDto.setServiceId( String.valueOf( gatewayRouter.getServiceId() ) );
            }
            gatewayRouterDto.setEnabled( gatewayRouter.getEnabled() );
            gatewayRouterDto.setPredicate( gatewayRouter.getPredicate() );
            gatewayRouterDto.setWeight( gatewayRouter.getWeight() );
            gatewayRouterDto.setFilters( gatewayRouter.getFilters() );
        }

        return gatewayRouterDto;
    }
}
