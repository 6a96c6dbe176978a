/*
 * Exposes a POST endpoint at gateway/host/heartbeat that hands the request body to the injected
 * use case. The use case's return value is wrapped in a SingleResponse marked as successful. The
 * only state is the use case, which is supplied through the constructor.
 */
package org.galdador.gateway.manager.rest;

import com.alibaba.cola.dto.SingleResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.galdador.gateway.manager.dto.HostHeartbeatInputDto;
import org.galdador.gateway.manager.dto.HostHeartbeathDto;
import org.galdador.gateway.manager.usecase.GatewayHostUserCase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "网关主机管理")
@RestController
@RequestMapping("gateway/host")
public class GatewayHostController {
    private static final Logger log = LoggerFactory.getLogger(GatewayHostController.class);

    final GatewayHostUserCase gatewayHostUserCase;


    @Operation(summary = "主机健康检查")
    @PostMapping("heartbeat")
    public SingleResponse<HostHeartbeathDto> heartbeat(@RequestBody HostHeartbeatInputDto inputDto) {
        // Success is set to true only after the use case returns; if heartbeat throws, the
        // exception leaves this method before that point.
        SingleResponse<HostHeartbeathDto> result= new SingleResponse<HostHeartbeathDto>();
        result.setData(gatewayHostUserCase.heartbeat(inputDto));
        result.setSuccess(true);
        return result;
    }

    /**
     * As the sole constructor, Spring uses it to inject the use case.
     */
    public GatewayHostController(GatewayHostUserCase gatewayHostUserCase) {
        this.gatewayHostUserCase = gatewayHostUserCase;
    }
}
