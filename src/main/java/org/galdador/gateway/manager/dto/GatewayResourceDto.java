/*
 * Cached and returned form of a gateway resource: a customer's host, method and path with feature
 * settings and request counters.
 */
package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GatewayResourceDto {
    private Long id;
    private Long customerId;
    private String applicationName;
    private String schemaType;
    private String url;
    private String host;
    private String method;
    private String path;
    /**
     * Defaults to an empty FeatureConfig instead of null.
     */
    private FeatureConfig featureConfig = new FeatureConfig();
    private Long reqTotalCount;
    private Long reqSuccessCount;
    private Long reqFailCount;
}
