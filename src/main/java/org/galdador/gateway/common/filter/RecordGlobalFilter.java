/*
 * Captures each request through the gateway into a GatewayRecordDto and hands it to RecordEvent
 * once the response is written. filter runs as a WebFilter, ahead of the gateway's global filters.
 * It assigns a request ID, buffers JSON POST/PUT bodies so they can be both recorded and replayed,
 * and wraps the response so writeWith can copy JSON response bodies. beginRequest stores the
 * record and matched resource as exchange attributes, and endRequest reads the record back, adds
 * response and route data, and sends it. The gzip helpers convert between strings and optionally
 * compressed bytes.
 */
package org.galdador.gateway.common.filter;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.galdador.gateway.common.AppConfig;
import org.galdador.gateway.common.AppGatewayConfig;
import org.galdador.gateway.manager.dto.GatewayResourceDto;
import org.galdador.gateway.manager.gateway.GatewayCustomerGateway;
import org.galdador.gateway.manager.gateway.GatewayResourceGateway;
import org.galdador.gateway.record.dto.GatewayRecordDto;
import org.galdador.gateway.record.event.RecordEvent;
import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;
import org.springframework.cloud.gateway.route.Route;
import org.springframework.cloud.gateway.support.ServerWebExchangeUtils;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.DataBufferFactory;
import org.springframework.core.io.buffer.DataBufferUtils;
import org.springframework.core.io.buffer.DefaultDataBufferFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.MediaType;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.http.server.reactive.ServerHttpRequestDecorator;
import org.springframework.http.server.reactive.ServerHttpResponse;
import org.springframework.http.server.reactive.ServerHttpResponseDecorator;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.WebFilter;
import org.springframework.web.server.WebFilterChain;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Slf4j
@Component
@RequiredArgsConstructor
public class RecordGlobalFilter extends BaseGlobalFilter implements WebFilter {

    final RecordEvent recordEvent;
    final GatewayCustomerGateway gatewayCustomerGateway;
    final AppConfig appConfig;
    final AppGatewayConfig appGatewayConfig;
    final GatewayResourceGateway gatewayResourceGateway;

    /**
     * 开始请求
     */
    public void beginRequest(
        ServerWebExchange exchange, String requestId, URI uri, HttpMethod method,
        HttpHeaders headers, String body
    ) {
        try {
            // The configured customer ID tags the record and scopes the resource lookup.
            Long customerId = appGatewayConfig.getCustomerId();

            GatewayRecordDto record = new GatewayRecordDto();
            record.setCustomerId(customerId);
            record.setRequestId(requestId);
            record.setRemoteIp(parseRemoteIp(headers));
            record.setUserId(headers.getFirst(X_USER_ID));
            record.setToken(headers.getFirst(X_ACCESS_TOKEN));
            record.setRequestStartTime(LocalDateTime.now());
            record.setSchemaType(uri.getScheme());
            record.setUrl(uri.toString());
            record.setHost(uri.getHost());
            record.setPath(uri.getPath());
            record.setMethod(method.name());
            record.setQuerystring(uri.getQuery());
            record.setContentType(headers.getFirst(HttpHeaders.CONTENT_TYPE));
            record.setHeaders(headers.toSingleValueMap());
            record.setCookies(parseCookie(headers));
            // Size is the UTF-8 byte count, not the character count: a body of "é" records size 2.
            if (StrUtil.isNotBlank(body)) {
                record.setBody(body);
                record.setBodySize(body.getBytes(StandardCharsets.UTF_8).length);
            }

            // The resource is found or created from the record's request data; its ID links the
            // record, and the cached DTO is what SignGlobalFilter reads for its feature flag.
            GatewayResourceDto gatewayResourceDto = gatewayResourceGateway.getOrCreate(customerId, record);
            if (gatewayResourceDto != null) {
                exchange.getAttributes().put(X_GATEWAY_RESOURCE_CACHE_KEY, gatewayResourceDto);
                record.setResourceId(gatewayResourceDto.getId());
            }
            // The record is stored even without a resource, because endRequest finds it through
            // this attribute. Failures are only logged, so recording problems do not stop the
            // request.
            exchange.getAttributes().put(X_GATEWAY_RECORD_CACHE_KEY, record);
        } catch (Exception ex) {
            log.error("startRequest error", ex);
        }
    }

    /**
     * 结束请求
     */
    public void endRequest(
        ServerWebExchange exchange, String requestId, HttpStatusCode responseStatus,
        HttpHeaders responseHeaders, String responseBody, String routerId, String serviceHost, int servicePort
    ) {
        // Exceptions while completing or sending the record are logged and swallowed, so the
        // response write this runs inside is not failed by recording.
        try {
            GatewayRecordDto record = getGatewayRecord(exchange);
            if (record != null) {
                record.setResponseStatus(responseStatus.value());
                record.setResponseHeaders(responseHeaders.toSingleValueMap());
                record.setResponseCookies(parseCookie(responseHeaders));
                if (StrUtil.isNotBlank(responseBody)) {
                    record.setResponseBody(responseBody);
                    record.setResponseBodySize(responseBody.getBytes(StandardCharsets.UTF_8).length);
                }
                record.setRequestEndTime(LocalDateTime.now());
                // Milliseconds from the start time set in beginRequest to the end time just set.
                record.setDuration(
                    Duration.between(record.getRequestStartTime(), record.getRequestEndTime()).toMillis());

                record.setRouterId(routerId);
                record.setServiceHost(serviceHost);
                record.setServicePort(servicePort);

                // A false result from send only produces an error log with the full record; the
                // response is unaffected.
                if (!recordEvent.send(record)) {
                    log.error("endRequest_send_error {}", record);
                }
            }
        } catch (Exception ex) {
            log.error("endRequest error", ex);
        }
    }

    /**
     * 解析Cookie
     */
    private Map<String, String> parseCookie(HttpHeaders headers) {
        // Each Cookie header is split on ';' and each pair on the first '=' only, so values may
        // contain '='. A name without '=' gets an empty value. A repeated name gets comma-joined
        // values: "a=1;a=2" gives a -> "1,2".
        HashMap<String, String> cookieResult = new HashMap<>();
        List<String> cookieHeaders = headers.get(HttpHeaders.COOKIE);
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                String[] cookies = header.split(";");
                for (String cookie : cookies) {
                    String[] cookieParts = cookie.split("=", 2);
                    String name = cookieParts[0];
                    String value = (cookieParts.length > 1) ? cookieParts[1] : "";
                    if (cookieResult.containsKey(name)) {
                        value = cookieResult.get(name) + "," + value;
                    }
                    cookieResult.put(name, value);
                }
            }
        }
        return cookieResult;
    }

    /**
     * 解析IP
     */
    private String parseRemoteIp(HttpHeaders headers) {
        // X-Forwarded-For：Squid 服务代理
        String ip = headers.getFirst("X-Forwarded-For");
        // Moves to the next proxy header while the current value is blank or the literal
        // "unknown".
        if (StrUtil.isBlank(ip) || "unknown".equalsIgnoreCase(ip)) {
            // X-Real-IP：nginx服务代理
            ip = headers.getFirst("X-Real-IP");
        }
        if (StrUtil.isBlank(ip) || "unknown".equalsIgnoreCase(ip)) {
            // Proxy-Client-IP：apache 服务代理
            ip = headers.getFirst("Proxy-Client-IP");
        }
        String[] arr = Optional.ofNullable(ip).orElse("").split(",");
        for (String str : arr) {
            if (!"unknown".equalsIgnoreCase(str)) {
                ip = str;
                break;
            }
        }
        return ip;
    }

    @NotNull
    @Override
    public Mono<Void> filter(ServerWebExchange exchange, WebFilterChain chain) {
        // Preflight requests skip recording and get no request ID attribute.
        if (exchange.getRequest().getMethod() == HttpMethod.OPTIONS) {
            return chain.filter(exchange);
        }

        ServerHttpResponse response = exchange.getResponse();
        ServerHttpRequest request = exchange.getRequest();
        // Holder for what beginRequest receives; body stays null unless the JSON POST/PUT branch
        // reads it.
        class RequestInfo {
            String requestId = IdUtil.getSnowflake().nextIdStr();
            HttpHeaders headers;
            HttpMethod method;
            URI uri;
            String body;
        }
        RequestInfo info = new RequestInfo();
        info.uri = request.getURI();
        info.method = request.getMethod();
        info.headers = request.getHeaders();

        // With recording disabled, the request continues before any attribute is set.
        if (!appGatewayConfig.getRecord().getEnable()) {
            return chain.filter(exchange);
        }

        //不记录websocket
        if (request.getHeaders().getUpgrade() != null
            && StrUtil.containsIgnoreCase(request.getHeaders().getUpgrade(), "websocket")) {
            return chain.filter(exchange);
        }

        //把请求ID放到交换属性中
        exchange.getAttributes().put(X_REQUEST_ID, info.requestId);

        // 只针对json的数据显示
        if (Optional.ofNullable(request.getHeaders().getContentType()).orElse(MediaType.APPLICATION_JSON)
            .getSubtype().equals(MediaType.APPLICATION_JSON.getSubtype())) {
            // 记录返回值
            ServerHttpResponseDecorator decoratedResponse =
                getDecoratedResponse(exchange, response, request, response.bufferFactory());

            // 只支持POST/PUT类型
            if ((StrUtil.equalsIgnoreCase(HttpMethod.POST.name(), request.getMethod().name())
                || StrUtil.equalsIgnoreCase(HttpMethod.PUT.name(), request.getMethod().name()))
                && request.getHeaders().getContentLength() > 0) {
                // The body is buffered only when Content-Length is positive. An unknown length
                // (-1, as with chunked uploads) or zero takes the else branch, with no body
                // recorded. join waits for the whole body and merges it into one buffer.
                return DataBufferUtils.join(exchange.getRequest().getBody())
                    .flatMap(dataBuffer -> {
                        // The bytes are copied out so the joined buffer can be released at once,
                        // while the copy serves both the record and the replay.
                        byte[] bytes = new byte[dataBuffer.readableByteCount()];
                        dataBuffer.read(bytes);

                        info.body = new String(bytes, StandardCharsets.UTF_8);

                        // buffer有引用计数器的问题，不得不把byte赋值给一下;
                        DataBufferUtils.release(dataBuffer);

                        // defer wraps the same bytes in a fresh buffer on each subscription, so
                        // the body can be read again rather than consumed once.
                        Flux<DataBuffer> cachedFlux = Flux.defer(() -> {
                            DataBuffer buffer = exchange.getResponse().bufferFactory().wrap(bytes);
                            DataBufferUtils.retain(buffer);
                            return Mono.just(buffer);
                        });

                        // 重写ServerHttpRequestDecorator，返回缓存的请求body
                        ServerHttpRequest proxyToRequest = new ServerHttpRequestDecorator(exchange.getRequest()) {
                            @Override
                            @NotNull
                            public Flux<DataBuffer> getBody() {
                                return cachedFlux;
                            }
                        };

                        // The mutated exchange carries the replayable request and the recording
                        // response; it shares the original attribute map, so attributes put on
                        // either one are visible to later filters.
                        ServerWebExchange newExchange = exchange.mutate().request(proxyToRequest).response(decoratedResponse)
                            .build();
                        // The raw body is also stored under the gateway's cached-body attribute,
                        // where SignGlobalFilter reads it to verify the signature.
                        newExchange.getAttributes().put(ServerWebExchangeUtils.CACHED_REQUEST_BODY_ATTR,
                            exchange.getResponse().bufferFactory().wrap(bytes));
                        // beginRequest runs before the chain, so the record exists by the time the
                        // response is written.
                        beginRequest(exchange, info.requestId, info.uri, info.method, info.headers, info.body);

                        return chain.filter(newExchange);
                    });
            } else {
                // JSON requests without a buffered body still have their response wrapped and
                // recorded.
                ServerWebExchange newExchange = exchange.mutate().response(decoratedResponse).build();
                beginRequest(exchange, info.requestId, info.uri, info.method, info.headers, info.body);
                return chain.filter(newExchange);
            }
        } else {
            beginRequest(exchange, info.requestId, info.uri, info.method, info.headers, info.body);
            return chain.filter(exchange);
        }
    }

    private ServerHttpResponseDecorator getDecoratedResponse(
        ServerWebExchange exchange, ServerHttpResponse response,
        ServerHttpRequest request, DataBufferFactory dataBufferFactory
    ) {
        // Mutable holder captured by the anonymous decorator, since locals used inside it must be
        // effectively final.
        var holder = new Object() {
            String requestId;
            HttpHeaders requestHeaders;
            HttpStatusCode responseStatus;
            HttpHeaders responseHeaders;
            String responseBody;

            public String routerId;
            public String serviceHost;
            public int servicePort;
        };

        ServerHttpResponseDecorator decoratedResponse = new ServerHttpResponseDecorator(response) {

            @Override
            @NotNull
            public Mono<Void> writeWith(@NotNull Publisher<? extends DataBuffer> body) {
                // Status and headers are read at write time, after the downstream handler has set
                // them.
                holder.requestId = String.valueOf(exchange.getAttributes()
                    .getOrDefault(X_REQUEST_ID, ""));
                holder.requestHeaders = request.getHeaders();
                holder.responseStatus = response.getStatusCode();
                holder.responseHeaders = response.getHeaders();

                // The matched route supplies the router ID and the target host and port; without a
                // route these stay null and 0.
                if (exchange.getAttributes().containsKey(ServerWebExchangeUtils.GATEWAY_ROUTE_ATTR)) {
                    Route gatewayRoute = exchange.getAttribute(ServerWebExchangeUtils.GATEWAY_ROUTE_ATTR);
                    if (gatewayRoute != null) {
                        holder.routerId = gatewayRoute.getId();
                        holder.serviceHost = gatewayRoute.getUri().getHost();
                        holder.servicePort = gatewayRoute.getUri().getPort();
                    }
                }

                // Responses whose Content-Type lacks application/json are recorded with a null
                // body and written untouched; "application/json;charset=UTF-8" counts as JSON.
                if (!StrUtil.containsIgnoreCase(holder.responseHeaders.getFirst(HttpHeaders.CONTENT_TYPE),
                    MediaType.APPLICATION_JSON_VALUE)) {
                    endRequest(exchange, holder.requestId, holder.responseStatus,
                        holder.responseHeaders, holder.responseBody,
                        holder.routerId, holder.serviceHost, holder.servicePort);
                    return super.writeWith(body);
                }

                if (body instanceof Flux || body instanceof Mono) {
                    Flux<? extends DataBuffer> fluxBody = Flux.from(body);
                    // buffer() gathers every chunk into one list, so the whole response is held in
                    // memory and emitted as a single buffer. endRequest therefore runs once, after
                    // the last chunk.
                    Flux<DataBuffer> bufferFlux = fluxBody.buffer().map(dataBuffers -> {
                        DataBufferFactory dataBufferFactory = new DefaultDataBufferFactory();
                        DataBuffer join = dataBufferFactory.join(dataBuffers);
                        byte[] content = new byte[join.readableByteCount()];
                        join.read(content);
                        // The joined buffer is released after copying, and a new buffer from the
                        // response's own factory carries the same bytes to the client.
                        DataBufferUtils.release(join);

                        holder.responseBody = new String(content, StandardCharsets.UTF_8);
                        endRequest(exchange, holder.requestId, holder.responseStatus,
                            holder.responseHeaders, holder.responseBody,
                            holder.routerId, holder.serviceHost, holder.servicePort);
                        return bufferFactory().wrap(content);
                    });
                    return super.writeWith(bufferFlux);
                }

                // Publishers that are neither Flux nor Mono are written through without calling
                // endRequest.
                return super.writeWith(body);

            }
        };
        return decoratedResponse;
    }

    /**
     * Decodes bytes to a UTF-8 string, inflating them first in 1024-byte reads when gzip is true.
     * Output of string2ZipByte(s, true), passed back here with gzip true, returns s.
     */
    public static String unzipByte2String(byte[] compressed, boolean gzip) throws IOException {
        if (!gzip) {
            return new String(compressed, StandardCharsets.UTF_8);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
        GZIPInputStream gzis = new GZIPInputStream(bais);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = gzis.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        gzis.close();

        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Inverse of unzipByte2String: the UTF-8 bytes of json, gzip-compressed only when gzip is
     * true.
     */
    public static byte[] string2ZipByte(String json, boolean gzip) throws IOException {
        byte[] stringBytes = json.getBytes(StandardCharsets.UTF_8);

        // 是否需要压缩
        if (!gzip) {
            return stringBytes;
        }

        // 创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建一个GZIPOutputStream对象，并将字节数组输出流作为参数传入
        GZIPOutputStream gos = new GZIPOutputStream(baos);

        // 将字符串转换为字节数组并写入到GZIPOutputStream对象中
        gos.write(stringBytes);
        gos.close(); // 注意要关闭流，否则可能导致数据丢失

        // 获取压缩后的字节数组
        return baos.toByteArray();
    }
}
