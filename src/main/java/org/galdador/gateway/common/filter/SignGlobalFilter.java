/*
 * Rejects requests that fail a client-version floor or a request-signature check before the
 * gateway routes them. It runs after RecordGlobalFilter, a WebFilter, and depends on the resource
 * and cached request body that filter stores as exchange attributes. filter applies the global
 * switches and the version floor, then hands the body to validSign for resources with signing
 * enabled. A null result from validSign lets the chain continue; a non-null Mono is the error
 * response already being written.
 */
package org.galdador.gateway.common.filter;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.comparator.VersionComparator;
import cn.hutool.core.util.StrUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.common.dto.HttpSignOutputDto;
import org.galdador.gateway.common.usecase.HttpSignUseCase;
import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.jetbrains.annotations.Nullable;
import org.springframework.cloud.gateway.filter.GatewayFilterChain;
import org.springframework.cloud.gateway.filter.GlobalFilter;
import org.springframework.cloud.gateway.support.ServerWebExchangeUtils;
import org.springframework.core.Ordered;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.http.HttpMethod;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.http.server.reactive.ServerHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * 接口签名校验
 */
@RequiredArgsConstructor
@Slf4j
@Component
public class SignGlobalFilter extends BaseGlobalFilter implements GlobalFilter, Ordered {

    final AppConfig appConfig;
    final HttpSignUseCase httpSignUseCase;
    final AppGatewayConfig appGatewayConfig;

    @Override
    public Mono<Void> filter(ServerWebExchange exchange, GatewayFilterChain chain) {
        if (exchange.getRequest().getMethod() == HttpMethod.OPTIONS) {
            return chain.filter(exchange);
        }

        ServerHttpRequest request = exchange.getRequest();
        ServerHttpResponse response = exchange.getResponse();

        if (!appGatewayConfig.getSign().getEnable()) {
            return chain.filter(exchange);
        }

        // The version floor applies only when both headers are present and a per-platform minimum
        // map is configured. VersionComparator compares segments numerically, so "1.2.0" against a
        // minimum of "1.10.0" is lower and is rejected with code -4.
        String clientVersion = request.getHeaders().getFirst(X_CLIENT_VERSION);
        String platform = request.getHeaders().getFirst(X_PLATFORM);
        Map<String, String> minClientVersionMap = appGatewayConfig.getSign().getMinClientVersion();
        if (StrUtil.isNotBlank(clientVersion) && StrUtil.isNotBlank(platform) && CollUtil.isNotEmpty(minClientVersionMap)) {
            String minClientVersion = minClientVersionMap.get(platform);
            int compared = VersionComparator.INSTANCE.compare(clientVersion, minClientVersion);
            if (compared < 0) {
                return super.buildResponse(response, null, -4, "客户端版本过低");
            }
        }

        // Signing is enforced only when the resource's flag is exactly TRUE, so a null flag lets
        // the request through.
        GatewayResourceDto gatewayResource = super.getGatewayResource(exchange);
        if (!Boolean.TRUE.equals(gatewayResource.getFeatureConfig().getEnabledSign())) {
            return chain.filter(exchange);
        }

        class BodyHolder {
            String body;
            Flux<DataBuffer> cachedFlux;
        }

        BodyHolder holder = new BodyHolder();
        try {
            //从交换属性中获取缓存的请求体
            DataBuffer bodyDatabuffer = exchange.getAttribute(ServerWebExchangeUtils.CACHED_REQUEST_BODY_ATTR);
            // RecordGlobalFilter caches the body only for JSON POST/PUT requests with a positive
            // Content-Length; otherwise the signature is checked against a null body.
            if (bodyDatabuffer != null) {
                holder.body = bodyDatabuffer.toString(StandardCharsets.UTF_8);
            }

            Mono<Void> validResult = validSign(request, response, holder.body);
            if (validResult == null) {
                return chain.filter(exchange);
            }
            return validResult;
        } catch (Exception ex) {
            log.error("网关调用内部服务异常", ex);
            // Exceptions escaping validSign land here, for example when Long.parseLong cannot
            // parse a non-numeric X-Timestamp.
            return super.buildResponse(response, null, -4, "签名验证失败");
        }
    }

    @Nullable
    private Mono<Void> validSign(ServerHttpRequest request, ServerHttpResponse response, String body) {
        String currentPath = request.getURI().getPath();
        String query = request.getURI().getQuery();
        String nonce = request.getHeaders().getFirst(X_NONCE);
        String clientTimestamp = request.getHeaders().getFirst(X_TIMESTAMP);
        String signature = request.getHeaders().getFirst(X_SIGNATURE);

        {
            // The signed URL is the path plus the query when one is present: path /api/order with
            // query id=7 gives "/api/order?id=7".
            String pathAndQuery = currentPath;
            if (StrUtil.isNotBlank(query)) {
                pathAndQuery = pathAndQuery + "?" + query;
            }

            String token = request.getHeaders().getFirst(X_ACCESS_TOKEN);

            //对请求参数进行校验
            if (!StrUtil.isBlank(nonce)
                && !StrUtil.isBlank(clientTimestamp)
                && !StrUtil.isBlank(signature)) {

                // Nonce, timestamp and signature headers are all required; the token may be absent
                // and is then passed as null.
                HttpSignOutputDto signInputDto = new HttpSignOutputDto();
                signInputDto.setToken(token);
                signInputDto.setNonce(nonce);
                signInputDto.setTimestamp(Long.parseLong(clientTimestamp));
                signInputDto.setUrl(pathAndQuery);
                signInputDto.setMethod(request.getMethod().name());
                if (body != null) {
                    signInputDto.setBody(body);
                }

                signInputDto.setSignature(signature);

                try {
                    httpSignUseCase.validSign(signInputDto);
                } catch (Exception ex) {
                    log.warn("签名校验失败 url:{}, method:{}, nonce:{}", pathAndQuery, request.getMethod().name(), nonce);

                    // The use case's exception message is returned to the client as the error
                    // message.
                    return super.buildResponse(response, null, -4, ex.getMessage());
                }
            } else {
                // Reached when any of the three signing headers is blank.
                return super.buildResponse(response, null, -4, "签名验证失败");
            }
        }
        // null tells filter to continue the chain.
        return null;
    }

    /**
     * 过滤器执行顺序
     */
    @Override
    public int getOrder() {
        // Lower values run earlier among global filters, so this check runs ahead of global
        // filters with a higher order value.
        return -10;
    }
}
