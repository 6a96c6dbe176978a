/*
 * Manages gateway routes for the configured customer. It stores routes together with the backend
 * service they point at, serves paged listings and direct create and update calls, and finds a
 * customized route matching a request. syncRouterToDb passes each route from Spring Cloud
 * Gateway's properties through addOrUpdate. addOrUpdate first upserts the service keyed by its
 * URI, then upserts the route linked to that service's id. Synced routes are stored with the
 * Configuration source type, while matching reads only cached Customize routes.
 */
package org.galdador.gateway.manager.usecase;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.PatternSyntaxException;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.common.util.ConvertUtil;
import org.galdador.gateway.manager.constant.PoolType;
import org.galdador.gateway.manager.constant.RouterSourceType;
import org.galdador.gateway.manager.converter.GatewayRouterConverter;
import org.galdador.gateway.manager.dto.CreateGatewayRouterInputDto;
import org.galdador.gateway.manager.dto.GatewayRouterDto;
import org.galdador.gateway.manager.dto.GatewayRouterMatchDto;
import org.galdador.gateway.manager.dto.GatewayRouterOutputDto;
import org.galdador.gateway.manager.dto.UpdateGatewayRouterInputDto;
import org.galdador.gateway.manager.entity.GatewayRouter;
import org.galdador.gateway.manager.entity.GatewayService;
import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.gateway.GatewayRouterGateway;
import org.galdador.gateway.manager.gateway.GatewayServiceGateway;
import org.springframework.cloud.gateway.config.GatewayProperties;
import org.springframework.stereotype.Service;
import org.springframework.util.AntPathMatcher;

/**
 * 网关路由用例类
 */
@AllArgsConstructor
@Service
@Slf4j
public class GatewayRouterUseCase {
    final AppConfig appConfig;
    final AppGatewayConfig appGatewayConfig;
    final GatewayRouterGateway gatewayRouterGateway;
    final GatewayServiceGateway gatewayServiceGateway;
    final GatewayRouterConverter gatewayRouterConverter;
    final GatewayCustomerGateway gatewayCustomerGateway;
    final GatewayProperties gatewayProperties;

    @SneakyThrows
    public GatewayRouterDto addOrUpdate(String routerId, URI routeUri, int routeWeight, String routePredicates, String routeFilters, Map<String, Object> metadata, RouterSourceType routerSourceType) {
        Long customerId = appGatewayConfig.getCustomerId();
        // 新增或者更新服务信息
        GatewayService gatewayService = new GatewayService();
        gatewayService.setCustomerId(customerId);
        String uriString = routeUri.toString();
        // 正则替换 以lb:开头的链接
        if (uriString.startsWith("lb:")) {
            uriString = uriString.replaceFirst("^lb:", "").replaceFirst("//", "");
        }
        gatewayService.setServiceName(Optional.ofNullable(new URI(uriString).getAuthority()).orElse(uriString));
        gatewayService.setPoolType(PoolType.fromUrl(routeUri));
        // The stored URI is the original one, lb: prefix included, and it is also the upsert key
        // below.
        gatewayService.setUri(routeUri.toString());
        gatewayService.setMetadata(metadata);
        gatewayService.setDescription(null);
        // Because the upsert is keyed by URI, routes that share a URI share one service record.
        gatewayService = gatewayServiceGateway.findOrCreateOrUpdate(gatewayService.getUri(), gatewayService);
        // hutool's Assert throws IllegalArgumentException here instead of letting a null service
        // id reach the route.
        Assert.notNull(gatewayService, "网关服务创建失败");
        // 新增或者更新路由信息
        GatewayRouter gatewayRouter = new GatewayRouter();
        gatewayRouter.setSourceType(routerSourceType);
        gatewayRouter.setRouterName(routerId);
        // The route id doubles as the route name.
        gatewayRouter.setRouterId(routerId);
        gatewayRouter.setCustomerId(customerId);
        gatewayRouter.setEnabled(true);
        gatewayRouter.setPredicate(routePredicates);
        gatewayRouter.setWeight(routeWeight);
        gatewayRouter.setFilters(routeFilters);
        gatewayRouter.setServiceId(gatewayService.getId());
        gatewayRouter = gatewayRouterGateway.findOrCreateOrUpdate(gatewayRouter);
        Assert.notNull(gatewayRouter, "网关路由创建失败");
        // The returned DTO combines the stored service and route records.
        return gatewayRouterConverter.toDto(gatewayService, gatewayRouter);
    }

    public PageRespDto<GatewayRouterOutputDto> page(PageReqDto pageDto) {

        return gatewayRouterGateway.page(pageDto);
    }


    /**
     * Returns the first cached route, in list order, whose path rule matches, or null when none
     * does or the list is empty.
     */
    public GatewayRouterDto getMatchRouter(GatewayRouterMatchDto matchDto) {
        Long customerId = appGatewayConfig.getCustomerId();
        List<GatewayRouterDto> gatewayRouterDtoList = gatewayRouterGateway.getCacheListByCustomerId(customerId, matchDto.getRouterId(), RouterSourceType.Customize);
        if (CollUtil.isNotEmpty(gatewayRouterDtoList)) {
            for (GatewayRouterDto gatewayRouter : gatewayRouterDtoList) {
                if (isMatchPath(gatewayRouter, matchDto.getPath()) || isMatchHeader(gatewayRouter, matchDto.getHeaders())) {
                    return gatewayRouter;
                }
            }
        }
        return null;
    }

    /**
     * Always returns false, so only path rules decide a match.
     */
    private boolean isMatchHeader(GatewayRouterDto gatewayRouter, Map<String, String> headers) {

        return false;
    }

    private boolean isMatchPath(GatewayRouterDto gatewayRouter, String path) {
        // 校验方式
        // 有pathRule的字段，满足这个字段的要求，则返回值
        if (gatewayRouter == null || CollUtil.isEmpty(gatewayRouter.getPathRule()) || StrUtil.isBlank(path)) {
            return false;
        }
        for (Map.Entry<String, Object> entry : gatewayRouter.getPathRule().entrySet()) {
            // Entries with a blank key or null value are skipped. Beyond that check, the key is
            // unused and only the value serves as the pattern.
            if (StrUtil.isBlank(entry.getKey()) || entry.getValue() == null) {
                continue;
            }

            String configPath = entry.getValue().toString();
            boolean matched;
            try {
                // The rule is first tried as a Java regex over the whole path. For example,
                // /api/.* matches /api/users.
                matched = path.matches(configPath);
            } catch (PatternSyntaxException ex) {
                // 不是正则的规则（如 /api/**）按路径通配符匹配
                matched = new AntPathMatcher().match(configPath, path);
            }
            // The plain prefix test also counts as a match. A rule of /api therefore accepts
            // /api/users and also /apix.
            if(matched || path.startsWith(configPath)) {
                return true;
            }else{
                continue;
            }
        }
        return false;
    }





    public GatewayRouterOutputDto update(UpdateGatewayRouterInputDto inputDto) {
        // The input is copied onto an entity and updated by its id. The row is then read back, so
        // the output reflects stored values, not just the input fields.
        GatewayRouter gatewayRouter = ConvertUtil.toSingle(inputDto, GatewayRouter.class);
        gatewayRouter.updateById();
        return ConvertUtil.toSingle(gatewayRouter.oneById(), GatewayRouterOutputDto.class);
    }

    public GatewayRouterOutputDto create(CreateGatewayRouterInputDto inputDto) {
        GatewayRouter gatewayRouter = ConvertUtil.toSingle(inputDto, GatewayRouter.class);
        // Source type and customer are forced, whatever the input carries.
        gatewayRouter.setSourceType(RouterSourceType.Customize);
        gatewayRouter.setCustomerId(appGatewayConfig.getCustomerId());
        gatewayRouter.save();
        return ConvertUtil.toSingle(gatewayRouter, GatewayRouterOutputDto.class);
    }


    public void syncRouterToDb() {
        // Each route is handled on its own. A failure is logged and the loop moves on, so one bad
        // route does not stop the rest.
        gatewayProperties.getRoutes().forEach(route -> {
            try {
                String predicates = JSONUtil.toJsonStr(route.getPredicates());
                String filters = JSONUtil.toJsonStr(route.getFilters());
                // The route's order is passed as its weight, and predicates and filters are stored
                // as JSON text.
                addOrUpdate(route.getId(), route.getUri(), route.getOrder(), predicates, filters, route.getMetadata(), RouterSourceType.Configuration);
            } catch (Exception e) {
                log.error("更新网关路由异常", e);
            }
        });

    }

}
