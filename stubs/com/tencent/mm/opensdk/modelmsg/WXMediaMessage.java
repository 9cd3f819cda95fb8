// Stand-in for the WeChat OpenSDK's WXMediaMessage (com.tencent.mm.opensdk.modelmsg): a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
