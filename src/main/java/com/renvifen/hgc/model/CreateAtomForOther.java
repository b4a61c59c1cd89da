package com.renvifen.hgc.model;

/**
 * 为他人申请挂靠开卡的返回结果
 */

public class CreateAtomForOther {
}
