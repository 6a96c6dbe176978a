/*
 * Common base for active-record entities: an auto-increment id, creation and update times filled
 * by the database's now(), and a logic-delete flag.
 */
package org.galdador.gateway.common;

import com.mybatisflex.annotation.Column;
import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.core.activerecord.Model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * 实体基类：主键、创建时间、更新时间、逻辑删除
 */
@Getter
@Setter
public abstract class BaseModel<T extends Model<T>> extends Model<T> {

    @Id(keyType = KeyType.Auto)
    private Long id;

    @Column(onInsertValue = "now()")
    private LocalDateTime createTime;

    @Column(onInsertValue = "now()", onUpdateValue = "now()")
    private LocalDateTime updateTime;

    /**
     * Marked as the logic-delete column, so MyBatis-Flex deletes set this flag instead of removing
     * the row.
     */
    @Column(isLogicDelete = true)
    private Integer deleted;
}
