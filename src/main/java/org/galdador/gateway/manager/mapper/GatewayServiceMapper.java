/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewayService.
 */
package org.galdador.gateway.manager.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.manager.entity.GatewayService;

public interface GatewayServiceMapper extends BaseMapper<GatewayService> {
}
