package com.my.sdk.stpush.common.inner;

/**
 * 内部的存根类
 */
public class PushInnerStub {

}
