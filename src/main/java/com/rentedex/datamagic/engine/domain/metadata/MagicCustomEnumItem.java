/*
 * One enum item with a value and display text and description lists. Nested enums go in the public
 * subEnum list.
 */
package com.rentedex.datamagic.engine.domain.metadata;

import com.rentedex.datamagic.engine.domain.base.MagicDisplay;

import java.util.List;

public class MagicCustomEnumItem {
    private String value;
    private List<MagicDisplay> text;
    private List<MagicDisplay> des;

    public List<MagicCustomEnum> subEnum;
}
