/*
 * One proxied request as captured by the gateway: caller, route, request line, headers, cookies
 * and body, timing, and the response with the upstream host and port.
 */
package org.galdador.gateway.record.dto;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 网关请求记录
 */
@Data
@Accessors(chain = true)
public class GatewayRecordDto {
    private Long customerId;
    private Long resourceId;
    private String requestId;
    private String routerId;
    private String remoteIp;
    private String userId;
    private String token;
    private String schemaType;
    private String url;
    private String host;
    private String path;
    private String method;
    private String querystring;
    private String contentType;
    private Map<String, String> headers;
    private Map<String, String> cookies;
    private String body;
    private Integer bodySize;
    private LocalDateTime requestStartTime;
    private LocalDateTime requestEndTime;
    private Long duration;
    private Integer responseStatus;
    /**
     * Response headers and cookies have no matching column in GatewayRecord.
     */
    private Map<String, String> responseHeaders;
    private Map<String, String> responseCookies;
    private String responseBody;
    private Integer responseBodySize;
    private String serviceHost;
    private Integer servicePort;
}
