/*
 * Declares no members; all state and behavior come from NumberTypeConfig.
 */
package com.rentedex.datamagic.engine.domain.base.attr;

public class LongAttrConfig extends NumberTypeConfig{
	
}
