/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for GatewayRecord.
 */
package org.galdador.gateway.record.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.record.entity.GatewayRecord;

public interface GatewayRecordMapper extends BaseMapper<GatewayRecord> {
}
