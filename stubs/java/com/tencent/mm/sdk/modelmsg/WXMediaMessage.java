// Stand-in for the WeChat SDK's message.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public WXTextObject mediaObject;
	public String title;
	public String description;
}
