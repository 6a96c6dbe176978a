package org.galdador.gateway.manager.entity;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.handler.JacksonTypeHandler;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldNameConstants;
import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.record.dto.RecordRuleDto;
import org.apache.ibatis.type.JdbcType;

/**
 * 网关配置实体。
 */
@Getter
@Setter
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString
@FieldNameConstants
@Table("gateway_settings")
public class GatewaySetting extends BaseModel<GatewaySetting> {

    /**
     * 客户 ID。
     */
    private Long customerId;

    /**
     * 记录规则 JSON。
     */
    @Column(typeHandler = JacksonTypeHandler.class, jdbcType = JdbcType.JAVA_OBJECT)
    private RecordRuleDto recordRule;

}
