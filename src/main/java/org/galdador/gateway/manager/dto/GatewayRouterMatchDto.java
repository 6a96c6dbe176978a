/*
 * Describes an incoming request for route matching: customer, client IP, user, token, URL parts,
 * content type, headers and cookies.
 */
package org.galdador.gateway.manager.dto;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GatewayRouterMatchDto {
    private Long customerId;
    private String routerId;
    private String remoteIp;
    private String userId;
    private String token;
    private String url;
    private String host;
    private String method;
    private String path;
    private String querystring;
    private String contentType;
    private Map<String, String> headers;
    private Map<String, String> cookies;
}
