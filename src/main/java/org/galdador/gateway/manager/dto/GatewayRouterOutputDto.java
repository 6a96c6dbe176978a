/*
 * Route as returned to callers; unlike GatewayRouterDto it carries the numeric id and a Long
 * service id, and omits the service's own fields.
 */
package org.galdador.gateway.manager.dto;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.manager.constant.RouterSourceType;

@Data
@Accessors(chain = true)
public class GatewayRouterOutputDto {
    private Long id;
    private RouterSourceType sourceType;
    private String routerName;
    private String routerId;
    private Long customerId;
    private Map<String, Object> pathRule;
    private Map<String, Object> headerRule;
    private Long serviceId;
    private Boolean enabled;
    private String predicate;
    private Integer weight;
    private String filters;
}
