/*
 * Column handles for the gateway_resources table, including the request counters, the feature
 * config and the split URL parts, for use in query building. GatewayResourceX covers unaliased
 * queries and as() keeps one copy per alias. All columns are bound to this, so an aliased copy
 * qualifies them with its alias. DefaultColumns holds the fourteen data columns, dropping Deleted
 * and the AllColumns wildcard; it must follow those field declarations because instance fields
 * initialise in source order.
 */
package org.galdador.gateway.manager.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 网关资源表。 表定义层。
 */
public class GatewayResourceTableDef extends TableDef {

    /**
     * 网关资源表
     */
    public static final GatewayResourceTableDef GatewayResourceX = new GatewayResourceTableDef();

    /**
     * 资源 ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 接口 URL
     */
    public final QueryColumn Url = new QueryColumn(this, "url");

    /**
     * 接口 Host
     */
    public final QueryColumn Host = new QueryColumn(this, "host");

    /**
     * 接口 Path
     */
    public final QueryColumn Path = new QueryColumn(this, "path");

    /**
     * HTTP 方法
     */
    public final QueryColumn Method = new QueryColumn(this, "method");

    /**
     * 软删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 租户 ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 协议类型
     */
    public final QueryColumn SchemaType = new QueryColumn(this, "schema_type");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 失败请求次数
     */
    public final QueryColumn ReqFailCount = new QueryColumn(this, "req_fail_count");

    /**
     * 资源功能配置
     */
    public final QueryColumn FeatureConfig = new QueryColumn(this, "feature_config");

    /**
     * 总请求次数
     */
    public final QueryColumn ReqTotalCount = new QueryColumn(this, "req_total_count");

    /**
     * 服务名称
     */
    public final QueryColumn ApplicationName = new QueryColumn(this, "application_name");

    /**
     * 成功请求次数
     */
    public final QueryColumn ReqSuccessCount = new QueryColumn(this, "req_success_count");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, Url, Host, Path, Method, CreateTime, CustomerId, SchemaType, UpdateTime, ReqFailCount, FeatureConfig, ReqTotalCount, ApplicationName, ReqSuccessCount};


    /**
     * Used for the static GatewayResourceX; aliased instances come from as() instead.
     */
    public GatewayResourceTableDef() {
        super("", "gateway_resources");
    }

    /**
     * Keeps schema and table name as given and records the alias, reached only from the factory in
     * as().
     */
    private GatewayResourceTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 返回带别名的表定义（按别名缓存）。
     */
    @Override
    public GatewayResourceTableDef as(String alias) {
        // The key is the name with schema plus a dot and the alias, so a self-join that uses two
        // different aliases gets two separate cached instances.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new GatewayResourceTableDef("", "gateway_resources", alias));
    }

}
