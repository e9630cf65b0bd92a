package com.zalletia.base.moduleInfo;

/**
 * The history call's answer. No caller reads a member of it, so it has no fields.
 */
public class SearchKeywordInfo {
}
