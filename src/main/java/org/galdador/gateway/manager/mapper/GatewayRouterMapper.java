/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewayRouter.
 */
package org.galdador.gateway.manager.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.manager.entity.GatewayRouter;

public interface GatewayRouterMapper extends BaseMapper<GatewayRouter> {
}
