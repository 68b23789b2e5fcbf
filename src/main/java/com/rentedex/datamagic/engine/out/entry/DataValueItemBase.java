/*
 * Declares only getters, so an implementation exposes one field's value, name, display strings and
 * related ids without setters.
 */
package com.rentedex.datamagic.engine.out.entry;

public interface DataValueItemBase {

    Object getValue();

    String getFieldName();

    String getShowValue();

    String getShowValue2();

    String getDisplay();

    Integer getIsAttach();

    String getEnums();

    String getAttachments();

    /** 返回字段id */
    String getId();

    /** 该字段如果为副表记录，则需要提供对副表的id */
    String getSubDataId();

}
