/*
 * Builds the shared Redis template, the Redis listener that turns change messages into gateway
 * refreshes, the GraphQL Long scalar and the HTTP message converters that Feign needs. The
 * listener container maps three channels, named by RedisMessageType codes, to the matching refresh
 * method on CustomGatewayHandler. Publishing to one of them, as RedisUtil.publishMessage does,
 * makes each subscribed instance reload its proxies, routes or resources.
 */
package org.galdador.gateway.common.config;

import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import graphql.schema.GraphQLScalarType;

import org.galdador.gateway.common.constant.RedisMessageType;
import org.galdador.gateway.common.handler.CustomGatewayHandler;
import org.galdador.gateway.common.scalar.LocalLongScalar;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.graphql.execution.RuntimeWiringConfigurer;

/**
 * Redis、GraphQL 与 Feign 的组件配置
 */
@Configuration
public class GatewayBeanConfig {

    /**
     * 值按 JSON 保存，并带上类型，读出时还原为原来的类
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        // JavaTimeModule lets Jackson write and read java.time values such as LocalDateTime
        // fields, which it cannot handle without the module.
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer().configure(mapper -> mapper.registerModule(new JavaTimeModule())));
        return template;
    }

    /**
     * 订阅配置变更消息
     */
    @Bean
    public RedisMessageListenerContainer redisMessageListenerContainer(RedisConnectionFactory connectionFactory, CustomGatewayHandler customGatewayHandler) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(connectionFactory);
        // The message body is ignored; any message on the channel just triggers a full refresh.
        container.addMessageListener((message, pattern) -> customGatewayHandler.refreshGatewayProxy(), new ChannelTopic(RedisMessageType.ProxyChange.getCode()));
        container.addMessageListener((message, pattern) -> customGatewayHandler.refreshGatewayRoute(), new ChannelTopic(RedisMessageType.RouteChange.getCode()));
        container.addMessageListener((message, pattern) -> customGatewayHandler.refreshGatewayResource(), new ChannelTopic(RedisMessageType.ResourceChange.getCode()));
        return container;
    }

    /**
     * GraphQL 标量 Long
     */
    @Bean
    public RuntimeWiringConfigurer longScalarConfigurer() {
        // Registers the scalar named Long for the GraphQL schema, with LocalLongScalar doing the
        // value conversion.
        return builder -> builder.scalar(GraphQLScalarType.newScalar().name("Long").coercing(new LocalLongScalar()).build());
    }

    /**
     * WebFlux 下没有 HttpMessageConverters，Feign 客户端需要它
     */
    @Bean
    public HttpMessageConverters httpMessageConverters() {
        return new HttpMessageConverters();
    }
}
