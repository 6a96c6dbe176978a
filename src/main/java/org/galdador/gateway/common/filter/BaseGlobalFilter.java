/*
 * Holds the header and exchange-attribute names the gateway filters share. It builds the JSON
 * envelope that a filter writes straight to the client when it ends a request early. It also reads
 * back the record and resource objects that RecordGlobalFilter stores on the exchange. Subclasses
 * call buildResponse to answer the client themselves instead of passing the request down the
 * chain.
 */
package org.galdador.gateway.common.filter;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.nio.charset.StandardCharsets;

import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.jetbrains.annotations.NotNull;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.server.reactive.ServerHttpResponse;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * 全局过滤器基类
 */
public class BaseGlobalFilter {

    /**
     * 全局请求ID
     */
    protected static final String X_REQUEST_ID = "X-RequestId";

    /**
     * 全局请求令牌
     */
    protected static final String X_ACCESS_TOKEN = "X-Access-Token";

    /**
     * 全局请求平台
     */

    protected static final String X_PLATFORM = "X-Platform";

    /**
     * 全局请求用户ID
     */
    protected static final String X_USER_ID = "X-UserId";

    /**
     * Header names read by SignGlobalFilter for the timestamp, signature, nonce and minimum client
     * version checks.
     */
    protected static String X_TIMESTAMP = "X-Timestamp";

    protected static String X_SIGNATURE = "X-Signature";

    protected static String X_NONCE = "X-Nonce";

    protected static String X_CLIENT_VERSION = "X-Client-Version";

    /**
     * 构建返回值
     */
    public static JSONObject buildBody(Object data, int errorCode, String errorMessage) {
        // Envelope fields are code and message, plus the timestamp in whole seconds (12345 ms
        // becomes 12); the data key is only present when data is non-null.
        JSONObject result = JSONUtil.createObj();

        result.set("code", errorCode);
        result.set("message", errorMessage);
        result.set("timestamp", System.currentTimeMillis() / 1000);
        if (data != null) {
            result.set("data", data);
        }
        return result;
    }

    @NotNull
    public static Mono<Void> buildResponse(ServerHttpResponse response, Object data, int errorCode, String errorMessage) {
        JSONObject result = buildBody(data, errorCode, errorMessage);
        DataBuffer buffer = response.bufferFactory().wrap(result.toString().getBytes(StandardCharsets.UTF_8));
        response.getHeaders().add(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8");
        // The status is always 200, so a failure is carried only in the body's code field.
        response.setStatusCode(HttpStatus.OK);
        return response.writeWith(Mono.just(buffer));
    }

    /**
     * 全局缓存网关记录主键
     */
    protected static final String X_GATEWAY_RECORD_CACHE_KEY = "X_GATEWAY_RECORD";

    /**
     * 全局缓存网关资源主键
     */
    protected static final String X_GATEWAY_RESOURCE_CACHE_KEY = "X_GATEWAY_RESOURCE";

    /**
     * 获取网关资源
     */
    protected GatewayResourceDto getGatewayResource(ServerWebExchange exchange) {
        GatewayResourceDto result = new GatewayResourceDto();
        // RecordGlobalFilter.beginRequest stores this attribute; when it is missing or of another
        // type, an empty DTO is returned, so callers never receive null.
        Object gatewayResource = exchange.getAttribute(X_GATEWAY_RESOURCE_CACHE_KEY);
        if (gatewayResource instanceof GatewayResourceDto gatewayResourceDto) {
            result = gatewayResourceDto;
        }
        return result;
    }

    /**
     * 获取网关记录
     */
    protected GatewayRecordDto getGatewayRecord(ServerWebExchange exchange) {
        GatewayRecordDto result = new GatewayRecordDto();
        // Same fallback as getGatewayResource: an empty record instead of null when beginRequest
        // stored nothing.
        Object gatewayRecord = exchange.getAttribute(X_GATEWAY_RECORD_CACHE_KEY);
        if (gatewayRecord instanceof GatewayRecordDto gatewayRecordDto) {
            result = gatewayRecordDto;
        }
        return result;
    }

}
