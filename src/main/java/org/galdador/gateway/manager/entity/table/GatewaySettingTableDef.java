/*
 * Column handles for the gateway_settings table, whose record_rule column holds the JSON that
 * GatewaySetting maps to RecordRuleDto. GatewaySettingX serves unaliased queries and as() returns
 * cached aliased copies. DefaultColumns lists the five data columns without Deleted and AllColumns
 * and must stay below them, since fields initialise in source order.
 */
package org.galdador.gateway.manager.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 网关配置表。 表定义层。
 */
public class GatewaySettingTableDef extends TableDef {

    /**
     * 网关配置表
     */
    public static final GatewaySettingTableDef GatewaySettingX = new GatewaySettingTableDef();

    /**
     * 配置 ID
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
     * 租户 ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 记录规则 JSON
     */
    public final QueryColumn RecordRule = new QueryColumn(this, "record_rule");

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
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, CreateTime, CustomerId, RecordRule, UpdateTime};


    public GatewaySettingTableDef() {
        super("", "gateway_settings");
    }

    /**
     * Only as() calls this.
     */
    private GatewaySettingTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 返回带别名的表定义（按别名缓存）。
     */
    @Override
    public GatewaySettingTableDef as(String alias) {
        // The dot-joined key makes the cache per alias: as("s") twice gives one instance, while
        // as("s") and as("t") give two.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new GatewaySettingTableDef("", "gateway_settings", alias));
    }

}
