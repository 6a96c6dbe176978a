/*
 * Column handles for the gateway_routers table, whose columns match the GatewayRouter entity:
 * path_rule and header_rule hold the JSON that the entity maps through JacksonTypeHandler.
 * GatewayRouterX serves unaliased queries and as() returns an aliased copy cached per alias, its
 * columns qualified by that alias because each QueryColumn is bound to this. DefaultColumns keeps
 * all fourteen data columns, Deleted and AllColumns excluded, and must stay below the fields it
 * lists or it would capture nulls.
 */
package org.galdador.gateway.manager.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 网关路由表。 表定义层。
 */
public class GatewayRouterTableDef extends TableDef {

    /**
     * 网关路由表
     */
    public static final GatewayRouterTableDef GatewayRouterX = new GatewayRouterTableDef();

    /**
     * 路由主键 ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 权重
     */
    public final QueryColumn Weight = new QueryColumn(this, "weight");

    /**
     * 软删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 是否启用
     */
    public final QueryColumn Enabled = new QueryColumn(this, "enabled");

    /**
     * 过滤器规则
     */
    public final QueryColumn Filters = new QueryColumn(this, "filters");

    /**
     * 路径规则 JSON
     */
    public final QueryColumn PathRule = new QueryColumn(this, "path_rule");

    /**
     * 路由业务 ID
     */
    public final QueryColumn RouterId = new QueryColumn(this, "router_id");

    /**
     * 谓词
     */
    public final QueryColumn Predicate = new QueryColumn(this, "predicate");

    /**
     * 服务 ID
     */
    public final QueryColumn ServiceId = new QueryColumn(this, "service_id");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 租户 ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 请求头规则 JSON
     */
    public final QueryColumn HeaderRule = new QueryColumn(this, "header_rule");

    /**
     * 路由名称
     */
    public final QueryColumn RouterName = new QueryColumn(this, "router_name");

    /**
     * 路由来源
     */
    public final QueryColumn SourceType = new QueryColumn(this, "source_type");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, Weight, Enabled, Filters, PathRule, RouterId, Predicate, ServiceId, CreateTime, CustomerId, HeaderRule, RouterName, SourceType, UpdateTime};


    /**
     * Backs the shared static GatewayRouterX, the instance queries use when no alias is needed.
     */
    public GatewayRouterTableDef() {
        super("", "gateway_routers");
    }

    /**
     * Private, so aliased copies are only built through as() and its cache.
     */
    private GatewayRouterTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 返回带别名的表定义（按别名缓存）。
     */
    @Override
    public GatewayRouterTableDef as(String alias) {
        // Same alias, same key: a second as("r") returns the first instance rather than a new one
        // with fresh QueryColumn objects.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new GatewayRouterTableDef("", "gateway_routers", alias));
    }

}
