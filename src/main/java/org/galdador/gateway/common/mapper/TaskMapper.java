/*
 * MyBatis-Flex mapper giving BaseMapper's generic CRUD methods for Task.
 */
package org.galdador.gateway.common.mapper;

import com.mybatisflex.core.BaseMapper;

import org.galdador.gateway.common.entity.Task;

public interface TaskMapper extends BaseMapper<Task> {
}
