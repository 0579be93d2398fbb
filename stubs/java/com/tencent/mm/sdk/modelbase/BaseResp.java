// Stand-in for the WeChat SDK's answer: its error code (0 when it succeeded) and transaction.
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here; the WeChat SDK's BaseResp is abstract.
 */
public class BaseResp {
	public int errCode;
	public String transaction;
}
