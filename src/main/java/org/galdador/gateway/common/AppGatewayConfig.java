/*
 * Binds configuration keys under the gateway prefix into one Spring bean made of four nested
 * groups, each with its own enable flag. RefreshScope lets the bean be rebuilt with new values on
 * a context refresh. Chained setters return the instance, so groups can be built in one
 * expression.
 */
package org.galdador.gateway.common;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

@Data
@RefreshScope
@Configuration
@Accessors(chain = true)
@ConfigurationProperties(prefix = "gateway")
public class AppGatewayConfig {

    private Long customerId;
    private String customerName;
    /**
     * Each nested group stays null when none of its keys are set, and a group's primitive enable
     * flag defaults to false when its key is absent.
     */
    private SignProperties sign;
    private RouterProperties router;
    private RecordProperties record;
    private WebSecurityProperties webSecurity;

    @Data
    @Accessors(chain = true)
    public static class SignProperties {
        private boolean enable;
        private Map<String, String> minClientVersion;
        private String key;
        /**
         * Boxed, so an unset expire stays null rather than zero.
         */
        private Integer expire;

        // exposed as getEnable instead of Lombok's isEnable
        public boolean getEnable() {
            return enable;
        }
    }
    @Data
    @Accessors(chain = true)
    public static class RouterProperties {
        private boolean enable;

        // exposed as getEnable instead of Lombok's isEnable
        public boolean getEnable() {
            return enable;
        }
    }
    @Data
    @Accessors(chain = true)
    public static class RecordProperties {
        private boolean enable;

        // exposed as getEnable instead of Lombok's isEnable
        public boolean getEnable() {
            return enable;
        }
    }
    @Data
    @Accessors(chain = true)
    public static class WebSecurityProperties {
        private boolean enable;

        // exposed as getEnable instead of Lombok's isEnable
        public boolean getEnable() {
            return enable;
        }
    }
}
