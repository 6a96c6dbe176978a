/*
 * Database access for gateway customers, adding a lookup by customer name.
 */
package org.galdador.gateway.manager.gateway.impl;

import static org.galdador.gateway.manager.entity.table.GatewayCustomerTableDef.GatewayCustomerX;

import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.manager.entity.GatewayCustomer;
import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.mapper.GatewayCustomerMapper;
import org.springframework.stereotype.Service;

@Service
public class GatewayCustomerGatewayImpl extends BaseDbGateway<GatewayCustomerMapper, GatewayCustomer> implements GatewayCustomerGateway {

    @Override
    public GatewayCustomer getByCustomerName(String customerName) {
        // Looks up the customer whose name equals the argument exactly, returning null when no
        // customer has that name.
        return queryChain().where(GatewayCustomerX.CustomerName.eq(customerName)).one();
    }
}
