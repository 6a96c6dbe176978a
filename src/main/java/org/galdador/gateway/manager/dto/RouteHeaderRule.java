/*
 * Declares a Lombok data type whose match check takes a map of header strings.
 */
package org.galdador.gateway.manager.dto;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RouteHeaderRule {
    public boolean isMatch(Map<String, String> header){
        return false;
    }
}
