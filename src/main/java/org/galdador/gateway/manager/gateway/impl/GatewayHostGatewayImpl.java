/*
 * Database access for gateway hosts: one host by client host id within a customer, and a list
 * filtered by host ids and customer ids.
 */
package org.galdador.gateway.manager.gateway.impl;

import static org.galdador.gateway.manager.entity.table.GatewayHostTableDef.GatewayHostX;

import cn.hutool.core.collection.CollUtil;

import java.util.List;

import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.manager.entity.GatewayHost;
import org.galdador.gateway.manager.gateway.GatewayHostGateway;
import org.galdador.gateway.manager.mapper.GatewayHostMapper;
import org.springframework.stereotype.Service;

@Service
public class GatewayHostGatewayImpl extends BaseDbGateway<GatewayHostMapper, GatewayHost> implements GatewayHostGateway {

    @Override
    public GatewayHost getHostByClientHostId(String clientHostId, Long customerId) {
        // Both conditions must hold, so the same client host id under another customer is not
        // found.
        return queryChain().where(GatewayHostX.ClientHostId.eq(clientHostId)).and(GatewayHostX.CustomerId.eq(customerId)).one();
    }

    /**
     * 空的主机或客户列表不作为筛选条件
     */
    @Override
    public List<GatewayHost> getHostListByHostIds(List<Long> hostIds, List<Long> customerIds) {
        // With both lists empty the query has no condition and returns every host row; hostIds [1,
        // 2] with no customer ids returns hosts 1 and 2 whatever their customer.
        return queryChain()
                .where(GatewayHostX.Id.in(hostIds, CollUtil.isNotEmpty(hostIds)))
                .and(GatewayHostX.CustomerId.in(customerIds, CollUtil.isNotEmpty(customerIds)))
                .list();
    }
}
