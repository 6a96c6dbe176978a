/*
 * Joins a route with the upstream service it points to. It carries the service name, pool type,
 * URI and metadata alongside the router's id, path and header rules, predicate, weight, filters
 * and enabled flag.
 */
package org.galdador.gateway.manager.dto;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.manager.constant.PoolType;
import org.galdador.gateway.manager.constant.RouterSourceType;

@Data
@Accessors(chain = true)
public class GatewayRouterDto {
    private String serviceName;
    private PoolType poolType;
    private String description;
    private String uri;
    private Map<String, Object> metadata;
    private Long customerId;
    private RouterSourceType sourceType;
    private String routerName;
    private String routerId;
    private Map<String, Object> pathRule;
    private Map<String, Object> headerRule;
    private String serviceId;
    private Boolean enabled;
    private String predicate;
    private Integer weight;
    private String filters;
}
