/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewayHost.
 */
package org.galdador.gateway.manager.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.manager.entity.GatewayHost;

public interface GatewayHostMapper extends BaseMapper<GatewayHost> {
}
