/*
 * Column handles for the gateway_services table for building queries; GatewayServiceX covers
 * unaliased use and as() keeps one copy per alias, whose columns carry the alias because each
 * QueryColumn is bound to this. DefaultColumns lists the nine data columns without Deleted or
 * AllColumns, and must stay after those fields since instance fields initialise in source order.
 */
package org.galdador.gateway.manager.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 网关服务表。 表定义层。
 */
public class GatewayServiceTableDef extends TableDef {

    /**
     * 网关服务表
     */
    public static final GatewayServiceTableDef GatewayServiceX = new GatewayServiceTableDef();

    /**
     * 服务 ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 后端服务地址
     */
    public final QueryColumn Uri = new QueryColumn(this, "uri");

    /**
     * 软删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 元数据
     */
    public final QueryColumn Metadata = new QueryColumn(this, "metadata");

    /**
     * 连接池策略
     */
    public final QueryColumn PoolType = new QueryColumn(this, "pool_type");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 租户 ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 服务描述
     */
    public final QueryColumn Description = new QueryColumn(this, "description");

    /**
     * 服务名称
     */
    public final QueryColumn ServiceName = new QueryColumn(this, "service_name");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, Uri, Metadata, PoolType, CreateTime, CustomerId, UpdateTime, Description, ServiceName};


    /**
     * Builds the shared static GatewayServiceX.
     */
    public GatewayServiceTableDef() {
        super("", "gateway_services");
    }

    /**
     * Reached only from as(), which passes the table name and the caller's alias.
     */
    private GatewayServiceTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 返回带别名的表定义（按别名缓存）。
     */
    @Override
    public GatewayServiceTableDef as(String alias) {
        // Keyed on name with schema plus alias, so every later call with the same alias returns
        // the instance built by the first call.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new GatewayServiceTableDef("", "gateway_services", alias));
    }

}
