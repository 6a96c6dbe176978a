/*
 * Lists task lifecycle states with integer codes and Chinese descriptions; failure and
 * cancellation take negative codes, while the rest rise from 100 to 300.
 */
package org.galdador.gateway.common.constant;

import lombok.Getter;

public enum TaskStatus {
    Failed(-101, "执行失败"),
    Cancelled(-100,"完成"),
    Pending(100,"待执行"),
    Executing(200,"执行中"),
    Completed(300, "执行完成");
    @Getter
    private int code;
    @Getter
    private String desc;

    TaskStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
