/*
 * Spring REST controller bean mapped under gateway/service that receives the gateway service use
 * case through its constructor; the GraphQL resolver under gateway-service depends on the same use
 * case type.
 */
package org.galdador.gateway.manager.rest;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.PageQuery;

import org.galdador.gateway.manager.dto.ServiceDto;
import org.galdador.gateway.manager.usecase.GatewayServiceUseCase;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/*
服务接口
 */

@RestController
@RequestMapping("gateway/service")
public class GatewayServiceController {
    final GatewayServiceUseCase gatewayServiceUseCase;

    public MultiResponse<ServiceDto> findPage(PageQuery pageQuery) {
        return null;
    }

    public GatewayServiceController(GatewayServiceUseCase gatewayServiceUseCase) {
        this.gatewayServiceUseCase = gatewayServiceUseCase;
    }
}
