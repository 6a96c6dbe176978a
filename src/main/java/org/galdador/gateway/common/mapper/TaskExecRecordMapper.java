/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for TaskExecRecord.
 */
package org.galdador.gateway.common.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.common.entity.TaskExecRecord;

public interface TaskExecRecordMapper extends BaseMapper<TaskExecRecord> {
}
