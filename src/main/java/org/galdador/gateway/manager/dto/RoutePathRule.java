package org.galdador.gateway.manager.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RoutePathRule {
    public boolean isMath(String path){
        return false;
    }
}
