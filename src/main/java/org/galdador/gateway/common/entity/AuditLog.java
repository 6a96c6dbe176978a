/*
 * Entity mapped to the audit_logs table, recording one operation on a target row: the table and
 * id, who acted and from which IP, and before and after snapshots held as strings.
 */
package org.galdador.gateway.common.entity;

import com.mybatisflex.annotation.Table;

import org.galdador.gateway.common.BaseModel;
import org.galdador.gateway.common.constant.AuditOperationType;

@Table("audit_logs")
public class AuditLog extends BaseModel<AuditLog> {

    private String tableName;
    private Long targetId;
    private AuditOperationType operationType;
    private Long operationUserId;
    private String operationUserName;
    private String operationUserIp;
    private String description;
    private String beforeData;
    private String afterData;
}
