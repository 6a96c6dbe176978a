/*
 * Describes the audit_logs table for MyBatis-Flex query building, with one QueryColumn per column
 * bound to this definition, a "*" column, and a default column list of all twelve real columns
 * except the logical-delete flag Deleted. The shared instance AuditLogX serves unaliased queries.
 * as(alias) hands out an aliased copy, so columns used in joins carry that alias.
 */
package org.galdador.gateway.common.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 审计日志 表定义层。
 */
public class AuditLogTableDef extends TableDef {

    /**
     * 审计日志
     */
    public static final AuditLogTableDef AuditLogX = new AuditLogTableDef();

    /**
     * ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 逻辑删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 操作对象的ID
     */
    public final QueryColumn TargetId = new QueryColumn(this, "target_id");

    /**
     * 变更后的数据
     */
    public final QueryColumn AfterData = new QueryColumn(this, "after_data");

    /**
     * 操作的表名
     */
    public final QueryColumn TableName = new QueryColumn(this, "table_name");

    /**
     * 变更前的数据
     */
    public final QueryColumn BeforeData = new QueryColumn(this, "before_data");

    /**
     * 操作时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 备注
     */
    public final QueryColumn Description = new QueryColumn(this, "description");

    /**
     * 操作类型
     */
    public final QueryColumn OperationType = new QueryColumn(this, "operation_type");

    /**
     * 操作人用户ID
     */
    public final QueryColumn OperationUserId = new QueryColumn(this, "operation_user_id");

    /**
     * 操作人IP
     */
    public final QueryColumn OperationUserIp = new QueryColumn(this, "operation_user_ip");

    /**
     * 操作人用户名
     */
    public final QueryColumn OperationUserName = new QueryColumn(this, "operation_user_name");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{
        Id, TargetId, AfterData, TableName, BeforeData, CreateTime, 
        UpdateTime, Description, OperationType, OperationUserId, 
        OperationUserIp, OperationUserName
    };

    public AuditLogTableDef() {
        // The empty schema leaves the table name unqualified; this constructor backs the shared
        // AuditLogX instance.
        super("", "audit_logs");
    }

    /**
     * Only as() calls this; the table name is repeated as a literal, so renaming the table means
     * changing both constructors.
     */
    private AuditLogTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public AuditLogTableDef as(String alias) {
        // The key joins the schema-qualified table name with the alias, so one alias used on
        // different tables gets separate cache entries.
        String key = getNameWithSchema() + "." + alias;
        // Built only when the key is not yet cached; the new instance's column fields are created
        // bound to it, so they render with the alias.
        return getCache(key, k -> new AuditLogTableDef("", "audit_logs", alias));
    }

}
