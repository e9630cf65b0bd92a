package com.zalletia.base.moduleInfo;

/**
 * The withdraw-result call's answer. No caller reads a member of it, so it has no fields.
 */
public class WithdrawResultInfo {
}
