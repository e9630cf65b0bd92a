package com.zalletia.base.moduleInfo;

/**
 * One area of the city list. The callers read no field of it.
 */
public class AreaAddressList {
}
