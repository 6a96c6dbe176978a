/*
 * Enumerates the kinds of gateway change a task can carry, each with an integer code counting up
 * from 100 and a Chinese description.
 */
package org.galdador.gateway.common.constant;

import lombok.Getter;

public enum TaskType {
	// 网关路由变更
	GatewayRouteChange(100, "网关路由变更"),

	// 网关资源变更
	GatewayResourceChange(101, "网关资源变更"),

	// 网关服务变更
	GatewayServiceChange(102, "网关服务变更");

	@Getter
	private int code;
	@Getter
	private String desc;

	TaskType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}


}
