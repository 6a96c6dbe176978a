/*
 * Database access for upstream services: paging, create-or-update by customer and URI, and add,
 * update and delete through DTOs converted by GatewayServiceConverter.
 */
package org.galdador.gateway.manager.gateway.impl;

import static org.galdador.gateway.manager.entity.table.GatewayServiceTableDef.GatewayServiceX;

import com.alibaba.cola.dto.PageQuery;
import com.mybatisflex.core.paginate.Page;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.converter.GatewayServiceConverter;
import org.galdador.gateway.manager.dto.GatewayServiceDto;
import org.galdador.gateway.manager.dto.UpdateGatewayServiceDto;
import org.galdador.gateway.manager.entity.GatewayService;
import org.galdador.gateway.manager.gateway.GatewayServiceGateway;
import org.galdador.gateway.manager.mapper.GatewayServiceMapper;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GatewayServiceGatewayImpl extends BaseDbGateway<GatewayServiceMapper, GatewayService> implements GatewayServiceGateway {
    final GatewayServiceConverter gatewayServiceConverter;

    @Override
    public List<GatewayService> findPage(PageQuery query) {
        // Pages across every customer's services and returns only the records of the requested
        // page, without the total count.
        return page(new Page<>(query.getPageIndex(), query.getPageSize())).getRecords();
    }

    /**
     * 按客户和服务地址查找，存在则更新，否则新增
     */
    @Override
    public GatewayService findOrCreateOrUpdate(String uri, GatewayService gatewayService) {
        // The match uses the uri argument rather than the uri field of gatewayService, so passing
        // an old address finds that row and updateById writes the object's own fields over it.
        GatewayService existService = queryChain().where(GatewayServiceX.CustomerId.eq(gatewayService.getCustomerId()))
                .and(GatewayServiceX.Uri.eq(uri)).one();
        if (existService == null) {
            save(gatewayService);
        } else {
            // Copying the existing id makes updateById overwrite that row; in both branches the
            // caller gets back the same object with its id set.
            gatewayService.setId(existService.getId());
            updateById(gatewayService);
        }
        return gatewayService;
    }

    @Override
    public PageRespDto<GatewayServiceDto> getGatewayServices(Long customerId, PageReqDto input) {
        // Limited to one customer's services, unlike findPage.
        Page<GatewayService> page = queryChain().where(GatewayServiceX.CustomerId.eq(customerId))
                .page(new Page<>(input.getPageIndex(), input.getPageSize()));
        return PageRespDto.of(page, GatewayServiceDto.class);
    }

    @Override
    public GatewayServiceDto addGatewayService(GatewayServiceDto gatewayServiceDto) {
        GatewayService gatewayService = gatewayServiceConverter.toEntity(gatewayServiceDto);
        save(gatewayService);
        return gatewayServiceConverter.toDto(gatewayService);
    }

    @Override
    public GatewayServiceDto updateGatewayService(UpdateGatewayServiceDto gatewayServiceDto) {
        GatewayService gatewayService = gatewayServiceConverter.toEntity(gatewayServiceDto);
        gatewayService.setId(gatewayServiceDto.getServiceId());
        updateById(gatewayService);
        // Reads the row back after the update so the result shows the stored values, including
        // columns the input did not set.
        return gatewayServiceConverter.toDto(getById(gatewayServiceDto.getServiceId()));
    }

    @Override
    public boolean deleteGatewayService(long id) {
        // True only when a row with that id was removed.
        return removeById(id);
    }
}
