/*
 * Row of gateway_resources: one endpoint of a customer, keyed by host, method and path, with
 * application name, feature settings and request counters.
 */
package org.galdador.gateway.manager.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.apache.ibatis.type.JdbcType;
import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.manager.dto.FeatureConfig;

/**
 * 网关资源实体
 */
@Data
@Accessors(chain = true)
@Table("gateway_resources")
@EqualsAndHashCode(callSuper = true)
public class GatewayResource extends BaseModel<GatewayResource> {

    private Long customerId;
    private String applicationName;
    private String schemaType;
    private String url;
    private String host;
    private String method;
    private String path;

    /**
     * 功能配置 JSON
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private FeatureConfig featureConfig;

    /**
     * Each incrRequestCount call adds one to the total and one to either the success or the fail
     * counter.
     */
    private Long reqTotalCount;
    private Long reqSuccessCount;
    private Long reqFailCount;
}
