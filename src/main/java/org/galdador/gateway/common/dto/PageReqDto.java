/*
 * Holds paging input, defaulting to page 1 with 10 items.
 */
package org.galdador.gateway.common.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PageReqDto {
    private int pageSize = 10;

    private int pageIndex = 1;

    /**
     * Arguments go size first, so of(20, 3) yields pageSize 20 and pageIndex 3; a null argument
     * throws NullPointerException when unboxed.
     */
    public static PageReqDto of(Integer size, Integer page) {
        PageReqDto pageResult = new PageReqDto();
        pageResult.setPageIndex(page);
        pageResult.setPageSize(size);
        return pageResult;
    }
}
