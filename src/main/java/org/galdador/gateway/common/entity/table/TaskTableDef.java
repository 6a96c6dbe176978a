/*
 * Describes the tasks table for MyBatis-Flex query building, with one QueryColumn per column, a
 * "*" column, and a default list of the nine real columns except Deleted. TaskX is the shared
 * unaliased instance, and as(alias) gives a cached aliased copy for joins.
 */
package org.galdador.gateway.common.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 任务 表定义层。
 */
public class TaskTableDef extends TableDef {

    /**
     * 任务
     */
    public static final TaskTableDef TaskX = new TaskTableDef();

    /**
     * ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 逻辑删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 任务名称
     */
    public final QueryColumn TaskName = new QueryColumn(this, "task_name");

    /**
     * 任务类型
     */
    public final QueryColumn TaskType = new QueryColumn(this, "task_type");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 任务过期时间
     */
    public final QueryColumn ExpireTime = new QueryColumn(this, "expire_time");

    /**
     * 任务参数
     */
    public final QueryColumn TaskParams = new QueryColumn(this, "task_params");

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
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{
        Id, TaskName, TaskType, CreateTime, ExpireTime,
        TaskParams, TaskStatus, UpdateTime, CompleteTime
    };

    public TaskTableDef() {
        // The empty schema leaves the table unqualified; this constructor backs TaskX.
        super("", "tasks");
    }

    /**
     * Only as() calls this; the "tasks" literal is repeated, so both constructors must change
     * together.
     */
    private TaskTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public TaskTableDef as(String alias) {
        // Schema-qualified name plus alias forms the key, so aliases on different tables never
        // share an entry.
        String key = getNameWithSchema() + "." + alias;
        // Built on the first request for this key, with columns bound to the aliased definition.
        return getCache(key, k -> new TaskTableDef("", "tasks", alias));
    }

}
