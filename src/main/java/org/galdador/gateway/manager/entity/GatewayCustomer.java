package org.galdador.gateway.manager.entity;

import com.mybatisflex.annotation.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.galdador.gateway.common.BaseModel;

/**
 * 租户实体
 */
@Data
@Accessors(chain = true)
@Table("gateway_customers")
@EqualsAndHashCode(callSuper = true)
public class GatewayCustomer extends BaseModel<GatewayCustomer> {

    /**
     * 租户名称
     */
    private String customerName;
}
