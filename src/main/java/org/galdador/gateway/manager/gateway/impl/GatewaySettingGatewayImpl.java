/*
 * Database access for per-customer gateway settings: a single customer's setting, or a page of
 * them.
 */
package org.galdador.gateway.manager.gateway.impl;

import static org.galdador.gateway.manager.entity.table.GatewaySettingTableDef.GatewaySettingX;

import com.mybatisflex.core.paginate.Page;

import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.common.dto.PageReqDto;
import org.galdador.gateway.common.dto.PageRespDto;
import org.galdador.gateway.manager.dto.GatewaySettingDto;
import org.galdador.gateway.manager.entity.GatewaySetting;
import org.galdador.gateway.manager.gateway.GatewaySettingGateway;
import org.galdador.gateway.manager.mapper.GatewaySettingMapper;
import org.springframework.stereotype.Service;

@Service
public class GatewaySettingGatewayImpl extends BaseDbGateway<GatewaySettingMapper, GatewaySetting> implements GatewaySettingGateway {

    @Override
    public GatewaySetting getOneByCustomerId(Long customerId) {
        // Returns null when the customer has no setting row.
        return queryChain().where(GatewaySettingX.CustomerId.eq(customerId)).one();
    }

    @Override
    public PageRespDto<GatewaySettingDto> getPageByCustomerId(Long customerId, PageReqDto input) {
        // Pages rows filtered by customer using the request's index and size; PageRespDto.of
        // converts each record to GatewaySettingDto.
        Page<GatewaySetting> page = queryChain().where(GatewaySettingX.CustomerId.eq(customerId))
                .page(new Page<>(input.getPageIndex(), input.getPageSize()));
        return PageRespDto.of(page, GatewaySettingDto.class);
    }
}
