package org.galdador.gateway.manager.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldNameConstants;
import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.manager.constant.RouterSourceType;
import org.apache.ibatis.type.JdbcType;

/**
 * 网关路由实体。
 */
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString
@FieldNameConstants
@Table("gateway_routers")
public class GatewayRouter extends BaseModel<GatewayRouter> {
    /**
     * 来源类型。
     */
    private RouterSourceType sourceType;

    /**
     * 路由名称。
     */
    private String routerName;

    /**
     * 路由 ID。
     */
    private String routerId;

    /**
     * 关联客户 ID。
     */
    private Long customerId;

    /**
     * 路径规则 JSON。
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, Object> pathRule;

    /**
     * Header 规则 JSON。
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private Map<String, Object> headerRule;

    /**
     * 关联服务 ID。
     */
    private Long serviceId;

    /**
     * 路由是否启用。
     */
    private Boolean enabled;

    /**
     * 谓词表达式。
     */
    private String predicate;

    /**
     * 权重。
     */
    private Integer weight;

    /**
     * 过滤器规则。
     */
    private String filters;

}
