/*
 * Serves gateway services over GraphQL and REST from the same methods, each pairing a GraphQL
 * query or mutation mapping with an HTTP mapping on the gateway-service root and delegating
 * straight to the injected use case.
 */
package org.galdador.gateway.manager.graphql;

import com.alibaba.cola.dto.Response;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.dto.GatewayServiceDto;
import org.galdador.gateway.manager.dto.UpdateGatewayServiceDto;
import org.galdador.gateway.manager.usecase.GatewayServiceUseCase;
import org.springframework.graphql.data.method.annotation.Argument;
import org.springframework.graphql.data.method.annotation.MutationMapping;
import org.springframework.graphql.data.method.annotation.QueryMapping;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("gateway-service")
@Tag(name = "网关路由服务管理", description = "网关路由服务管理")
public class GatewayServiceResolver {
    final GatewayServiceUseCase gatewayServiceUseCase;

    /**
     * With no name given, the GraphQL query field defaults to the method name, so renaming the
     * method changes the schema field it serves; the paging input comes from the pageDto argument.
     */
    @QueryMapping
    @GetMapping("/")
    @Operation(summary = "获取网关路由服务")
    public PageRespDto<GatewayServiceDto> getGatewaySettings(@Argument("pageDto") PageReqDto pageDto) {
        return gatewayServiceUseCase.getGatewayServices(pageDto);
    }

    /**
     * Create and update share the root path with the query and differ only by HTTP verb; the REST
     * request body and the GraphQL inputDto argument bind to the same parameter.
     */
    @MutationMapping
    @PostMapping("/")
    @Operation(summary = "创建网关路由服务")
    public GatewayServiceDto createGatewaySetting(@Argument("inputDto") @RequestBody GatewayServiceDto inputDto) {
        return gatewayServiceUseCase.addGatewayService(inputDto);
    }

    @MutationMapping
    @PutMapping("/")
    @Operation(summary = "更新网关路由服务")
    public GatewayServiceDto updateGatewaySetting(@Argument("inputDto") @RequestBody UpdateGatewayServiceDto inputDto) {
        return gatewayServiceUseCase.updateGatewayService(inputDto);
    }

    /**
     * The success response is built only after the delete returns, so an exception from the use
     * case propagates instead of reporting success.
     */
    @MutationMapping
    @DeleteMapping("/")
    @Operation(summary = "删除网关路由服务")
    public Response deleteGatewaySetting(@Argument("id") long id) {
        gatewayServiceUseCase.deleteGatewayService(id);
        return Response.buildSuccess();
    }


    public GatewayServiceResolver(GatewayServiceUseCase gatewayServiceUseCase) {
        this.gatewayServiceUseCase = gatewayServiceUseCase;
    }
}
