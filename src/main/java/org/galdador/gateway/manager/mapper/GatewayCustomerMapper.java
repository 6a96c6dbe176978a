/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewayCustomer.
 */
package org.galdador.gateway.manager.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.manager.entity.GatewayCustomer;

public interface GatewayCustomerMapper extends BaseMapper<GatewayCustomer> {
}
