/*
 * Declares one getter, for the total record count.
 */
package com.rentedex.datamagic.engine.out.entry;

public interface RelationResultPagingBase {
    /** 总记录数 */
    public abstract Integer getTotal();
}
