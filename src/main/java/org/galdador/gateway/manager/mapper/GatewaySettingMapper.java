/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewaySetting.
 */
package org.galdador.gateway.manager.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.manager.entity.GatewaySetting;

public interface GatewaySettingMapper extends BaseMapper<GatewaySetting> {
}
