/*
 * Gives query code column handles for the gateway_customers table: GatewayCustomerX serves plain
 * queries and as() returns aliased copies cached per alias. DefaultColumns lists every column but
 * Deleted and AllColumns, and must stay below the fields it names, since instance fields
 * initialise in source order and an earlier array would hold nulls.
 */
package org.galdador.gateway.manager.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 租户。 表定义层。
 */
public class GatewayCustomerTableDef extends TableDef {

    /**
     * 租户
     */
    public static final GatewayCustomerTableDef GatewayCustomerX = new GatewayCustomerTableDef();

    /**
     * 租户 ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 软删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 租户名称
     */
    public final QueryColumn CustomerName = new QueryColumn(this, "customer_name");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, CreateTime, UpdateTime, CustomerName};


    public GatewayCustomerTableDef() {
        super("", "gateway_customers");
    }

    private GatewayCustomerTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 返回带别名的表定义（按别名缓存）。
     */
    @Override
    public GatewayCustomerTableDef as(String alias) {
        // The key joins the table name with schema and the alias, so repeated as("c") calls reuse
        // one cached instance instead of building new column objects.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new GatewayCustomerTableDef("", "gateway_customers", alias));
    }

}
