/*
 * Kinds of change an audit entry can record: create, update or delete.
 */
package org.galdador.gateway.common.constant;

/**
 * 审计操作类型
 */
public enum AuditOperationType {
    Create,
    Update,
    Delete
}
