package org.galdador.gateway.manager.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.apache.ibatis.type.JdbcType;
import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.manager.constant.PoolType;

/**
 * 网关服务实体
 */
@Data
@Accessors(chain = true)
@Table("gateway_services")
@EqualsAndHashCode(callSuper = true)
public class GatewayService extends BaseModel<GatewayService> {

    /**
     * 租户 ID
     */
    private Long customerId;

    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 服务池类型
     */
    private PoolType poolType;

    /**
     * 描述
     */
    private String description;

    /**
     * 服务地址
     */
    private String uri;

    /**
     * 元数据 JSON
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, Object> metadata;
}
