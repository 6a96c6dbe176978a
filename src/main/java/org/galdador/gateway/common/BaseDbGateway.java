/*
 * Generic MyBatis-Flex service base that binds a mapper type to its entity type.
 */
package org.galdador.gateway.common;

import com.mybatisflex.core.BaseMapper;
import com.mybatisflex.spring.service.impl.ServiceImpl;

public class BaseDbGateway<TM extends BaseMapper<T>, T> extends ServiceImpl<TM, T> {
}
