/*
 * Adds nothing to BaseEntity; its only state is the inherited extra-attribute map.
 */
package com.rentedex.datamagic.engine.domain.base;

public class DataMagicContext extends BaseEntity{

	
}
