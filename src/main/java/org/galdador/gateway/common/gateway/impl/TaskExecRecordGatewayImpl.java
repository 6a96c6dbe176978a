/*
 * Database access for task execution records, built on BaseDbGateway's query chain.
 */
package org.galdador.gateway.common.gateway.impl;

import static org.galdador.gateway.common.entity.table.TaskExecRecordTableDef.TaskExecRecordX;

import java.util.List;

import org.galdador.gateway.common.BaseDbGateway;
import org.galdador.gateway.common.entity.TaskExecRecord;
import org.galdador.gateway.common.gateway.TaskExecRecordGateway;
import org.galdador.gateway.common.mapper.TaskExecRecordMapper;
import org.springframework.stereotype.Service;

/**
 *  任务执行记录。 服务层实现。
 */
@Service
public class TaskExecRecordGatewayImpl extends BaseDbGateway<TaskExecRecordMapper, TaskExecRecord> implements TaskExecRecordGateway {

    @Override
    public List<TaskExecRecord> getTaskExecRecordsByTaskId(Long taskId) {
        // Returns all execution records belonging to the given task id.
        return queryChain().where(TaskExecRecordX.TaskId.eq(taskId)).list();
    }
}
