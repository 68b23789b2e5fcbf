/*
 * Holds an enum id and its list of MagicCustomEnumItem entries, with no accessors.
 */
package com.rentedex.datamagic.engine.domain.metadata;

import java.util.List;

/**
 * 自定义枚举对象
 */
public class MagicCustomEnum {
    private String enumId;
    List<MagicCustomEnumItem> itemList;
}
