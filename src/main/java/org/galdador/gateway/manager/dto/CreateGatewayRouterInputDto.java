/*
 * Holds the fields given to create a gateway router; Lombok generates the getters, setters,
 * equals, hashCode and toString.
 */
package org.galdador.gateway.manager.dto;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CreateGatewayRouterInputDto {
    private String routerName;
    private String routerId;
    private Long serviceId;
    private Map<String, Object> pathRule;
    private Map<String, Object> headerRule;
    private Boolean enabled;
    private String predicate;
    private Integer weight;
    private String filters;
}
