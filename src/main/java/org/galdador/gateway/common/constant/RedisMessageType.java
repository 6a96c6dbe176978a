/*
 * Defines three change-notification types, each pairing a colon-separated code string with a
 * Chinese description that Lombok exposes through getters.
 */
package org.galdador.gateway.common.constant;

import lombok.Getter;

public enum RedisMessageType {

	ProxyChange("gm:change:proxy",            "代理配置变更"),
	RouteChange("gm:change:route",            "路由配置变更"),
	ResourceChange("gm:change:resource",        "资源配置变更");

	@Getter
	private String code;
	@Getter
	private String desc;

	RedisMessageType(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

}
