/*
 * Describes the gateway_records table for MyBatis-Flex query building: a shared static instance,
 * one QueryColumn per table column, a wildcard column, and a DefaultColumns array holding every
 * column except deleted. Each column is an instance field tied to its table definition through
 * this, so every instance, aliased copies included, has its own column objects. Aliased copies
 * come only from as, which keeps them in the TableDef cache under a key made of the table name and
 * the alias, so repeated calls with one alias reuse the cached instance.
 */
package org.galdador.gateway.record.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

/**
 * 表定义层。
 *
 */
public class GatewayRecordTableDef extends TableDef {


    /**
     * gateway_records
     */
    public static final GatewayRecordTableDef GatewayRecordX = new GatewayRecordTableDef();


    /**
     * 主键
     */
    public final QueryColumn Id = new QueryColumn(this, "id");

    /**
     * 请求url
     */
    public final QueryColumn Url = new QueryColumn(this, "url");

    /**
     * 报文内容
     */
    public final QueryColumn Body = new QueryColumn(this, "body");

    /**
     * 请求 host
     */
    public final QueryColumn Host = new QueryColumn(this, "host");

    /**
     * 请求 path
     */
    public final QueryColumn Path = new QueryColumn(this, "path");

    /**
     * token
     */
    public final QueryColumn Token = new QueryColumn(this, "token");

    /**
     * 请求 method
     */
    public final QueryColumn Method = new QueryColumn(this, "method");

    /**
     * 用户ID
     */
    public final QueryColumn UserId = new QueryColumn(this, "user_id");

    /**
     * cookies
     */
    public final QueryColumn Cookies = new QueryColumn(this, "cookies");

    /**
     * 删除状态
     */
    public final QueryColumn Deleted = new QueryColumn(this, "deleted");

    /**
     * headers
     */
    public final QueryColumn Headers = new QueryColumn(this, "headers");

    /**
     * trace id
     */
    public final QueryColumn TraceId = new QueryColumn(this, "trace_id");

    /**
     * 报文大小
     */
    public final QueryColumn BodySize = new QueryColumn(this, "body_size");

    /**
     * 耗时
     */
    public final QueryColumn Duration = new QueryColumn(this, "duration");

    /**
     * remoteIp
     */
    public final QueryColumn RemoteIp = new QueryColumn(this, "remote_ip");

    /**
     * 所属路由ID
     */
    public final QueryColumn RouterId = new QueryColumn(this, "router_id");

    /**
     * server ip
     */
    public final QueryColumn ServerIp = new QueryColumn(this, "server_ip");

    /**
     * 请求 id
     */
    public final QueryColumn RequestId = new QueryColumn(this, "request_id");

    /**
     * 记录创建时间
     */
    public final QueryColumn CreateTime = new QueryColumn(this, "create_time");

    /**
     * 客户ID
     */
    public final QueryColumn CustomerId = new QueryColumn(this, "customer_id");

    /**
     * 资源id
     */
    public final QueryColumn ResourceId = new QueryColumn(this, "resource_id");

    /**
     * schema type
     */
    public final QueryColumn SchemaType = new QueryColumn(this, "schema_type");

    /**
     * 记录更新时间
     */
    public final QueryColumn UpdateTime = new QueryColumn(this, "update_time");

    /**
     * content type
     */
    public final QueryColumn ContentType = new QueryColumn(this, "content_type");

    /**
     * environment
     */
    public final QueryColumn Environment = new QueryColumn(this, "environment");

    /**
     * querystring
     */
    public final QueryColumn Querystring = new QueryColumn(this, "querystring");

    /**
     * 服务主机
     */
    public final QueryColumn ServiceHost = new QueryColumn(this, "service_host");

    /**
     * 服务端口
     */
    public final QueryColumn ServicePort = new QueryColumn(this, "service_port");

    /**
     * 响应正文
     */
    public final QueryColumn ResponseBody = new QueryColumn(this, "response_body");

    /**
     * 请求结束时间
     */
    public final QueryColumn RequestEndTime = new QueryColumn(this, "request_end_time");

    /**
     * 响应code
     */
    public final QueryColumn ResponseStatus = new QueryColumn(this, "response_status");

    /**
     * application name
     */
    public final QueryColumn ApplicationName = new QueryColumn(this, "application_name");

    /**
     * 请求开始时间
     */
    public final QueryColumn RequestStartTime = new QueryColumn(this, "request_start_time");

    /**
     * 响应信息大小
     */
    public final QueryColumn ResponseBodySize = new QueryColumn(this, "response_body_size");

    /**
     * 所有字段。
     */
    public final QueryColumn AllColumns = new QueryColumn(this, "*");

    /**
     * 默认字段，不包含逻辑删除字段。
     */
    public final QueryColumn[] DefaultColumns = new QueryColumn[]{Id, Url, Body, Host, Path, Token, Method, UserId, Cookies, Headers, TraceId, BodySize, Duration, RemoteIp, RouterId, ServerIp, RequestId, CreateTime, CustomerId, ResourceId, SchemaType, UpdateTime, ContentType, Environment, Querystring, ServiceHost, ServicePort, ResponseBody, RequestEndTime, ResponseStatus, ApplicationName, RequestStartTime, ResponseBodySize};

    /**
     * Used for the shared GatewayRecordX instance with no alias; field initializers run after the
     * super call in declaration order, so DefaultColumns can refer to the columns declared above
     * it, and moving it above them would fill the array with nulls.
     */
    public GatewayRecordTableDef() {
        // Passes an empty schema and the fixed table name gateway_records.
        super("", "gateway_records");
    }

    /**
     * Private, so aliased definitions are made only through as; alisa is passed as the third
     * argument to the superclass.
     */
    private GatewayRecordTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }


    /**
     * The covariant return type lets callers reach the typed column fields on the aliased copy
     * without casting.
     */
    @Override
    public GatewayRecordTableDef as(String alias) {
        // The key joins the table name with the alias, so as("r1") and as("r2") get separate
        // entries, while two calls to as("r1") share one.
        String key = getNameWithSchema() + "." + alias;
        // The cast holds because the entry for this key is built by the lambda below, which
        // creates a GatewayRecordTableDef.
        return (GatewayRecordTableDef) getCache(key, k -> {
            // The copy keeps the fixed schema and table name and changes only the alias; the
            // lambda's key argument k is unused.
            return new GatewayRecordTableDef("", "gateway_records", alias);
        });
    }


}
