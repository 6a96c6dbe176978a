/*
 * Declares operations on customer gateway resources: listing them by customer, fetching one by id
 * and customer, resolving one from a gateway record, counting requests by response status, and
 * refreshing a cache.
 */
package org.galdador.gateway.manager.gateway;

import java.util.List;

import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.record.dto.GatewayRecordDto;

public interface GatewayResourceGateway {
    void refreshCache();

    List<GatewayResourceDto> getListByCustomerId(Long customerId);

    void incrRequestCount(Long resourceId, Integer responseStatus);

    GatewayResourceDto getOrCreate(Long customerId, GatewayRecordDto record);

    GatewayResourceDto getCacheById(Long id, Long customerId);
}
