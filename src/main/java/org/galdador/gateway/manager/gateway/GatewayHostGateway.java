/*
 * Declares data access for host records: the generic MyBatis-Flex service operations, a lookup of
 * one host by client host id within a customer, and a batch lookup filtered by host id and
 * customer id lists.
 */
package org.galdador.gateway.manager.gateway;

import com.mybatisflex.core.service.IService;

import java.util.List;

import org.galdador.gateway.manager.entity.GatewayHost;

public interface GatewayHostGateway extends IService<GatewayHost> {

    GatewayHost getHostByClientHostId(String clientHostId, Long customerId);

    List<GatewayHost> getHostListByHostIds(List<Long> hostIds, List<Long> customerIds);
}
