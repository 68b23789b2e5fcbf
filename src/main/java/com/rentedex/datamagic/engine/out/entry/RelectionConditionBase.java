package com.rentedex.datamagic.engine.out.entry;

/**
 * Read-only description of one query condition, including brackets and the row operator.
 */
public interface RelectionConditionBase {

    /** 别名表名称 */
    String getAliasTableName();

    /** 行操作符号 or */
    String getRowOperation();

    /** 字段名称 */
    String getFieldName();

    /** 括号 */
    String getRightChar();

    /** 括号 */
    String getLeftChar();

    /** 操作符 */
    String getOperation();

    /** 值 */
    Object getFieldValue();

}
