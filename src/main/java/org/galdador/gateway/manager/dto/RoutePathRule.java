/*
 * Declares a Lombok data type with a boolean match check on a path string.
 */
package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RoutePathRule {
    public boolean isMatch(String path){
        return false;
    }
}
