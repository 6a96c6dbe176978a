/*
 * Page result sent to callers, with page index, page size, total row count and records.
 */
package org.galdador.gateway.common.dto;

import com.mybatisflex.core.paginate.Page;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;
import org.galdador.gateway.common.util.ConvertUtil;

@Data
@Accessors(chain = true)
public class PageRespDto<T> {
    private int pageIndex;
    private int pageSize;
    private long totalCount;
    private List<T> data;

    /**
     * Converts the records with ConvertUtil.toPage and narrows page number and size from long to
     * int; the total count stays long.
     */
    public static <S, T> PageRespDto<T> of(Page<S> sourcePage, Class<T> tClass) {
        Page<T> page = ConvertUtil.toPage(sourcePage, tClass);
        return new PageRespDto<T>()
                .setPageIndex((int) page.getPageNumber())
                .setPageSize((int) page.getPageSize())
                .setTotalCount(page.getTotalRow())
                .setData(page.getRecords());
    }
}
