/*
 * Column handles for the gateway_hosts table used to build queries; GatewayHostX covers unaliased
 * use and as() yields one cached copy per alias. Every QueryColumn is created with this, so
 * columns taken from an aliased copy are qualified by that alias. DefaultColumns names all twelve
 * data columns, leaving out Deleted and the AllColumns wildcard, and relies on sitting after those
 * fields, since an array built earlier in source order would hold nulls.
 */
package org.galdador.gateway.manager.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 主机资产表。 表定义层。
 */
public class GatewayHostTableDef extends TableDef {

    /**
     * 主机资产表
     */
    public static final GatewayHostTableDef GatewayHostX = new GatewayHostTableDef();

    /**
     * 主键ID
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 主机访问地址
     */
    public final QueryColumn Address = new QueryColumn(this, "address");

    /**
     * 软删除
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * 主机名
     */
    public final QueryColumn HostName = new QueryColumn(this, "host_name");

    /**
     * 内网IP
     */
    public final QueryColumn PrivateIp = new QueryColumn(this, "private_ip");

    /**
     * 创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 租户ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * 环境
     */
    public final QueryColumn Environment = new QueryColumn(this, "environment");

    /**
     * 客户端主机唯一标识
     */
    public final QueryColumn ClientHostId = new QueryColumn(this, "client_host_id");

    /**
     * 心跳次数
     */
    public final QueryColumn HeartbeatCount = new QueryColumn(this, "heartbeat_count");

    /**
     * 最近在线时间
     */
    public final QueryColumn LastOnlineTime = new QueryColumn(this, "last_online_time");

    /**
     * 第一次在线时间
     */
    public final QueryColumn FirstOnlineTime = new QueryColumn(this, "first_online_time");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除或者 large 等字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, Address, HostName, PrivateIp, CreateTime, CustomerId, UpdateTime, Environment, ClientHostId, HeartbeatCount, LastOnlineTime, FirstOnlineTime};


    /**
     * The public constructor backs the shared static GatewayHostX.
     */
    public GatewayHostTableDef() {
        super("", "gateway_hosts");
    }

    /**
     * Private so that aliased instances come only from as() and its cache.
     */
    private GatewayHostTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    /**
     * 返回带别名的表定义（按别名缓存）。
     */
    @Override
    public GatewayHostTableDef as(String alias) {
        // Joining the name with schema and the alias gives each alias its own key, so two calls
        // with "h" return the same object while "h2" builds a second one.
        String key = getNameWithSchema() + "." + alias;
        return getCache(key, k -> new GatewayHostTableDef("", "gateway_hosts", alias));
    }

}
