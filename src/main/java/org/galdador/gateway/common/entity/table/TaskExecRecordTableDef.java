/*
 * Describes the task_exec_records table for MyBatis-Flex query building, with one QueryColumn per
 * column, a "*" column, and a default list of the ten real columns except Deleted. TaskExecRecordX
 * is the shared unaliased instance. as(alias) returns an aliased copy whose columns render with
 * that alias in joins.
 */
package org.galdador.gateway.common.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 任务执行记录 表定义层。
 */
public class TaskExecRecordTableDef extends TableDef {

    /**
     * 任务执行记录
     */
    public static final TaskExecRecordTableDef TaskExecRecordX = new TaskExecRecordTableDef();

    /**
     * ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 执行主机ID
     */
    public final QueryColumn HostId = new QueryColumn(this, "host_id");

    /**
     * 任务ID
     */
    public final QueryColumn TaskId = new QueryColumn(this, "task_id");

    /**
     * 逻辑删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 客户ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 执行结果
     */
    public final QueryColumn ExecResult = new QueryColumn(this, "exec_result");

    /**
     * 任务状态
     */
    public final QueryColumn TaskStatus = new QueryColumn(this, "task_status");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 任务完成时间
     */
    public final QueryColumn CompleteTime = new QueryColumn(this, "complete_time");

    /**
     * 开始执行时间
     */
    public final QueryColumn BeginExecTime = new QueryColumn(this, "begin_exec_time");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{
        Id, HostId, TaskId, CreateTime, CustomerId,
        ExecResult, TaskStatus, UpdateTime,
        CompleteTime, BeginExecTime
    };

    public TaskExecRecordTableDef() {
        // The empty schema leaves the table name unqualified; this constructor backs
        // TaskExecRecordX.
        super("", "task_exec_records");
    }

    /**
     * Only as() uses this; the table name literal is repeated here, so both constructors must
     * change together.
     */
    private TaskExecRecordTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public TaskExecRecordTableDef as(String alias) {
        // The key combines the schema-qualified table name and the alias, keeping aliases of
        // different tables apart.
        String key = getNameWithSchema() + "." + alias;
        // Created only on the first request for this key; its columns are rebuilt bound to the
        // aliased definition.
        return getCache(key, k -> new TaskExecRecordTableDef("", "task_exec_records", alias));
    }

}
