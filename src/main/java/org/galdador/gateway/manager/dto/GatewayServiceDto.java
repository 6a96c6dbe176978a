/*
 * An upstream service of a customer: name, pool type, description, URI and free-form metadata.
 */
package org.galdador.gateway.manager.dto;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.manager.constant.PoolType;

@Data
@Accessors(chain = true)
public class GatewayServiceDto {
    private Long customerId;
    private String serviceName;
    private PoolType poolType;
    private String description;
    private String uri;
    private Map<String, Object> metadata;
}
