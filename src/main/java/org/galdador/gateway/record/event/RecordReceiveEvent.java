/*
 * Listens on an event bus for gateway record DTOs and converts each one into a record entity. The
 * entity is saved only when the referenced resource, looked up per customer, has recording enabled
 * in its feature config. Before saving, the record is stamped with the app name, the active
 * profiles, the customer id and this host's IPv4 addresses. Afterwards the resource's request
 * count is incremented, keyed by the response status.
 */
package org.galdador.gateway.record.event;

import cn.hutool.core.net.NetUtil;

import com.google.common.eventbus.Subscribe;

import lombok.RequiredArgsConstructor;

import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.event.BaseEvent;
import org.galdador.gateway.common.util.ConvertUtil;
import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.galdador.gateway.record.entity.GatewayRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class RecordReceiveEvent extends BaseEvent {

    private static final Logger log = LoggerFactory.getLogger(RecordReceiveEvent.class);

    final AppConfig appConfig;
    final GatewayCustomerGateway gatewayCustomerGateway;
    final GatewayResourceGateway gatewayResourceGateway;

    @Subscribe
    public void receiveGatewayRecordDto(GatewayRecordDto data) {
        GatewayRecord gatewayRecord = ConvertUtil.toSingle(data, GatewayRecord.class);

        // A null conversion result skips the event, so nothing is saved and no count changes.
        if (gatewayRecord != null) {
            Long customerId = data.getCustomerId();
            GatewayResourceDto gatewayResource = gatewayResourceGateway.getCacheById(gatewayRecord.getResourceId(), customerId);
            // Returns early on a missing resource, a missing feature config, or an enabledRecord
            // flag that is null or false.
            if (gatewayResource == null || gatewayResource.getFeatureConfig() == null || !Boolean.TRUE.equals(gatewayResource.getFeatureConfig().getEnabledRecord())) {
                return;
            }
            gatewayRecord.setApplicationName(appConfig.getAppName());
            gatewayRecord.setEnvironment(appConfig.getProfiles());
            gatewayRecord.setCustomerId(data.getCustomerId());
            // Joins all local IPv4 addresses with commas, so two interfaces give "a,b"; with none
            // the value is "unknown".
            gatewayRecord.setServerIp(NetUtil.localIpv4s().stream().reduce((a, b) -> a + "," + b).orElse("unknown"));
            gatewayRecord.save();

            // Reached only for resources with recording enabled, after the save call.
            gatewayResourceGateway.incrRequestCount(gatewayResource.getId(), gatewayRecord.getResponseStatus());
        }
    }
}
