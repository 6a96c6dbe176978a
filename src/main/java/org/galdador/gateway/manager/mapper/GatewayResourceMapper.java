/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewayResource.
 */
package org.galdador.gateway.manager.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.manager.entity.GatewayResource;

public interface GatewayResourceMapper extends BaseMapper<GatewayResource> {
}
