/*
 * Calls this same application over HTTP: the URL is built from server.port on localhost, so
 * heartbeats loop back to the local /gateway/host endpoint.
 */
package org.galdador.gateway.manager.client.rest;

import com.alibaba.cola.dto.SingleResponse;

import org.galdador.gateway.manager.dto.HostHeartbeatInputDto;
import org.galdador.gateway.manager.dto.HostHeartbeathDto;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(
        value = "gateway",
        url = "http://localhost:${server.port}",
        path = "/gateway/host"
)
public interface GatewayHostClient {
    /**
     * Posts the input as the request body to /gateway/host/heartbeat.
     */
    @PostMapping("/heartbeat")
    SingleResponse<HostHeartbeathDto> heartbeat(@RequestBody HostHeartbeatInputDto hostHeartbeatInput);

}
