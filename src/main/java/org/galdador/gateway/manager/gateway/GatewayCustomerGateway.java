/*
 * Declares data access for customer records: the generic MyBatis-Flex service operations plus a
 * lookup of one customer by its name.
 */
package org.galdador.gateway.manager.gateway;

import com.mybatisflex.core.service.IService;

import org.galdador.gateway.manager.entity.GatewayCustomer;

public interface GatewayCustomerGateway extends IService<GatewayCustomer> {

    GatewayCustomer getByCustomerName(String customerName);
}
