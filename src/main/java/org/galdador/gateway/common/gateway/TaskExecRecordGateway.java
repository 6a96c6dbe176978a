/*
 * Service contract for task execution records, adding a lookup of records by task ID to
 * MyBatis-Flex's generic IService CRUD.
 */
package org.galdador.gateway.common.gateway;

import com.mybatisflex.core.service.IService;

import java.util.List;

import org.galdador.gateway.common.entity.TaskExecRecord;

/**
 *  任务执行记录。 服务层。
 */
public interface TaskExecRecordGateway extends IService<TaskExecRecord> {

    List<TaskExecRecord> getTaskExecRecordsByTaskId(Long taskId);
}
