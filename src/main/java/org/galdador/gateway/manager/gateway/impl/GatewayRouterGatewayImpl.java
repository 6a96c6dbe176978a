/*
 * Reads gateway routers from the database together with their services and serves them per
 * customer from a local cache. The single-argument getCacheListByCustomerId fills a customer's
 * entry lazily on a miss. refreshCache rewrites the entry of every customer that has routers, and
 * the filtering overload narrows a cached list by source type and host. findOrCreateOrUpdate
 * upserts by customer and router ID, and page lists the configured customer's routers.
 */
package org.galdador.gateway.manager.gateway.impl;

import static org.galdador.gateway.manager.entity.table.GatewayRouterTableDef.GatewayRouterX;

import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;

import com.mybatisflex.core.paginate.Page;
import com.mybatisflex.core.query.QueryWrapper;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.common.util.CacheUtil;
import org.galdador.gateway.manager.constant.RouterSourceType;
import org.galdador.gateway.manager.converter.GatewayRouterConverter;
import org.galdador.gateway.manager.dto.GatewayRouterDto;
import org.galdador.gateway.manager.dto.GatewayRouterOutputDto;
import org.galdador.gateway.manager.entity.GatewayRouter;
import org.galdador.gateway.manager.entity.GatewayService;
import org.galdador.gateway.manager.mapper.GatewayRouterMapper;
import org.galdador.gateway.manager.mapper.GatewayServiceMapper;
import org.galdador.gateway.manager.gateway.GatewayRouterGateway;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GatewayRouterGatewayImpl extends BaseDbGateway<GatewayRouterMapper, GatewayRouter> implements GatewayRouterGateway {
    /**
     * 本地缓存 key：客户的路由列表
     */
    private static final String CACHE_KEY = "gateway:router:{}";

    final AppGatewayConfig appGatewayConfig;
    final GatewayServiceMapper gatewayServiceMapper;
    final GatewayRouterConverter gatewayRouterConverter;

    /**
     * 路由连同其服务
     */
    private List<GatewayRouterDto> loadRouterList(QueryWrapper query) {
        // All services are read on every load and matched in memory; a router whose service ID has
        // no match is converted with a null service.
        List<GatewayRouter> routerList = list(query);
        Map<Long, GatewayService> serviceMap = gatewayServiceMapper.selectAll().stream()
                .collect(Collectors.toMap(GatewayService::getId, Function.identity()));
        return routerList.stream().map(router -> gatewayRouterConverter.toDto(serviceMap.get(router.getServiceId()), router))
                .collect(Collectors.toList());
    }

    @Override
    public List<GatewayRouterDto> getCacheListByCustomerId(Long customerId, String host, RouterSourceType routerSourceType) {
        return getCacheListByCustomerId(customerId).stream()
                .filter(router -> router.getSourceType() == routerSourceType)
                .filter(router -> StrUtil.isBlank(host) || (router.getUri() != null && host.equals(URLUtil.toURI(router.getUri()).getHost())))
                .collect(Collectors.toList());
    }

    @Override
    public void refreshCache() {
        // Loads every router in one pass and overwrites each customer's entry with its own group.
        loadRouterList(QueryWrapper.create()).stream()
                .collect(Collectors.groupingBy(GatewayRouterDto::getCustomerId))
                .forEach((customerId, routerList) -> CacheUtil.localSet(routerList, CACHE_KEY, customerId));
    }

    @Override
    public List<GatewayRouterDto> getCacheListByCustomerId(Long customerId) {
        List<GatewayRouterDto> routerList = CacheUtil.localListGet(GatewayRouterDto.class, CACHE_KEY, customerId);
        // Null means a miss. An empty list is cached as well, so a customer without routers is not
        // queried again until its entry is replaced.
        if (routerList == null) {
            routerList = loadRouterList(QueryWrapper.create().where(GatewayRouterX.CustomerId.eq(customerId)));
            CacheUtil.localSet(routerList, CACHE_KEY, customerId);
        }
        return routerList;
    }

    /**
     * 按客户和路由 ID 查找，存在则更新，否则新增
     */
    @Override
    public GatewayRouter findOrCreateOrUpdate(GatewayRouter routerEntity) {
        // Matches on the customer and router ID pair, not on the primary key.
        GatewayRouter existRouter = queryChain().where(GatewayRouterX.CustomerId.eq(routerEntity.getCustomerId()))
                .and(GatewayRouterX.RouterId.eq(routerEntity.getRouterId())).one();
        if (existRouter == null) {
            save(routerEntity);
        } else {
            // Copying the existing ID onto the caller's entity makes updateById hit that row. The
            // returned object carries an ID in both branches.
            routerEntity.setId(existRouter.getId());
            updateById(routerEntity);
        }
        return routerEntity;
    }

    @Override
    public PageRespDto<GatewayRouterOutputDto> page(PageReqDto input) {
        // The customer comes from the application config, not from the request; only the page
        // index and size are taken from input.
        Page<GatewayRouter> page = queryChain().where(GatewayRouterX.CustomerId.eq(appGatewayConfig.getCustomerId()))
                .page(new Page<>(input.getPageIndex(), input.getPageSize()));
        return PageRespDto.of(page, GatewayRouterOutputDto.class);
    }
}
