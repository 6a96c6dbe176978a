/*
 * Classifies a route's target pool as node or service discovery, each carrying a numeric code and
 * a description.
 */
package org.galdador.gateway.manager.constant;

import java.net.URI;

public enum PoolType {
    Node(100, "节点"),
    ServiceDiscover(200, "服务发现");


    private int code;
    private String desc;

    public static PoolType fromUrl(URI routeUri) {
        String urlString = routeUri.toString();
        if (urlString.startsWith("lb:")) {
            return ServiceDiscover;
        }
        return Node;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    PoolType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }


}
