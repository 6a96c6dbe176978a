/*
 * Copies beans between types with Hutool's BeanUtil.copyProperties, which matches properties by
 * name, for single objects, lists and MyBatis-Flex pages. An optional callback runs after each
 * copy to fill fields that do not map by name. Lists and page records go through toSingle one
 * element at a time, so the callback runs once per element. jsonToMap parses JSON into a Map with
 * a shared Jackson ObjectMapper.
 */
package org.galdador.gateway.common.util;

import cn.hutool.core.bean.BeanUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mybatisflex.core.paginate.Page;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConvertUtil {

    @FunctionalInterface
    public interface ConvertFunction<S, ST, T> {

		T apply(S source, ST target);
	}

    /**
     * Hook receiving the source and the already-filled target, for adjusting the target in place.
     */
    @FunctionalInterface
    public interface ConvertConsumer<S, ST> {

		void apply(S source, ST target);
	}

    public static <S, T> Page<T> toPage(Page<S> sourcePage, Class<T> tClass) {
        return toPage(sourcePage, tClass, null);
    }

    /**
     * 使用默认的转换规则
     * <p>
     * tClass.dstField 字段类型 与 S.srcField 字段类型 一致
     */
    public static <S, T> Page<T> toPage(Page<S> sourcePage, Class<T> tClass, ConvertConsumer<S, T> func) {
        // A null page in gives a null page out.
        if (sourcePage == null) return null;

        List<S> sourceList = sourcePage.getRecords();

        List<T> result = new LinkedList<>();
        for (S source : sourceList) {
            T target = toSingle(source, tClass, func);
            result.add(target);
        }

        // Page number, size and totals are copied unchanged; every converted record is added, so
        // the record count matches the source.
        Page<T> targetPage = new Page<>();
        targetPage.setPageNumber(sourcePage.getPageNumber());
        targetPage.setPageSize(sourcePage.getPageSize());
        targetPage.setTotalPage(sourcePage.getTotalPage());
        targetPage.setTotalRow(sourcePage.getTotalRow());
        targetPage.setRecords(result);

        return targetPage;
    }

    /** 
     * 重载版本，装载单个类
     */
    public static <S, T> T toSingle(S source, Class<T> tClass) {
        return toSingle(source, tClass, null);
    }

    public static <S, T> T toSingle(S source, Class<T> tClass, ConvertConsumer<S, T> func){
        // Creates a new tClass instance and copies same-named properties before the callback sees
        // it.
        T target = BeanUtil.copyProperties(source, tClass);

        if(func != null){
            func.apply(source, target);
        }

        return target;
    }

    /**
     * Copies into an existing target and returns that same instance.
     */
    public static <S, T> T toSingle(S source, T target) {
        BeanUtil.copyProperties(source, target);

        return target;
    }

    /** 
     * 重载版本，装载列表
     */
    public static <S, T> List<T> toList(List<S> items, Class<T> tClass) {
        return toList(items, tClass, null);
    }

    public static <S, T> List<T> toList(List<S> items, Class<T> tClass, ConvertConsumer<S, T> func){
        // A null or empty list gives null, not an empty list, so callers must check for null.
        if(items == null || items.isEmpty()) return null;

        List<T> result = new LinkedList<>();

        for(S item : items){
            // 使用单个类的赋值方法
            T target = toSingle(item, tClass, func);
            // Null targets are dropped, so the result can be shorter than the input.
            if(target != null){
                result.add(target);
            }
        }

        return result;
    }

    private final static ObjectMapper objectMapper = new ObjectMapper();
    public static <K, V> Map<K, V> jsonToMap(String json) {
        try {
            // K and V are type variables, so the map holds whatever Jackson builds for untyped
            // JSON, such as strings, numbers, lists or nested maps.
            return objectMapper.readValue(json, new TypeReference<Map<K, V>>() {});
        }
        catch(Exception e){
            // Any parse failure becomes an IllegalArgumentException carrying the raw JSON text in
            // its message.
            throw new IllegalArgumentException("JSON 格式错误: " + json, e);
        }
    }
}
