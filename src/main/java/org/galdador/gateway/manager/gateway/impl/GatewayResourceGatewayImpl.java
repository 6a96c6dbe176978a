/*
 * Serves each customer's gateway resources from a local cache and creates a resource row the first
 * time a request's host, method and path is seen. refreshCache reloads all customers, and
 * getListByCustomerId loads one customer on a miss. getOrCreate and getCacheById both read through
 * getListByCustomerId. incrRequestCount changes counters only in the database, not in the cached
 * copies.
 */
package org.galdador.gateway.manager.gateway.impl;

import static org.galdador.gateway.manager.entity.table.GatewayResourceTableDef.GatewayResourceX;

import cn.hutool.core.util.StrUtil;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.common.util.CacheUtil;
import org.galdador.gateway.manager.converter.GatewayResourceConverter;
import org.galdador.gateway.manager.dto.FeatureConfig;
import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.manager.entity.GatewayResource;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.galdador.gateway.manager.mapper.GatewayResourceMapper;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GatewayResourceGatewayImpl extends BaseDbGateway<GatewayResourceMapper, GatewayResource> implements GatewayResourceGateway {
    /**
     * 本地缓存 key：客户的资源列表
     */
    private static final String CACHE_KEY = "gateway:resource:{}";

    final AppConfig appConfig;
    final GatewayResourceConverter gatewayResourceConverter;

    @Override
    public void refreshCache() {
        // Overwrites the entry of each customer that still has rows; a customer whose rows are all
        // gone keeps its old entry.
        gatewayResourceConverter.toDtoList(list()).stream()
                .collect(Collectors.groupingBy(GatewayResourceDto::getCustomerId))
                .forEach((customerId, resourceList) -> CacheUtil.localSet(resourceList, CACHE_KEY, customerId));
    }

    @Override
    public List<GatewayResourceDto> getListByCustomerId(Long customerId) {
        List<GatewayResourceDto> resourceList = CacheUtil.localListGet(GatewayResourceDto.class, CACHE_KEY, customerId);
        if (resourceList == null) {
            // On a miss the customer's rows are loaded and stored, so later calls skip the
            // database.
            resourceList = gatewayResourceConverter.toDtoList(queryChain().where(GatewayResourceX.CustomerId.eq(customerId)).list());
            CacheUtil.localSet(resourceList, CACHE_KEY, customerId);
        }
        return resourceList;
    }

    /**
     * 请求数加一，状态码小于 400 记为成功，否则记为失败
     */
    @Override
    public void incrRequestCount(Long resourceId, Integer responseStatus) {
        // A null status is a failure; for example 302 counts as a success, while 404 and 500 count
        // as failures.
        boolean success = responseStatus != null && responseStatus < 400;
        // Adding to the current column value in SQL keeps concurrent increments from overwriting
        // each other.
        updateChain()
                .setRaw(GatewayResourceX.ReqTotalCount, "req_total_count + 1")
                .setRaw(success ? GatewayResourceX.ReqSuccessCount : GatewayResourceX.ReqFailCount,
                        success ? "req_success_count + 1" : "req_fail_count + 1")
                .where(GatewayResourceX.Id.eq(resourceId))
                .update();
    }

    @Override
    public GatewayResourceDto getOrCreate(Long customerId, GatewayRecordDto record) {
        List<GatewayResourceDto> resourceList = getListByCustomerId(customerId);
        for (GatewayResourceDto resource : resourceList) {
            // Host, method and path must all match; StrUtil.equals treats two nulls as equal.
            if (StrUtil.equals(resource.getHost(), record.getHost()) && StrUtil.equals(resource.getMethod(), record.getMethod())
                    && StrUtil.equals(resource.getPath(), record.getPath())) {
                return resource;
            }
        }
        GatewayResource resource = new GatewayResource().setCustomerId(customerId).setApplicationName(appConfig.getAppName())
                .setSchemaType(record.getSchemaType()).setUrl(record.getUrl()).setHost(record.getHost())
                .setMethod(record.getMethod()).setPath(record.getPath()).setFeatureConfig(new FeatureConfig())
                .setReqTotalCount(0L).setReqSuccessCount(0L).setReqFailCount(0L);
        // save fills in the generated id, which toDto then carries into the returned DTO.
        save(resource);
        GatewayResourceDto resourceDto = gatewayResourceConverter.toDto(resource);
        // Adds to the list that getListByCustomerId returned, which after a miss is the list just
        // stored in the cache.
        resourceList.add(resourceDto);
        return resourceDto;
    }

    @Override
    public GatewayResourceDto getCacheById(Long id, Long customerId) {
        // Linear search of the customer's list, returning null when no resource of that customer
        // has the id.
        return getListByCustomerId(customerId).stream().filter(resource -> resource.getId().equals(id)).findFirst().orElse(null);
    }
}
