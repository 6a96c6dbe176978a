/*
 * Row of gateway_records holding one captured request and response. Unlike GatewayRecordDto it
 * adds trace id, server IP, application name and environment, and has no response header or cookie
 * fields.
 */
package org.galdador.gateway.record.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.apache.ibatis.type.JdbcType;
import org.galdador.gateway.common.BaseModel;

/**
 * 网关请求记录实体
 */
@Data
@Accessors(chain = true)
@Table("gateway_records")
@EqualsAndHashCode(callSuper = true)
public class GatewayRecord extends BaseModel<GatewayRecord> {
    private Long customerId;
    private Long resourceId;
    private String requestId;
    private String traceId;
    private String routerId;
    private String remoteIp;
    private String serverIp;
    private String userId;
    private String token;
    private String schemaType;
    private String url;
    private String host;
    private String path;
    private String method;
    private String querystring;
    private String contentType;
    /**
     * Headers and cookies are each stored as JSON in one column through JacksonTypeHandler.
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, String> headers;
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, String> cookies;
    private String body;
    private Integer bodySize;
    private LocalDateTime requestStartTime;
    private LocalDateTime requestEndTime;
    private Long duration;
    private Integer responseStatus;
    private String responseBody;
    private Integer responseBodySize;
    private String serviceHost;
    private Integer servicePort;
    private String applicationName;
    private String environment;
}
