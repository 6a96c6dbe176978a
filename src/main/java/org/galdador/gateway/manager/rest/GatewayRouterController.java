/*
 * Manages gateway routers over REST under gateway/router: create, update and paged listing go
 * through the router use case, which returns output DTOs wrapped for the client, while cache
 * refresh calls the router gateway directly. Syncing route data into the database is also
 * triggered through the use case by a plain GET.
 */
package org.galdador.gateway.manager.rest;

import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.dto.CreateGatewayRouterInputDto;
import org.galdador.gateway.manager.dto.GatewayRouterOutputDto;
import org.galdador.gateway.manager.dto.UpdateGatewayRouterInputDto;
import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.gateway.GatewayRouterGateway;
import org.galdador.gateway.manager.usecase.GatewayRouterUseCase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("gateway/router")
public class GatewayRouterController {
    private static final Logger log = LoggerFactory.getLogger(GatewayRouterController.class);
    final GatewayRouterUseCase gatewayRouterUseCase;
    final GatewayCustomerGateway gatewayCustomerGateway;
    final GatewayRouterGateway gatewayRouterGateway;

    @PostMapping("/")
    public SingleResponse<GatewayRouterOutputDto> create(@RequestBody CreateGatewayRouterInputDto inputDto) {
        // The created router comes back from the use case as an output DTO and is wrapped in a
        // successful SingleResponse.
        GatewayRouterOutputDto gatewayRouter = gatewayRouterUseCase.create(inputDto);
        return SingleResponse.of(gatewayRouter);
    }

    @PutMapping("/")
    public SingleResponse<GatewayRouterOutputDto> update(@RequestBody UpdateGatewayRouterInputDto inputDto) {
        GatewayRouterOutputDto gatewayRouter = gatewayRouterUseCase.update(inputDto);
        return SingleResponse.of(gatewayRouter);
    }

    @GetMapping("page")
    public PageRespDto<GatewayRouterOutputDto> page(@RequestParam("size") Integer size, @RequestParam("page") Integer page) {
        // Both query parameters are required by default, so a request missing either is rejected
        // before this runs; PageReqDto.of takes size first, so ?size=10&page=2 becomes
        // PageReqDto.of(10, 2).
        return gatewayRouterUseCase.page(PageReqDto.of(size, page));
    }

    /**
     * 萃取路由数据保持到数据库
     */
    @GetMapping("sync_to_db")
    public Response syncRouterToDb(){
        // Success is reported only if the sync returns without throwing.
        gatewayRouterUseCase.syncRouterToDb();
        return Response.buildSuccess();
    }

    /**
     * 刷新缓存
     */
    @GetMapping("cache/refresh")
    public Response refreshCache(){
        // Unlike the other operations this bypasses the use case and calls the router gateway,
        // replying success once the refresh returns.
        gatewayRouterGateway.refreshCache();
        return Response.buildSuccess();
    }

    public GatewayRouterController(GatewayRouterUseCase gatewayRouterUseCase, GatewayCustomerGateway gatewayCustomerGateway, GatewayRouterGateway gatewayRouterGateway) {
        this.gatewayRouterUseCase = gatewayRouterUseCase;
        this.gatewayCustomerGateway = gatewayCustomerGateway;
        this.gatewayRouterGateway = gatewayRouterGateway;
    }


}
